/*
 * Binds the claim_prize_layout_2 form. Its ConstraintLayout root holds account number, IFSC and
 * PAN inputs with their TextInputLayout wrappers, an account type spinner, an age checkbox, cheque
 * image controls, a progress bar, a submit action and an included toolbar. inflate builds the tree
 * and passes it to bind, which finds twenty views in order, turns the toolbar into a nested
 * ToolbarTransBinding, and stores them in public final fields. A missing ID ends binding with a
 * NullPointerException naming the first one not found, so a returned instance has every field set.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.quavidor.carvaanbt.R;

public final class ClaimPrizeLayout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText accountNumber;

  @NonNull
  public final EditText accountNumber2;

  @NonNull
  public final AppCompatSpinner accountType;

  @NonNull
  public final CheckBox ageCheckbox;

  @NonNull
  public final LinearLayout ageContainer;

  @NonNull
  public final TextView ageLabel;

  @NonNull
  public final LinearLayout chequeContainer;

  @NonNull
  public final ImageView chequeImage;

  @NonNull
  public final TextView downloadChequeImage;

  @NonNull
  public final EditText ifscCode;

  /**
   * The EditText fields and the TextInputLayout fields are each found by their own ID. This class
   * does not link an input to its wrapper.
   */
  @NonNull
  public final TextInputLayout layoutAccountNumber;

  @NonNull
  public final TextInputLayout layoutAccountNumber2;

  @NonNull
  public final TextInputLayout layoutIfscCode;

  @NonNull
  public final TextInputLayout layoutPan;

  @NonNull
  public final EditText pan;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView submitAction;

  /**
   * This is typed as the nested binding returned by ToolbarTransBinding.bind, not as a View.
   */
  @NonNull
  public final ToolbarTransBinding toolbar;

  @NonNull
  public final TextView txtChangePic;

  @NonNull
  public final AppCompatButton uploadButton;

  /**
   * The constructor is private, so only bind constructs instances, and only after all twenty
   * lookups succeed.
   */
  private ClaimPrizeLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountNumber, @NonNull EditText accountNumber2,
      @NonNull AppCompatSpinner accountType, @NonNull CheckBox ageCheckbox,
      @NonNull LinearLayout ageContainer, @NonNull TextView ageLabel,
      @NonNull LinearLayout chequeContainer, @NonNull ImageView chequeImage,
      @NonNull TextView downloadChequeImage, @NonNull EditText ifscCode,
      @NonNull TextInputLayout layoutAccountNumber, @NonNull TextInputLayout layoutAccountNumber2,
      @NonNull TextInputLayout layoutIfscCode, @NonNull TextInputLayout layoutPan,
      @NonNull EditText pan, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull TextView submitAction, @NonNull ToolbarTransBinding toolbar,
      @NonNull TextView txtChangePic, @NonNull AppCompatButton uploadButton) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.accountNumber2 = accountNumber2;
    this.accountType = accountType;
    this.ageCheckbox = ageCheckbox;
    this.ageContainer = ageContainer;
    this.ageLabel = ageLabel;
    this.chequeContainer = chequeContainer;
    this.chequeImage = chequeImage;
    this.downloadChequeImage = downloadChequeImage;
    this.ifscCode = ifscCode;
    this.layoutAccountNumber = layoutAccountNumber;
    this.layoutAccountNumber2 = layoutAccountNumber2;
    this.layoutIfscCode = layoutIfscCode;
    this.layoutPan = layoutPan;
    this.pan = pan;
    this.progressBar = progressBar;
    this.submitAction = submitAction;
    this.toolbar = toolbar;
    this.txtChangePic = txtChangePic;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimPrizeLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout params are not resolved against any
    // container, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent for addView. The inflater is given
   * parent only to derive layout params.
   */
  @NonNull
  public static ClaimPrizeLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.claim_prize_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimPrizeLayout2Binding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing is reported by name.
    int id;
    // The IDs are tried once each in alphabetical field order, and the first null breaks out with
    // id naming that view. For example, if both pan and uploadButton are missing, id stops at
    // R.id.pan and only pan is reported.
    missingId: {
      id = R.id.accountNumber;
      // findChildViewById is generic, so the cast to EditText happens at this assignment. A view
      // of another type under this ID throws a ClassCastException instead of being reported as
      // missing, and the same holds for every typed lookup below.
      EditText accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.accountNumber2;
      EditText accountNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber2 == null) {
        break missingId;
      }

      id = R.id.accountType;
      AppCompatSpinner accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.age_checkbox;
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

      id = R.id.chequeContainer;
      LinearLayout chequeContainer = ViewBindings.findChildViewById(rootView, id);
      if (chequeContainer == null) {
        break missingId;
      }

      id = R.id.chequeImage;
      ImageView chequeImage = ViewBindings.findChildViewById(rootView, id);
      if (chequeImage == null) {
        break missingId;
      }

      id = R.id.downloadChequeImage;
      TextView downloadChequeImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadChequeImage == null) {
        break missingId;
      }

      id = R.id.ifscCode;
      EditText ifscCode = ViewBindings.findChildViewById(rootView, id);
      if (ifscCode == null) {
        break missingId;
      }

      id = R.id.layoutAccountNumber;
      TextInputLayout layoutAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountNumber == null) {
        break missingId;
      }

      id = R.id.layoutAccountNumber2;
      TextInputLayout layoutAccountNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountNumber2 == null) {
        break missingId;
      }

      id = R.id.layoutIfscCode;
      TextInputLayout layoutIfscCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutIfscCode == null) {
        break missingId;
      }

      id = R.id.layoutPan;
      TextInputLayout layoutPan = ViewBindings.findChildViewById(rootView, id);
      if (layoutPan == null) {
        break missingId;
      }

      id = R.id.pan;
      EditText pan = ViewBindings.findChildViewById(rootView, id);
      if (pan == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.submit_action;
      TextView submitAction = ViewBindings.findChildViewById(rootView, id);
      if (submitAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is fetched as a plain View and only checked for null here. Its contents are handled
      // by the nested bind on the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs before txt_change_pic and uploadButton are looked up. Any exception thrown
      // inside this nested bind surfaces first, and those two IDs are then never checked.
      ToolbarTransBinding binding_toolbar = ToolbarTransBinding.bind(toolbar);

      id = R.id.txt_change_pic;
      TextView txtChangePic = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePic == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      AppCompatButton uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout, so a different top element throws a
      // ClassCastException even after every lookup succeeds. The toolbar is stored as
      // binding_toolbar.
      return new ClaimPrizeLayout2Binding((ConstraintLayout) rootView, accountNumber,
          accountNumber2, accountType, ageCheckbox, ageContainer, ageLabel, chequeContainer,
          chequeImage, downloadChequeImage, ifscCode, layoutAccountNumber, layoutAccountNumber2,
          layoutIfscCode, layoutPan, pan, progressBar, submitAction, binding_toolbar, txtChangePic,
          uploadButton);
    }
    // id holds the last ID assigned, which is the one that failed, because each assignment comes
    // before its own lookup. For example, a missing submit_action leaves id equal to
    // R.id.submit_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
