/*
 * Gives typed access to the views of the quiz_upcoming_dialog layout, whose root is a
 * RelativeLayout. Inflating goes through the two inflate overloads into bind. bind looks up
 * fifteen child views by id in a fixed order and builds the object only if all of them are found.
 * Otherwise it throws, naming the first missing id, so an instance never holds a null field. The
 * binding only collects views; listeners, adapters and text are left to the caller.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;
import com.quavidor.carvaanbt.autoimageslider.SliderView;

public final class QuizUpcomingDialogBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; kept private so callers reach it only through the ViewBinding
   * interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Slider type defined elsewhere in this app; the binding only finds and stores it.
   */
  @NonNull
  public final SliderView bannerSlider;

  @NonNull
  public final LinearLayout btnAccount;

  @NonNull
  public final Button btnHousieRules;

  @NonNull
  public final Button btnKnowMore;

  @NonNull
  public final CardView prizeHeader;

  /**
   * No adapter or layout manager is set here, so the list shows nothing until the caller supplies
   * them.
   */
  @NonNull
  public final RecyclerView prizesList;

  @NonNull
  public final ImageView quizIcon;

  /**
   * Like prizesList, a bare RecyclerView that the caller must configure before it can show items.
   */
  @NonNull
  public final RecyclerView ticketList;

  @NonNull
  public final TextView toolBarTitle;

  /**
   * Despite its name, this is typed as a RelativeLayout, not a Toolbar widget, and bind looks it
   * up with that type.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtSubscribe;

  @NonNull
  public final TextView txtUpcomingGame;

  @NonNull
  public final TextView txtWinPrize;

  @NonNull
  public final LinearLayout winnerDashboardLayout;

  /**
   * Private so that bind is the only way to build an instance, which keeps the all-views-present
   * rule.
   */
  private QuizUpcomingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull SliderView bannerSlider,
      @NonNull LinearLayout btnAccount, @NonNull Button btnHousieRules, @NonNull Button btnKnowMore,
      @NonNull CardView prizeHeader, @NonNull RecyclerView prizesList, @NonNull ImageView quizIcon,
      @NonNull RecyclerView ticketList, @NonNull TextView toolBarTitle,
      @NonNull RelativeLayout toolbar, @NonNull TextView txtSubscribe,
      @NonNull TextView txtUpcomingGame, @NonNull TextView txtWinPrize,
      @NonNull LinearLayout winnerDashboardLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerSlider = bannerSlider;
    this.btnAccount = btnAccount;
    this.btnHousieRules = btnHousieRules;
    this.btnKnowMore = btnKnowMore;
    this.prizeHeader = prizeHeader;
    this.prizesList = prizesList;
    this.quizIcon = quizIcon;
    this.ticketList = ticketList;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.txtSubscribe = txtSubscribe;
    this.txtUpcomingGame = txtUpcomingGame;
    this.txtWinPrize = txtWinPrize;
    this.winnerDashboardLayout = winnerDashboardLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizUpcomingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the caller is responsible for attaching
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizUpcomingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attaching happens
    // in the next step.
    View root = inflater.inflate(R.layout.quiz_upcoming_dialog, parent, false);
    // A true flag with a null parent throws at addView, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Assumes rootView is the root of quiz_upcoming_dialog; a view from another layout fails at the
   * first id it lacks.
   */
  @NonNull
  public static QuizUpcomingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and id is updated before each one, so the thrown message
      // always names the exact view that failed.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banner_slider;
      SliderView bannerSlider = ViewBindings.findChildViewById(rootView, id);
      if (bannerSlider == null) {
        break missingId;
      }

      id = R.id.btn_account;
      LinearLayout btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btn_housie_rules;
      Button btnHousieRules = ViewBindings.findChildViewById(rootView, id);
      if (btnHousieRules == null) {
        break missingId;
      }

      id = R.id.btn_know_more;
      Button btnKnowMore = ViewBindings.findChildViewById(rootView, id);
      if (btnKnowMore == null) {
        break missingId;
      }

      id = R.id.prize_header;
      CardView prizeHeader = ViewBindings.findChildViewById(rootView, id);
      if (prizeHeader == null) {
        break missingId;
      }

      id = R.id.prizes_list;
      RecyclerView prizesList = ViewBindings.findChildViewById(rootView, id);
      if (prizesList == null) {
        break missingId;
      }

      id = R.id.quiz_icon;
      ImageView quizIcon = ViewBindings.findChildViewById(rootView, id);
      if (quizIcon == null) {
        break missingId;
      }

      id = R.id.ticket_list;
      RecyclerView ticketList = ViewBindings.findChildViewById(rootView, id);
      if (ticketList == null) {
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

      id = R.id.txt_subscribe;
      TextView txtSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribe == null) {
        break missingId;
      }

      id = R.id.txt_upcoming_game;
      TextView txtUpcomingGame = ViewBindings.findChildViewById(rootView, id);
      if (txtUpcomingGame == null) {
        break missingId;
      }

      id = R.id.txt_win_prize;
      TextView txtWinPrize = ViewBindings.findChildViewById(rootView, id);
      if (txtWinPrize == null) {
        break missingId;
      }

      id = R.id.winner_dashboard_layout;
      LinearLayout winnerDashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (winnerDashboardLayout == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new QuizUpcomingDialogBinding((RelativeLayout) rootView, backButton, bannerSlider,
          btnAccount, btnHousieRules, btnKnowMore, prizeHeader, prizesList, quizIcon, ticketList,
          toolBarTitle, toolbar, txtSubscribe, txtUpcomingGame, txtWinPrize, winnerDashboardLayout);
    }
    // Converts the numeric id into its resource name, such as package:id/ticket_list, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
