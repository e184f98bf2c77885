/*
 * Binds the share_dialog layout, whose root is a LinearLayout, to seventeen typed child
 * references. inflate builds the tree, and bind looks up each child by ID in a fixed order and
 * passes them to the private constructor in that same order. The lookups stop at the first absent
 * child, so if several are missing, only the earliest in that order is reported. No binding is
 * returned unless all seventeen are found, so callers can use every public field without null
 * checks.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout carvaanBaseLayout;

  @NonNull
  public final ImageView carvaanImage;

  @NonNull
  public final ConstraintLayout carvaanImageLayout;

  @NonNull
  public final ImageView carvaanTmImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CircleImageView profileImage;

  /**
   * bind assigns this lookup to a GridView, so the element with this ID in share_dialog must be a
   * GridView or a subclass of it, or bind fails with a ClassCastException.
   */
  @NonNull
  public final GridView recyclerView;

  @NonNull
  public final RelativeLayout shareBottomLayout;

  @NonNull
  public final FrameLayout shareButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView toolBarTitle;

  /**
   * Guidelines are ConstraintLayout helpers that are never drawn, yet bind requires them like any
   * other child, so removing one from the layout makes every bind call fail.
   */
  @NonNull
  public final Guideline top2Guid;

  @NonNull
  public final Guideline topGuid;

  /**
   * Several parameters share a type: four ImageViews, four TextViews, three FrameLayouts and two
   * Guidelines. Swapping two of the same type would still compile but would hand callers the wrong
   * view, so the order must match bind's call.
   */
  private ShareDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout carvaanBaseLayout, @NonNull ImageView carvaanImage,
      @NonNull ConstraintLayout carvaanImageLayout, @NonNull ImageView carvaanTmImage,
      @NonNull FrameLayout frameLayout, @NonNull ImageView logo,
      @NonNull CircleImageView profileImage, @NonNull GridView recyclerView,
      @NonNull RelativeLayout shareBottomLayout, @NonNull FrameLayout shareButton,
      @NonNull TextView textView, @NonNull TextView textView4, @NonNull TextView textView8,
      @NonNull TextView toolBarTitle, @NonNull Guideline top2Guid, @NonNull Guideline topGuid) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.carvaanBaseLayout = carvaanBaseLayout;
    this.carvaanImage = carvaanImage;
    this.carvaanImageLayout = carvaanImageLayout;
    this.carvaanTmImage = carvaanTmImage;
    this.frameLayout = frameLayout;
    this.logo = logo;
    this.profileImage = profileImage;
    this.recyclerView = recyclerView;
    this.shareBottomLayout = shareBottomLayout;
    this.shareButton = shareButton;
    this.textView = textView;
    this.textView4 = textView4;
    this.textView8 = textView8;
    this.toolBarTitle = toolBarTitle;
    this.top2Guid = top2Guid;
    this.topGuid = topGuid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; attaching happens separately so
    // inflate can honour attachToParent.
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so a break leaves id naming the child that was
      // not found.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.carvaan_base_layout;
      FrameLayout carvaanBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (carvaanBaseLayout == null) {
        break missingId;
      }

      id = R.id.carvaan_image;
      ImageView carvaanImage = ViewBindings.findChildViewById(rootView, id);
      if (carvaanImage == null) {
        break missingId;
      }

      id = R.id.carvaan_image_layout;
      ConstraintLayout carvaanImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (carvaanImageLayout == null) {
        break missingId;
      }

      id = R.id.carvaan_tm_image;
      ImageView carvaanTmImage = ViewBindings.findChildViewById(rootView, id);
      if (carvaanTmImage == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // Typed as CircleImageView, so the layout element with this ID must be that class for the
      // assignment to succeed.
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      GridView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_bottom_layout;
      RelativeLayout shareBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomLayout == null) {
        break missingId;
      }

      id = R.id.share_button;
      FrameLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.top_2_guid;
      Guideline top2Guid = ViewBindings.findChildViewById(rootView, id);
      if (top2Guid == null) {
        break missingId;
      }

      id = R.id.top_guid;
      Guideline topGuid = ViewBindings.findChildViewById(rootView, id);
      if (topGuid == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast requires share_dialog's top
      // element to be a LinearLayout.
      return new ShareDialogBinding((LinearLayout) rootView, backButton, carvaanBaseLayout,
          carvaanImage, carvaanImageLayout, carvaanTmImage, frameLayout, logo, profileImage,
          recyclerView, shareBottomLayout, shareButton, textView, textView4, textView8, toolBarTitle,
          top2Guid, topGuid);
    }
    // getResourceName turns the integer ID into its resource name, so the exception names the
    // failing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
