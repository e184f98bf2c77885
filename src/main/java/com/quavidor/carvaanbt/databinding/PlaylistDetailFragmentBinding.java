/*
 * Binds the playlist_detail_fragment layout, a RelativeLayout root with a toolbar row, tab row,
 * pager and add-song button, to typed fields. Both inflate overloads inflate the layout, add it to
 * a parent when asked, and hand the root to bind. bind looks up six required children in a fixed
 * order and stops at the first one that is absent with a NullPointerException. A binding therefore
 * exists only when all six were found.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavidor.carvaanbt.R;

public final class PlaylistDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button playlistDetailAddSongBtn;

  /**
   * The pager and the tab row are held as separate fields; this class does not connect them to
   * each other.
   */
  @NonNull
  public final ViewPager playlistDetailViewPager;

  @NonNull
  public final RelativeLayout playlistDetailViewToolbar;

  @NonNull
  public final TabLayout playlistTabs;

  @NonNull
  public final TextView toolBarTitle;

  private PlaylistDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull Button playlistDetailAddSongBtn,
      @NonNull ViewPager playlistDetailViewPager,
      @NonNull RelativeLayout playlistDetailViewToolbar, @NonNull TabLayout playlistTabs,
      @NonNull TextView toolBarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.playlistDetailAddSongBtn = playlistDetailAddSongBtn;
    this.playlistDetailViewPager = playlistDetailViewPager;
    this.playlistDetailViewToolbar = playlistDetailViewToolbar;
    this.playlistTabs = playlistTabs;
    this.toolBarTitle = toolBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that bind gets the inflated root and not the parent;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.playlist_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistDetailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so with both back_button and tool_bar_title absent only
      // back_button is reported.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.playlist_detail_add_song_btn;
      Button playlistDetailAddSongBtn = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailAddSongBtn == null) {
        break missingId;
      }

      id = R.id.playlist_detail_view_pager;
      ViewPager playlistDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailViewPager == null) {
        break missingId;
      }

      id = R.id.playlist_detail_view_toolbar;
      RelativeLayout playlistDetailViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (playlistDetailViewToolbar == null) {
        break missingId;
      }

      id = R.id.playlist_tabs;
      // findChildViewById returns its result unchecked, so a view under playlist_tabs that is not
      // a TabLayout fails at this assignment with ClassCastException instead of reaching the null
      // check.
      TabLayout playlistTabs = ViewBindings.findChildViewById(rootView, id);
      if (playlistTabs == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all six lookups have succeeded.
      return new PlaylistDetailFragmentBinding((RelativeLayout) rootView, backButton,
          playlistDetailAddSongBtn, playlistDetailViewPager, playlistDetailViewToolbar, playlistTabs,
          toolBarTitle);
    }
    // A missing tab row reads "Missing required view with ID:
    // com.quavidor.carvaanbt:id/playlist_tabs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
