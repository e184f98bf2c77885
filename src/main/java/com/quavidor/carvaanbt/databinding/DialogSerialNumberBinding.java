/*
 * Binds the dialog_serial_number layout, exposing one Material TextInputEditText under a
 * LinearLayout root. inflate creates the hierarchy and optionally attaches it, then calls bind.
 * bind finds the field among the root's descendants or throws a NullPointerException naming the
 * id.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.quavidor.carvaanbt.R;

public final class DialogSerialNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.passwordEditText, the same id name DialogPasswordBinding uses; each binding
   * searches only its own root, so the two do not reach each other's views.
   */
  @NonNull
  public final TextInputEditText passwordEditText;

  private DialogSerialNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText passwordEditText) {
    this.rootView = rootView;
    this.passwordEditText = passwordEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSerialNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSerialNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params; when attachToParent is true, addView needs it non-null.
    View root = inflater.inflate(R.layout.dialog_serial_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSerialNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before the search so a missing view can still be named once control leaves the
      // block.
      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout.
      return new DialogSerialNumberBinding((LinearLayout) rootView, passwordEditText);
    }
    // Turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
