/*
 * Binds the ccavenueactivity_webview layout: a LinearLayout root holding a toolbar container, a
 * back image, a title and a WebView. inflate builds the tree and defers to bind. bind finds the
 * four views in a fixed order and throws a NullPointerException naming the first absent ID.
 * Callers then reach the views through the public final fields.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class CcavenueactivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView toolBarTitle;

  /**
   * This is non-null once bound, like every field here, and nothing in this class loads content
   * into it.
   */
  @NonNull
  public final WebView webview;

  private CcavenueactivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull RelativeLayout toolBar, @NonNull TextView toolBarTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.toolBar = toolBar;
    this.toolBarTitle = toolBarTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcavenueactivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcavenueactivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while the false flag keeps the inflater from attaching.
    // addView below attaches the root only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.ccavenueactivity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcavenueactivityWebviewBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing is reported by name.
    int id;
    missingId: {
      id = R.id.back_Iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      // Each lookup searches below rootView on its own, so finding back_Iv does not depend on
      // tool_bar. Order matters only for which missing ID is reported.
      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException when the top element is not a LinearLayout.
      return new CcavenueactivityWebviewBinding((LinearLayout) rootView, backIv, toolBar,
          toolBarTitle, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
