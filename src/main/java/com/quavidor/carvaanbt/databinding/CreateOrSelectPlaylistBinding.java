/*
 * Binds the views of the create_or_select_playlist layout to typed final fields, so callers reach
 * them without repeated lookups. A caller gets an instance from inflate, which inflates the layout
 * and may attach it to a parent, or from bind, given a view that is already inflated. Both paths
 * end in bind. It looks up each required child in a fixed order and throws a NullPointerException
 * naming the first id it cannot find; otherwise it passes every view to the private constructor.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class CreateOrSelectPlaylistBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so the layout's top element
   * must be one or a ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addPlaylistEt;

  @NonNull
  public final Button addSongPlaylistBtn;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeSelectPlaylistPage;

  @NonNull
  public final TextView createPlaylistBtn;

  @NonNull
  public final FrameLayout createPlaylistLayout;

  /**
   * Same object as rootView: bind assigns the root itself instead of searching for a child, so
   * this field and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final RecyclerView playlistList;

  @NonNull
  public final TextView titlePlaylist;

  private CreateOrSelectPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addPlaylistEt, @NonNull Button addSongPlaylistBtn,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView closeSelectPlaylistPage,
      @NonNull TextView createPlaylistBtn, @NonNull FrameLayout createPlaylistLayout,
      @NonNull LinearLayout dialogContainer, @NonNull RecyclerView playlistList,
      @NonNull TextView titlePlaylist) {
    this.rootView = rootView;
    this.addPlaylistEt = addPlaylistEt;
    this.addSongPlaylistBtn = addSongPlaylistBtn;
    this.bottomLayout = bottomLayout;
    this.closeSelectPlaylistPage = closeSelectPlaylistPage;
    this.createPlaylistBtn = createPlaylistBtn;
    this.createPlaylistLayout = createPlaylistLayout;
    this.dialogContainer = dialogContainer;
    this.playlistList = playlistList;
    this.titlePlaylist = titlePlaylist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateOrSelectPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateOrSelectPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params; the attach happens
    // in addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.create_or_select_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateOrSelectPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view; e.g. if add_playlist_et and add_song_playlist_btn are found but bottom_layout is not,
    // id holds R.id.bottom_layout at the throw and no later lookups run.
    missingId: {
      id = R.id.add_playlist_et;
      EditText addPlaylistEt = ViewBindings.findChildViewById(rootView, id);
      if (addPlaylistEt == null) {
        break missingId;
      }

      id = R.id.add_song_playlist_btn;
      Button addSongPlaylistBtn = ViewBindings.findChildViewById(rootView, id);
      if (addSongPlaylistBtn == null) {
        break missingId;
      }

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

      id = R.id.create_playlist_btn;
      TextView createPlaylistBtn = ViewBindings.findChildViewById(rootView, id);
      if (createPlaylistBtn == null) {
        break missingId;
      }

      id = R.id.create_playlist_layout;
      FrameLayout createPlaylistLayout = ViewBindings.findChildViewById(rootView, id);
      if (createPlaylistLayout == null) {
        break missingId;
      }

      // No lookup is made here, so this step cannot break out of the block, but the cast still
      // requires the root to be a LinearLayout.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      id = R.id.playlist_list;
      RecyclerView playlistList = ViewBindings.findChildViewById(rootView, id);
      if (playlistList == null) {
        break missingId;
      }

      id = R.id.title_playlist;
      TextView titlePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaylist == null) {
        break missingId;
      }

      // Reached only when all eight searched views were found.
      return new CreateOrSelectPlaylistBinding((LinearLayout) rootView, addPlaylistEt,
          addSongPlaylistBtn, bottomLayout, closeSelectPlaylistPage, createPlaylistBtn,
          createPlaylistLayout, dialogContainer, playlistList, titlePlaylist);
    }
    // Turns the int id into its full resource name, so the exception message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
