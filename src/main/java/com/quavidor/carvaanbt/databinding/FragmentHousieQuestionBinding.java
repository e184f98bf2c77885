/*
 * Gives typed access to the views of the fragment_housie_question layout: a radio group, four
 * answer buttons and three text views under a LinearLayout root. inflate builds the tree and hands
 * its root to bind. bind resolves the eight ids in order and builds the binding only if all are
 * present; otherwise it throws with the first missing id's name. The objects do not change after
 * construction.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FragmentHousieQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The group and the four buttons are looked up independently by id, so bind does not check that
   * the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup answerRadioGroup;

  @NonNull
  public final AppCompatRadioButton radioAnswer1;

  @NonNull
  public final AppCompatRadioButton radioAnswer2;

  @NonNull
  public final AppCompatRadioButton radioAnswer3;

  @NonNull
  public final AppCompatRadioButton radioAnswer4;

  @NonNull
  public final TextView submitAction;

  @NonNull
  public final TextView txtChangePic;

  @NonNull
  public final TextView txtQuestion;

  private FragmentHousieQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup answerRadioGroup, @NonNull AppCompatRadioButton radioAnswer1,
      @NonNull AppCompatRadioButton radioAnswer2, @NonNull AppCompatRadioButton radioAnswer3,
      @NonNull AppCompatRadioButton radioAnswer4, @NonNull TextView submitAction,
      @NonNull TextView txtChangePic, @NonNull TextView txtQuestion) {
    this.rootView = rootView;
    this.answerRadioGroup = answerRadioGroup;
    this.radioAnswer1 = radioAnswer1;
    this.radioAnswer2 = radioAnswer2;
    this.radioAnswer3 = radioAnswer3;
    this.radioAnswer4 = radioAnswer4;
    this.submitAction = submitAction;
    this.txtChangePic = txtChangePic;
    this.txtQuestion = txtQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHousieQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHousieQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned root is the layout's own LinearLayout. The
    // attachToParent flag is applied separately below and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_housie_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a lookup failure leaves the inflated view already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHousieQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked from answer_radio_group to txt_question, and the first absent one ends the
      // block. With radio_answer_3 and txt_question both missing, the error reports
      // radio_answer_3.
      id = R.id.answer_radio_group;
      RadioGroup answerRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (answerRadioGroup == null) {
        break missingId;
      }

      id = R.id.radio_answer_1;
      // Each button must be an AppCompatRadioButton, or the typed assignment throws
      // ClassCastException; a plain RadioButton under this id does not match the type.
      AppCompatRadioButton radioAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer1 == null) {
        break missingId;
      }

      id = R.id.radio_answer_2;
      AppCompatRadioButton radioAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer2 == null) {
        break missingId;
      }

      id = R.id.radio_answer_3;
      AppCompatRadioButton radioAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer3 == null) {
        break missingId;
      }

      id = R.id.radio_answer_4;
      AppCompatRadioButton radioAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (radioAnswer4 == null) {
        break missingId;
      }

      id = R.id.submit_action;
      TextView submitAction = ViewBindings.findChildViewById(rootView, id);
      if (submitAction == null) {
        break missingId;
      }

      id = R.id.txt_change_pic;
      TextView txtChangePic = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePic == null) {
        break missingId;
      }

      id = R.id.txt_question;
      TextView txtQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestion == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after the child lookups. A wrong root type
      // therefore surfaces as ClassCastException only once all ids were found.
      return new FragmentHousieQuestionBinding((LinearLayout) rootView, answerRadioGroup,
          radioAnswer1, radioAnswer2, radioAnswer3, radioAnswer4, submitAction, txtChangePic,
          txtQuestion);
    }
    // id holds the value of the failing lookup, and its resource name forms the message of the
    // exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
