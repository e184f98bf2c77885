/*
 * Binds a layout that exposes no child views, only its ConstraintLayout root through getRoot.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quavidor.carvaanbt.R;

public final class ContentTutorialScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentTutorialScreenBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTutorialScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTutorialScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_tutorial_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs no child lookups, so the only checks are the explicit null test and the cast, which
   * throws ClassCastException for a root of any other type.
   */
  @NonNull
  public static ContentTutorialScreenBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this test a null root would be wrapped and getRoot
    // would break its non-null contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentTutorialScreenBinding((ConstraintLayout) rootView);
  }
}
