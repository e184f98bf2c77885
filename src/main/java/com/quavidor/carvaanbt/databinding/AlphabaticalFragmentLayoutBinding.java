/*
 * Binds a list layout under a RelativeLayout root: a RecyclerView and a RecyclerViewFastScroller.
 * inflate produces the tree and bind resolves both by id, fast_scroller first. bind throws naming
 * the first missing id, or returns a binding whose fields all point into that tree.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;
import com.quavoza.RecyclerViewFastScroller;

public final class AlphabaticalFragmentLayoutBinding implements ViewBinding {
  /**
   * The inflated root, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerViewFastScroller fastScroller;

  @NonNull
  public final RecyclerView myRecyclerView;

  /**
   * Private, so both views have been confirmed present before construction.
   */
  private AlphabaticalFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerViewFastScroller fastScroller, @NonNull RecyclerView myRecyclerView) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
    this.myRecyclerView = myRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlphabaticalFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlphabaticalFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching, when asked for, happens below so the root stays
    // the layout's own view.
    View root = inflater.inflate(R.layout.alphabatical_fragment_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlphabaticalFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The scroller is checked before the list, so a layout lacking both reports fast_scroller
    // only.
    missingId: {
      id = R.id.fast_scroller;
      RecyclerViewFastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.my_recycler_view;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a RelativeLayout throws
      // ClassCastException here.
      return new AlphabaticalFragmentLayoutBinding((RelativeLayout) rootView, fastScroller,
          myRecyclerView);
    }
    // id names the failed lookup, for example my_recycler_view when only the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
