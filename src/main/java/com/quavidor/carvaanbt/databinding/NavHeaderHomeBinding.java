/*
 * Gives typed access to the views of the nav_header_home resource, whose root must be a
 * FrameLayout. It includes separate logged-in and not-logged-in layouts and profile images.
 * inflate builds the hierarchy without attaching it, adds it to the parent only when asked, then
 * calls bind. bind checks each required child in order, throws on the first missing ID, and treats
 * the root itself as navHeader. It then builds the binding through the private constructor.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NavHeaderHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout loggedInLayout;

  /**
   * This holds the same object as rootView, because bind fills both from the root view.
   */
  @NonNull
  public final FrameLayout navHeader;

  /**
   * This is typed as CircleImageView from the circleimageview library. The lookup's cast therefore
   * fails with ClassCastException if the view with this ID is an ImageView of another class.
   */
  @NonNull
  public final CircleImageView navProfileImage;

  @NonNull
  public final ImageView navProfileImageNotLoggedIn;

  @NonNull
  public final TextView navUserName;

  @NonNull
  public final RelativeLayout notLoggedInLayout;

  /**
   * Only bind calls this, after all lookups have returned non-null views.
   */
  private NavHeaderHomeBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout loggedInLayout, @NonNull FrameLayout navHeader,
      @NonNull CircleImageView navProfileImage, @NonNull ImageView navProfileImageNotLoggedIn,
      @NonNull TextView navUserName, @NonNull RelativeLayout notLoggedInLayout) {
    this.rootView = rootView;
    this.loggedInLayout = loggedInLayout;
    this.navHeader = navHeader;
    this.navProfileImage = navProfileImage;
    this.navProfileImageNotLoggedIn = navProfileImageNotLoggedIn;
    this.navUserName = navUserName;
    this.notLoggedInLayout = notLoggedInLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params. When attachToParent is
    // true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.nav_header_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderHomeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id naming the missing view and skips the
      // rest.
      id = R.id.logged_in_layout;
      RelativeLayout loggedInLayout = ViewBindings.findChildViewById(rootView, id);
      if (loggedInLayout == null) {
        break missingId;
      }

      // This is the root itself, taken by a cast instead of a lookup. It runs after
      // logged_in_layout is found, so a non-FrameLayout root fails here with ClassCastException
      // before the later IDs are checked.
      FrameLayout navHeader = (FrameLayout) rootView;

      id = R.id.nav_profile_image;
      CircleImageView navProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (navProfileImage == null) {
        break missingId;
      }

      id = R.id.nav_profile_image_not_logged_in;
      ImageView navProfileImageNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (navProfileImageNotLoggedIn == null) {
        break missingId;
      }

      id = R.id.nav_user_name;
      TextView navUserName = ViewBindings.findChildViewById(rootView, id);
      if (navUserName == null) {
        break missingId;
      }

      id = R.id.not_logged_in_layout;
      RelativeLayout notLoggedInLayout = ViewBindings.findChildViewById(rootView, id);
      if (notLoggedInLayout == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object as navHeader, so both the root field
      // and navHeader refer to it.
      return new NavHeaderHomeBinding((FrameLayout) rootView, loggedInLayout, navHeader,
          navProfileImage, navProfileImageNotLoggedIn, navUserName, notLoggedInLayout);
    }
    // The resource name of the first missing ID goes into the message. The exception is thrown
    // instead of null being returned, so callers never hold a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
