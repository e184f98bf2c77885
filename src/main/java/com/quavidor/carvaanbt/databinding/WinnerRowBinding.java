/*
 * Binds a single winner row, exposing the money, name and prize texts and the row's inner layout.
 * Rows are made either by inflating the layout here or by handing an inflated root to bind. bind
 * fills the four fields in one pass and throws a NullPointerException naming the first child ID it
 * cannot find.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class WinnerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtWinnerMoney;

  @NonNull
  public final TextView txtWinnerName;

  @NonNull
  public final TextView txtWinnerPrize;

  @NonNull
  public final LinearLayout winnerRowLayout;

  private WinnerRowBinding(@NonNull LinearLayout rootView, @NonNull TextView txtWinnerMoney,
      @NonNull TextView txtWinnerName, @NonNull TextView txtWinnerPrize,
      @NonNull LinearLayout winnerRowLayout) {
    this.rootView = rootView;
    this.txtWinnerMoney = txtWinnerMoney;
    this.txtWinnerName = txtWinnerName;
    this.txtWinnerPrize = txtWinnerPrize;
    this.winnerRowLayout = winnerRowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WinnerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the returned root is not attached to anything; the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the root, not the parent, is what bind gets. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.winner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinnerRowBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: txt_winner_money, txt_winner_name, txt_winner_prize, winner_row_layout. The
    // id variable always holds the ID being looked up, so a break reports exactly that one.
    missingId: {
      id = R.id.txt_winner_money;
      TextView txtWinnerMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtWinnerMoney == null) {
        break missingId;
      }

      id = R.id.txt_winner_name;
      TextView txtWinnerName = ViewBindings.findChildViewById(rootView, id);
      if (txtWinnerName == null) {
        break missingId;
      }

      id = R.id.txt_winner_prize;
      TextView txtWinnerPrize = ViewBindings.findChildViewById(rootView, id);
      if (txtWinnerPrize == null) {
        break missingId;
      }

      id = R.id.winner_row_layout;
      LinearLayout winnerRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (winnerRowLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, the type getRoot exposes.
      return new WinnerRowBinding((LinearLayout) rootView, txtWinnerMoney, txtWinnerName,
          txtWinnerPrize, winnerRowLayout);
    }
    // getResourceName can throw Resources.NotFoundException if the ID has no entry, replacing the
    // intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
