/*
 * Binds the fragment_know_more layout, whose single bound child is a WebView under a LinearLayout
 * root. inflate creates the tree, and bind confirms the WebView exists before wrapping both views
 * in an object that does not change after construction.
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

public final class FragmentKnowMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The WebView is exposed as it is; any settings, clients or content are applied by callers, not
   * here.
   */
  @NonNull
  public final WebView knowMoreWebview;

  private FragmentKnowMoreBinding(@NonNull LinearLayout rootView,
      @NonNull WebView knowMoreWebview) {
    this.rootView = rootView;
    this.knowMoreWebview = knowMoreWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKnowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKnowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_know_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKnowMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The only required lookup. When it fails, id already holds know_more_webview for the error
      // built below.
      id = R.id.know_more_webview;
      WebView knowMoreWebview = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreWebview == null) {
        break missingId;
      }

      return new FragmentKnowMoreBinding((LinearLayout) rootView, knowMoreWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
