/*
 * Binds the game profile screen's layout to typed references. inflate builds the view tree from
 * R.layout.game_profile_layout and hands it to bind, which looks up twenty-five required child
 * views by id and passes them, with the root, to the private constructor. Every field is final and
 * set once, so a binding is a fixed snapshot of one inflated tree and holds no other state.
 * Callers either inflate through this class or call bind on a tree they already have. In both
 * cases a missing view makes bind throw rather than return a partly filled object.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

public final class GameProfileLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind casts the root it receives to
   * LinearLayout, so the root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agePermissionLabel;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CheckBox checkboxAge;

  @NonNull
  public final CheckBox checkboxLocation;

  @NonNull
  public final CheckBox checkboxTerms;

  @NonNull
  public final ImageView imgMobileHelp1;

  @NonNull
  public final ImageView imgNameHelp1;

  @NonNull
  public final TextInputLayout inputLayoutMobile;

  @NonNull
  public final TextInputLayout inputLayoutName;

  @NonNull
  public final EditText inputMobile;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final LinearLayout layoutAgePermission;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final LinearLayout layoutTerms;

  @NonNull
  public final RelativeLayout linearLayoutMobile;

  @NonNull
  public final RelativeLayout linearLayoutName;

  @NonNull
  public final View mobileDividerLine;

  /**
   * A CircleImageView from the hdodenhof library rather than a platform widget, so the layout's
   * view with this id must be of that class for the typed lookup in bind to succeed.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final Button submitAction;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtChangePic;

  @NonNull
  public final TextView txtPermission1;

  @NonNull
  public final TextView txtPermission2;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field can hold null. The
   * parameter order must match the argument order in bind's return statement: many neighbouring
   * parameters share a type, so a swapped pair would still compile.
   */
  private GameProfileLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agePermissionLabel, @NonNull ImageView backButton,
      @NonNull CheckBox checkboxAge, @NonNull CheckBox checkboxLocation,
      @NonNull CheckBox checkboxTerms, @NonNull ImageView imgMobileHelp1,
      @NonNull ImageView imgNameHelp1, @NonNull TextInputLayout inputLayoutMobile,
      @NonNull TextInputLayout inputLayoutName, @NonNull EditText inputMobile,
      @NonNull EditText inputName, @NonNull LinearLayout layoutAgePermission,
      @NonNull LinearLayout layoutLocation, @NonNull LinearLayout layoutTerms,
      @NonNull RelativeLayout linearLayoutMobile, @NonNull RelativeLayout linearLayoutName,
      @NonNull View mobileDividerLine, @NonNull CircleImageView profileImage,
      @NonNull Button submitAction, @NonNull TextView textLocation, @NonNull TextView toolBarTitle,
      @NonNull RelativeLayout toolbar, @NonNull TextView txtChangePic, @NonNull TextView txtPermission1,
      @NonNull TextView txtPermission2) {
    this.rootView = rootView;
    this.agePermissionLabel = agePermissionLabel;
    this.backButton = backButton;
    this.checkboxAge = checkboxAge;
    this.checkboxLocation = checkboxLocation;
    this.checkboxTerms = checkboxTerms;
    this.imgMobileHelp1 = imgMobileHelp1;
    this.imgNameHelp1 = imgNameHelp1;
    this.inputLayoutMobile = inputLayoutMobile;
    this.inputLayoutName = inputLayoutName;
    this.inputMobile = inputMobile;
    this.inputName = inputName;
    this.layoutAgePermission = layoutAgePermission;
    this.layoutLocation = layoutLocation;
    this.layoutTerms = layoutTerms;
    this.linearLayoutMobile = linearLayoutMobile;
    this.linearLayoutName = linearLayoutName;
    this.mobileDividerLine = mobileDividerLine;
    this.profileImage = profileImage;
    this.submitAction = submitAction;
    this.textLocation = textLocation;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.txtChangePic = txtChangePic;
    this.txtPermission1 = txtPermission1;
    this.txtPermission2 = txtPermission2;
  }

  /**
   * Returns the view bind received, so the root and every field belong to the same hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. With no parent the inflater
   * has no container to build LayoutParams from, so the root's layout_ attributes in the XML are
   * not applied.
   */
  @NonNull
  public static GameProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Here a given parent only supplies LayoutParams; the view is added to it afterwards when
   * attachToParent is true. A null parent with attachToParent true makes addView throw
   * NullPointerException.
   */
  @NonNull
  public static GameProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of the parent, which
    // bind needs in order to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.game_profile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views one at a time in a fixed order, and the first lookup that returns
   * null stops the search, so the error names only that id even if others are missing. For
   * example, if checkbox_location is absent, the block breaks with id set to
   * R.id.checkbox_location, and the three views already found are discarded.
   */
  @NonNull
  public static GameProfileLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that after any break it still holds the id whose
      // lookup failed.
      id = R.id.age_permission_label;
      // findChildViewById searches beneath rootView and returns null on no match. The result is
      // cast to the declared type, so a view of another class under this id fails with
      // ClassCastException, not with the missing-view error.
      TextView agePermissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (agePermissionLabel == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.checkbox_age;
      CheckBox checkboxAge = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAge == null) {
        break missingId;
      }

      id = R.id.checkbox_location;
      CheckBox checkboxLocation = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLocation == null) {
        break missingId;
      }

      id = R.id.checkbox_terms;
      CheckBox checkboxTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTerms == null) {
        break missingId;
      }

      id = R.id.img_mobile_help_1;
      ImageView imgMobileHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (imgMobileHelp1 == null) {
        break missingId;
      }

      id = R.id.img_name_help_1;
      ImageView imgNameHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (imgNameHelp1 == null) {
        break missingId;
      }

      id = R.id.input_layout_mobile;
      TextInputLayout inputLayoutMobile = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutMobile == null) {
        break missingId;
      }

      id = R.id.input_layout_name;
      TextInputLayout inputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutName == null) {
        break missingId;
      }

      id = R.id.input_mobile;
      EditText inputMobile = ViewBindings.findChildViewById(rootView, id);
      if (inputMobile == null) {
        break missingId;
      }

      id = R.id.input_name;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.layout_age_permission;
      LinearLayout layoutAgePermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgePermission == null) {
        break missingId;
      }

      id = R.id.layout_location;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.layout_terms;
      LinearLayout layoutTerms = ViewBindings.findChildViewById(rootView, id);
      if (layoutTerms == null) {
        break missingId;
      }

      id = R.id.linear_layout_mobile;
      RelativeLayout linearLayoutMobile = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMobile == null) {
        break missingId;
      }

      id = R.id.linear_layout_name;
      RelativeLayout linearLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutName == null) {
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

      id = R.id.submit_action;
      Button submitAction = ViewBindings.findChildViewById(rootView, id);
      if (submitAction == null) {
        break missingId;
      }

      id = R.id.text_location;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_change_pic;
      TextView txtChangePic = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePic == null) {
        break missingId;
      }

      id = R.id.txt_permission_1;
      TextView txtPermission1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPermission1 == null) {
        break missingId;
      }

      id = R.id.txt_permission_2;
      TextView txtPermission2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPermission2 == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new GameProfileLayoutBinding((LinearLayout) rootView, agePermissionLabel, backButton,
          checkboxAge, checkboxLocation, checkboxTerms, imgMobileHelp1, imgNameHelp1,
          inputLayoutMobile, inputLayoutName, inputMobile, inputName, layoutAgePermission,
          layoutLocation, layoutTerms, linearLayoutMobile, linearLayoutName, mobileDividerLine,
          profileImage, submitAction, textLocation, toolBarTitle, toolbar, txtChangePic,
          txtPermission1, txtPermission2);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name for the message, and
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so any caller that catches it must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
