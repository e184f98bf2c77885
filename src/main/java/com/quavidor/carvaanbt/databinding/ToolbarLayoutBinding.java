package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
 * A view binding class for the toolbar_layout layout file.
 *
 * Provides access to all the views in the layout as well as to the root view itself.
 */
public final class ToolbarLayoutBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final Toolbar rootView;

  /**
   * A reference to the back button in the layout.
   */
  @NonNull
  public final ImageButton backButton;

  /**
   * A reference to the bell icon in the layout.
   */
  @NonNull
  public final ImageView bell;

  /**
   * A reference to the icons layout in the layout.
   */
  @NonNull
  public final LinearLayout iconsLayout;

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
   * The root Toolbar of the layout.
   */
  @NonNull
  public final Toolbar toolbarLayout;

  /**
   * Private constructor; instances are created through {@link #bind(View)}.
   */
  private ToolbarLayoutBinding(@NonNull Toolbar rootView, @NonNull ImageButton backButton,
      @NonNull ImageView bell, @NonNull LinearLayout iconsLayout, @NonNull ImageView searchButton,
      @NonNull TextView toolBarTitle, @NonNull Toolbar toolbarLayout) {
    // bind passes the same Toolbar as both rootView and toolbarLayout, so the two fields always
    // refer to one view.
    this.rootView = rootView;
    this.backButton = backButton;
    this.bell = bell;
    this.iconsLayout = iconsLayout;
    this.searchButton = searchButton;
    this.toolBarTitle = toolBarTitle;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    // Returns the view the binding was created from, the same object as the public toolbarLayout
    // field.
    return rootView;
  }

  /**
   * Inflates a new instance of this view binding class.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built from the root's layout attributes, and the view is
    // left unattached.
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
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the call returns the layout root rather than parent.
    // The parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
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
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check. A break therefore leaves id at the first
    // view not found, and the code after this block reports that id.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bell;
      ImageView bell = ViewBindings.findChildViewById(rootView, id);
      if (bell == null) {
        break missingId;
      }

      id = R.id.icons_layout;
      LinearLayout iconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconsLayout == null) {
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

      // This throws ClassCastException, not the missing-view exception, when the root is not a
      // Toolbar. It runs only after every child id has been found.
      Toolbar toolbarLayout = (Toolbar) rootView;

      return new ToolbarLayoutBinding((Toolbar) rootView, backButton, bell, iconsLayout,
          searchButton, toolBarTitle, toolbarLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
