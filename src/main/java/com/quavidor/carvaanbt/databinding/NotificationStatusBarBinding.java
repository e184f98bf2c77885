/*
 * Binds the compact media status bar layout under a LinearLayout root: album art, an icon, artist
 * and track name texts, and four ImageButtons for collapse, previous, play and next. inflate
 * creates the views from the layout resource and delegates to bind. bind checks the eight children
 * one at a time, in alphabetical field order. The first child not found ends the checks with a
 * NullPointerException naming its id, so a returned binding has every field set.
 */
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class NotificationStatusBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView statusBarAlbumArt;

  @NonNull
  public final TextView statusBarArtistName;

  /**
   * Declared as ImageButton, like the next, play and prev fields, so the view with this id must be
   * an ImageButton. A plain ImageView would fail the implicit cast in bind.
   */
  @NonNull
  public final ImageButton statusBarCollapse;

  @NonNull
  public final ImageView statusBarIcon;

  @NonNull
  public final ImageButton statusBarNext;

  @NonNull
  public final ImageButton statusBarPlay;

  @NonNull
  public final ImageButton statusBarPrev;

  @NonNull
  public final TextView statusBarTrackName;

  /**
   * Private: bind is the only caller, and it calls this only once all eight children are found.
   */
  private NotificationStatusBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView statusBarAlbumArt, @NonNull TextView statusBarArtistName,
      @NonNull ImageButton statusBarCollapse, @NonNull ImageView statusBarIcon,
      @NonNull ImageButton statusBarNext, @NonNull ImageButton statusBarPlay,
      @NonNull ImageButton statusBarPrev, @NonNull TextView statusBarTrackName) {
    this.rootView = rootView;
    this.statusBarAlbumArt = statusBarAlbumArt;
    this.statusBarArtistName = statusBarArtistName;
    this.statusBarCollapse = statusBarCollapse;
    this.statusBarIcon = statusBarIcon;
    this.statusBarNext = statusBarNext;
    this.statusBarPlay = statusBarPlay;
    this.statusBarPrev = statusBarPrev;
    this.statusBarTrackName = statusBarTrackName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. addView runs only when attachToParent is true, and
    // bind still receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.notification_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationStatusBarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all eight checks one failure exit. Whatever lookup breaks out, id
    // still holds its value, so only the first missing child is reported even if later ones are
    // missing too.
    missingId: {
      // Each lookup searches below rootView for the id. The generic return type is cast to the
      // declared variable type, so a wrong view class raises ClassCastException rather than taking
      // the break.
      id = R.id.status_bar_album_art;
      ImageView statusBarAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (statusBarAlbumArt == null) {
        break missingId;
      }

      id = R.id.status_bar_artist_name;
      TextView statusBarArtistName = ViewBindings.findChildViewById(rootView, id);
      if (statusBarArtistName == null) {
        break missingId;
      }

      id = R.id.status_bar_collapse;
      ImageButton statusBarCollapse = ViewBindings.findChildViewById(rootView, id);
      if (statusBarCollapse == null) {
        break missingId;
      }

      id = R.id.status_bar_icon;
      ImageView statusBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusBarIcon == null) {
        break missingId;
      }

      id = R.id.status_bar_next;
      ImageButton statusBarNext = ViewBindings.findChildViewById(rootView, id);
      if (statusBarNext == null) {
        break missingId;
      }

      id = R.id.status_bar_play;
      ImageButton statusBarPlay = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlay == null) {
        break missingId;
      }

      id = R.id.status_bar_prev;
      ImageButton statusBarPrev = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPrev == null) {
        break missingId;
      }

      id = R.id.status_bar_track_name;
      TextView statusBarTrackName = ViewBindings.findChildViewById(rootView, id);
      if (statusBarTrackName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to LinearLayout here, so
      // another root type throws ClassCastException at this point, after all the child checks.
      return new NotificationStatusBarBinding((LinearLayout) rootView, statusBarAlbumArt,
          statusBarArtistName, statusBarCollapse, statusBarIcon, statusBarNext, statusBarPlay,
          statusBarPrev, statusBarTrackName);
    }
    // The message takes the form "Missing required view with ID:
    // com.quavidor.carvaanbt:id/status_bar_play".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
