/*
 * Binds fragment_correct_submission_view, three buttons under a ConstraintLayout root. Inflating
 * or binding resolves each button by id in the order claim, continue-play, share. The object is
 * built only when all three exist; a missing one raises NullPointerException with its resource
 * name. Click handling is left to whoever holds the binding.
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

public final class FragmentCorrectSubmissionViewBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout, so changing the layout's root to another class makes the cast in bind
   * throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClaim;

  @NonNull
  public final Button btnContinuePlay;

  @NonNull
  public final Button btnShareEvent;

  private FragmentCorrectSubmissionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClaim, @NonNull Button btnContinuePlay, @NonNull Button btnShareEvent) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.btnContinuePlay = btnContinuePlay;
    this.btnShareEvent = btnShareEvent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCorrectSubmissionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: no LayoutParams from a container and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCorrectSubmissionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the ConstraintLayout root that bind casts; the
    // parent is attached separately below.
    View root = inflater.inflate(R.layout.fragment_correct_submission_view, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so the flag requires
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCorrectSubmissionViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_claim;
      Button btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.btn_continue_play;
      Button btnContinuePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuePlay == null) {
        break missingId;
      }

      id = R.id.btn_share_event;
      Button btnShareEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnShareEvent == null) {
        break missingId;
      }

      // All three buttons were found; the cast can still fail with ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentCorrectSubmissionViewBinding((ConstraintLayout) rootView, btnClaim,
          btnContinuePlay, btnShareEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
