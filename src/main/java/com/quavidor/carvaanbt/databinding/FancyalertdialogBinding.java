/*
 * Binds the fancyalertdialog layout: inflate expands the layout resource and passes the root to
 * bind. Bind finds nine required children by id in a fixed order and stores them with the root in
 * final fields. The first child that cannot be found ends the lookups and is reported by resource
 * name in a NullPointerException, so a returned binding never contains a null view.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FancyalertdialogBinding implements ViewBinding {
  /**
   * Holds the view given to bind after a cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final CardView dialogCard;

  @NonNull
  public final ImageView dialogCloseImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  @NonNull
  public final RelativeLayout relativelayout1;

  @NonNull
  public final TextView title;

  /**
   * Private: bind is the only caller, and it passes only views it has already checked for null.
   */
  private FancyalertdialogBinding(@NonNull LinearLayout rootView, @NonNull View background,
      @NonNull CardView dialogCard, @NonNull ImageView dialogCloseImage, @NonNull ImageView icon,
      @NonNull TextView message, @NonNull Button negativeBtn, @NonNull Button positiveBtn,
      @NonNull RelativeLayout relativelayout1, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.dialogCard = dialogCard;
    this.dialogCloseImage = dialogCloseImage;
    this.icon = icon;
    this.message = message;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.relativelayout1 = relativelayout1;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FancyalertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FancyalertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards means the return value is always the layout
    // root, while parent, if given, still shapes the layout parameters.
    View root = inflater.inflate(R.layout.fancyalertdialog, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FancyalertdialogBinding bind(@NonNull View rootView) {
    int id;
    // Every id assignment comes before its lookup, so a break leaves id naming the failed view;
    // e.g. if positiveBtn is missing, six lookups have succeeded, id holds R.id.positiveBtn, and
    // relativelayout1 and title are never searched.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.dialog_card;
      // If the view with this id is not a CardView, the assignment throws ClassCastException
      // instead of breaking out of the block; the same holds for each typed lookup.
      CardView dialogCard = ViewBindings.findChildViewById(rootView, id);
      if (dialogCard == null) {
        break missingId;
      }

      id = R.id.dialog_close_image;
      ImageView dialogCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.relativelayout1;
      RelativeLayout relativelayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayout1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new FancyalertdialogBinding((LinearLayout) rootView, background, dialogCard,
          dialogCloseImage, icon, message, negativeBtn, positiveBtn, relativelayout1, title);
    }
    // Looks up the resource name of the id left by the break, so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
