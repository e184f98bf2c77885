/*
 * Binds the housie button layout. It has one button found by id and a root field that is the
 * ConstraintLayout root itself. bind throws with the missing id's resource name if the button is
 * absent. Both inflate overloads feed bind.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class HousieButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button imgHousieBtn;

  @NonNull
  public final ConstraintLayout root;

  private HousieButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button imgHousieBtn,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.imgHousieBtn = imgHousieBtn;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HousieButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HousieButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is attached below when requested. A
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.housie_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HousieButtonBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      // This is the only id that can fail. After a break, id holds img_housie_btn.
      id = R.id.img_housie_btn;
      Button imgHousieBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgHousieBtn == null) {
        break missingId;
      }

      // The root field and getRoot refer to the same view. The root is cast because
      // findChildViewById does not check the root itself, and a root of another type throws
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new HousieButtonBinding((ConstraintLayout) rootView, imgHousieBtn, root);
    }
    // Reached only when the button lookup breaks out, so the message always names img_housie_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
