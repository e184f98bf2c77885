/*
 * Binds the category_playlist_view_layout layout to typed fields. Both inflate overloads build the
 * view tree and pass it to bind, which finds four child views by ID and keeps them, together with
 * the root, in final fields. If any of the four IDs is absent, bind throws a NullPointerException
 * naming the first one missing. If the root is not a LinearLayout, the cast fails with a
 * ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class CategoryPlaylistViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the one root view into both fields.
   */
  @NonNull
  public final LinearLayout base;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemPlay;

  @NonNull
  public final TextView playlistHoverText;

  @NonNull
  public final TextView tvTitle;

  private CategoryPlaylistViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout base, @NonNull ImageView itemImage, @NonNull ImageView itemPlay,
      @NonNull TextView playlistHoverText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.base = base;
    this.itemImage = itemImage;
    this.itemPlay = itemPlay;
    this.playlistHoverText = playlistHoverText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryPlaylistViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because parent.addView is called on
   * it.
   */
  @NonNull
  public static CategoryPlaylistViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to parent without attaching
    // it. Attaching happens only below, once inflation has returned.
    View root = inflater.inflate(R.layout.category_playlist_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryPlaylistViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing is reported by name.
    LinearLayout base = (LinearLayout) rootView;

    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id
    // still holding the ID that failed. For example, a missing item_play leaves id equal to
    // R.id.item_play, so getResourceName gives a name ending in id/item_play.
    missingId: {
      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_play;
      ImageView itemPlay = ViewBindings.findChildViewById(rootView, id);
      if (itemPlay == null) {
        break missingId;
      }

      id = R.id.playlist_hover_text;
      TextView playlistHoverText = ViewBindings.findChildViewById(rootView, id);
      if (playlistHoverText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CategoryPlaylistViewLayoutBinding((LinearLayout) rootView, base, itemImage,
          itemPlay, playlistHoverText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
