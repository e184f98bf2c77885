/*
 * Binds an artist row layout: a search image, a RelativeLayout, a divider image and an artist name
 * text under a LinearLayout root. inflate builds the tree and bind resolves the four children by
 * id. The root is exposed as both getRoot and songBase. bind throws on the first missing child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class ArtistViewLinearBinding implements ViewBinding {
  /**
   * Same object as songBase.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView artistViewSearchImage;

  @NonNull
  public final RelativeLayout categoryBase;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final LinearLayout songBase;

  @NonNull
  public final TextView tvArtistName;

  /**
   * Only bind calls this, with all four looked-up views non-null.
   */
  private ArtistViewLinearBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView artistViewSearchImage, @NonNull RelativeLayout categoryBase,
      @NonNull ImageView divider, @NonNull LinearLayout songBase,
      @NonNull TextView tvArtistName) {
    this.rootView = rootView;
    this.artistViewSearchImage = artistViewSearchImage;
    this.categoryBase = categoryBase;
    this.divider = divider;
    this.songBase = songBase;
    this.tvArtistName = tvArtistName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArtistViewLinearBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtistViewLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this row's own root.
    View root = inflater.inflate(R.layout.artist_view_linear, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtistViewLinearBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order is the search image, category_base, divider, then tvArtistName. The first miss
    // decides the reported id.
    missingId: {
      id = R.id.artist_view_search_image;
      ImageView artistViewSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (artistViewSearchImage == null) {
        break missingId;
      }

      id = R.id.category_base;
      RelativeLayout categoryBase = ViewBindings.findChildViewById(rootView, id);
      if (categoryBase == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root of the wrong type throws ClassCastException
      // here, before tvArtistName is even checked.
      LinearLayout songBase = (LinearLayout) rootView;

      id = R.id.tvArtistName;
      TextView tvArtistName = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistName == null) {
        break missingId;
      }

      // rootView and songBase are passed as the same object.
      return new ArtistViewLinearBinding((LinearLayout) rootView, artistViewSearchImage, categoryBase,
          divider, songBase, tvArtistName);
    }
    // id is the last one assigned before the break, such as tvArtistName when only the name text
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
