/*
 * Holds direct references to the views of the quiz_timer_dialog layout, so callers read them as
 * fields instead of looking each one up by id. Both inflate overloads build the view tree from
 * that layout and pass its root to bind. bind finds seventeen child views under that root and
 * hands them, with the root, to the private constructor. If any child is absent, bind stops at the
 * first one and throws rather than returning a partial object, so every public field is non-null
 * once an instance exists.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;
import com.quavidor.carvaanbt.ui.custom.StepView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class QuizTimerDialogBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout btnShareEvent;

  @NonNull
  public final ProgressBar circularProgressbar;

  @NonNull
  public final CircleImageView defaultImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView option1;

  @NonNull
  public final TextView option4;

  @NonNull
  public final TextView otpion2;

  @NonNull
  public final TextView otpion3;

  @NonNull
  public final TextView questionTx;

  @NonNull
  public final StepView stepView2;

  @NonNull
  public final CardView ticketCardView;

  @NonNull
  public final TextView totalScore;

  @NonNull
  public final TextView txtActiveUsers;

  @NonNull
  public final TextView txtLive;

  /**
   * Only bind calls this, after every argument has been found, so the fields are assigned in one
   * pass with no checks of their own.
   */
  private QuizTimerDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answerText,
      @NonNull TextView backButton, @NonNull Barrier barrier, @NonNull LinearLayout btnShareEvent,
      @NonNull ProgressBar circularProgressbar, @NonNull CircleImageView defaultImage,
      @NonNull ImageView icon, @NonNull TextView option1, @NonNull TextView option4,
      @NonNull TextView otpion2, @NonNull TextView otpion3, @NonNull TextView questionTx,
      @NonNull StepView stepView2, @NonNull CardView ticketCardView, @NonNull TextView totalScore,
      @NonNull TextView txtActiveUsers, @NonNull TextView txtLive) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.backButton = backButton;
    this.barrier = barrier;
    this.btnShareEvent = btnShareEvent;
    this.circularProgressbar = circularProgressbar;
    this.defaultImage = defaultImage;
    this.icon = icon;
    this.option1 = option1;
    this.option4 = option4;
    this.otpion2 = otpion2;
    this.otpion3 = otpion3;
    this.questionTx = questionTx;
    this.stepView2 = stepView2;
    this.ticketCardView = ticketCardView;
    this.totalScore = totalScore;
    this.txtActiveUsers = txtActiveUsers;
    this.txtLive = txtLive;
  }

  /**
   * Returns the same view bind received; this is the view to place in a dialog or parent to show
   * the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere; the caller must add it.
   */
  @NonNull
  public static QuizTimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizTimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the call returns the layout's own root rather than
    // parent; parent is still passed so the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.quiz_timer_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree came from quiz_timer_dialog, including one inflated elsewhere;
   * lookups search only the subtree under rootView.
   */
  @NonNull
  public static QuizTimerDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that failed;
      // the checks run in a fixed order, so with answer_text present and back_button absent the
      // error names back_button.
      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_share_event;
      LinearLayout btnShareEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnShareEvent == null) {
        break missingId;
      }

      id = R.id.circularProgressbar;
      ProgressBar circularProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressbar == null) {
        break missingId;
      }

      id = R.id.default_image;
      CircleImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.option1;
      TextView option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option4;
      TextView option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.otpion2;
      TextView otpion2 = ViewBindings.findChildViewById(rootView, id);
      if (otpion2 == null) {
        break missingId;
      }

      id = R.id.otpion3;
      TextView otpion3 = ViewBindings.findChildViewById(rootView, id);
      if (otpion3 == null) {
        break missingId;
      }

      id = R.id.question_tx;
      TextView questionTx = ViewBindings.findChildViewById(rootView, id);
      if (questionTx == null) {
        break missingId;
      }

      id = R.id.step_view_2;
      StepView stepView2 = ViewBindings.findChildViewById(rootView, id);
      if (stepView2 == null) {
        break missingId;
      }

      id = R.id.ticket_card_view;
      CardView ticketCardView = ViewBindings.findChildViewById(rootView, id);
      if (ticketCardView == null) {
        break missingId;
      }

      id = R.id.total_score;
      TextView totalScore = ViewBindings.findChildViewById(rootView, id);
      if (totalScore == null) {
        break missingId;
      }

      id = R.id.txt_active_users;
      TextView txtActiveUsers = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveUsers == null) {
        break missingId;
      }

      id = R.id.txt_live;
      TextView txtLive = ViewBindings.findChildViewById(rootView, id);
      if (txtLive == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new QuizTimerDialogBinding((ConstraintLayout) rootView, answerText, backButton,
          barrier, btnShareEvent, circularProgressbar, defaultImage, icon, option1, option4,
          otpion2, otpion3, questionTx, stepView2, ticketCardView, totalScore, txtActiveUsers,
          txtLive);
    }
    // getResourceName turns the int id into its full package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that no longer matches this class, such as a view whose id was removed or
    // renamed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
