/*
 * Binds the fragment_view_all layout: a RecyclerView found by id, plus a nested toolbar that gets
 * its own binding object. Both inflate overloads end in bind, which finds each child, hands the
 * toolbar view to ToolbarBackBinding.bind, and throws with the resource name of the first id it
 * cannot find. The root must be a ConstraintLayout because bind casts it.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FragmentViewAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Binding for an included layout, built from the view with id tb instead of being stored as a
   * plain view.
   */
  @NonNull
  public final ToolbarBackBinding tb;

  private FragmentViewAllBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull ToolbarBackBinding tb) {
    this.rootView = rootView;
    this.list = list;
    this.tb = tb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      // This method only checks that the tb view exists; its inner views are looked up by
      // ToolbarBackBinding.bind.
      ToolbarBackBinding binding_tb = ToolbarBackBinding.bind(tb);

      return new FragmentViewAllBinding((ConstraintLayout) rootView, list, binding_tb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
