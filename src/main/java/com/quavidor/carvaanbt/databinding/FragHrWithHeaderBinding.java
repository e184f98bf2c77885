/*
 * Binds the header-plus-horizontal-list layout. inflate builds R.layout.frag_hr_with_header, and
 * bind checks that the header text and the RecyclerView exist under the root before building the
 * binding. fragHrBase is the root ConstraintLayout itself, so it and getRoot name one object.
 * Filling the list is left to code that holds the binding.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FragHrWithHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragHrBase;

  @NonNull
  public final TextView headerTextHr;

  @NonNull
  public final RecyclerView horizontalRv;

  private FragHrWithHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragHrBase, @NonNull TextView headerTextHr,
      @NonNull RecyclerView horizontalRv) {
    this.rootView = rootView;
    this.fragHrBase = fragHrBase;
    this.headerTextHr = headerTextHr;
    this.horizontalRv = horizontalRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragHrWithHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHrWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_hr_with_header, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragHrWithHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the missing view.
    int id;
    // The root cast comes first, before any lookup, so a root of another type fails with a
    // ClassCastException ahead of the missing-view check. A missing child jumps past the return to
    // the throw below.
    missingId: {
      ConstraintLayout fragHrBase = (ConstraintLayout) rootView;

      id = R.id.header_text_hr;
      TextView headerTextHr = ViewBindings.findChildViewById(rootView, id);
      if (headerTextHr == null) {
        break missingId;
      }

      id = R.id.horizontal_rv;
      RecyclerView horizontalRv = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRv == null) {
        break missingId;
      }

      return new FragHrWithHeaderBinding((ConstraintLayout) rootView, fragHrBase, headerTextHr,
          horizontalRv);
    }
    // id holds the last ID tried, for example R.id.horizontal_rv when only the list is absent,
    // which getResourceName turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
