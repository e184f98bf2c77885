/*
 * Gives typed access to the views of the music_notification_small resource. inflate creates the
 * hierarchy and passes the root to bind. bind looks up the required children in a fixed order and
 * stops with an exception at the first one absent. It treats the root itself as notificationSmall,
 * so that field and getRoot refer to the same object. Only a complete lookup reaches the private
 * constructor, and its fields stay fixed afterward.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class MusicNotificationSmallBinding implements ViewBinding {
  /**
   * getRoot returns this same object, already cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPause;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final TextView notiSongName;

  @NonNull
  public final TextView notiSongParent;

  /**
   * This always refers to the same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final RelativeLayout notificationSmall;

  @NonNull
  public final ImageView songAlbumArt;

  @NonNull
  public final LinearLayout songRoot;

  /**
   * bind is the only caller, so every argument has already been checked for null.
   */
  private MusicNotificationSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnNext, @NonNull ImageView btnPause,
      @NonNull ImageView btnPlay, @NonNull ImageView btnPrevious, @NonNull TextView notiSongName,
      @NonNull TextView notiSongParent, @NonNull RelativeLayout notificationSmall,
      @NonNull ImageView songAlbumArt, @NonNull LinearLayout songRoot) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnPrevious = btnPrevious;
    this.notiSongName = notiSongName;
    this.notiSongParent = notiSongParent;
    this.notificationSmall = notificationSmall;
    this.songAlbumArt = songAlbumArt;
    this.songRoot = songRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicNotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicNotificationSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params because attachToRoot is false.
    // Attaching happens after this, and only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.music_notification_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicNotificationSmallBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and its ID is reported.
    int id;
    // Before each lookup, id is set to the view's ID, so breaking out leaves id naming the first
    // view not found.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageView btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.noti_song_name;
      // The generic lookup casts on assignment. A view with this ID but another class throws
      // ClassCastException, not the missing-view exception.
      TextView notiSongName = ViewBindings.findChildViewById(rootView, id);
      if (notiSongName == null) {
        break missingId;
      }

      id = R.id.noti_song_parent;
      TextView notiSongParent = ViewBindings.findChildViewById(rootView, id);
      if (notiSongParent == null) {
        break missingId;
      }

      // This is the root itself, taken by a cast instead of a child lookup. The cast runs before
      // the last two lookups, so a root that is not a RelativeLayout fails with ClassCastException
      // even if song_album_art or song_root is also absent.
      RelativeLayout notificationSmall = (RelativeLayout) rootView;

      id = R.id.song_album_art;
      ImageView songAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (songAlbumArt == null) {
        break missingId;
      }

      id = R.id.song_root;
      LinearLayout songRoot = ViewBindings.findChildViewById(rootView, id);
      if (songRoot == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as notificationSmall, so both fields hold the
      // same object.
      return new MusicNotificationSmallBinding((RelativeLayout) rootView, btnClose, btnNext,
          btnPause, btnPlay, btnPrevious, notiSongName, notiSongParent, notificationSmall,
          songAlbumArt, songRoot);
    }
    // For example, a missing song_root yields "Missing required view with ID:
    // com.quavidor.carvaanbt:id/song_root".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
