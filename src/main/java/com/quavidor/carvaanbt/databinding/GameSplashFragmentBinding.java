/*
 * Binds the game splash layout. inflate builds the tree from R.layout.game_splash_fragment, and
 * bind collects twelve required views by id and pairs them with the root in an immutable binding.
 * The root is also exposed as housieSplashLayout, so that field and getRoot return one
 * FrameLayout. Lookups run in a fixed order, and the first missing id stops binding with an
 * exception that names it.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class GameSplashFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBack;

  /**
   * The same object as rootView. It is not looked up, so it can never be the missing view named in
   * the error.
   */
  @NonNull
  public final FrameLayout housieSplashLayout;

  @NonNull
  public final ImageView imgHouseText;

  @NonNull
  public final ConstraintLayout minutesLayout;

  @NonNull
  public final TextView txtGameCountDown;

  @NonNull
  public final TextView txtHrs1;

  @NonNull
  public final TextView txtHrs2;

  @NonNull
  public final TextView txtHrsSeperate;

  @NonNull
  public final TextView txtMin1;

  @NonNull
  public final TextView txtMin2;

  @NonNull
  public final TextView txtMinSeperator;

  @NonNull
  public final TextView txtSec1;

  @NonNull
  public final TextView txtSec2;

  /**
   * The parameter order must match bind's call exactly: ten parameters are TextView, so a swapped
   * pair would compile and bind the wrong widgets.
   */
  private GameSplashFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBack,
      @NonNull FrameLayout housieSplashLayout, @NonNull ImageView imgHouseText,
      @NonNull ConstraintLayout minutesLayout, @NonNull TextView txtGameCountDown,
      @NonNull TextView txtHrs1, @NonNull TextView txtHrs2, @NonNull TextView txtHrsSeperate,
      @NonNull TextView txtMin1, @NonNull TextView txtMin2, @NonNull TextView txtMinSeperator,
      @NonNull TextView txtSec1, @NonNull TextView txtSec2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.housieSplashLayout = housieSplashLayout;
    this.imgHouseText = imgHouseText;
    this.minutesLayout = minutesLayout;
    this.txtGameCountDown = txtGameCountDown;
    this.txtHrs1 = txtHrs1;
    this.txtHrs2 = txtHrs2;
    this.txtHrsSeperate = txtHrsSeperate;
    this.txtMin1 = txtMin1;
    this.txtMin2 = txtMin2;
    this.txtMinSeperator = txtMinSeperator;
    this.txtSec1 = txtSec1;
    this.txtSec2 = txtSec2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameSplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root to cast to FrameLayout. Attaching
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.game_splash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSplashFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if btn_back exists but img_house_text does not, the block exits with id equal
    // to R.id.img_house_text, and the exception names that resource.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so a root that is not a FrameLayout
      // throws ClassCastException here, before the remaining lookups run.
      FrameLayout housieSplashLayout = (FrameLayout) rootView;

      id = R.id.img_house_text;
      ImageView imgHouseText = ViewBindings.findChildViewById(rootView, id);
      if (imgHouseText == null) {
        break missingId;
      }

      id = R.id.minutes_layout;
      ConstraintLayout minutesLayout = ViewBindings.findChildViewById(rootView, id);
      if (minutesLayout == null) {
        break missingId;
      }

      id = R.id.txt_game_count_down;
      TextView txtGameCountDown = ViewBindings.findChildViewById(rootView, id);
      if (txtGameCountDown == null) {
        break missingId;
      }

      id = R.id.txtHrs1;
      TextView txtHrs1 = ViewBindings.findChildViewById(rootView, id);
      if (txtHrs1 == null) {
        break missingId;
      }

      id = R.id.txtHrs2;
      TextView txtHrs2 = ViewBindings.findChildViewById(rootView, id);
      if (txtHrs2 == null) {
        break missingId;
      }

      id = R.id.txt_hrs_seperate;
      TextView txtHrsSeperate = ViewBindings.findChildViewById(rootView, id);
      if (txtHrsSeperate == null) {
        break missingId;
      }

      id = R.id.txtMin1;
      TextView txtMin1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMin1 == null) {
        break missingId;
      }

      id = R.id.txtMin2;
      TextView txtMin2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMin2 == null) {
        break missingId;
      }

      id = R.id.txt_min_seperator;
      TextView txtMinSeperator = ViewBindings.findChildViewById(rootView, id);
      if (txtMinSeperator == null) {
        break missingId;
      }

      id = R.id.txtSec1;
      TextView txtSec1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSec1 == null) {
        break missingId;
      }

      id = R.id.txtSec2;
      TextView txtSec2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSec2 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is passed twice: once as
      // rootView and once as housieSplashLayout.
      return new GameSplashFragmentBinding((FrameLayout) rootView, btnBack, housieSplashLayout,
          imgHouseText, minutesLayout, txtGameCountDown, txtHrs1, txtHrs2, txtHrsSeperate, txtMin1,
          txtMin2, txtMinSeperator, txtSec1, txtSec2);
    }
    // Converts the failing numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
