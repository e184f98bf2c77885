/*
 * Binds the fav_fragment layout to typed fields: both inflate overloads inflate that layout and
 * call bind. Bind resolves eight required children by id in order and builds the binding only if
 * all are present. A missing child stops the search at once and raises a NullPointerException
 * naming its resource, so a partly filled binding is never created.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FavFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; all eight child fields are found under this
   * tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final RecyclerView favSongs;

  @NonNull
  public final LinearLayout layoutRefresh;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final RelativeLayout toolbarBack;

  private FavFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView btnRefresh, @NonNull RecyclerView favSongs,
      @NonNull LinearLayout layoutRefresh, @NonNull ImageView micBtn, @NonNull TextView noResult,
      @NonNull TextView toolBarTitle, @NonNull RelativeLayout toolbarBack) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnRefresh = btnRefresh;
    this.favSongs = favSongs;
    this.layoutRefresh = layoutRefresh;
    this.micBtn = micBtn;
    this.noResult = noResult;
    this.toolBarTitle = toolBarTitle;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fav_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and identifies the missing
    // view.
    int id;
    // Lookups run in a fixed order and stop at the first failure; e.g. with no mic_btn in the
    // layout, four lookups succeed, id ends as R.id.mic_btn, and no_result, tool_bar_title and
    // toolbar_back are not searched.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.fav_songs;
      RecyclerView favSongs = ViewBindings.findChildViewById(rootView, id);
      if (favSongs == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      LinearLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.mic_btn;
      ImageView micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.no_result;
      TextView noResult = ViewBindings.findChildViewById(rootView, id);
      if (noResult == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      RelativeLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // Constructed only after all eight lookups returned non-null views.
      return new FavFragmentBinding((LinearLayout) rootView, backButton, btnRefresh, favSongs,
          layoutRefresh, micBtn, noResult, toolBarTitle, toolbarBack);
    }
    // Resource name of the id that failed, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
