/*
 * Gives typed access to the filter dialog's views. inflate builds R.layout.filter_dialog_frag and
 * passes its root to bind, which resolves the bottom layout, close button, list and title by ID.
 * filterList is handed over bare, so any adapter or layout manager is set by whoever holds the
 * binding. dialogContainer and getRoot both return the root LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FilterDialogFragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeSelectPlaylistPage;

  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final TextView title;

  private FilterDialogFragBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView closeSelectPlaylistPage,
      @NonNull LinearLayout dialogContainer, @NonNull RecyclerView filterList,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeSelectPlaylistPage = closeSelectPlaylistPage;
    this.dialogContainer = dialogContainer;
    this.filterList = filterList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDialogFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDialogFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_dialog_frag, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDialogFragBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the missing view.
    int id;
    // Lookups run in the order bottom_layout, close_select_playlist_page, filter_list, title. The
    // first one that returns null breaks to the throw, and later ones are never tried.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_select_playlist_page;
      ImageView closeSelectPlaylistPage = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectPlaylistPage == null) {
        break missingId;
      }

      // No lookup is needed because the root doubles as the container. The cast fails with a
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      id = R.id.filter_list;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FilterDialogFragBinding((LinearLayout) rootView, bottomLayout,
          closeSelectPlaylistPage, dialogContainer, filterList, title);
    }
    // With title missing, for instance, id is R.id.title here and the message ends in :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
