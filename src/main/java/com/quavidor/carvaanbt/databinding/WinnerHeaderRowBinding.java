/*
 * Gives typed access to a winner header row: its date card, the date text inside it and the
 * dashboard layout. inflate creates the row and hands the root to bind. bind looks up the three
 * children by ID and builds the binding only when all three exist, otherwise it throws naming the
 * one it could not find.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class WinnerHeaderRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView dateHeader;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final LinearLayout winnerDashboardLayout;

  private WinnerHeaderRowBinding(@NonNull FrameLayout rootView, @NonNull CardView dateHeader,
      @NonNull TextView txtDate, @NonNull LinearLayout winnerDashboardLayout) {
    this.rootView = rootView;
    this.dateHeader = dateHeader;
    this.txtDate = txtDate;
    this.winnerDashboardLayout = winnerDashboardLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WinnerHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinnerHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the root is added with addView
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.winner_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinnerHeaderRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order date_header, txt_date, winner_dashboard_layout. The first null
    // jumps past the return with id left at that ID.
    missingId: {
      id = R.id.date_header;
      CardView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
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

      // The cast assumes the row's root is a FrameLayout, matching the type getRoot returns.
      return new WinnerHeaderRowBinding((FrameLayout) rootView, dateHeader, txtDate,
          winnerDashboardLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message,
    // and throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
