package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

/**
 * A view binding class for the vol_toast layout file.
 *
 * Provides access to all the views in the layout as well as to the root view itself.
 */
public final class VolToastBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A reference to the volume SeekBar in the layout.
   */
  @NonNull
  public final SeekBar volSeek;

  /**
   * A reference to the root RelativeLayout of the volume toast.
   */
  @NonNull
  public final RelativeLayout volToastRoot;

  /**
   * Private constructor; instances are created through {@link #bind(View)}.
   */
  private VolToastBinding(@NonNull RelativeLayout rootView, @NonNull SeekBar volSeek,
      @NonNull RelativeLayout volToastRoot) {
    // bind passes the same RelativeLayout as rootView and volToastRoot.
    this.rootView = rootView;
    this.volSeek = volSeek;
    this.volToastRoot = volToastRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Same object as volToastRoot.
    return rootView;
  }

  /**
   * Inflates a new instance of this view binding class.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static VolToastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root stays detached and gets no parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this view binding class and optionally attaches it to a
   * container.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @param parent The container to attach the layout to.
   * @param attachToParent Whether to attach the layout to the parent container.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static VolToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the vol_toast root rather than the parent. Attaching is handled separately
    // below.
    View root = inflater.inflate(R.layout.vol_toast, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of this view binding class to an existing view.
   *
   * @param rootView The root view of the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static VolToastBinding bind(@NonNull View rootView) {
    int id;
    // vol_seek is the only required child. If it is missing, id still holds its id when the block
    // is left.
    missingId: {
      id = R.id.vol_seek;
      SeekBar volSeek = ViewBindings.findChildViewById(rootView, id);
      if (volSeek == null) {
        break missingId;
      }

      // This throws ClassCastException when the root is not a RelativeLayout. It runs only after
      // vol_seek was found.
      RelativeLayout volToastRoot = (RelativeLayout) rootView;

      return new VolToastBinding((RelativeLayout) rootView, volSeek, volToastRoot);
    }
    // Reached only when vol_seek is missing, so the message always names that id.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
