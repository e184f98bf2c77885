/*
 * Wraps the feedback dialog layout in typed references. inflate builds R.layout.feedback_dialog
 * and hands its root to bind, which looks up each required child by ID and passes them all to the
 * private constructor. The fields are final and set once, so a binding stays tied to the one view
 * tree it was built from. If a required child is absent, bind throws a NullPointerException naming
 * it instead of returning a partly filled binding.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FeedbackDialogBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot; it is the same object stored in dialogContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final LinearLayout alertTitleLayout;

  @NonNull
  public final TextView askLaterAction;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final EditText edtFeedback;

  @NonNull
  public final RatingBar feedbackRating;

  @NonNull
  public final LinearLayout layoutMessageView;

  @NonNull
  public final TextView submitAction;

  private FeedbackDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView alertMessage,
      @NonNull TextView alertTitle, @NonNull LinearLayout alertTitleLayout,
      @NonNull TextView askLaterAction, @NonNull ImageView cancelButton,
      @NonNull LinearLayout dialogContainer, @NonNull EditText edtFeedback,
      @NonNull RatingBar feedbackRating, @NonNull LinearLayout layoutMessageView,
      @NonNull TextView submitAction) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.alertTitle = alertTitle;
    this.alertTitleLayout = alertTitleLayout;
    this.askLaterAction = askLaterAction;
    this.cancelButton = cancelButton;
    this.dialogContainer = dialogContainer;
    this.edtFeedback = edtFeedback;
    this.feedbackRating = feedbackRating;
    this.layoutMessageView = layoutMessageView;
    this.submitAction = submitAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place the returned root into a
   * hierarchy itself.
   */
  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root with the parent's layout params
    // without adding it. The explicit addView below does the attaching, so bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.feedback_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here, so callers must
      // supply a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the missing view.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw with id still set to the failing ID. Checks stop at the first missing view, so only
    // that one is reported.
    missingId: {
      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.alert_title_layout;
      LinearLayout alertTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertTitleLayout == null) {
        break missingId;
      }

      id = R.id.ask_later_action;
      TextView askLaterAction = ViewBindings.findChildViewById(rootView, id);
      if (askLaterAction == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and cannot cause the missing-view
      // error. This cast throws a ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      id = R.id.edt_feedback;
      EditText edtFeedback = ViewBindings.findChildViewById(rootView, id);
      if (edtFeedback == null) {
        break missingId;
      }

      id = R.id.feedback_rating;
      RatingBar feedbackRating = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRating == null) {
        break missingId;
      }

      id = R.id.layout_message_view;
      LinearLayout layoutMessageView = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageView == null) {
        break missingId;
      }

      id = R.id.submit_action;
      TextView submitAction = ViewBindings.findChildViewById(rootView, id);
      if (submitAction == null) {
        break missingId;
      }

      return new FeedbackDialogBinding((LinearLayout) rootView, alertMessage, alertTitle,
          alertTitleLayout, askLaterAction, cancelButton, dialogContainer, edtFeedback,
          feedbackRating, layoutMessageView, submitAction);
    }
    // getResourceName gives the package:type/entry form, so a missing feedback_rating yields a
    // message ending in :id/feedback_rating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
