/*
 * Binds the housie prize detail layout. It finds a prize button and a prize label, both TextView,
 * by id beneath a ConstraintLayout root. bind checks the button first, then the label, and throws
 * on the first missing one, naming its resource. Both inflate overloads build the view and
 * delegate to bind, so every binding returned holds both views.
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

public final class HousiePrizeDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPrize1;

  @NonNull
  public final TextView txtPrize1;

  private HousiePrizeDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPrize1, @NonNull TextView txtPrize1) {
    this.rootView = rootView;
    this.btnPrize1 = btnPrize1;
    this.txtPrize1 = txtPrize1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HousiePrizeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HousiePrizeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters; the view is attached below only when
    // attachToParent is true. That attach throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.housie_prize_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HousiePrizeDetailLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      // id is stored before each lookup so that a break leaves the failing id. If btn_prize_1 is
      // missing, txt_prize_1 is never looked up.
      id = R.id.btn_prize_1;
      TextView btnPrize1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPrize1 == null) {
        break missingId;
      }

      // txt_prize_1 is reached only after btn_prize_1 was found. A failure here therefore always
      // reports txt_prize_1.
      id = R.id.txt_prize_1;
      TextView txtPrize1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPrize1 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new HousiePrizeDetailLayoutBinding((ConstraintLayout) rootView, btnPrize1, txtPrize1);
    }
    // Only a break reaches this line. The message names the missing resource, for example
    // txt_prize_1 when just the label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
