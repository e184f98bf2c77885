/*
 * Binds the playlist_edit_frag layout, a RelativeLayout root whose children include two button
 * rows with bindings of their own, to typed fields. bind looks up twelve required ids in a fixed
 * order. For the two rows it finds the view by id, passes it to PlaylistBtnLayout1Binding.bind or
 * PlaylistBtnLayout2Binding.bind, and stores the nested binding instead of the raw view. The
 * toolbar is the one optional view and may be null. Any required id that is missing, here or
 * inside a nested row, ends in a NullPointerException naming that id.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class PlaylistEditFragBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final LinearLayout editLyt;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RelativeLayout pToolbar;

  @NonNull
  public final FrameLayout playlistBtnLayout;

  /**
   * Nested binding for the row found under playlist_change_btn_layout; its buttons are reached
   * through it, as in playlistChangeBtnLayout.btnShuffle.
   */
  @NonNull
  public final PlaylistBtnLayout1Binding playlistChangeBtnLayout;

  @NonNull
  public final RecyclerView playlistSongList;

  /**
   * Nested binding for the row found under song_change_btn_layout, giving access to its delete and
   * save buttons.
   */
  @NonNull
  public final PlaylistBtnLayout2Binding songChangeBtnLayout;

  @NonNull
  public final EditText toolBarTitleEt;

  @NonNull
  public final TextView toolBarTitleTv;

  /**
   * Null when the layout has no view with the toolbar id; callers must check before use.
   */
  @Nullable
  public final Toolbar toolbar;

  /**
   * Only bind calls this, with every argument except toolbar already checked against null.
   */
  private PlaylistEditFragBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView btnEdit, @NonNull LinearLayout editLyt, @NonNull ImageView micBtn,
      @NonNull TextView noData, @NonNull RelativeLayout pToolbar,
      @NonNull FrameLayout playlistBtnLayout,
      @NonNull PlaylistBtnLayout1Binding playlistChangeBtnLayout,
      @NonNull RecyclerView playlistSongList,
      @NonNull PlaylistBtnLayout2Binding songChangeBtnLayout, @NonNull EditText toolBarTitleEt,
      @NonNull TextView toolBarTitleTv, @Nullable Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnEdit = btnEdit;
    this.editLyt = editLyt;
    this.micBtn = micBtn;
    this.noData = noData;
    this.pToolbar = pToolbar;
    this.playlistBtnLayout = playlistBtnLayout;
    this.playlistChangeBtnLayout = playlistChangeBtnLayout;
    this.playlistSongList = playlistSongList;
    this.songChangeBtnLayout = songChangeBtnLayout;
    this.toolBarTitleEt = toolBarTitleEt;
    this.toolBarTitleTv = toolBarTitleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistEditFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistEditFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that bind gets the inflated root and not the parent;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.playlist_edit_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistEditFragBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so when several ids are absent the earliest one in this sequence
      // is reported.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.edit_lyt;
      LinearLayout editLyt = ViewBindings.findChildViewById(rootView, id);
      if (editLyt == null) {
        break missingId;
      }

      id = R.id.mic_btn;
      ImageView micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.p_toolbar;
      RelativeLayout pToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pToolbar == null) {
        break missingId;
      }

      id = R.id.playlist_btn_layout;
      FrameLayout playlistBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistBtnLayout == null) {
        break missingId;
      }

      id = R.id.playlist_change_btn_layout;
      // Fetched as a plain View because the nested bind checks its type by casting it to
      // ConstraintLayout.
      View playlistChangeBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistChangeBtnLayout == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there, so a missing btn_repeat in this row
      // reports btn_repeat, not playlist_change_btn_layout. The nested lookups search only within
      // this row.
      PlaylistBtnLayout1Binding binding_playlistChangeBtnLayout = PlaylistBtnLayout1Binding.bind(playlistChangeBtnLayout);

      id = R.id.playlist_song_list;
      RecyclerView playlistSongList = ViewBindings.findChildViewById(rootView, id);
      if (playlistSongList == null) {
        break missingId;
      }

      id = R.id.song_change_btn_layout;
      View songChangeBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (songChangeBtnLayout == null) {
        break missingId;
      }
      // Like the first row, a missing btn_save_changes inside this row is reported by
      // PlaylistBtnLayout2Binding.bind under its own id.
      PlaylistBtnLayout2Binding binding_songChangeBtnLayout = PlaylistBtnLayout2Binding.bind(songChangeBtnLayout);

      id = R.id.tool_bar_title_et;
      EditText toolBarTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitleEt == null) {
        break missingId;
      }

      id = R.id.tool_bar_title_tv;
      TextView toolBarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitleTv == null) {
        break missingId;
      }

      // The toolbar is optional and may be absent.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);

      // The cast needs the view given to bind to be a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup and both nested binds have run.
      return new PlaylistEditFragBinding((RelativeLayout) rootView, backButton, btnEdit, editLyt,
          micBtn, noData, pToolbar, playlistBtnLayout, binding_playlistChangeBtnLayout,
          playlistSongList, binding_songChangeBtnLayout, toolBarTitleEt, toolBarTitleTv, toolbar);
    }
    // Only the twelve required ids can reach this point, because the toolbar lookup never assigns
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
