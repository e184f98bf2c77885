/*
 * Gives typed access to the four views of the mini_player_toolbar resource. inflate creates the
 * hierarchy and passes its root to bind. bind finds each required child in order, throws on the
 * first absent one, and otherwise builds the binding through the private constructor.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class MiniPlayerToolbarBinding implements ViewBinding {
  /**
   * This field is typed as plain View and bind never casts it, so the root may be any view class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final ImageView miniPlayerBackArrow;

  @NonNull
  public final ImageView playerQueue;

  @NonNull
  public final TextView titleToolbar;

  /**
   * Only bind calls this, and only with non-null views, so every field is set exactly once.
   */
  private MiniPlayerToolbarBinding(@NonNull View rootView, @NonNull ImageView micBtn,
      @NonNull ImageView miniPlayerBackArrow, @NonNull ImageView playerQueue,
      @NonNull TextView titleToolbar) {
    this.rootView = rootView;
    this.micBtn = micBtn;
    this.miniPlayerBackArrow = miniPlayerBackArrow;
    this.playerQueue = playerQueue;
    this.titleToolbar = titleToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPlayerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniPlayerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params suited to the parent
    // without adding it. When attachToParent is true, parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.mini_player_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniPlayerToolbarBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // id always holds the ID being searched for, so the throw below names the first view missing
      // in this order.
      id = R.id.mic_btn;
      ImageView micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.mini_player_back_arrow;
      ImageView miniPlayerBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerBackArrow == null) {
        break missingId;
      }

      id = R.id.player_queue;
      ImageView playerQueue = ViewBindings.findChildViewById(rootView, id);
      if (playerQueue == null) {
        break missingId;
      }

      id = R.id.title_toolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      // Unlike the other views, the root needs no type check, because it is passed on as the same
      // View that bind received.
      return new MiniPlayerToolbarBinding(rootView, micBtn, miniPlayerBackArrow, playerQueue,
          titleToolbar);
    }
    // For example, a layout without the queue icon fails with "Missing required view with ID:
    // com.quavidor.carvaanbt:id/player_queue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
