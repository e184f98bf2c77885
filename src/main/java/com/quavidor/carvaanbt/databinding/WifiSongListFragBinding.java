/*
 * Wraps an inflated song-list screen layout so callers get its list, empty-result text and banner
 * image as typed fields instead of repeated lookups. inflate builds the layout and passes its root
 * to bind. bind resolves each required child once and either returns a complete binding or throws.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class WifiSongListFragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final ImageView wifiCategoryBanner;

  private WifiSongListFragBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView noResult, @NonNull ImageView wifiCategoryBanner) {
    this.rootView = rootView;
    this.list = list;
    this.noResult = noResult;
    this.wifiCategoryBanner = wifiCategoryBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSongListFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSongListFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root picks up its layout parameters. Attaching happens
    // separately below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.wifi_song_list_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSongListFragBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the ID just searched
    // for. The exception therefore names the first missing view in lookup order: list, then
    // no_result, then the banner.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.wifi_category_banner;
      ImageView wifiCategoryBanner = ViewBindings.findChildViewById(rootView, id);
      if (wifiCategoryBanner == null) {
        break missingId;
      }

      // The layout's root must itself be a LinearLayout; any other root type fails this cast with
      // ClassCastException even when every child was found.
      return new WifiSongListFragBinding((LinearLayout) rootView, list, noResult,
          wifiCategoryBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
