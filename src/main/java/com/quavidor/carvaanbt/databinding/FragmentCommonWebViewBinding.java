/*
 * Binds fragment_common_web_view, whose LinearLayout root holds a toolbar container and a WebView.
 * inflate builds the tree and passes it to bind, which requires both children and otherwise
 * throws, naming whichever was missing first.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FragmentCommonWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toolbarContainer;

  /**
   * Only looked up here; nothing in this class configures the WebView or loads content, so the
   * code holding the binding does both.
   */
  @NonNull
  public final WebView webView;

  private FragmentCommonWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout toolbarContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbarContainer = toolbarContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides LayoutParams; attaching happens in the next step so the
    // returned root is the layout's own.
    View root = inflater.inflate(R.layout.fragment_common_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonWebViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // toolbar_container is checked first, so when both ids are absent the error names it rather
      // than webView.
      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentCommonWebViewBinding((LinearLayout) rootView, toolbarContainer, webView);
    }
    // The message carries the resource name of the unresolved id, pointing straight at the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
