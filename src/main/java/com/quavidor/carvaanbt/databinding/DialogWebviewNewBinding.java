/*
 * Binds the dialog_webview_new layout, whose root is a FrameLayout, exposing a close image and a
 * WebView. inflate inflates the layout, may attach it to a parent, and calls bind. bind finds
 * dlg_close_btn first, then settings_webview, and throws a NullPointerException naming the first
 * one absent.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class DialogWebviewNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dlgCloseBtn;

  @NonNull
  public final WebView settingsWebview;

  /**
   * Unlike DialogWebviewBinding, this binding holds no title views and takes a FrameLayout root,
   * matching the lookups done in bind.
   */
  private DialogWebviewNewBinding(@NonNull FrameLayout rootView, @NonNull ImageView dlgCloseBtn,
      @NonNull WebView settingsWebview) {
    this.rootView = rootView;
    this.dlgCloseBtn = dlgCloseBtn;
    this.settingsWebview = settingsWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebviewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView attaches, and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_webview_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before each search, so if dlg_close_btn is missing the message names it
      // and settings_webview is not searched.
      id = R.id.dlg_close_btn;
      ImageView dlgCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (dlgCloseBtn == null) {
        break missingId;
      }

      id = R.id.settings_webview;
      WebView settingsWebview = ViewBindings.findChildViewById(rootView, id);
      if (settingsWebview == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout, else ClassCastException.
      return new DialogWebviewNewBinding((FrameLayout) rootView, dlgCloseBtn, settingsWebview);
    }
    // Gives the exception the readable resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
