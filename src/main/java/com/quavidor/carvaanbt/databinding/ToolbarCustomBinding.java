/*
 * Binds the toolbar_custom layout: a Toolbar root with back, ble_button, button_wifi, mic and
 * search image views, an icons container and a title text. It has the same fields as
 * ToolbarBackBinding plus bleButton and buttonWifi, and it follows the same flow. The inflate
 * overloads inflate the layout and call bind, which checks each child ID in order and fails on the
 * first one missing. The toolbar field is the root itself, so getRoot and toolbar return the same
 * object.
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

public final class ToolbarCustomBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView bleButton;

  @NonNull
  public final ImageView buttonWifi;

  @NonNull
  public final LinearLayout iconsLayout;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarCustomBinding(@NonNull Toolbar rootView, @NonNull ImageView backButton,
      @NonNull ImageView bleButton, @NonNull ImageView buttonWifi,
      @NonNull LinearLayout iconsLayout, @NonNull ImageView micBtn,
      @NonNull ImageView searchButton, @NonNull TextView toolBarTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bleButton = bleButton;
    this.buttonWifi = buttonWifi;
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
  public static ToolbarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the Toolbar root, not the parent, reaches bind; the parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.toolbar_custom, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCustomBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it names the view that was not found.
    int id;
    // The first null result leaves this block and skips the constructor. For example, if
    // button_wifi is absent, back_button and ble_button pass, the third lookup breaks, and the
    // exception names button_wifi; the remaining IDs are not checked.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ble_button;
      ImageView bleButton = ViewBindings.findChildViewById(rootView, id);
      if (bleButton == null) {
        break missingId;
      }

      id = R.id.button_wifi;
      ImageView buttonWifi = ViewBindings.findChildViewById(rootView, id);
      if (buttonWifi == null) {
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

      // The root is cast rather than looked up, so it needs no null check. A root of another type
      // fails here with a ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarCustomBinding((Toolbar) rootView, backButton, bleButton, buttonWifi,
          iconsLayout, micBtn, searchButton, toolBarTitle, toolbar);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
