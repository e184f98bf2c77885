/*
 * Wraps the radio_btn_housie_rule layout, whose root is itself a RadioButton, so bind does no
 * child lookups. The root and radioBtnRule are the same object, and both are taken from the view
 * passed in.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidor.carvaanbt.R;

public final class RadioBtnHousieRuleBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  /**
   * Same instance as rootView; kept as a named field so callers can use it by name.
   */
  @NonNull
  public final RadioButton radioBtnRule;

  private RadioBtnHousieRuleBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton radioBtnRule) {
    this.rootView = rootView;
    this.radioBtnRule = radioBtnRule;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioBtnHousieRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioBtnHousieRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_btn_housie_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioBtnHousieRuleBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so this explicit check is what rejects a null argument at
    // run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RadioButton; the same view is then used for
    // both constructor arguments.
    RadioButton radioBtnRule = (RadioButton) rootView;
    return new RadioBtnHousieRuleBinding((RadioButton) rootView, radioBtnRule);
  }
}
