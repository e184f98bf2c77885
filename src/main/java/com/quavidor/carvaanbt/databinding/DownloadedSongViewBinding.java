/*
 * Wraps an inflated row layout for a downloaded song so callers reach its fifteen child views
 * through typed final fields instead of repeated id lookups. Both inflate overloads inflate the
 * layout resource and then hand the root to bind. Bind resolves every required child and throws if
 * any is absent. The private constructor is called only from bind and only stores references, so
 * once a binding exists every field is non-null and points into the same view tree that getRoot
 * returns.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class DownloadedSongViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to LinearLayout, so a layout whose
   * root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final RelativeLayout downloadContainer;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView imMenuIcon;

  @NonNull
  public final ImageView imSongImage;

  @NonNull
  public final FrameLayout imSongImageLayout;

  @NonNull
  public final CheckBox mediaDeleteCheckbox;

  @NonNull
  public final ImageView mediaDownloadIndicator;

  @NonNull
  public final View selectedColor;

  /**
   * Not looked up by id: bind assigns the root view itself here, so songBase and getRoot() return
   * the same object.
   */
  @NonNull
  public final LinearLayout songBase;

  @NonNull
  public final LinearLayout songOptionFrame;

  @NonNull
  public final ImageView songPlayImage;

  @NonNull
  public final LinearLayout songRoot;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvSongName;

  /**
   * Private and reached only from bind after every lookup has succeeded, so no argument is
   * null-checked here.
   */
  private DownloadedSongViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView divider,
                                    @NonNull RelativeLayout downloadContainer,
                                    @NonNull ProgressBar downloadProgress,
                                    @NonNull ImageView imMenuIcon, @NonNull ImageView imSongImage,
                                    @NonNull FrameLayout imSongImageLayout, @NonNull CheckBox mediaDeleteCheckbox,
                                    @NonNull ImageView mediaDownloadIndicator,
                                    @NonNull View selectedColor, @NonNull LinearLayout songBase,
                                    @NonNull LinearLayout songOptionFrame,
                                    @NonNull ImageView songPlayImage, @NonNull LinearLayout songRoot,
                                    @NonNull TextView tvArtist, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.divider = divider;
    this.downloadContainer = downloadContainer;
    this.downloadProgress = downloadProgress;
    this.imMenuIcon = imMenuIcon;
    this.imSongImage = imSongImage;
    this.imSongImageLayout = imSongImageLayout;
    this.mediaDeleteCheckbox = mediaDeleteCheckbox;
    this.mediaDownloadIndicator = mediaDownloadIndicator;
    this.selectedColor = selectedColor;
    this.songBase = songBase;
    this.songOptionFrame = songOptionFrame;
    this.songPlayImage = songPlayImage;
    this.songRoot = songRoot;
    this.tvArtist = tvArtist;
    this.tvSongName = tvSongName;
  }

  /**
   * Returns the view handed to bind; if inflate was called with attachToParent false, this view
   * has no parent yet and the caller must add it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is inflated standalone and never attached.
   */
  @NonNull
  public static DownloadedSongViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadedSongViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the inflater returns the layout root itself
    // rather than the parent, while a non-null parent still supplies layout parameters; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.downloaded_song_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadedSongViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    // Each step stores the id before searching, so a break leaves id at the first missing view;
    // e.g. if imMenuIcon is absent, the three earlier lookups pass, id equals R.id.imMenuIcon, and
    // no later lookup runs.
    missingId: {
      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.download_container;
      RelativeLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.imMenuIcon;
      ImageView imMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (imMenuIcon == null) {
        break missingId;
      }

      id = R.id.imSongImage;
      ImageView imSongImage = ViewBindings.findChildViewById(rootView, id);
      if (imSongImage == null) {
        break missingId;
      }

      id = R.id.imSongImageLayout;
      FrameLayout imSongImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imSongImageLayout == null) {
        break missingId;
      }

      id = R.id.media_delete_checkbox;
      CheckBox mediaDeleteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (mediaDeleteCheckbox == null) {
        break missingId;
      }

      id = R.id.media_download_indicator;
      ImageView mediaDownloadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mediaDownloadIndicator == null) {
        break missingId;
      }

      id = R.id.selected_color;
      View selectedColor = ViewBindings.findChildViewById(rootView, id);
      if (selectedColor == null) {
        break missingId;
      }

      // No lookup and no id change: the root itself serves as songBase, so this step cannot break
      // out of the block.
      LinearLayout songBase = (LinearLayout) rootView;

      id = R.id.song_option_frame;
      LinearLayout songOptionFrame = ViewBindings.findChildViewById(rootView, id);
      if (songOptionFrame == null) {
        break missingId;
      }

      id = R.id.song_play_image;
      ImageView songPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (songPlayImage == null) {
        break missingId;
      }

      id = R.id.song_root;
      LinearLayout songRoot = ViewBindings.findChildViewById(rootView, id);
      if (songRoot == null) {
        break missingId;
      }

      id = R.id.tvArtist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tvSongName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new DownloadedSongViewBinding((LinearLayout) rootView, divider, downloadContainer,
          downloadProgress, imMenuIcon, imSongImage, imSongImageLayout, mediaDeleteCheckbox,
          mediaDownloadIndicator, selectedColor, songBase, songOptionFrame, songPlayImage, songRoot,
          tvArtist, tvSongName);
    }
    // Turns the failed id into its resource name, so the error names the missing view rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than returned as null, so callers never
    // receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
