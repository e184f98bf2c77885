/*
 * Binds the drawer profile layout: inflate turns the layout resource into a view tree and passes
 * its root to bind. Bind looks up seven required children by id and stores them with the root in
 * final fields. If any lookup fails, bind throws instead of returning, so a constructed binding
 * always holds non-null views from one tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class DrawerProfileViewBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View div1;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final RelativeLayout imgProfileLayout;

  @NonNull
  public final ImageView imgUserProfileBorder;

  @NonNull
  public final RelativeLayout linProfile;

  @NonNull
  public final TextView myProfileNameTxt;

  @NonNull
  public final TextView profileNameTxt;

  private DrawerProfileViewBinding(@NonNull LinearLayout rootView, @NonNull View div1,
      @NonNull ImageView imgProfile, @NonNull RelativeLayout imgProfileLayout,
      @NonNull ImageView imgUserProfileBorder, @NonNull RelativeLayout linProfile,
      @NonNull TextView myProfileNameTxt, @NonNull TextView profileNameTxt) {
    this.rootView = rootView;
    this.div1 = div1;
    this.imgProfile = imgProfile;
    this.imgProfileLayout = imgProfileLayout;
    this.imgUserProfileBorder = imgUserProfileBorder;
    this.linProfile = linProfile;
    this.myProfileNameTxt = myProfileNameTxt;
    this.profileNameTxt = profileNameTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters; attachment, if requested, is done by
    // the addView call after inflation.
    View root = inflater.inflate(R.layout.drawer_profile_view, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerProfileViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // naming that lookup; for instance, a missing lin_profile leaves id at R.id.lin_profile after
    // four successful lookups.
    missingId: {
      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.img_profile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.img_profile_layout;
      RelativeLayout imgProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileLayout == null) {
        break missingId;
      }

      id = R.id.img_user_profile_border;
      ImageView imgUserProfileBorder = ViewBindings.findChildViewById(rootView, id);
      if (imgUserProfileBorder == null) {
        break missingId;
      }

      id = R.id.lin_profile;
      RelativeLayout linProfile = ViewBindings.findChildViewById(rootView, id);
      if (linProfile == null) {
        break missingId;
      }

      id = R.id.my_profile_name_txt;
      TextView myProfileNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (myProfileNameTxt == null) {
        break missingId;
      }

      id = R.id.profile_name_txt;
      TextView profileNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTxt == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeeded; the cast of rootView throws
      // ClassCastException if the root is not a LinearLayout.
      return new DrawerProfileViewBinding((LinearLayout) rootView, div1, imgProfile,
          imgProfileLayout, imgUserProfileBorder, linProfile, myProfileNameTxt, profileNameTxt);
    }
    // Converts the failing id to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
