/*
 * Binds the dialog_carvaan_response layout, giving typed access to its one EditText,
 * responseCarvaan, under a LinearLayout root. inflate builds the hierarchy, may attach it to a
 * parent, then calls bind. bind searches the root's descendants for the field and throws a
 * NullPointerException with the resource name when it is absent.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class DialogCarvaanResponseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText responseCarvaan;

  private DialogCarvaanResponseBinding(@NonNull LinearLayout rootView,
      @NonNull EditText responseCarvaan) {
    this.rootView = rootView;
    this.responseCarvaan = responseCarvaan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCarvaanResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCarvaanResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; addView below attaches instead and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_carvaan_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCarvaanResponseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so a missing view can be reported by name after the block ends.
      id = R.id.responseCarvaan;
      EditText responseCarvaan = ViewBindings.findChildViewById(rootView, id);
      if (responseCarvaan == null) {
        break missingId;
      }

      // The cast requires a LinearLayout as the layout's top element, else ClassCastException.
      return new DialogCarvaanResponseBinding((LinearLayout) rootView, responseCarvaan);
    }
    // Converts the int id to its full resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
