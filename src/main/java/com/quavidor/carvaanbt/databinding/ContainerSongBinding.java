/*
 * Binds a song row whose root ConstraintLayout is exposed both through getRoot and through the
 * public rootViewSong field, alongside the song code and song name text views. bind takes
 * rootViewSong straight from the root instead of searching for it, then looks up the two text
 * views in order.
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

public final class ContainerSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; this public field lets callers reach the root without calling
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout rootViewSong;

  @NonNull
  public final TextView songCode;

  @NonNull
  public final TextView songName;

  private ContainerSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootViewSong, @NonNull TextView songCode,
      @NonNull TextView songName) {
    this.rootView = rootView;
    this.rootViewSong = rootViewSong;
    this.songCode = songCode;
    this.songName = songName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.container_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated row itself, not on the parent, so the root cast inside it sees the
    // ConstraintLayout.
    return bind(root);
  }

  @NonNull
  public static ContainerSongBinding bind(@NonNull View rootView) {
    // Taken by cast rather than by lookup because findChildViewById searches only below rootView
    // and would never match the root's own id. This cast runs before any lookup, so a root that is
    // not a ConstraintLayout throws ClassCastException even if children are also missing.
    ConstraintLayout rootViewSong = (ConstraintLayout) rootView;

    // Holds the id of the first missing view for the error message.
    int id;
    // When both text views are absent, the message names song_code, the first lookup.
    missingId: {
      id = R.id.song_code;
      TextView songCode = ViewBindings.findChildViewById(rootView, id);
      if (songCode == null) {
        break missingId;
      }

      id = R.id.song_name;
      TextView songName = ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
        break missingId;
      }

      // rootView and rootViewSong are the same instance, passed twice to fill both fields.
      return new ContainerSongBinding((ConstraintLayout) rootView, rootViewSong, songCode, songName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
