/*
 * Gives typed, non-null access to the views of the subscription_layout resource, whose root must
 * be a ConstraintLayout. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated tree to bind. Both routes end in bind, which looks up each
 * required child by ID and only then calls the private constructor. Because bind is the only path
 * to an instance, each public field is set once to a view found in that tree, and the object holds
 * no other state.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class SubscriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinueListen;

  @NonNull
  public final ImageView lineLayout;

  @NonNull
  public final View nextBillingDateSeperator;

  @NonNull
  public final TextView renewBeforeDate;

  /**
   * A ConstraintLayout Group, so setting its visibility also sets the visibility of each view it
   * references in the layout.
   */
  @NonNull
  public final Group renewingSubscriptionGroup;

  @NonNull
  public final ConstraintLayout subscriptionDetailsLayout;

  @NonNull
  public final Group subscriptionGroup;

  /**
   * The same object as rootView, because bind fills it by casting the root instead of looking up
   * an ID.
   */
  @NonNull
  public final ConstraintLayout subscriptionParentLayout;

  @NonNull
  public final ConstraintLayout subscriptionSubLayout;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final TextView txtExpiDateTitle;

  @NonNull
  public final TextView txtExpiryDate;

  @NonNull
  public final TextView txtSubscribeDetails;

  @NonNull
  public final TextView txtSubscribedDate;

  @NonNull
  public final TextView txtSubscribedDateTitle;

  /**
   * Stores the references without checking them; only bind calls it, so the non-null contract
   * rests on bind's lookups.
   */
  private SubscriptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinueListen, @NonNull ImageView lineLayout,
      @NonNull View nextBillingDateSeperator, @NonNull TextView renewBeforeDate,
      @NonNull Group renewingSubscriptionGroup,
      @NonNull ConstraintLayout subscriptionDetailsLayout, @NonNull Group subscriptionGroup,
      @NonNull ConstraintLayout subscriptionParentLayout,
      @NonNull ConstraintLayout subscriptionSubLayout, @NonNull TextView subscriptionTitle,
      @NonNull TextView txtExpiDateTitle, @NonNull TextView txtExpiryDate,
      @NonNull TextView txtSubscribeDetails, @NonNull TextView txtSubscribedDate,
      @NonNull TextView txtSubscribedDateTitle) {
    this.rootView = rootView;
    this.btnContinueListen = btnContinueListen;
    this.lineLayout = lineLayout;
    this.nextBillingDateSeperator = nextBillingDateSeperator;
    this.renewBeforeDate = renewBeforeDate;
    this.renewingSubscriptionGroup = renewingSubscriptionGroup;
    this.subscriptionDetailsLayout = subscriptionDetailsLayout;
    this.subscriptionGroup = subscriptionGroup;
    this.subscriptionParentLayout = subscriptionParentLayout;
    this.subscriptionSubLayout = subscriptionSubLayout;
    this.subscriptionTitle = subscriptionTitle;
    this.txtExpiDateTitle = txtExpiDateTitle;
    this.txtExpiryDate = txtExpiryDate;
    this.txtSubscribeDetails = txtSubscribeDetails;
    this.txtSubscribedDate = txtSubscribedDate;
    this.txtSubscribedDateTitle = txtSubscribedDateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for the
    // root without adding it. With true, inflate would return the parent instead of the layout
    // root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.subscription_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each lookup assigns id before searching, and the first null result breaks out of this block,
    // skipping the constructor. For example, if renew_before_date is absent, the first three
    // lookups succeed, the fourth breaks, and the exception names renew_before_date; later IDs are
    // never checked.
    missingId: {
      id = R.id.btn_continue_listen;
      Button btnContinueListen = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueListen == null) {
        break missingId;
      }

      id = R.id.line_layout;
      ImageView lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.next_billing_date_seperator;
      View nextBillingDateSeperator = ViewBindings.findChildViewById(rootView, id);
      if (nextBillingDateSeperator == null) {
        break missingId;
      }

      id = R.id.renew_before_date;
      TextView renewBeforeDate = ViewBindings.findChildViewById(rootView, id);
      if (renewBeforeDate == null) {
        break missingId;
      }

      id = R.id.renewing_subscription_group;
      Group renewingSubscriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (renewingSubscriptionGroup == null) {
        break missingId;
      }

      id = R.id.subscription_details_layout;
      ConstraintLayout subscriptionDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsLayout == null) {
        break missingId;
      }

      id = R.id.subscription_group;
      Group subscriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionGroup == null) {
        break missingId;
      }

      // The root fills this field by a cast rather than a lookup, so it needs no null check. A
      // root that is not a ConstraintLayout fails here with a ClassCastException instead of the
      // missing-view error.
      ConstraintLayout subscriptionParentLayout = (ConstraintLayout) rootView;

      id = R.id.subscription_sub_layout;
      ConstraintLayout subscriptionSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSubLayout == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.txt_expi_date_title;
      TextView txtExpiDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtExpiDateTitle == null) {
        break missingId;
      }

      id = R.id.txt_expiry_date;
      TextView txtExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (txtExpiryDate == null) {
        break missingId;
      }

      id = R.id.txt_subscribe_details;
      TextView txtSubscribeDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribeDetails == null) {
        break missingId;
      }

      id = R.id.txt_subscribed_date;
      TextView txtSubscribedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribedDate == null) {
        break missingId;
      }

      id = R.id.txt_subscribed_date_title;
      TextView txtSubscribedDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribedDateTitle == null) {
        break missingId;
      }

      return new SubscriptionLayoutBinding((ConstraintLayout) rootView, btnContinueListen,
          lineLayout, nextBillingDateSeperator, renewBeforeDate, renewingSubscriptionGroup,
          subscriptionDetailsLayout, subscriptionGroup, subscriptionParentLayout,
          subscriptionSubLayout, subscriptionTitle, txtExpiDateTitle, txtExpiryDate,
          txtSubscribeDetails, txtSubscribedDate, txtSubscribedDateTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message, and the failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
