/*
 * Binds the fragment_player_queue layout to typed references. inflate turns the layout into a view
 * tree and hands its root to bind, which looks up the single RecyclerView child and throws with a
 * named ID if it is absent. The resulting object holds the FrameLayout root and that list, and
 * neither field changes after construction.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FragmentPlayerQueueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView playerQueueRv;

  private FragmentPlayerQueueBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView playerQueueRv) {
    this.rootView = rootView;
    this.playerQueueRv = playerQueueRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, which is what bind needs; a non-null parent only supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.fragment_player_queue, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerQueueBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.player_queue_rv;
      RecyclerView playerQueueRv = ViewBindings.findChildViewById(rootView, id);
      if (playerQueueRv == null) {
        break missingId;
      }

      return new FragmentPlayerQueueBinding((FrameLayout) rootView, playerQueueRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
