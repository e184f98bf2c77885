/*
 * Binds the search_song_btn layout, whose ConstraintLayout root doubles as the btnSearchSong
 * field. bind reuses the root for that field and then looks up two child views, a TextView and an
 * ImageButton. It throws with the resource name of the first one missing. Both inflate overloads
 * end in bind.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class SearchSongBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout btnSearchSong;

  @NonNull
  public final TextView editText1;

  @NonNull
  public final ImageButton searchImageButton1;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as
   * btnSearchSong.
   */
  private SearchSongBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnSearchSong, @NonNull TextView editText1,
      @NonNull ImageButton searchImageButton1) {
    this.rootView = rootView;
    this.btnSearchSong = btnSearchSong;
    this.editText1 = editText1;
    this.searchImageButton1 = searchImageButton1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSongBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSongBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching, if requested, happens on the next line and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.search_song_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSongBtnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Needs no lookup, because the root is the button. The cast runs before id is set, so a root
      // of the wrong type throws ClassCastException, not the missing-view error.
      ConstraintLayout btnSearchSong = (ConstraintLayout) rootView;

      // Only these two ids are looked up; if editText1 exists and search_image_button1 does not,
      // the message names search_image_button1.
      id = R.id.editText1;
      TextView editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.search_image_button1;
      ImageButton searchImageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (searchImageButton1 == null) {
        break missingId;
      }

      return new SearchSongBtnBinding((ConstraintLayout) rootView, btnSearchSong, editText1,
          searchImageButton1);
    }
    // Resolves the id of the missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
