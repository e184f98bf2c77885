/*
 * Wraps the sample_lyric_view layout, which exposes no child views, only its FrameLayout root. The
 * inflate overloads lead to bind, which checks for null and casts the root.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidor.carvaanbt.R;

public final class SampleLyricViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the root is stored, because no child view of this layout has a field.
   */
  private SampleLyricViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleLyricViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleLyricViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sample_lyric_view, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleLyricViewBinding bind(@NonNull View rootView) {
    // A run-time null check, since the @NonNull annotation alone does not stop null from being
    // passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a FrameLayout, or it throws ClassCastException.
    return new SampleLyricViewBinding((FrameLayout) rootView);
  }
}
