/*
 * Binds the playlist_btn_layout_2 layout to its root ConstraintLayout and two TextView buttons.
 * Either inflate overload ends in bind, which PlaylistEditFragBinding also calls on a view nested
 * in its own layout. If a button is absent, bind throws a NullPointerException naming the first
 * missing id: btn_delete_playlist is checked before btn_save_changes.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class PlaylistBtnLayout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDeletePlaylist;

  @NonNull
  public final TextView btnSaveChanges;

  private PlaylistBtnLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDeletePlaylist, @NonNull TextView btnSaveChanges) {
    this.rootView = rootView;
    this.btnDeletePlaylist = btnDeletePlaylist;
    this.btnSaveChanges = btnSaveChanges;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistBtnLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistBtnLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that bind gets the inflated root and not the parent;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.playlist_btn_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistBtnLayout2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_delete_playlist;
      TextView btnDeletePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePlaylist == null) {
        break missingId;
      }

      // This lookup is reached only after btn_delete_playlist was found, so a failure here always
      // names btn_save_changes.
      id = R.id.btn_save_changes;
      TextView btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a ConstraintLayout; otherwise it throws
      // ClassCastException after both lookups have succeeded.
      return new PlaylistBtnLayout2Binding((ConstraintLayout) rootView, btnDeletePlaylist,
          btnSaveChanges);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
