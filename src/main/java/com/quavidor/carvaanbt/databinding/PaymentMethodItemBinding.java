/*
 * Binds the payment_method_item layout, whose root is a RelativeLayout, to typed fields. Both
 * inflate overloads inflate the layout and pass its root to bind, which checks four child ids in
 * order and throws a NullPointerException naming the first one absent. The container field is the
 * root itself, so container and getRoot return the same object.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class PaymentMethodItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView offerMessage;

  @NonNull
  public final TextView paymentTag;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final RadioButton radioBtn;

  private PaymentMethodItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView offerMessage,
      @NonNull TextView paymentTag, @NonNull TextView paymentType, @NonNull RadioButton radioBtn) {
    this.rootView = rootView;
    this.container = container;
    this.offerMessage = offerMessage;
    this.paymentTag = paymentTag;
    this.paymentType = paymentType;
    this.radioBtn = radioBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is done below so that the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.payment_method_item, parent, false);
    // Setting attachToParent to true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // container is taken from the root by a cast instead of an id lookup, because
      // findChildViewById only searches below the root. A root of another type fails here with
      // ClassCastException before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.offer_message;
      TextView offerMessage = ViewBindings.findChildViewById(rootView, id);
      if (offerMessage == null) {
        break missingId;
      }

      id = R.id.payment_tag;
      TextView paymentTag = ViewBindings.findChildViewById(rootView, id);
      if (paymentTag == null) {
        break missingId;
      }

      id = R.id.payment_type;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      // With radio_btn as the only view absent, the three lookups before it succeed, and the
      // message ends in id/radio_btn.
      id = R.id.radio_btn;
      RadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as container.
      return new PaymentMethodItemBinding((RelativeLayout) rootView, container, offerMessage,
          paymentTag, paymentType, radioBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
