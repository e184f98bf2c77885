/*
 * Binds the video dialog layout. Its root ConstraintLayout is exposed both through getRoot and as
 * dialogContainer, and it must contain a VideoView with id video_layout. With only one lookup,
 * bind checks that view directly instead of tracking the failing id through a labelled block.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class GameVideoDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final VideoView videoLayout;

  private GameVideoDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer, @NonNull VideoView videoLayout) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameVideoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameVideoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind gets the layout root; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.game_video_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameVideoDialogLayoutBinding bind(@NonNull View rootView) {
    // The root itself, cast without any lookup; a root that is not a ConstraintLayout throws
    // ClassCastException before the video view is searched for.
    ConstraintLayout dialogContainer = (ConstraintLayout) rootView;

    VideoView videoLayout = ViewBindings.findChildViewById(rootView, R.id.video_layout);
    if (videoLayout == null) {
      // Only one id can be missing here, so it is named directly rather than through a tracked
      // variable.
      String missingId = rootView.getResources().getResourceName(R.id.video_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new GameVideoDialogLayoutBinding((ConstraintLayout) rootView, dialogContainer,
        videoLayout);
  }
}
