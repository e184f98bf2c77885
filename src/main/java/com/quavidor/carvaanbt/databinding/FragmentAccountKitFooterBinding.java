/*
 * Binds a footer layout with a single title TextView inside a root LinearLayout. inflate builds
 * R.layout.fragment_account_kit_footer, bind finds footer_title below the root, and the private
 * constructor stores both. The binding holds no other state.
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

public final class FragmentAccountKitFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footerTitle;

  private FragmentAccountKitFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView footerTitle) {
    this.rootView = rootView;
    this.footerTitle = footerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountKitFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountKitFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_kit_footer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountKitFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the missing view.
    int id;
    // There is only one lookup, so the throw below can only name footer_title.
    missingId: {
      id = R.id.footer_title;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the title is found. Another root type throws a
      // ClassCastException here.
      return new FragmentAccountKitFooterBinding((LinearLayout) rootView, footerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
