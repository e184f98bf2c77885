package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

/**
 * A view binding class for the toolbar_webview layout file.
 *
 * Provides access to all the views in the layout as well as to the root view itself.
 */
public final class ToolbarWebviewBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final Toolbar rootView;

  /**
   * A reference to the cancel button in the layout.
   */
  @NonNull
  public final ImageButton cancelButton;

  /**
   * A reference to the toolbar title TextView in the layout.
   */
  @NonNull
  public final TextView toolBarTitle;

  /**
   * A reference to the root toolbar of the layout.
   */
  @NonNull
  public final Toolbar toolbarWebview;

  /**
   * Private constructor; instances are created through {@link #bind(View)}.
   */
  private ToolbarWebviewBinding(@NonNull Toolbar rootView, @NonNull ImageButton cancelButton,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbarWebview) {
    // rootView and toolbarWebview receive the same Toolbar from bind.
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.toolBarTitle = toolBarTitle;
    this.toolbarWebview = toolbarWebview;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    // Same object as toolbarWebview.
    return rootView;
  }

  /**
   * Inflates a new instance of this view binding class.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static ToolbarWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-generated LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this view binding class and optionally attaches it to a
   * container.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @param parent The container to attach the layout to.
   * @param attachToParent Whether to attach the layout to the parent container.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static ToolbarWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the toolbar_webview root rather than the parent, so bind
    // receives the right view.
    View root = inflater.inflate(R.layout.toolbar_webview, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of this view binding class to an existing view.
   *
   * @param rootView The root view of the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static ToolbarWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Only two children are required here. Whichever lookup returns null first leaves its id in id
    // for the error below.
    missingId: {
      id = R.id.cancel_button;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a Toolbar. It is checked only
      // after both children were found.
      Toolbar toolbarWebview = (Toolbar) rootView;

      return new ToolbarWebviewBinding((Toolbar) rootView, cancelButton, toolBarTitle,
          toolbarWebview);
    }
    // A break always leaves id set to the missing view's id, which getResourceName turns into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
