/*
 * Binds one row of the subscrition_off_list layout: a RelativeLayout root holding a price label, a
 * radio button and a type label. inflate builds the row and hands it to bind, which checks the
 * three child IDs in order and fails on the first one missing. rlMonthly is the root itself, not a
 * separate child.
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

public final class SubscritionOffListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final RadioButton radioBtn;

  @NonNull
  public final RelativeLayout rlMonthly;

  @NonNull
  public final TextView type;

  private SubscritionOffListBinding(@NonNull RelativeLayout rootView, @NonNull TextView price,
      @NonNull RadioButton radioBtn, @NonNull RelativeLayout rlMonthly, @NonNull TextView type) {
    this.rootView = rootView;
    this.price = price;
    this.radioBtn = radioBtn;
    this.rlMonthly = rlMonthly;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscritionOffListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscritionOffListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root, not the parent, is returned and bound. The parent is
    // added to only when attachToParent is true, which then requires it to be non-null.
    View root = inflater.inflate(R.layout.subscrition_off_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscritionOffListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      RadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      // Taken from rootView by a cast instead of a lookup, so it needs no null check and is the
      // same object getRoot returns.
      RelativeLayout rlMonthly = (RelativeLayout) rootView;

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new SubscritionOffListBinding((RelativeLayout) rootView, price, radioBtn, rlMonthly,
          type);
    }
    // Reached only after a break. For example, if price and radio_btn were found but type was not,
    // the message names type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
