/*
 * Binds a layout with an ImageView and a FrameLayout under a root LinearLayout. inflate builds
 * R.layout.fragment_account_kit_body, and bind resolves both children by ID before building the
 * binding. A missing child stops binding with a NullPointerException naming its ID, so a returned
 * binding has both fields non-null.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FragmentAccountKitBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reverbIcon;

  @NonNull
  public final FrameLayout reverbProgressSpinner;

  private FragmentAccountKitBodyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView reverbIcon, @NonNull FrameLayout reverbProgressSpinner) {
    this.rootView = rootView;
    this.reverbIcon = reverbIcon;
    this.reverbProgressSpinner = reverbProgressSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountKitBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountKitBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root, not the parent, because attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_account_kit_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountKitBodyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the missing view.
    int id;
    // Lookups go reverb_icon, then reverb_progress_spinner. The first null breaks out to the
    // throw, leaving id on that view's ID.
    missingId: {
      id = R.id.reverb_icon;
      ImageView reverbIcon = ViewBindings.findChildViewById(rootView, id);
      if (reverbIcon == null) {
        break missingId;
      }

      id = R.id.reverb_progress_spinner;
      // The found view is assigned to a FrameLayout variable through the generic return type. A
      // view with this ID of another type therefore throws a ClassCastException here, not the
      // missing-view error.
      FrameLayout reverbProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reverbProgressSpinner == null) {
        break missingId;
      }

      return new FragmentAccountKitBodyBinding((LinearLayout) rootView, reverbIcon,
          reverbProgressSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
