/*
 * Gives typed access to the views of the mini_music_layout resource, so callers use fields instead
 * of repeated lookups. A caller either inflates the layout through inflate, which passes the new
 * root on to bind, or passes an already inflated root straight to bind. bind looks up 22 child IDs
 * in a fixed order and stops at the first one it cannot find. Only when all 22 are present does it
 * build the binding through the private constructor. Every field is final and set once there, so a
 * binding never changes which views it refers to.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class MiniMusicLayoutBinding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to RelativeLayout. It is private, so callers reach it
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actorValue;

  @NonNull
  public final ImageView artImageLarge;

  @NonNull
  public final ImageView artImageSmall;

  @NonNull
  public final TextView artistSmall;

  @NonNull
  public final Button btnAddToPlaylist;

  @NonNull
  public final TextView currenttimeTV;

  @NonNull
  public final TextView endtimeTV;

  @NonNull
  public final RelativeLayout fullPlayerControlContainer;

  @NonNull
  public final TextView lyricistValue;

  @NonNull
  public final RelativeLayout lytAddToPlaylist;

  @NonNull
  public final RelativeLayout miniPlayerContainer;

  @NonNull
  public final TextView miniPlayerTitle;

  @NonNull
  public final TextView musicComposerValue;

  @NonNull
  public final ImageButton nextLarge;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final ImageButton playPauseLarge;

  @NonNull
  public final RelativeLayout playerProgressLyt;

  @NonNull
  public final ImageButton prevLarge;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView singerValue;

  @NonNull
  public final TextView titleSmall;

  @NonNull
  public final LinearLayout toolbarContainer;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * when it is stored.
   */
  private MiniMusicLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView actorValue,
      @NonNull ImageView artImageLarge, @NonNull ImageView artImageSmall,
      @NonNull TextView artistSmall, @NonNull Button btnAddToPlaylist,
      @NonNull TextView currenttimeTV, @NonNull TextView endtimeTV,
      @NonNull RelativeLayout fullPlayerControlContainer, @NonNull TextView lyricistValue,
      @NonNull RelativeLayout lytAddToPlaylist, @NonNull RelativeLayout miniPlayerContainer,
      @NonNull TextView miniPlayerTitle, @NonNull TextView musicComposerValue,
      @NonNull ImageButton nextLarge, @NonNull ImageView playPause,
      @NonNull ImageButton playPauseLarge, @NonNull RelativeLayout playerProgressLyt,
      @NonNull ImageButton prevLarge, @NonNull SeekBar seekBar, @NonNull TextView singerValue,
      @NonNull TextView titleSmall, @NonNull LinearLayout toolbarContainer) {
    this.rootView = rootView;
    this.actorValue = actorValue;
    this.artImageLarge = artImageLarge;
    this.artImageSmall = artImageSmall;
    this.artistSmall = artistSmall;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.currenttimeTV = currenttimeTV;
    this.endtimeTV = endtimeTV;
    this.fullPlayerControlContainer = fullPlayerControlContainer;
    this.lyricistValue = lyricistValue;
    this.lytAddToPlaylist = lytAddToPlaylist;
    this.miniPlayerContainer = miniPlayerContainer;
    this.miniPlayerTitle = miniPlayerTitle;
    this.musicComposerValue = musicComposerValue;
    this.nextLarge = nextLarge;
    this.playPause = playPause;
    this.playPauseLarge = playPauseLarge;
    this.playerProgressLyt = playerProgressLyt;
    this.prevLarge = prevLarge;
    this.seekBar = seekBar;
    this.singerValue = singerValue;
    this.titleSmall = titleSmall;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * The return type is narrowed from ViewBinding's View to RelativeLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for, and the root is left
   * detached.
   */
  @NonNull
  public static MiniMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives the parent but attachToRoot is false. That way the root gets layout
   * params suited to the parent without being added, and adding is done explicitly below.
   */
  @NonNull
  public static MiniMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mini_music_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach. If a required view is missing, the exception comes after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants carry every ID below. Otherwise this
   * method throws instead of returning.
   */
  @NonNull
  public static MiniMusicLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // id is updated before each lookup, so when a check breaks out it still holds the ID that
      // failed. If several views are missing, the earliest one in this order is the one reported.
      id = R.id.actor_value;
      // findChildViewById is generic, so this assignment casts to the declared type. A view that
      // has the ID but is of a different class fails with ClassCastException instead of being
      // reported as missing.
      TextView actorValue = ViewBindings.findChildViewById(rootView, id);
      if (actorValue == null) {
        break missingId;
      }

      id = R.id.art_image_large;
      ImageView artImageLarge = ViewBindings.findChildViewById(rootView, id);
      if (artImageLarge == null) {
        break missingId;
      }

      id = R.id.art_image_small;
      ImageView artImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (artImageSmall == null) {
        break missingId;
      }

      id = R.id.artist_small;
      TextView artistSmall = ViewBindings.findChildViewById(rootView, id);
      if (artistSmall == null) {
        break missingId;
      }

      id = R.id.btn_add_to_playlist;
      Button btnAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.currenttimeTV;
      TextView currenttimeTV = ViewBindings.findChildViewById(rootView, id);
      if (currenttimeTV == null) {
        break missingId;
      }

      id = R.id.endtimeTV;
      TextView endtimeTV = ViewBindings.findChildViewById(rootView, id);
      if (endtimeTV == null) {
        break missingId;
      }

      id = R.id.full_player_control_container;
      RelativeLayout fullPlayerControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayerControlContainer == null) {
        break missingId;
      }

      id = R.id.lyricist_value;
      TextView lyricistValue = ViewBindings.findChildViewById(rootView, id);
      if (lyricistValue == null) {
        break missingId;
      }

      id = R.id.lyt_add_to_playlist;
      RelativeLayout lytAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (lytAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.mini_player_container;
      RelativeLayout miniPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerContainer == null) {
        break missingId;
      }

      id = R.id.mini_player_title;
      TextView miniPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerTitle == null) {
        break missingId;
      }

      id = R.id.music_composer_value;
      TextView musicComposerValue = ViewBindings.findChildViewById(rootView, id);
      if (musicComposerValue == null) {
        break missingId;
      }

      id = R.id.next_large;
      ImageButton nextLarge = ViewBindings.findChildViewById(rootView, id);
      if (nextLarge == null) {
        break missingId;
      }

      id = R.id.play_pause;
      // playPause is declared as ImageView, while the large controls are ImageButton. A lookup
      // succeeds for any view with this ID whose class is ImageView or a subclass of it.
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.play_pause_large;
      ImageButton playPauseLarge = ViewBindings.findChildViewById(rootView, id);
      if (playPauseLarge == null) {
        break missingId;
      }

      id = R.id.player_progress_lyt;
      RelativeLayout playerProgressLyt = ViewBindings.findChildViewById(rootView, id);
      if (playerProgressLyt == null) {
        break missingId;
      }

      id = R.id.prev_large;
      ImageButton prevLarge = ViewBindings.findChildViewById(rootView, id);
      if (prevLarge == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.singer_value;
      TextView singerValue = ViewBindings.findChildViewById(rootView, id);
      if (singerValue == null) {
        break missingId;
      }

      id = R.id.title_small;
      TextView titleSmall = ViewBindings.findChildViewById(rootView, id);
      if (titleSmall == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root is cast only after all lookups. A missing child is therefore reported before a
      // root of the wrong type could fail with ClassCastException.
      return new MiniMusicLayoutBinding((RelativeLayout) rootView, actorValue, artImageLarge,
          artImageSmall, artistSmall, btnAddToPlaylist, currenttimeTV, endtimeTV,
          fullPlayerControlContainer, lyricistValue, lytAddToPlaylist, miniPlayerContainer,
          miniPlayerTitle, musicComposerValue, nextLarge, playPause, playPauseLarge,
          playerProgressLyt, prevLarge, seekBar, singerValue, titleSmall, toolbarContainer);
    }
    // The name comes back in package:type/entry form, e.g. "Missing required view with ID:
    // com.quavidor.carvaanbt:id/seekBar".
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of null being returned, so callers never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
