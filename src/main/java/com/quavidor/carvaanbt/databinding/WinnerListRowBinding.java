/*
 * Binds a winner list row: two header cards, the date text, the dashboard layout and the table
 * layout that holds winner entries. The two inflate overloads and bind all end in bind. bind
 * checks the five IDs one by one and returns a binding only when none is missing. The root stays
 * private and is reached through getRoot as a ConstraintLayout.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class WinnerListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView dateHeader;

  @NonNull
  public final CardView prizeHeader;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final LinearLayout winnerDashboardLayout;

  @NonNull
  public final LinearLayout winnerListTable;

  private WinnerListRowBinding(@NonNull ConstraintLayout rootView, @NonNull CardView dateHeader,
      @NonNull CardView prizeHeader, @NonNull TextView txtDate,
      @NonNull LinearLayout winnerDashboardLayout, @NonNull LinearLayout winnerListTable) {
    this.rootView = rootView;
    this.dateHeader = dateHeader;
    this.prizeHeader = prizeHeader;
    this.txtDate = txtDate;
    this.winnerDashboardLayout = winnerDashboardLayout;
    this.winnerListTable = winnerListTable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WinnerListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinnerListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call so bind receives the row's own root rather than
    // the parent. The optional attach follows as a separate addView.
    View root = inflater.inflate(R.layout.winner_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinnerListRowBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every lookup share one error path. Example: if date_header and
    // prize_header resolve but txt_date is absent, id equals R.id.txt_date at the break. The
    // message then names txt_date, even if later views are also missing.
    missingId: {
      id = R.id.date_header;
      CardView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.prize_header;
      CardView prizeHeader = ViewBindings.findChildViewById(rootView, id);
      if (prizeHeader == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.winner_dashboard_layout;
      LinearLayout winnerDashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (winnerDashboardLayout == null) {
        break missingId;
      }

      id = R.id.winner_list_table;
      LinearLayout winnerListTable = ViewBindings.findChildViewById(rootView, id);
      if (winnerListTable == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned non-null views. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new WinnerListRowBinding((ConstraintLayout) rootView, dateHeader, prizeHeader, txtDate,
          winnerDashboardLayout, winnerListTable);
    }
    // The message carries the resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
