/*
 * Wraps the fragment_profile layout in an object with one typed field per identified child: the
 * profile image and user name, the email and mobile inputs with their TextInputLayout wrappers,
 * the subscription date texts, the renewing and non-renewing sections, grid and frame containers,
 * and the toolbar parts. inflate creates the view tree and hands its root to bind. bind checks all
 * twenty-seven IDs in a fixed order and builds the binding only if every one resolves; otherwise
 * it throws and names the ID that failed. After construction none of the fields change.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.quavidor.carvaanbt.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds references only; it creates no views itself and keeps no state beyond the views resolved
 * once in bind.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnContinueListen;

  /**
   * Typed as TextView, so the element under btn_edit must be a TextView or a subclass; otherwise
   * the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final FrameLayout downloadLayout;

  /**
   * This is android.widget.GridLayout, not the AndroidX class, so the layout element must be the
   * platform type.
   */
  @NonNull
  public final GridLayout gridLayoutProfileApp;

  @NonNull
  public final GridLayout gridLayoutProfileCarvaan;

  /**
   * The EditText itself; its wrapper is the separate inputLayoutEmail field, so text is read here
   * while the wrapper is reached through the other reference.
   */
  @NonNull
  public final EditText inputEmail;

  /**
   * Located by its own ID, so bind requires it even though inputEmail is found independently.
   */
  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextInputLayout inputLayoutMobile;

  @NonNull
  public final EditText inputMobile;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final FrameLayout linkedDevicesLayout;

  @NonNull
  public final FrameLayout linkedDevicesLayoutCarvaan;

  @NonNull
  public final TextView nextBillingDate;

  @NonNull
  public final LinearLayout nonRenewingSubscriptionLayout;

  @NonNull
  public final FrameLayout playlistLayout;

  @NonNull
  public final FrameLayout playlistLayoutCarvaan;

  /**
   * The layout element must be a CircleImageView for the typed assignment in bind to succeed.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView renewBeforeDate;

  @NonNull
  public final LinearLayout renewingSubscriptionLayout;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final RelativeLayout toolbarBack;

  @NonNull
  public final TextView txtExpiryDate;

  @NonNull
  public final TextView txtSubscribedDate;

  /**
   * Filled from user_name, the last ID bind checks.
   */
  @NonNull
  public final TextView userName;

  /**
   * Takes the root plus twenty-seven children in the same order bind resolves them; being private,
   * it is reachable only after every presence check has passed.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appLayout, @NonNull ImageView backButton,
      @NonNull Button btnContinueListen, @NonNull TextView btnEdit,
      @NonNull FrameLayout downloadLayout, @NonNull GridLayout gridLayoutProfileApp,
      @NonNull GridLayout gridLayoutProfileCarvaan, @NonNull EditText inputEmail,
      @NonNull TextInputLayout inputLayoutEmail, @NonNull TextInputLayout inputLayoutMobile,
      @NonNull EditText inputMobile, @NonNull LinearLayout layoutEdit,
      @NonNull FrameLayout linkedDevicesLayout, @NonNull FrameLayout linkedDevicesLayoutCarvaan,
      @NonNull TextView nextBillingDate, @NonNull LinearLayout nonRenewingSubscriptionLayout,
      @NonNull FrameLayout playlistLayout, @NonNull FrameLayout playlistLayoutCarvaan,
      @NonNull CircleImageView profileImage, @NonNull TextView renewBeforeDate,
      @NonNull LinearLayout renewingSubscriptionLayout, @NonNull TextView subscriptionTitle,
      @NonNull TextView toolBarTitle, @NonNull RelativeLayout toolbarBack,
      @NonNull TextView txtExpiryDate, @NonNull TextView txtSubscribedDate,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.backButton = backButton;
    this.btnContinueListen = btnContinueListen;
    this.btnEdit = btnEdit;
    this.downloadLayout = downloadLayout;
    this.gridLayoutProfileApp = gridLayoutProfileApp;
    this.gridLayoutProfileCarvaan = gridLayoutProfileCarvaan;
    this.inputEmail = inputEmail;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutMobile = inputLayoutMobile;
    this.inputMobile = inputMobile;
    this.layoutEdit = layoutEdit;
    this.linkedDevicesLayout = linkedDevicesLayout;
    this.linkedDevicesLayoutCarvaan = linkedDevicesLayoutCarvaan;
    this.nextBillingDate = nextBillingDate;
    this.nonRenewingSubscriptionLayout = nonRenewingSubscriptionLayout;
    this.playlistLayout = playlistLayout;
    this.playlistLayoutCarvaan = playlistLayoutCarvaan;
    this.profileImage = profileImage;
    this.renewBeforeDate = renewBeforeDate;
    this.renewingSubscriptionLayout = renewingSubscriptionLayout;
    this.subscriptionTitle = subscriptionTitle;
    this.toolBarTitle = toolBarTitle;
    this.toolbarBack = toolbarBack;
    this.txtExpiryDate = txtExpiryDate;
    this.txtSubscribedDate = txtSubscribedDate;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes cannot become LayoutParams and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent; a
    // non-null parent still supplies matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Adding here requires a non-null parent; the child is added before bind runs, so a missing-ID
    // failure leaves the incomplete view already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate, so a layout missing any required ID fails at inflation time
    // rather than on first field access.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, provided rootView is the RelativeLayout root of
   * fragment_profile with all twenty-seven IDs beneath it.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing ID is reported.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view just searched;
    // control reaches the throw only through a break.
    missingId: {
      // Checks follow the same order as the field declarations and constructor parameters.
      id = R.id.app_layout;
      LinearLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_continue_listen;
      Button btnContinueListen = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueListen == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.download_layout;
      FrameLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.grid_layout_profile_app;
      GridLayout gridLayoutProfileApp = ViewBindings.findChildViewById(rootView, id);
      if (gridLayoutProfileApp == null) {
        break missingId;
      }

      id = R.id.grid_layout_profile_carvaan;
      GridLayout gridLayoutProfileCarvaan = ViewBindings.findChildViewById(rootView, id);
      if (gridLayoutProfileCarvaan == null) {
        break missingId;
      }

      id = R.id.input_email;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      // input_layout_email is checked after input_email, so if both are absent the message names
      // input_email.
      id = R.id.input_layout_email;
      TextInputLayout inputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.input_layout_mobile;
      TextInputLayout inputLayoutMobile = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutMobile == null) {
        break missingId;
      }

      id = R.id.input_mobile;
      EditText inputMobile = ViewBindings.findChildViewById(rootView, id);
      if (inputMobile == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.linked_devices_layout;
      FrameLayout linkedDevicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkedDevicesLayout == null) {
        break missingId;
      }

      id = R.id.linked_devices_layout_carvaan;
      FrameLayout linkedDevicesLayoutCarvaan = ViewBindings.findChildViewById(rootView, id);
      if (linkedDevicesLayoutCarvaan == null) {
        break missingId;
      }

      id = R.id.next_billing_date;
      TextView nextBillingDate = ViewBindings.findChildViewById(rootView, id);
      if (nextBillingDate == null) {
        break missingId;
      }

      id = R.id.non_renewing_subscription_layout;
      LinearLayout nonRenewingSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonRenewingSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.playlist_layout;
      FrameLayout playlistLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistLayout == null) {
        break missingId;
      }

      id = R.id.playlist_layout_carvaan;
      FrameLayout playlistLayoutCarvaan = ViewBindings.findChildViewById(rootView, id);
      if (playlistLayoutCarvaan == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.renew_before_date;
      TextView renewBeforeDate = ViewBindings.findChildViewById(rootView, id);
      if (renewBeforeDate == null) {
        break missingId;
      }

      // The non-renewing and renewing subscription sections must both exist in the layout at once;
      // bind does not accept one in place of the other.
      id = R.id.renewing_subscription_layout;
      LinearLayout renewingSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (renewingSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // toolbar_back is a RelativeLayout container, separate from the back_button image resolved
      // second; both must be present.
      id = R.id.toolbar_back;
      RelativeLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.txt_expiry_date;
      TextView txtExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (txtExpiryDate == null) {
        break missingId;
      }

      id = R.id.txt_subscribed_date;
      TextView txtSubscribedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribedDate == null) {
        break missingId;
      }

      // Last of the twenty-seven checks; if everything before it was found, an absent user_name is
      // reported after twenty-six successful lookups.
      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Every local is non-null here; the cast throws ClassCastException if bind is given a view
      // whose children match but whose own type is not RelativeLayout.
      return new FragmentProfileBinding((RelativeLayout) rootView, appLayout, backButton,
          btnContinueListen, btnEdit, downloadLayout, gridLayoutProfileApp, gridLayoutProfileCarvaan,
          inputEmail, inputLayoutEmail, inputLayoutMobile, inputMobile, layoutEdit,
          linkedDevicesLayout, linkedDevicesLayoutCarvaan, nextBillingDate,
          nonRenewingSubscriptionLayout, playlistLayout, playlistLayoutCarvaan, profileImage,
          renewBeforeDate, renewingSubscriptionLayout, subscriptionTitle, toolBarTitle, toolbarBack,
          txtExpiryDate, txtSubscribedDate, userName);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // "com.quavidor.carvaanbt:id/user_name", so the message names the exact ID whose lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it reaches whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
