/*
 * Connects the fragment_playlist_detail layout to typed fields for its search box, dropdown
 * images, filter containers, result list and empty-result text. inflate builds the view tree from
 * the layout and passes its root to bind. bind resolves each of the eleven child IDs in turn and
 * constructs the binding with the RelativeLayout root and those views only when all of them are
 * found.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

/**
 * Instances come only from bind, so every field is non-null and refers to a view inside the same
 * inflated tree.
 */
public final class FragmentPlaylistDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView artistDropdownImage;

  @NonNull
  public final EditText etSearchSongPlaylist;

  @NonNull
  public final RecyclerView fpdrv;

  @NonNull
  public final ImageView generDropdownImage;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final RelativeLayout rvArtistBg;

  @NonNull
  public final RelativeLayout rvGenerBg;

  @NonNull
  public final LinearLayout searchFilterLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvGener;

  @NonNull
  public final TextView tvPlDtArtist;

  /**
   * Private so that the presence checks in bind cannot be bypassed.
   */
  private FragmentPlaylistDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView artistDropdownImage, @NonNull EditText etSearchSongPlaylist,
      @NonNull RecyclerView fpdrv, @NonNull ImageView generDropdownImage, @NonNull TextView noResult,
      @NonNull RelativeLayout rvArtistBg, @NonNull RelativeLayout rvGenerBg,
      @NonNull LinearLayout searchFilterLayout, @NonNull RelativeLayout topLayout,
      @NonNull TextView tvGener, @NonNull TextView tvPlDtArtist) {
    this.rootView = rootView;
    this.artistDropdownImage = artistDropdownImage;
    this.etSearchSongPlaylist = etSearchSongPlaylist;
    this.fpdrv = fpdrv;
    this.generDropdownImage = generDropdownImage;
    this.noResult = noResult;
    this.rvArtistBg = rvArtistBg;
    this.rvGenerBg = rvGenerBg;
    this.searchFilterLayout = searchFilterLayout;
    this.topLayout = topLayout;
    this.tvGener = tvGener;
    this.tvPlDtArtist = tvPlDtArtist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to build LayoutParams from, so the root element's layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the inflated root itself; attaching happens
    // separately below, so bind still receives that root and not parent.
    View root = inflater.inflate(R.layout.fragment_playlist_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistDetailBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing ID is reported.
    int id;
    // The labelled block lets each failed lookup break out with id still holding that lookup's ID,
    // so one throw site serves all eleven checks.
    missingId: {
      id = R.id.artist_dropdown_image;
      ImageView artistDropdownImage = ViewBindings.findChildViewById(rootView, id);
      if (artistDropdownImage == null) {
        break missingId;
      }

      id = R.id.et_search_song_playlist;
      EditText etSearchSongPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (etSearchSongPlaylist == null) {
        break missingId;
      }

      id = R.id.fpdrv;
      RecyclerView fpdrv = ViewBindings.findChildViewById(rootView, id);
      if (fpdrv == null) {
        break missingId;
      }

      id = R.id.gener_dropdown_image;
      ImageView generDropdownImage = ViewBindings.findChildViewById(rootView, id);
      if (generDropdownImage == null) {
        break missingId;
      }

      // Lookups run in field order: if no_result and tv_gener were both absent, checking stops at
      // no_result, the fifth check, and tv_gener is reported only once no_result is restored.
      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.rv_artist_bg;
      RelativeLayout rvArtistBg = ViewBindings.findChildViewById(rootView, id);
      if (rvArtistBg == null) {
        break missingId;
      }

      id = R.id.rv_gener_bg;
      RelativeLayout rvGenerBg = ViewBindings.findChildViewById(rootView, id);
      if (rvGenerBg == null) {
        break missingId;
      }

      id = R.id.search_filter_layout;
      LinearLayout searchFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_gener;
      TextView tvGener = ViewBindings.findChildViewById(rootView, id);
      if (tvGener == null) {
        break missingId;
      }

      id = R.id.tv_pl_dt_artist;
      TextView tvPlDtArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvPlDtArtist == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast assumes the outermost element is a
      // RelativeLayout and throws ClassCastException for any other root view.
      return new FragmentPlaylistDetailBinding((RelativeLayout) rootView, artistDropdownImage,
          etSearchSongPlaylist, fpdrv, generDropdownImage, noResult, rvArtistBg, rvGenerBg,
          searchFilterLayout, topLayout, tvGener, tvPlDtArtist);
    }
    // Converts the numeric ID left in id into its resource name, so the message ends in a readable
    // entry such as id/no_result rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
