/*
 * Binds a claim row whose root is a ConstraintLayout, giving typed access to a claim button, a
 * share button, two containers and three text views. inflate loads the layout and delegates to
 * bind. bind looks up each child by id and either builds the binding or throws, naming the first
 * missing id.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class ClaimRowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClaim;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final LinearLayout layoutClaim;

  @NonNull
  public final LinearLayout layoutPrizeDetails;

  @NonNull
  public final TextView txtPrizeAmount;

  @NonNull
  public final TextView txtWinPrize;

  @NonNull
  public final TextView txtWinPrizeDate;

  /**
   * Private; bind is its only caller and passes views it has already checked for null.
   */
  private ClaimRowLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClaim,
      @NonNull ImageButton btnShare, @NonNull LinearLayout layoutClaim,
      @NonNull LinearLayout layoutPrizeDetails, @NonNull TextView txtPrizeAmount,
      @NonNull TextView txtWinPrize, @NonNull TextView txtWinPrizeDate) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.btnShare = btnShare;
    this.layoutClaim = layoutClaim;
    this.layoutPrizeDetails = layoutPrizeDetails;
    this.txtPrizeAmount = txtPrizeAmount;
    this.txtWinPrize = txtWinPrize;
    this.txtWinPrizeDate = txtWinPrizeDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML stay unresolved until the
   * caller attaches the row.
   */
  @NonNull
  public static ClaimRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The row is added after inflation so that
   * bind receives the row itself rather than the parent.
   */
  @NonNull
  public static ClaimRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.claim_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at the end throws ClassCastException. Only
   * descendants are searched, never rootView itself.
   */
  @NonNull
  public static ClaimRowLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the first missing view for the error message.
    int id;
    // The first failed lookup leaves id pointing at that view and jumps past the constructor to
    // the exception. With btn_share and txt_win_prize both absent, the message names btn_share.
    missingId: {
      id = R.id.btn_claim;
      TextView btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.layout_claim;
      LinearLayout layoutClaim = ViewBindings.findChildViewById(rootView, id);
      if (layoutClaim == null) {
        break missingId;
      }

      id = R.id.layout_prize_details;
      LinearLayout layoutPrizeDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrizeDetails == null) {
        break missingId;
      }

      id = R.id.txt_prize_amount;
      TextView txtPrizeAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPrizeAmount == null) {
        break missingId;
      }

      id = R.id.txt_win_prize;
      TextView txtWinPrize = ViewBindings.findChildViewById(rootView, id);
      if (txtWinPrize == null) {
        break missingId;
      }

      id = R.id.txt_win_prize_date;
      TextView txtWinPrizeDate = ViewBindings.findChildViewById(rootView, id);
      if (txtWinPrizeDate == null) {
        break missingId;
      }

      return new ClaimRowLayoutBinding((ConstraintLayout) rootView, btnClaim, btnShare, layoutClaim,
          layoutPrizeDetails, txtPrizeAmount, txtWinPrize, txtWinPrizeDate);
    }
    // The numeric id is converted to its resource name so the exception message identifies which
    // view the inflated tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
