/*
 * Wraps an inflated claim-prize form so callers reach its seventeen child views through typed
 * final fields instead of repeated lookups. Both inflate methods load the layout resource and hand
 * the root to bind, and callers holding an existing root can call bind directly. bind looks up
 * every child by id and stops at the first one that is absent; otherwise it builds the binding
 * through the private constructor. getRoot exposes the root for use as a content view or as a
 * container's child.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.quavidor.carvaanbt.R;

public final class ClaimPrizeLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as LinearLayout because bind casts the
   * root to that type before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ageCheckbox;

  @NonNull
  public final LinearLayout ageContainer;

  @NonNull
  public final TextView ageLabel;

  @NonNull
  public final EditText inputCourierAddr1;

  @NonNull
  public final EditText inputCourierAddr2;

  @NonNull
  public final EditText inputCourierAddr3;

  @NonNull
  public final TextInputLayout inputLayoutCourierAddr;

  @NonNull
  public final TextInputLayout inputLayoutCourierAddr2;

  @NonNull
  public final TextInputLayout inputLayoutCourierAddr3;

  @NonNull
  public final TextInputLayout inputLayoutMobile;

  @NonNull
  public final TextInputLayout inputLayoutNameOnCheque;

  @NonNull
  public final TextInputLayout inputLayoutPan;

  @NonNull
  public final EditText inputMobile;

  @NonNull
  public final EditText inputNameOnCheque;

  @NonNull
  public final EditText inputPan;

  @NonNull
  public final TextView submitAction;

  @NonNull
  public final TextView txtChangePic;

  /**
   * Private so instances come only from bind, which has already checked every view for null before
   * calling this.
   */
  private ClaimPrizeLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ageCheckbox,
      @NonNull LinearLayout ageContainer, @NonNull TextView ageLabel,
      @NonNull EditText inputCourierAddr1, @NonNull EditText inputCourierAddr2,
      @NonNull EditText inputCourierAddr3, @NonNull TextInputLayout inputLayoutCourierAddr,
      @NonNull TextInputLayout inputLayoutCourierAddr2,
      @NonNull TextInputLayout inputLayoutCourierAddr3, @NonNull TextInputLayout inputLayoutMobile,
      @NonNull TextInputLayout inputLayoutNameOnCheque, @NonNull TextInputLayout inputLayoutPan,
      @NonNull EditText inputMobile, @NonNull EditText inputNameOnCheque,
      @NonNull EditText inputPan, @NonNull TextView submitAction, @NonNull TextView txtChangePic) {
    this.rootView = rootView;
    this.ageCheckbox = ageCheckbox;
    this.ageContainer = ageContainer;
    this.ageLabel = ageLabel;
    this.inputCourierAddr1 = inputCourierAddr1;
    this.inputCourierAddr2 = inputCourierAddr2;
    this.inputCourierAddr3 = inputCourierAddr3;
    this.inputLayoutCourierAddr = inputLayoutCourierAddr;
    this.inputLayoutCourierAddr2 = inputLayoutCourierAddr2;
    this.inputLayoutCourierAddr3 = inputLayoutCourierAddr3;
    this.inputLayoutMobile = inputLayoutMobile;
    this.inputLayoutNameOnCheque = inputLayoutNameOnCheque;
    this.inputLayoutPan = inputLayoutPan;
    this.inputMobile = inputMobile;
    this.inputNameOnCheque = inputNameOnCheque;
    this.inputPan = inputPan;
    this.submitAction = submitAction;
    this.txtChangePic = txtChangePic;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout, so callers get the concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes from the XML have no container to resolve
   * against, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ClaimPrizeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build the root's layout params even when attachToParent is
   * false. When attachToParent is true, parent must be non-null because it is dereferenced below.
   */
  @NonNull
  public static ClaimPrizeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and adds the view by hand, because inflating with true returns
    // the parent rather than the new root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.claim_prize_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding holding every child, or throws NullPointerException naming the first id not
   * found. rootView must be a LinearLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ClaimPrizeLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the first missing view for the error message.
    int id;
    // Any failed lookup breaks out of this block with id still set to the view just searched for,
    // which skips the constructor and falls through to the error path.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the earliest is
      // reported. For example, with both age_label and input_pan absent, the message names
      // age_label.
      id = R.id.age_checkbox;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // no descendant carries the id.
      CheckBox ageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ageCheckbox == null) {
        break missingId;
      }

      id = R.id.age_container;
      LinearLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
        break missingId;
      }

      id = R.id.age_label;
      TextView ageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ageLabel == null) {
        break missingId;
      }

      id = R.id.input_courier_addr1;
      EditText inputCourierAddr1 = ViewBindings.findChildViewById(rootView, id);
      if (inputCourierAddr1 == null) {
        break missingId;
      }

      id = R.id.input_courier_addr2;
      EditText inputCourierAddr2 = ViewBindings.findChildViewById(rootView, id);
      if (inputCourierAddr2 == null) {
        break missingId;
      }

      id = R.id.input_courier_addr3;
      EditText inputCourierAddr3 = ViewBindings.findChildViewById(rootView, id);
      if (inputCourierAddr3 == null) {
        break missingId;
      }

      id = R.id.input_layout_courier_addr;
      TextInputLayout inputLayoutCourierAddr = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCourierAddr == null) {
        break missingId;
      }

      id = R.id.input_layout_courier_addr2;
      TextInputLayout inputLayoutCourierAddr2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCourierAddr2 == null) {
        break missingId;
      }

      id = R.id.input_layout_courier_addr3;
      TextInputLayout inputLayoutCourierAddr3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCourierAddr3 == null) {
        break missingId;
      }

      id = R.id.input_layout_mobile;
      TextInputLayout inputLayoutMobile = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutMobile == null) {
        break missingId;
      }

      id = R.id.input_layout_name_on_cheque;
      TextInputLayout inputLayoutNameOnCheque = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutNameOnCheque == null) {
        break missingId;
      }

      id = R.id.input_layout_pan;
      TextInputLayout inputLayoutPan = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPan == null) {
        break missingId;
      }

      id = R.id.input_mobile;
      EditText inputMobile = ViewBindings.findChildViewById(rootView, id);
      if (inputMobile == null) {
        break missingId;
      }

      id = R.id.input_name_on_cheque;
      EditText inputNameOnCheque = ViewBindings.findChildViewById(rootView, id);
      if (inputNameOnCheque == null) {
        break missingId;
      }

      id = R.id.input_pan;
      EditText inputPan = ViewBindings.findChildViewById(rootView, id);
      if (inputPan == null) {
        break missingId;
      }

      id = R.id.submit_action;
      TextView submitAction = ViewBindings.findChildViewById(rootView, id);
      if (submitAction == null) {
        break missingId;
      }

      id = R.id.txt_change_pic;
      TextView txtChangePic = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePic == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all constructor arguments are non-null here.
      return new ClaimPrizeLayoutBinding((LinearLayout) rootView, ageCheckbox, ageContainer,
          ageLabel, inputCourierAddr1, inputCourierAddr2, inputCourierAddr3,
          inputLayoutCourierAddr, inputLayoutCourierAddr2, inputLayoutCourierAddr3,
          inputLayoutMobile, inputLayoutNameOnCheque, inputLayoutPan, inputMobile,
          inputNameOnCheque, inputPan, submitAction, txtChangePic);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
