/*
 * Binds fragment_downloaded_song_list: a RelativeLayout root holding a bar, back and delete icons,
 * a RecyclerView and two text views. The inflate overloads create the tree and pass it to bind.
 * bind looks up the six children one after another and stops at the first absent id, reporting it
 * in a NullPointerException; only a complete set yields a binding. Nothing here fills the list or
 * sets any text, so callers do that through the public fields.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FragmentDownloadedSongListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertPositiveAction;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout barLayout;

  @NonNull
  public final ImageView ivDelete;

  /**
   * No adapter is set by this class; items can only appear once the caller attaches one.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noResult;

  /**
   * Private so the only path to an instance is bind, after every lookup has returned non-null.
   */
  private FragmentDownloadedSongListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertPositiveAction, @NonNull ImageView backButton,
      @NonNull RelativeLayout barLayout, @NonNull ImageView ivDelete, @NonNull RecyclerView list,
      @NonNull TextView noResult) {
    this.rootView = rootView;
    this.alertPositiveAction = alertPositiveAction;
    this.backButton = backButton;
    this.barLayout = barLayout;
    this.ivDelete = ivDelete;
    this.list = list;
    this.noResult = noResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadedSongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadedSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams for the root; attaching is done by hand next,
    // so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_downloaded_song_list, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadedSongListBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // alert_positive_action is looked up first, so it is the id reported when it and later ones
      // are all absent.
      id = R.id.alert_positive_action;
      TextView alertPositiveAction = ViewBindings.findChildViewById(rootView, id);
      if (alertPositiveAction == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bar_layout;
      RelativeLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The R.id constant named list must exist in this package's R for this lookup to compile.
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

      // Casts the root to RelativeLayout; a root of another class throws ClassCastException even
      // after all lookups succeed.
      return new FragmentDownloadedSongListBinding((RelativeLayout) rootView, alertPositiveAction,
          backButton, barLayout, ivDelete, list, noResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message holds the full resource name of the first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
