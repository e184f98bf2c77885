/*
 * Binds the expanded media status bar layout, whose RelativeLayout root holds a button row, a text
 * area, album art, album, artist and track name texts, and collapse, previous, play and next
 * ImageButtons. inflate builds the tree from the layout resource and passes its root to bind. bind
 * looks up ten children by id in a fixed order and also reuses the root itself as notificationBig.
 * Any child not found stops binding with a NullPointerException naming that id, so a returned
 * binding has every field non-null.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class NotificationStatusBarExpandedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  /**
   * Holds the same RelativeLayout as rootView, since bind assigns the root itself rather than
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout notificationBig;

  @NonNull
  public final ImageView statusBarAlbumArt;

  @NonNull
  public final TextView statusBarAlbumName;

  @NonNull
  public final TextView statusBarArtistName;

  @NonNull
  public final ImageButton statusBarCollapse;

  @NonNull
  public final ImageButton statusBarNext;

  @NonNull
  public final ImageButton statusBarPlay;

  @NonNull
  public final ImageButton statusBarPrev;

  @NonNull
  public final TextView statusBarTrackName;

  @NonNull
  public final LinearLayout textarea;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private NotificationStatusBarExpandedBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttons, @NonNull RelativeLayout notificationBig,
      @NonNull ImageView statusBarAlbumArt, @NonNull TextView statusBarAlbumName,
      @NonNull TextView statusBarArtistName, @NonNull ImageButton statusBarCollapse,
      @NonNull ImageButton statusBarNext, @NonNull ImageButton statusBarPlay,
      @NonNull ImageButton statusBarPrev, @NonNull TextView statusBarTrackName,
      @NonNull LinearLayout textarea) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.notificationBig = notificationBig;
    this.statusBarAlbumArt = statusBarAlbumArt;
    this.statusBarAlbumName = statusBarAlbumName;
    this.statusBarArtistName = statusBarArtistName;
    this.statusBarCollapse = statusBarCollapse;
    this.statusBarNext = statusBarNext;
    this.statusBarPlay = statusBarPlay;
    this.statusBarPrev = statusBarPrev;
    this.statusBarTrackName = statusBarTrackName;
    this.textarea = textarea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationStatusBarExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationStatusBarExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the RelativeLayout root as the returned view. The explicit
    // addView attaches it only on request.
    View root = inflater.inflate(R.layout.notification_status_bar_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationStatusBarExpandedBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order. For example, if buttons and status_bar_album_art are found but
    // status_bar_album_name is not, id is left at status_bar_album_name when the block breaks.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      // This cast runs after the buttons check but before the others. If buttons is present and
      // the root is not a RelativeLayout, ClassCastException is thrown before the remaining
      // children are checked.
      RelativeLayout notificationBig = (RelativeLayout) rootView;

      id = R.id.status_bar_album_art;
      ImageView statusBarAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (statusBarAlbumArt == null) {
        break missingId;
      }

      id = R.id.status_bar_album_name;
      TextView statusBarAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (statusBarAlbumName == null) {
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

      // textarea is checked last, so it is reported only when all earlier children exist.
      id = R.id.textarea;
      LinearLayout textarea = ViewBindings.findChildViewById(rootView, id);
      if (textarea == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as notificationBig. getRoot and that field
      // therefore return the same view.
      return new NotificationStatusBarExpandedBinding((RelativeLayout) rootView, buttons,
          notificationBig, statusBarAlbumArt, statusBarAlbumName, statusBarArtistName,
          statusBarCollapse, statusBarNext, statusBarPlay, statusBarPrev, statusBarTrackName,
          textarea);
    }
    // For a missing album name, the message reads "Missing required view with ID:
    // com.quavidor.carvaanbt:id/status_bar_album_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
