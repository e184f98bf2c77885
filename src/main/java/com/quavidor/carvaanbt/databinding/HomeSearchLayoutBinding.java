/*
 * Binds the home search layout to typed fields. bind looks up the text field and the search button
 * by id beneath a ConstraintLayout root. If either is absent, it throws at once with that id's
 * resource name, so a caller never gets a binding with a null field. Both inflate overloads end in
 * bind, so the checks are the same at every entry point. searchImageButtonBase is not looked up;
 * it is the root itself.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class HomeSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editText;

  @NonNull
  public final LinearLayout searchImageButton;

  @NonNull
  public final ConstraintLayout searchImageButtonBase;

  private HomeSearchLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView editText,
      @NonNull LinearLayout searchImageButton,
      @NonNull ConstraintLayout searchImageButtonBase) {
    this.rootView = rootView;
    this.editText = editText;
    this.searchImageButton = searchImageButton;
    this.searchImageButtonBase = searchImageButtonBase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached below, and only when
    // asked. With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.home_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSearchLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed. For
      // example, if editText is found but search_image_button is not, the exception names
      // search_image_button.
      id = R.id.editText;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.search_image_button;
      LinearLayout searchImageButton = ViewBindings.findChildViewById(rootView, id);
      if (searchImageButton == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the root view is cast rather than
      // looked up. A root of any other type throws ClassCastException.
      ConstraintLayout searchImageButtonBase = (ConstraintLayout) rootView;

      return new HomeSearchLayoutBinding((ConstraintLayout) rootView, editText, searchImageButton,
          searchImageButtonBase);
    }
    // Reached only through a break, so id is always the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
