/*
 * Binds the housie game start layout. It has a start button and an inner FrameLayout container,
 * both found by id beneath a FrameLayout root. bind throws on the first missing view, naming its
 * resource, so a returned binding always has both. Both inflate overloads produce the view and
 * pass it to bind.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class HousieGameStartFragBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnStartGame;

  @NonNull
  public final FrameLayout containerHousieLayout;

  private HousieGameStartFragBinding(@NonNull FrameLayout rootView, @NonNull Button btnStartGame,
      @NonNull FrameLayout containerHousieLayout) {
    this.rootView = rootView;
    this.btnStartGame = btnStartGame;
    this.containerHousieLayout = containerHousieLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HousieGameStartFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HousieGameStartFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout parameters. The view is
    // added below only when attachToParent is true, and that throws NullPointerException if parent
    // is null.
    View root = inflater.inflate(R.layout.housie_game_start_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HousieGameStartFragBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves the failing id behind. If btn_start_game is
      // missing, the later container lookup never runs.
      id = R.id.btn_start_game;
      Button btnStartGame = ViewBindings.findChildViewById(rootView, id);
      if (btnStartGame == null) {
        break missingId;
      }

      // containerHousieLayout is a child found by id, so it is a different view from the
      // FrameLayout root even though both share a type.
      id = R.id.container_housie_layout;
      FrameLayout containerHousieLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerHousieLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new HousieGameStartFragBinding((FrameLayout) rootView, btnStartGame,
          containerHousieLayout);
    }
    // Only a break reaches this line, so id names whichever of the two views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
