/*
 * Gives typed access to the five named views of the fragment_winner_dashboard layout, whose root
 * is a LinearLayout. inflate creates the view tree and passes its root to bind, and bind can also
 * be called on a root that was inflated elsewhere. Lookups run in a fixed order and stop at the
 * first missing view, which is reported by resource name in a NullPointerException, so a returned
 * instance has every field set.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FragmentWinnerDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Looked up through R.id.expList, the only id in this layout that is written in camel case
   * rather than snake case.
   */
  @NonNull
  public final ExpandableListView expList;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final RecyclerView winnersList;

  /**
   * The constructor is private, so every instance comes from bind after all five lookups have
   * succeeded.
   */
  private FragmentWinnerDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ExpandableListView expList,
      @NonNull TextView toolBarTitle, @NonNull RelativeLayout toolbar,
      @NonNull RecyclerView winnersList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.expList = expList;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.winnersList = winnersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWinnerDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWinnerDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.fragment_winner_dashboard, parent, false);
    // The view is added to the parent only on request, and a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWinnerDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any null lookup breaks out of the block to the throw below, with id still holding the failed
    // id.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Checked after back_button, so a layout lacking both views reports back_button.
      id = R.id.expList;
      ExpandableListView expList = ViewBindings.findChildViewById(rootView, id);
      if (expList == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.winners_list;
      RecyclerView winnersList = ViewBindings.findChildViewById(rootView, id);
      if (winnersList == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentWinnerDashboardBinding((LinearLayout) rootView, backButton, expList,
          toolBarTitle, toolbar, winnersList);
    }
    // The id is turned into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
