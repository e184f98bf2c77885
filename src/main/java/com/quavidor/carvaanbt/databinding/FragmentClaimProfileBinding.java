/*
 * Turns the fragment_claim_profile layout into an object of typed view references. Either inflate
 * overload builds the view tree and passes it to bind. bind finds each required child by id in a
 * fixed order and builds the object only when all of them are present. Otherwise it throws, naming
 * the first id it could not find. The object keeps the root plus one final field per child, so
 * callers read views directly instead of repeating findViewById, and a tree once bound keeps the
 * same references for its lifetime.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentClaimProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed LinearLayout because bind casts the root it receives to
   * that class and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView claimPrizeRecyclerview;

  @NonNull
  public final ImageView imgMobileHelp;

  @NonNull
  public final ImageView imgNameHelp;

  @NonNull
  public final LinearLayout layoutEdit;

  /**
   * Held as a plain View, so only View methods such as visibility or layout params are available
   * without a cast.
   */
  @NonNull
  public final View mobileDividerLine;

  /**
   * Typed as the library's CircleImageView, so the layout must declare that class (or a subclass)
   * at profile_image. Otherwise the generic lookup's assignment in bind throws ClassCastException
   * rather than yielding null.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final RelativeLayout toolbarBack;

  @NonNull
  public final TextView txtAmountCredited;

  @NonNull
  public final TextView txtChangePic;

  @NonNull
  public final TextView txtCreditedAmt;

  @NonNull
  public final TextView txtEditBtn;

  @NonNull
  public final TextView txtGameName;

  @NonNull
  public final TextView txtMobileNumber;

  @NonNull
  public final TextView txtNotGratificationList;

  @NonNull
  public final TextView txtTaxDetails;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentClaimProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView claimPrizeRecyclerview, @NonNull ImageView imgMobileHelp,
      @NonNull ImageView imgNameHelp, @NonNull LinearLayout layoutEdit,
      @NonNull View mobileDividerLine, @NonNull CircleImageView profileImage,
      @NonNull TextView toolBarTitle, @NonNull RelativeLayout toolbarBack,
      @NonNull TextView txtAmountCredited, @NonNull TextView txtChangePic,
      @NonNull TextView txtCreditedAmt, @NonNull TextView txtEditBtn, @NonNull TextView txtGameName,
      @NonNull TextView txtMobileNumber, @NonNull TextView txtNotGratificationList,
      @NonNull TextView txtTaxDetails) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.claimPrizeRecyclerview = claimPrizeRecyclerview;
    this.imgMobileHelp = imgMobileHelp;
    this.imgNameHelp = imgNameHelp;
    this.layoutEdit = layoutEdit;
    this.mobileDividerLine = mobileDividerLine;
    this.profileImage = profileImage;
    this.toolBarTitle = toolBarTitle;
    this.toolbarBack = toolbarBack;
    this.txtAmountCredited = txtAmountCredited;
    this.txtChangePic = txtChangePic;
    this.txtCreditedAmt = txtCreditedAmt;
    this.txtEditBtn = txtEditBtn;
    this.txtGameName = txtGameName;
    this.txtMobileNumber = txtMobileNumber;
    this.txtNotGratificationList = txtNotGratificationList;
    this.txtTaxDetails = txtTaxDetails;
  }

  /**
   * Returns the same view that was passed to bind, which is the one to attach to a container or
   * hand to the host.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no LayoutParams from a container until the
   * view is added to one; use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentClaimProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClaimProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that parent only supplies LayoutParams and the returned View
    // is the layout's own root rather than the parent; bind needs that root, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_claim_profile, parent, false);
    // Passing true with a null parent reaches addView on null and throws NullPointerException, so
    // the flag requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a LinearLayout and which contains every id
   * looked up below.
   */
  @NonNull
  public static FragmentClaimProfileBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Leaving the labeled block by break skips the return and lands at the exception; when every
    // view is present, the return inside exits before that point.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Lookup order fixes the error message: if back_button and txt_tax_details are both absent,
      // the exception names back_button because the first break wins.
      id = R.id.claim_prize_recyclerview;
      RecyclerView claimPrizeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (claimPrizeRecyclerview == null) {
        break missingId;
      }

      id = R.id.img_mobile_help;
      ImageView imgMobileHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgMobileHelp == null) {
        break missingId;
      }

      id = R.id.img_name_help;
      ImageView imgNameHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgNameHelp == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.mobile_divider_line;
      View mobileDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (mobileDividerLine == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      RelativeLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.txt_amount_credited;
      TextView txtAmountCredited = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountCredited == null) {
        break missingId;
      }

      id = R.id.txt_change_pic;
      TextView txtChangePic = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePic == null) {
        break missingId;
      }

      id = R.id.txt_credited_amt;
      TextView txtCreditedAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtCreditedAmt == null) {
        break missingId;
      }

      id = R.id.txt_edit_btn;
      TextView txtEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtEditBtn == null) {
        break missingId;
      }

      id = R.id.txt_game_name;
      TextView txtGameName = ViewBindings.findChildViewById(rootView, id);
      if (txtGameName == null) {
        break missingId;
      }

      id = R.id.txt_mobile_number;
      TextView txtMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtMobileNumber == null) {
        break missingId;
      }

      id = R.id.txt_not_gratification_list;
      TextView txtNotGratificationList = ViewBindings.findChildViewById(rootView, id);
      if (txtNotGratificationList == null) {
        break missingId;
      }

      id = R.id.txt_tax_details;
      TextView txtTaxDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxDetails == null) {
        break missingId;
      }

      // Even with all children found, this cast throws ClassCastException if rootView is not a
      // LinearLayout.
      return new FragmentClaimProfileBinding((LinearLayout) rootView, backButton,
          claimPrizeRecyclerview, imgMobileHelp, imgNameHelp, layoutEdit, mobileDividerLine,
          profileImage, toolBarTitle, toolbarBack, txtAmountCredited, txtChangePic, txtCreditedAmt,
          txtEditBtn, txtGameName, txtMobileNumber, txtNotGratificationList, txtTaxDetails);
    }
    // getResourceName yields the package:type/entry form, so a missing back_button produces a
    // message ending in id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required id fails here; no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
