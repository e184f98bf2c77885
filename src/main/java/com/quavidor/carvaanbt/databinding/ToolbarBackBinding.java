/*
 * Binds the toolbar_back layout, whose root is an AppCompat Toolbar, exposing its back, mic and
 * search images, the icons container and the title text. bind looks these up in order and throws
 * on the first one missing. The toolbar field is the root itself, so getRoot and toolbar return
 * the same object. Instances come only from bind, which the inflate overloads call after
 * inflating.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class ToolbarBackBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout iconsLayout;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TextView toolBarTitle;

  /**
   * The same object as rootView, set in bind by a cast rather than an ID lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarBackBinding(@NonNull Toolbar rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout iconsLayout, @NonNull ImageView micBtn,
      @NonNull ImageView searchButton, @NonNull TextView toolBarTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.iconsLayout = iconsLayout;
    this.micBtn = micBtn;
    this.searchButton = searchButton;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the Toolbar root and not the parent; attaching
    // happens below.
    View root = inflater.inflate(R.layout.toolbar_back, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null result breaks out. For example, if mic_btn is
    // missing, back_button and icons_layout pass, the third lookup breaks, and the exception names
    // mic_btn.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.icons_layout;
      LinearLayout iconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconsLayout == null) {
        break missingId;
      }

      id = R.id.mic_btn;
      ImageView micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // A cast of the root, so no null check is needed. A root that is not a Toolbar fails here
      // with a ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarBackBinding((Toolbar) rootView, backButton, iconsLayout, micBtn,
          searchButton, toolBarTitle, toolbar);
    }
    // Only reached after a break; it names the failing ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
