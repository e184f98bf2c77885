package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

/**
 * A view binding class for the video_dialog_layout layout file.
 *
 * Provides access to all the views in the layout as well as to the root view itself.
 */
public final class VideoDialogLayoutBinding implements ViewBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A reference to the positive action text view in the layout.
   */
  @NonNull
  public final TextView alertPositiveAction;

  /**
   * A reference to the text view that displays the alert title in the layout.
   */
  @NonNull
  public final TextView alertTitle;

  /**
   * A reference to the alert title linear layout in the layout.
   */
  @NonNull
  public final LinearLayout alertTitleLayout;

  /**
   * A reference to the image view used as the cancel button in the layout.
   */
  @NonNull
  public final ImageView cancelButton;

  /**
   * The root linear layout of the dialog.
   */
  @NonNull
  public final LinearLayout dialogContainer;

  /**
   * A reference to the video view that displays the video in the layout.
   */
  @NonNull
  public final VideoView videoLayout;

  /**
   * A reference to the video linear layout in the layout.
   */
  @NonNull
  public final LinearLayout videoLinearLayout;

  /**
   * Private constructor; instances are created through {@link #bind(View)}.
   */
  private VideoDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertPositiveAction, @NonNull TextView alertTitle,
      @NonNull LinearLayout alertTitleLayout, @NonNull ImageView cancelButton,
      @NonNull LinearLayout dialogContainer, @NonNull VideoView videoLayout,
      @NonNull LinearLayout videoLinearLayout) {
    // bind passes the same LinearLayout as rootView and dialogContainer.
    this.rootView = rootView;
    this.alertPositiveAction = alertPositiveAction;
    this.alertTitle = alertTitle;
    this.alertTitleLayout = alertTitleLayout;
    this.cancelButton = cancelButton;
    this.dialogContainer = dialogContainer;
    this.videoLayout = videoLayout;
    this.videoLinearLayout = videoLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object as dialogContainer.
    return rootView;
  }

  /**
   * Inflates a new instance of this view binding class.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static VideoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to build the root's LayoutParams from.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this view binding class and optionally attaches it to a
   * container.
   *
   * @param inflater The LayoutInflater to use to inflate the layout.
   * @param parent The container to attach the layout to.
   * @param attachToParent Whether to attach the layout to the parent container.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static VideoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the video_dialog_layout root itself. Attaching happens below only when asked.
    View root = inflater.inflate(R.layout.video_dialog_layout, parent, false);
    // parent is required to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of this view binding class to an existing view.
   *
   * @param rootView The root view of the layout.
   * @return A new instance of this view binding class.
   */
  @NonNull
  public static VideoDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before testing for null, so the message after this block names
    // the first view that was not found.
    missingId: {
      id = R.id.alert_positive_action;
      TextView alertPositiveAction = ViewBindings.findChildViewById(rootView, id);
      if (alertPositiveAction == null) {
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

      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root cast sits between the lookups. A non-LinearLayout root throws ClassCastException
      // here before video_layout and video_linear_layout are checked. Moving it changes which
      // failure a broken layout reports.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      id = R.id.video_layout;
      // The assignment casts to VideoView. Another view type under video_layout throws
      // ClassCastException rather than the missing-view exception.
      VideoView videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_linear_layout;
      LinearLayout videoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLinearLayout == null) {
        break missingId;
      }

      return new VideoDialogLayoutBinding((LinearLayout) rootView, alertPositiveAction, alertTitle,
          alertTitleLayout, cancelButton, dialogContainer, videoLayout, videoLinearLayout);
    }
    // Reached only via break. id then holds the missing view's id, converted to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
