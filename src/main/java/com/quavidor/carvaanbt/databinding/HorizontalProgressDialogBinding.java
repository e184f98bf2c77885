/*
 * Binds the horizontal progress dialog layout to its six named views under a RelativeLayout root.
 * bind looks them up in a fixed order: body, message, progress, card, number, then percent. It
 * stops at the first missing one and throws with that id's resource name, so the fields of a
 * returned binding are never null. Both inflate overloads build the tree and delegate to bind.
 * Other code then reaches the views through the public final fields.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class HorizontalProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CardView progressDialogView;

  @NonNull
  public final TextView progressNumber;

  @NonNull
  public final TextView progressPercent;

  private HorizontalProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout body, @NonNull TextView message, @NonNull ProgressBar progress,
      @NonNull CardView progressDialogView, @NonNull TextView progressNumber,
      @NonNull TextView progressPercent) {
    this.rootView = rootView;
    this.body = body;
    this.message = message;
    this.progress = progress;
    this.progressDialogView = progressDialogView;
    this.progressNumber = progressNumber;
    this.progressPercent = progressPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters and
    // leaves adding the view to the step below. A null parent is fine unless attachToParent is
    // true, in which case addView throws NullPointerException.
    View root = inflater.inflate(R.layout.horizontal_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalProgressDialogBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      // Each lookup first stores its id in id. This is what lets the shared throw after the block
      // report which view was missing, for instance progress when body and message were both
      // found.
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // progressDialogView is a child of the root, not the root, so it is found like the other
      // views. A view whose id matches but whose type differs fails at runtime with
      // ClassCastException.
      id = R.id.progressDialogView;
      CardView progressDialogView = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogView == null) {
        break missingId;
      }

      id = R.id.progress_number;
      TextView progressNumber = ViewBindings.findChildViewById(rootView, id);
      if (progressNumber == null) {
        break missingId;
      }

      id = R.id.progress_percent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed. The cast assumes the layout's root is a
      // RelativeLayout.
      return new HorizontalProgressDialogBinding((RelativeLayout) rootView, body, message, progress,
          progressDialogView, progressNumber, progressPercent);
    }
    // Reached only by a break, so id names the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
