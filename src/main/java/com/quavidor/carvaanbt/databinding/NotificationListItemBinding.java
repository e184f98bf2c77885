/*
 * Binds one row of the notification list: a CardView root with an icon, an image, a message and a
 * title. inflate builds a row from the layout resource and passes its root to bind. bind looks the
 * four children up by id in a fixed order and throws a NullPointerException naming the first
 * missing one. The root is exposed twice, through getRoot and through the carvaanItemId field, and
 * both refer to the same CardView.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class NotificationListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root into it rather than searching
   * for a child.
   */
  @NonNull
  public final CardView carvaanItemId;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final TextView notificationTitle;

  private NotificationListItemBinding(@NonNull CardView rootView, @NonNull CardView carvaanItemId,
      @NonNull ImageView notificationIcon, @NonNull ImageView notificationImage,
      @NonNull TextView notificationMessage, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.carvaanItemId = carvaanItemId;
    this.notificationIcon = notificationIcon;
    this.notificationImage = notificationImage;
    this.notificationMessage = notificationMessage;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the row's own CardView as the returned view. For a row
    // placed in a RecyclerView, the parent is passed only to obtain layout parameters, with
    // attachToParent false.
    View root = inflater.inflate(R.layout.notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so after a break it names the child that was not
    // found.
    missingId: {
      // The cast happens before any lookup. A root that is not a CardView throws
      // ClassCastException before any child id is checked, even when children are also missing.
      CardView carvaanItemId = (CardView) rootView;

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_image;
      ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notification_message;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root is passed both as the root and as
      // carvaanItemId.
      return new NotificationListItemBinding((CardView) rootView, carvaanItemId, notificationIcon,
          notificationImage, notificationMessage, notificationTitle);
    }
    // getResourceName converts the failing integer id into its full resource name, which is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
