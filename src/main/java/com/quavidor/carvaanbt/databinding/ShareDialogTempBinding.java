/*
 * Binds the share_dialog_temp layout, whose root is a ConstraintLayout, to thirty typed child
 * references. inflate builds the view tree, and bind looks up each child by ID in a fixed order,
 * stopping at the first one absent. Only when all thirty are found does it call the private
 * constructor, which stores them in public final fields. Callers can therefore use every field
 * without null checks, and a layout missing any one of these IDs fails at bind with that ID named.
 * getRoot then returns the top ConstraintLayout.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ShareDialogTempBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * A ConstraintLayout helper that positions nothing itself, but bind still requires it, so
   * dropping it from the layout breaks every bind call.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView carvaanTmImage;

  /**
   * Shares its type with profileImage, so the two can be confused in calls such as the
   * constructor; only their IDs tell them apart.
   */
  @NonNull
  public final CircleImageView defaultImage;

  /**
   * This and the other horizontalCenter and verticalCenter fields are typed as plain View, so
   * their lookups succeed whatever view class the layout uses for these IDs, as long as one
   * exists.
   */
  @NonNull
  public final View horizontalCenter;

  @NonNull
  public final View horizontalCenter1;

  @NonNull
  public final View horizontalCenter2;

  @NonNull
  public final View horizontalCenter3;

  @NonNull
  public final View horizontalCenter4;

  @NonNull
  public final View horizontalCenter5;

  @NonNull
  public final TextView idWinner;

  @NonNull
  public final TextView idWinnerType;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout noProfileImage;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final FrameLayout profileImageLayout;

  @NonNull
  public final ConstraintLayout radioConstraintView;

  @NonNull
  public final GridView recyclerView;

  /**
   * A ConstraintLayout nested inside the root, separate from getRoot and from radioConstraintView;
   * all three share a type, so only the ID decides which is which.
   */
  @NonNull
  public final ConstraintLayout screenShotConstraint;

  /**
   * Distinct from shareButton below: the two have different IDs and types (ImageView here,
   * FrameLayout there), and both must be present for bind to succeed.
   */
  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final FrameLayout shareButton;

  @NonNull
  public final CardView ticketCardView;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final TextView uploadPhoto;

  @NonNull
  public final TextView userName;

  @NonNull
  public final View verticalCenter;

  @NonNull
  public final View verticalCenter1;

  @NonNull
  public final View verticalCenter2;

  @NonNull
  public final View verticalCenter3;

  @NonNull
  public final View verticalCenter4;

  /**
   * The thirty-one parameters follow the order of bind's lookups. Many share a type: eleven Views,
   * five TextViews, four ImageViews, three FrameLayouts, two CircleImageViews and two
   * ConstraintLayouts besides the root. Swapping two of the same type compiles but misassigns
   * views, so any change here must be mirrored in bind's constructor call.
   */
  private ShareDialogTempBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull Barrier barrier, @NonNull ImageView carvaanTmImage,
      @NonNull CircleImageView defaultImage, @NonNull View horizontalCenter,
      @NonNull View horizontalCenter1, @NonNull View horizontalCenter2,
      @NonNull View horizontalCenter3, @NonNull View horizontalCenter4,
      @NonNull View horizontalCenter5, @NonNull TextView idWinner, @NonNull TextView idWinnerType,
      @NonNull ImageView logo, @NonNull FrameLayout noProfileImage,
      @NonNull CircleImageView profileImage, @NonNull FrameLayout profileImageLayout,
      @NonNull ConstraintLayout radioConstraintView, @NonNull GridView recyclerView,
      @NonNull ConstraintLayout screenShotConstraint, @NonNull ImageView shareBtn,
      @NonNull FrameLayout shareButton, @NonNull CardView ticketCardView,
      @NonNull TextView toolBarTitle, @NonNull TextView uploadPhoto, @NonNull TextView userName,
      @NonNull View verticalCenter, @NonNull View verticalCenter1, @NonNull View verticalCenter2,
      @NonNull View verticalCenter3, @NonNull View verticalCenter4) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier = barrier;
    this.carvaanTmImage = carvaanTmImage;
    this.defaultImage = defaultImage;
    this.horizontalCenter = horizontalCenter;
    this.horizontalCenter1 = horizontalCenter1;
    this.horizontalCenter2 = horizontalCenter2;
    this.horizontalCenter3 = horizontalCenter3;
    this.horizontalCenter4 = horizontalCenter4;
    this.horizontalCenter5 = horizontalCenter5;
    this.idWinner = idWinner;
    this.idWinnerType = idWinnerType;
    this.logo = logo;
    this.noProfileImage = noProfileImage;
    this.profileImage = profileImage;
    this.profileImageLayout = profileImageLayout;
    this.radioConstraintView = radioConstraintView;
    this.recyclerView = recyclerView;
    this.screenShotConstraint = screenShotConstraint;
    this.shareBtn = shareBtn;
    this.shareButton = shareButton;
    this.ticketCardView = ticketCardView;
    this.toolBarTitle = toolBarTitle;
    this.uploadPhoto = uploadPhoto;
    this.userName = userName;
    this.verticalCenter = verticalCenter;
    this.verticalCenter1 = verticalCenter1;
    this.verticalCenter2 = verticalCenter2;
    this.verticalCenter3 = verticalCenter3;
    this.verticalCenter4 = verticalCenter4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout parameters; whether to
    // attach is decided by the flag below.
    View root = inflater.inflate(R.layout.share_dialog_temp, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, so callers passing true must supply
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogTempBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // id is set before every lookup, so a break leaves it on the failing ID; the first missing
      // child in this order is the one reported.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.carvaan_tm_image;
      ImageView carvaanTmImage = ViewBindings.findChildViewById(rootView, id);
      if (carvaanTmImage == null) {
        break missingId;
      }

      id = R.id.default_image;
      CircleImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      // A plain-View lookup, so a null result here means only that no view with this ID exists
      // under the root, never a type mismatch.
      id = R.id.horizontalCenter;
      View horizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenter == null) {
        break missingId;
      }

      id = R.id.horizontalCenter1;
      View horizontalCenter1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenter1 == null) {
        break missingId;
      }

      id = R.id.horizontalCenter2;
      View horizontalCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenter2 == null) {
        break missingId;
      }

      id = R.id.horizontalCenter3;
      View horizontalCenter3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenter3 == null) {
        break missingId;
      }

      id = R.id.horizontalCenter4;
      View horizontalCenter4 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenter4 == null) {
        break missingId;
      }

      id = R.id.horizontalCenter5;
      View horizontalCenter5 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenter5 == null) {
        break missingId;
      }

      id = R.id.id_winner;
      TextView idWinner = ViewBindings.findChildViewById(rootView, id);
      if (idWinner == null) {
        break missingId;
      }

      id = R.id.id_winner_type;
      TextView idWinnerType = ViewBindings.findChildViewById(rootView, id);
      if (idWinnerType == null) {
        break missingId;
      }

      // R.id constants are shared across layouts, so this is the same logo ID that
      // ShareDialogBinding uses; each binding searches only its own root.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.no_profile_image;
      FrameLayout noProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (noProfileImage == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_image_layout;
      FrameLayout profileImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileImageLayout == null) {
        break missingId;
      }

      id = R.id.radio_constraint_view;
      ConstraintLayout radioConstraintView = ViewBindings.findChildViewById(rootView, id);
      if (radioConstraintView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      GridView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.screen_shot_constraint;
      ConstraintLayout screenShotConstraint = ViewBindings.findChildViewById(rootView, id);
      if (screenShotConstraint == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // Looked up after share_btn; if both are missing, share_btn is the one reported.
      id = R.id.share_button;
      FrameLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.ticket_card_view;
      CardView ticketCardView = ViewBindings.findChildViewById(rootView, id);
      if (ticketCardView == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.upload_photo;
      TextView uploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhoto == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.verticalCenter;
      View verticalCenter = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenter == null) {
        break missingId;
      }

      id = R.id.verticalCenter1;
      View verticalCenter1 = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenter1 == null) {
        break missingId;
      }

      id = R.id.verticalCenter2;
      View verticalCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenter2 == null) {
        break missingId;
      }

      id = R.id.verticalCenter3;
      View verticalCenter3 = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenter3 == null) {
        break missingId;
      }

      id = R.id.verticalCenter4;
      View verticalCenter4 = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenter4 == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed. The cast requires share_dialog_temp's top
      // element to be a ConstraintLayout, or it throws a ClassCastException.
      return new ShareDialogTempBinding((ConstraintLayout) rootView, backButton, barrier,
          carvaanTmImage, defaultImage, horizontalCenter, horizontalCenter1, horizontalCenter2,
          horizontalCenter3, horizontalCenter4, horizontalCenter5, idWinner, idWinnerType, logo,
          noProfileImage, profileImage, profileImageLayout, radioConstraintView, recyclerView,
          screenShotConstraint, shareBtn, shareButton, ticketCardView, toolBarTitle, uploadPhoto,
          userName, verticalCenter, verticalCenter1, verticalCenter2, verticalCenter3,
          verticalCenter4);
    }
    // Reached only through a break. getResourceName turns the integer id into its resource name,
    // so the exception names the view that was not found rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
