package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

/**
 * A view binding class for the view_drop_down_menu layout file.
 *
 * Provides access to all the views in the layout as well as to the root view itself.
 */
public final class ViewDropDownMenuBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A reference to the image view that represents the dark arrow icon in the layout.
   */
  @NonNull
  public final ImageView arrowDark;

  /**
   * The root linear layout, used as the language item container.
   */
  @NonNull
  public final LinearLayout languageItemContainer;

  /**
   * A reference to the text view that displays the drop-down label in the layout.
   */
  @NonNull
  public final TextView txtDropDownLabel;

  /**
   * Private constructor; instances are created through {@link #bind(View)}.
   */
  private ViewDropDownMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowDark,
      @NonNull LinearLayout languageItemContainer, @NonNull TextView txtDropDownLabel) {
    // bind gives rootView and languageItemContainer the same LinearLayout.
    this.rootView = rootView;
    this.arrowDark = arrowDark;
    this.languageItemContainer = languageItemContainer;
    this.txtDropDownLabel = txtDropDownLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object as languageItemContainer.
    return rootView;
  }

  /**
   * Inflates a new instance of this view binding class.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static ViewDropDownMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no parent LayoutParams.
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
  public static ViewDropDownMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the view_drop_down_menu root, not the parent. Attaching is done
    // separately.
    View root = inflater.inflate(R.layout.view_drop_down_menu, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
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
  public static ViewDropDownMenuBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id, which the code after the
    // block reports.
    missingId: {
      id = R.id.arrow_dark;
      ImageView arrowDark = ViewBindings.findChildViewById(rootView, id);
      if (arrowDark == null) {
        break missingId;
      }

      // The cast runs between the two lookups. A root that is not a LinearLayout throws
      // ClassCastException before txtDropDownLabel is looked up, so that id is never reported in
      // that case.
      LinearLayout languageItemContainer = (LinearLayout) rootView;

      // This id keeps its camel-case resource name, unlike the other ids here.
      id = R.id.txtDropDownLabel;
      TextView txtDropDownLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDropDownLabel == null) {
        break missingId;
      }

      return new ViewDropDownMenuBinding((LinearLayout) rootView, arrowDark, languageItemContainer,
          txtDropDownLabel);
    }
    // Only a break reaches here. getResourceName gives a readable name for the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
