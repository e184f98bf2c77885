/*
 * Binds a small layout with a LinearLayout root and a single message TextView, which callers reach
 * through txtMessage after calling inflate or bind.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class ClaimValidationToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtMessage;

  private ClaimValidationToastViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimValidationToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since the root is added to it after
   * inflation.
   */
  @NonNull
  public static ClaimValidationToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.claim_validation_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming txt_message when no descendant of rootView has that id. A
   * rootView that is not a ViewGroup has no descendants, so it fails the same way.
   */
  @NonNull
  public static ClaimValidationToastViewBinding bind(@NonNull View rootView) {
    // Holds the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of any other type throws
      // ClassCastException.
      return new ClaimValidationToastViewBinding((LinearLayout) rootView, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
