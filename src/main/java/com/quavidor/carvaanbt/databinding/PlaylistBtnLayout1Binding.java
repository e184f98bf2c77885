/*
 * Binds the playlist_btn_layout_1 layout, a ConstraintLayout holding three TextView buttons, to
 * typed fields. bind looks up btn_add_songs, btn_repeat and btn_shuffle in that order and throws a
 * NullPointerException naming the first one that is absent. Besides the inflate path,
 * PlaylistEditFragBinding calls bind directly on a view it finds inside its own layout.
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

public final class PlaylistBtnLayout1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddSongs;

  @NonNull
  public final TextView btnRepeat;

  @NonNull
  public final TextView btnShuffle;

  private PlaylistBtnLayout1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddSongs, @NonNull TextView btnRepeat, @NonNull TextView btnShuffle) {
    this.rootView = rootView;
    this.btnAddSongs = btnAddSongs;
    this.btnRepeat = btnRepeat;
    this.btnShuffle = btnShuffle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistBtnLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistBtnLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that bind gets the inflated root and not the parent;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.playlist_btn_layout_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistBtnLayout1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With btn_repeat and btn_shuffle both absent, id holds btn_repeat when the block is left, so
    // only btn_repeat is reported.
    missingId: {
      id = R.id.btn_add_songs;
      TextView btnAddSongs = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSongs == null) {
        break missingId;
      }

      id = R.id.btn_repeat;
      TextView btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.btn_shuffle;
      TextView btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new PlaylistBtnLayout1Binding((ConstraintLayout) rootView, btnAddSongs, btnRepeat,
          btnShuffle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
