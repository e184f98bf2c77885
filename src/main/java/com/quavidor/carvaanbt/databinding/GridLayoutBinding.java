/*
 * Binds the grid screen layout: a RelativeLayout root holding a RecyclerView with id list, a
 * TextView with id no_result, and a view with id tb. bind finds each in order and wraps the tb
 * view in its own ToolbarBackBinding, so the toolbar's children are reached through that nested
 * binding rather than through fields here.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class GridLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noResult;

  /**
   * Nested binding for the view with id tb; its fields are resolved by ToolbarBackBinding.bind,
   * not by this class.
   */
  @NonNull
  public final ToolbarBackBinding tb;

  private GridLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView noResult, @NonNull ToolbarBackBinding tb) {
    this.rootView = rootView;
    this.list = list;
    this.noResult = noResult;
    this.tb = tb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.tb;
      // Looked up as a plain View because only its presence is checked here; the typed views
      // inside it are bound by the nested call below.
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      // Runs only after tb was found. Any exception the nested bind throws propagates unchanged,
      // since only a null from the three lookups here reaches the error below.
      ToolbarBackBinding binding_tb = ToolbarBackBinding.bind(tb);

      // The root cast throws ClassCastException if the root is not a RelativeLayout.
      return new GridLayoutBinding((RelativeLayout) rootView, list, noResult, binding_tb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
