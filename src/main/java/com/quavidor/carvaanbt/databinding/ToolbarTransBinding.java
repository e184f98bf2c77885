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

/**
 * A view binding class for the toolbar_trans layout file.
 *
 * Provides access to all the views in the layout as well as to the root view itself.
 */
public final class ToolbarTransBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final Toolbar rootView;

  /**
   * A reference to the back button in the layout.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * A reference to the icons layout in the layout.
   */
  @NonNull
  public final LinearLayout iconsLayout;

  /**
   * A reference to the mic button in the layout.
   */
  @NonNull
  public final ImageView micBtn;

  /**
   * A reference to the search button in the layout.
   */
  @NonNull
  public final ImageView searchButton;

  /**
   * A reference to the toolbar title TextView in the layout.
   */
  @NonNull
  public final TextView toolBarTitle;

  /**
   * The root toolbar of the layout.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private constructor; instances are created through {@link #bind(View)}.
   */
  private ToolbarTransBinding(@NonNull Toolbar rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout iconsLayout, @NonNull ImageView micBtn,
      @NonNull ImageView searchButton, @NonNull TextView toolBarTitle,
      @NonNull Toolbar toolbar) {
    // bind gives rootView and toolbar the same object, so getRoot() and toolbar never differ.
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
    // Same Toolbar as the public toolbar field.
    return rootView;
  }

  /**
   * Inflates a new instance of this view binding class.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static ToolbarTransBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent: the view is left detached and no parent
    // LayoutParams are applied.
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
  public static ToolbarTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the toolbar_trans root, which bind needs. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.toolbar_trans, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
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
  public static ToolbarTransBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup fails, the block exits with id holding that view's id. Lookup order only
    // decides which missing id is reported first.
    missingId: {
      id = R.id.back_button;
      // The result is cast to ImageView here. A view of another type under back_button throws
      // ClassCastException instead of the missing-view exception.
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

      // This cast fails with ClassCastException if the layout root is not a Toolbar.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarTransBinding((Toolbar) rootView, backButton, iconsLayout, micBtn,
          searchButton, toolBarTitle, toolbar);
    }
    // Only reached after a break, so id is always assigned. The resource name makes the message
    // readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
