/*
 * Binds the custom_winners_toast_view layout, exposing its one text view, txtWinnerList, next to a
 * LinearLayout root. Callers either inflate the layout through inflate or pass an existing view to
 * bind. Both routes go through bind, which throws a NullPointerException carrying the resource
 * name if the text view is absent.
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

public final class CustomWinnersToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtWinnerList;

  private CustomWinnersToastViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtWinnerList) {
    this.rootView = rootView;
    this.txtWinnerList = txtWinnerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWinnersToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomWinnersToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, supplies only layout params here; addView does the attaching and needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_winners_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWinnersToastViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before the search so the throw below can name this id if txtWinnerList is not
      // found.
      id = R.id.txt_winner_list;
      TextView txtWinnerList = ViewBindings.findChildViewById(rootView, id);
      if (txtWinnerList == null) {
        break missingId;
      }

      // Only reached once the lookup succeeded; the root cast requires a LinearLayout at the top
      // of the layout.
      return new CustomWinnersToastViewBinding((LinearLayout) rootView, txtWinnerList);
    }
    // The numeric id becomes its full resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
