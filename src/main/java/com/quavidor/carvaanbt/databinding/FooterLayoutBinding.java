/*
 * Binds a layout whose only view is a TextView. inflate builds R.layout.footer_layout, and bind
 * wraps the root, which also serves as footerText because there are no children to find.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidor.carvaanbt.R;

public final class FooterLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView footerText;

  private FooterLayoutBinding(@NonNull TextView rootView, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLayoutBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException whose message is just "rootView". No ID lookup
    // happens, so there is no missing-view case.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // footerText and the root are the same TextView. The cast throws a ClassCastException if the
    // layout root is another type.
    TextView rootView2 = (TextView) rootView;

    return new FooterLayoutBinding((TextView) rootView, rootView2);
  }
}
