/*
 * Gives typed access to the views of the music_notification_large resource, whose root must be a
 * LinearLayout. inflate inflates the layout without attaching it, attaches it only on request,
 * then hands the root to bind. bind looks up nine required children in order and throws
 * NullPointerException naming the first absent ID. When all nine are found, it casts the root and
 * builds the binding through the private constructor, whose fields never change afterward.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class MusicNotificationLargeBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to LinearLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artist;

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

  /**
   * This is a LinearLayout found below the root by its own ID, so it is not the root itself.
   */
  @NonNull
  public final LinearLayout notification;

  @NonNull
  public final ImageView songAlbumArt;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, once every lookup has produced a non-null view.
   */
  private MusicNotificationLargeBinding(@NonNull LinearLayout rootView, @NonNull TextView artist,
      @NonNull ImageView btnClose, @NonNull ImageView btnNext, @NonNull ImageView btnPause,
      @NonNull ImageView btnPlay, @NonNull ImageView btnPrevious,
      @NonNull LinearLayout notification, @NonNull ImageView songAlbumArt,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.artist = artist;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnPrevious = btnPrevious;
    this.notification = notification;
    this.songAlbumArt = songAlbumArt;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicNotificationLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicNotificationLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.music_notification_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicNotificationLargeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // Each lookup sets id first. The first null result breaks out with id still naming that
      // view, and later lookups do not run.
      id = R.id.artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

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

      id = R.id.notification;
      // The generic lookup casts to LinearLayout on assignment. A view with this ID but a
      // different class throws ClassCastException instead of being reported as missing.
      LinearLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.song_album_art;
      ImageView songAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (songAlbumArt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups, so a missing child is always reported before
      // a wrong root type.
      return new MusicNotificationLargeBinding((LinearLayout) rootView, artist, btnClose, btnNext,
          btnPause, btnPlay, btnPrevious, notification, songAlbumArt, title);
    }
    // getResourceName turns the numeric ID back into its resource name, so the message says which
    // view is missing instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
