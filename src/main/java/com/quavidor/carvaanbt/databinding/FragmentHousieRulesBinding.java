/*
 * Wraps the fragment_housie_rules layout: an image, a radio group and a text view under a
 * LinearLayout root. inflate builds the tree, and bind finds the three views by id. Construction
 * happens only when all three are present, so each public field is non-null for the life of the
 * object.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FragmentHousieRulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgHousieRule;

  /**
   * Only the group itself is bound. Any radio buttons inside it have no fields here and must be
   * reached through the group, for example with getCheckedRadioButtonId.
   */
  @NonNull
  public final RadioGroup radioGroupRules;

  @NonNull
  public final TextView txtSelectedHousieRule;

  private FragmentHousieRulesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgHousieRule, @NonNull RadioGroup radioGroupRules,
      @NonNull TextView txtSelectedHousieRule) {
    this.rootView = rootView;
    this.imgHousieRule = imgHousieRule;
    this.radioGroupRules = radioGroupRules;
    this.txtSelectedHousieRule = txtSelectedHousieRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHousieRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHousieRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. parent, if given, only supplies LayoutParams until the
    // attachToParent branch adds the view, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_housie_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHousieRulesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The three lookups run in the order image, group, text. The first missing one ends the
      // block with its id left in id.
      id = R.id.img_housie_rule;
      ImageView imgHousieRule = ViewBindings.findChildViewById(rootView, id);
      if (imgHousieRule == null) {
        break missingId;
      }

      id = R.id.radio_group_rules;
      RadioGroup radioGroupRules = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupRules == null) {
        break missingId;
      }

      id = R.id.txt_selected_housie_rule;
      TextView txtSelectedHousieRule = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedHousieRule == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's root to be of that type, else
      // ClassCastException.
      return new FragmentHousieRulesBinding((LinearLayout) rootView, imgHousieRule, radioGroupRules,
          txtSelectedHousieRule);
    }
    // Builds the message from the resource name of the failing id; when only the group is absent,
    // the name ends in id/radio_group_rules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
