/*
 * Binds game_event_details_view, whose LinearLayout root is exposed twice: once through getRoot
 * and once as mainView. bind finds base_view, txt_event_date and txt_event_time among the root's
 * descendants in that order and throws naming the first that is missing. mainView needs no lookup
 * because it is the root itself.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class GameEventDetailsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout baseView;

  /**
   * The same object as rootView, so this field and getRoot return the same view.
   */
  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final TextView txtEventDate;

  @NonNull
  public final TextView txtEventTime;

  private GameEventDetailsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout baseView, @NonNull LinearLayout mainView,
      @NonNull TextView txtEventDate, @NonNull TextView txtEventTime) {
    this.rootView = rootView;
    this.baseView = baseView;
    this.mainView = mainView;
    this.txtEventDate = txtEventDate;
    this.txtEventTime = txtEventTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameEventDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameEventDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root goes to bind, which searches below it for the three child ids.
    View root = inflater.inflate(R.layout.game_event_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameEventDetailsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup breaks here with id set to the view that was not found.
    missingId: {
      id = R.id.base_view;
      ConstraintLayout baseView = ViewBindings.findChildViewById(rootView, id);
      if (baseView == null) {
        break missingId;
      }

      // Taken by casting the root, because findChildViewById only searches below the root and
      // would not find it; no null check is needed, and id keeps the value base_view had.
      LinearLayout mainView = (LinearLayout) rootView;

      id = R.id.txt_event_date;
      TextView txtEventDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEventDate == null) {
        break missingId;
      }

      id = R.id.txt_event_time;
      TextView txtEventTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTime == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as mainView.
      return new GameEventDetailsViewBinding((LinearLayout) rootView, baseView, mainView,
          txtEventDate, txtEventTime);
    }
    // The id is turned into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
