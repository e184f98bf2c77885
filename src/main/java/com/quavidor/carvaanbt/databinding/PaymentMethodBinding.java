/*
 * Binds the payment_method layout to typed fields, either by inflating it or by taking a root that
 * is already inflated. Both inflate overloads end in bind, which looks up ten required child views
 * by id in a fixed order and passes them, with the root cast to RelativeLayout, to the private
 * constructor. The resulting object only holds view references and does no work after
 * construction. A layout missing any of those ids makes bind throw a NullPointerException, so it
 * never returns a partly filled binding.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

/**
 * Each public field refers to one view inside the root's tree and is non-null once bind has
 * returned.
 */
public final class PaymentMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout currentLocationContainer;

  @NonNull
  public final CheckBox currentPaymentCheckbox;

  @NonNull
  public final TextView knowMoreLabel;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView payNow;

  @NonNull
  public final TextView paymentInfoFailed;

  @NonNull
  public final RecyclerView paymentTypeList;

  @NonNull
  public final RelativeLayout top;

  private PaymentMethodBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout bottom, @NonNull LinearLayout currentLocationContainer,
      @NonNull CheckBox currentPaymentCheckbox, @NonNull TextView knowMoreLabel,
      @NonNull TextView label, @NonNull TextView payNow, @NonNull TextView paymentInfoFailed,
      @NonNull RecyclerView paymentTypeList, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottom = bottom;
    this.currentLocationContainer = currentLocationContainer;
    this.currentPaymentCheckbox = currentPaymentCheckbox;
    this.knowMoreLabel = knowMoreLabel;
    this.label = label;
    this.payNow = payNow;
    this.paymentInfoFailed = paymentInfoFailed;
    this.paymentTypeList = paymentTypeList;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets it supply layout params, and inflate
    // then returns the inflated root instead of the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.payment_method, parent, false);
    // Setting attachToParent to true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so with both back_button and top absent only back_button is
      // reported.
      id = R.id.back_button;
      // findChildViewById returns its result unchecked, so a view under this id that is not an
      // ImageView fails at this assignment with ClassCastException instead of reaching the null
      // check.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.current_location_container;
      LinearLayout currentLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationContainer == null) {
        break missingId;
      }

      id = R.id.current_payment_checkbox;
      CheckBox currentPaymentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (currentPaymentCheckbox == null) {
        break missingId;
      }

      id = R.id.know_more_label;
      TextView knowMoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreLabel == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.pay_now;
      TextView payNow = ViewBindings.findChildViewById(rootView, id);
      if (payNow == null) {
        break missingId;
      }

      id = R.id.payment_info_failed;
      TextView paymentInfoFailed = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoFailed == null) {
        break missingId;
      }

      id = R.id.payment_type_list;
      RecyclerView paymentTypeList = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeList == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a RelativeLayout; handing bind some other view
      // throws ClassCastException here, after all ten lookups have succeeded.
      return new PaymentMethodBinding((RelativeLayout) rootView, backButton, bottom,
          currentLocationContainer, currentPaymentCheckbox, knowMoreLabel, label, payNow,
          paymentInfoFailed, paymentTypeList, top);
    }
    // getResourceName returns the full name, so a missing pay_now reads "Missing required view
    // with ID: com.quavidor.carvaanbt:id/pay_now".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
