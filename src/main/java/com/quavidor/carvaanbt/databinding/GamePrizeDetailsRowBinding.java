/*
 * Binds one row of game_prize_details_row: a ConstraintLayout root holding two TextViews. inflate
 * builds the tree and bind resolves the children, throwing with the first missing id's resource
 * name. The root is also published as gamePrizeLayout, so that field and getRoot return the same
 * object.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class GamePrizeDetailsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout gamePrizeLayout;

  @NonNull
  public final TextView txtGameAmt;

  @NonNull
  public final TextView txtGameName;

  private GamePrizeDetailsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gamePrizeLayout, @NonNull TextView txtGameAmt,
      @NonNull TextView txtGameName) {
    this.rootView = rootView;
    this.gamePrizeLayout = gamePrizeLayout;
    this.txtGameAmt = txtGameAmt;
    this.txtGameName = txtGameName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePrizeDetailsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePrizeDetailsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row's own root is returned and passed to bind.
    View root = inflater.inflate(R.layout.game_prize_details_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePrizeDetailsRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken by casting the root, since findChildViewById skips the root; it cannot be missing.
      // id is assigned on the next line, before any break can happen.
      ConstraintLayout gamePrizeLayout = (ConstraintLayout) rootView;

      id = R.id.txt_game_amt;
      TextView txtGameAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtGameAmt == null) {
        break missingId;
      }

      id = R.id.txt_game_name;
      TextView txtGameName = ViewBindings.findChildViewById(rootView, id);
      if (txtGameName == null) {
        break missingId;
      }

      // Reached only when both text views were found; the root is passed both as rootView and as
      // gamePrizeLayout.
      return new GamePrizeDetailsRowBinding((ConstraintLayout) rootView, gamePrizeLayout,
          txtGameAmt, txtGameName);
    }
    // Only txt_game_amt or txt_game_name can be named here, since the root is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
