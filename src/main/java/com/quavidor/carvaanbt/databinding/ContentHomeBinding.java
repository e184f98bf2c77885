/*
 * Binds the home screen content under a LinearLayout root: a banner slider, a text view, a button,
 * three recycler views and a search container. bind checks each child in turn and stops at the
 * first missing id. The root also fills the fragHrBase field, so getRoot and fragHrBase return the
 * same view.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;
import com.quavidor.carvaanbt.autoimageslider.SliderView;

public final class ContentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SliderView bannerSlider;

  /**
   * Declared as TextView, so a view of any TextView subclass under this id binds here.
   */
  @NonNull
  public final TextView editText;

  /**
   * Refers to the root LinearLayout, not a child; it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout fragHrBase;

  @NonNull
  public final Button imgHousieBtn;

  @NonNull
  public final RecyclerView recyclerViewHome;

  @NonNull
  public final RecyclerView recyclerViewPlaylist;

  @NonNull
  public final RecyclerView recyclerViewSong;

  @NonNull
  public final LinearLayout searchImageButton;

  private ContentHomeBinding(@NonNull LinearLayout rootView, @NonNull SliderView bannerSlider,
      @NonNull TextView editText, @NonNull LinearLayout fragHrBase, @NonNull Button imgHousieBtn,
      @NonNull RecyclerView recyclerViewHome, @NonNull RecyclerView recyclerViewPlaylist,
      @NonNull RecyclerView recyclerViewSong, @NonNull LinearLayout searchImageButton) {
    this.rootView = rootView;
    this.bannerSlider = bannerSlider;
    this.editText = editText;
    this.fragHrBase = fragHrBase;
    this.imgHousieBtn = imgHousieBtn;
    this.recyclerViewHome = recyclerViewHome;
    this.recyclerViewPlaylist = recyclerViewPlaylist;
    this.recyclerViewSong = recyclerViewSong;
    this.searchImageButton = searchImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The root is added manually so that bind
   * receives the inflated root rather than the parent.
   */
  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.banner_slider;
      SliderView bannerSlider = ViewBindings.findChildViewById(rootView, id);
      if (bannerSlider == null) {
        break missingId;
      }

      id = R.id.editText;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, since findChildViewById never matches
      // rootView itself. Because this cast comes after the banner_slider and editText lookups, a
      // missing one of those is reported before a wrong root type could throw ClassCastException.
      LinearLayout fragHrBase = (LinearLayout) rootView;

      // When several ids are missing, the exception names the earliest in this order. For example,
      // img_housie_btn is reported before search_image_button.
      id = R.id.img_housie_btn;
      Button imgHousieBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgHousieBtn == null) {
        break missingId;
      }

      id = R.id.recycler_view_home;
      RecyclerView recyclerViewHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHome == null) {
        break missingId;
      }

      id = R.id.recycler_view_playlist;
      RecyclerView recyclerViewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPlaylist == null) {
        break missingId;
      }

      id = R.id.recycler_view_song;
      RecyclerView recyclerViewSong = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSong == null) {
        break missingId;
      }

      id = R.id.search_image_button;
      LinearLayout searchImageButton = ViewBindings.findChildViewById(rootView, id);
      if (searchImageButton == null) {
        break missingId;
      }

      // fragHrBase fills both the rootView and fragHrBase parameters, so the two fields hold the
      // same root.
      return new ContentHomeBinding(fragHrBase, bannerSlider, editText, fragHrBase, imgHousieBtn,
          recyclerViewHome, recyclerViewPlaylist, recyclerViewSong, searchImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
