/*
 * Binds the fragment_linked_device layout under a RelativeLayout root: a back button image, a bar
 * layout, a delete image, a text view, a RecyclerView list and a no-result text view. inflate
 * produces the tree, and bind looks up the six children by id in declaration order. bind
 * constructs the binding only when all are found, and otherwise throws with the first missing id's
 * name.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FragmentLinkedDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * barLayout is a RelativeLayout like the root, but it is a separate child found by id, not the
   * view returned by getRoot.
   */
  @NonNull
  public final RelativeLayout barLayout;

  @NonNull
  public final TextView delinkDeviceText;

  @NonNull
  public final ImageView ivDelete;

  /**
   * The list is an androidx RecyclerView, so it needs an adapter and a layout manager from the
   * caller before it shows items.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noResult;

  private FragmentLinkedDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout barLayout,
      @NonNull TextView delinkDeviceText, @NonNull ImageView ivDelete, @NonNull RecyclerView list,
      @NonNull TextView noResult) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barLayout = barLayout;
    this.delinkDeviceText = delinkDeviceText;
    this.ivDelete = ivDelete;
    this.list = list;
    this.noResult = noResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent only supplies LayoutParams until the branch below adds
    // the view, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_linked_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkedDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups go back_button, bar_layout, delink_device_text, iv_delete, list, no_result. A
      // failure at any step skips the rest.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bar_layout;
      RelativeLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.delink_device_text;
      TextView delinkDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (delinkDeviceText == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.list;
      // The view with id list must be a RecyclerView, else the typed assignment throws
      // ClassCastException.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      // Reached with all six views present; the root must be a RelativeLayout for this cast.
      return new FragmentLinkedDeviceBinding((RelativeLayout) rootView, backButton, barLayout,
          delinkDeviceText, ivDelete, list, noResult);
    }
    // Reports the id that ended the block, named through the resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
