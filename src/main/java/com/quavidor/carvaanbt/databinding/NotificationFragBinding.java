/*
 * Binds the notification fragment layout, whose LinearLayout root holds a RecyclerView and a
 * TextView, to typed fields. inflate creates the views from the layout resource and delegates to
 * bind. bind looks up list first and then no_notification. If one is not found, it throws a
 * NullPointerException naming the first missing id, and no binding is created.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class NotificationFragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noNotification;

  private NotificationFragBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView noNotification) {
    this.rootView = rootView;
    this.list = list;
    this.noNotification = noNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching happens through the
    // explicit addView, so the view handed to bind is always the layout root.
    View root = inflater.inflate(R.layout.notification_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationFragBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block keeps the id of the failed lookup in id. For example, if list is missing,
    // the break happens with id set to R.id.list, and the message names it.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_notification;
      TextView noNotification = ViewBindings.findChildViewById(rootView, id);
      if (noNotification == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown.
      return new NotificationFragBinding((LinearLayout) rootView, list, noNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
