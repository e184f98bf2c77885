/*
 * Gives typed access to the views of the subscription_off_fragment layout, rooted at a
 * RelativeLayout. The inflate overloads build the tree from that layout and pass it to bind, and
 * bind can also take a tree inflated elsewhere. bind checks the required child IDs in a fixed
 * order and throws on the first one missing. Otherwise it hands every found view to the private
 * constructor, so the public fields are set once and are never null.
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

public final class SubscriptionOffFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView conversionText;

  @NonNull
  public final TextView currentLocation;

  @NonNull
  public final CheckBox currentLocationCheckbox;

  @NonNull
  public final LinearLayout currentLocationContainer;

  /**
   * Only the view reference is held; bind sets no adapter or layout manager on it, so the caller
   * must supply them.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView payNowBtn;

  @NonNull
  public final LinearLayout rlSubscriptionAmt;

  @NonNull
  public final TextView subscriptionAmt;

  @NonNull
  public final LinearLayout subscriptionOffLayout;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final RelativeLayout totalPay;

  @NonNull
  public final TextView totalSubText;

  private SubscriptionOffFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView conversionText,
      @NonNull TextView currentLocation, @NonNull CheckBox currentLocationCheckbox,
      @NonNull LinearLayout currentLocationContainer, @NonNull RecyclerView list,
      @NonNull TextView payNowBtn, @NonNull LinearLayout rlSubscriptionAmt,
      @NonNull TextView subscriptionAmt, @NonNull LinearLayout subscriptionOffLayout,
      @NonNull RelativeLayout top, @NonNull RelativeLayout totalPay,
      @NonNull TextView totalSubText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.conversionText = conversionText;
    this.currentLocation = currentLocation;
    this.currentLocationCheckbox = currentLocationCheckbox;
    this.currentLocationContainer = currentLocationContainer;
    this.list = list;
    this.payNowBtn = payNowBtn;
    this.rlSubscriptionAmt = rlSubscriptionAmt;
    this.subscriptionAmt = subscriptionAmt;
    this.subscriptionOffLayout = subscriptionOffLayout;
    this.top = top;
    this.totalPay = totalPay;
    this.totalSubText = totalSubText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionOffFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionOffFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself and the parent only
    // supplies layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.subscription_off_fragment, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionOffFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID that failed.
    int id;
    // The first null lookup leaves this block and skips the constructor. For example, if
    // pay_now_btn is absent, six lookups succeed, the seventh breaks, and the exception names
    // pay_now_btn.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.conversion_text;
      TextView conversionText = ViewBindings.findChildViewById(rootView, id);
      if (conversionText == null) {
        break missingId;
      }

      id = R.id.current_location;
      TextView currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.current_location_checkbox;
      CheckBox currentLocationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationCheckbox == null) {
        break missingId;
      }

      id = R.id.current_location_container;
      LinearLayout currentLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationContainer == null) {
        break missingId;
      }

      id = R.id.list;
      // findChildViewById returns null when no view under rootView has this ID. A view of another
      // class with the ID fails at this assignment with a ClassCastException.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.pay_now_btn;
      TextView payNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (payNowBtn == null) {
        break missingId;
      }

      id = R.id.rl_subscription_amt;
      LinearLayout rlSubscriptionAmt = ViewBindings.findChildViewById(rootView, id);
      if (rlSubscriptionAmt == null) {
        break missingId;
      }

      id = R.id.subscription_amt;
      TextView subscriptionAmt = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAmt == null) {
        break missingId;
      }

      id = R.id.subscription_off_layout;
      LinearLayout subscriptionOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOffLayout == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.total_pay;
      RelativeLayout totalPay = ViewBindings.findChildViewById(rootView, id);
      if (totalPay == null) {
        break missingId;
      }

      id = R.id.total_sub_text;
      TextView totalSubText = ViewBindings.findChildViewById(rootView, id);
      if (totalSubText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all child lookups pass, so a root of
      // another type fails with a ClassCastException at this point.
      return new SubscriptionOffFragmentBinding((RelativeLayout) rootView, backButton,
          conversionText, currentLocation, currentLocationCheckbox, currentLocationContainer, list,
          payNowBtn, rlSubscriptionAmt, subscriptionAmt, subscriptionOffLayout, top, totalPay,
          totalSubText);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
