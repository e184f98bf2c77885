package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

/**
 * A view binding class for the voice_permission layout file.
 *
 * Provides access to all the views in the layout as well as to the root view itself.
 */
public final class VoicePermissionBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A reference to the close button in the layout.
   */
  @NonNull
  public final AppCompatImageView close;

  /**
   * A reference to the guideline in the layout.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * A reference to the negative button in the layout.
   */
  @NonNull
  public final AppCompatButton negative;

  /**
   * A reference to the positive button in the layout.
   */
  @NonNull
  public final AppCompatButton positive;

  /**
   * A reference to the subtitle TextView in the layout.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * A reference to the title TextView in the layout.
   */
  @NonNull
  public final TextView title;

  /**
   * The root view of the layout.
   */
  @NonNull
  public final ConstraintLayout voicePermission;

  /**
   * Private constructor; instances are created through {@link #bind(View)}.
   */
  private VoicePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull Guideline guideline,
      @NonNull AppCompatButton negative, @NonNull AppCompatButton positive,
      @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull ConstraintLayout voicePermission) {
    // rootView and voicePermission get the same ConstraintLayout from bind.
    this.rootView = rootView;
    this.close = close;
    this.guideline = guideline;
    this.negative = negative;
    this.positive = positive;
    this.subtitle = subtitle;
    this.title = title;
    this.voicePermission = voicePermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object as voicePermission.
    return rootView;
  }

  /**
   * Inflates a new instance of this view binding class.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static VoicePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply LayoutParams for the root.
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
  public static VoicePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the voice_permission root itself, which bind expects. Attaching
    // happens below only on request.
    View root = inflater.inflate(R.layout.voice_permission, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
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
  public static VoicePermissionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before its null check, so a break carries the first missing view's id
    // to the exception below.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The Guideline is a required child like the others. Removing it from the layout makes bind
      // throw even though it draws nothing.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.negative;
      // negative and positive are cast to AppCompatButton. A plain Button under either id throws
      // ClassCastException here.
      AppCompatButton negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      AppCompatButton positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast is reached only when all six children exist. It throws ClassCastException when
      // the root is not a ConstraintLayout.
      ConstraintLayout voicePermission = (ConstraintLayout) rootView;

      return new VoicePermissionBinding((ConstraintLayout) rootView, close, guideline, negative,
          positive, subtitle, title, voicePermission);
    }
    // Only a break leads here. The message uses the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
