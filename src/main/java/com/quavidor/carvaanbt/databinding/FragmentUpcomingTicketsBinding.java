/*
 * Holds typed references to the sixteen named views of the fragment_upcoming_tickets layout, so
 * callers can reach them without repeated id lookups. A caller either inflates the layout through
 * one of the two inflate overloads, which both end in bind, or passes an already inflated root
 * straight to bind. bind looks up each required child by id in a fixed order and builds an
 * instance only when every lookup succeeds; otherwise it throws, naming the first id it could not
 * find. The root must be a RelativeLayout because bind casts it, and getRoot returns that same
 * root.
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

public final class FragmentUpcomingTicketsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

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

  @NonNull
  public final RecyclerView prizesList;

  @NonNull
  public final LinearLayout testimonialsLayout;

  @NonNull
  public final RecyclerView ticketList;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtSubscribe;

  @NonNull
  public final TextView txtTestimonials;

  @NonNull
  public final TextView txtUpcomingGame;

  @NonNull
  public final TextView txtWinPrize;

  @NonNull
  public final LinearLayout winnerDashboardLayout;

  private FragmentUpcomingTicketsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull SliderView bannerSlider,
      @NonNull LinearLayout btnAccount, @NonNull Button btnHousieRules,
      @NonNull Button btnKnowMore, @NonNull CardView prizeHeader,
      @NonNull RecyclerView prizesList, @NonNull LinearLayout testimonialsLayout,
      @NonNull RecyclerView ticketList, @NonNull TextView toolBarTitle,
      @NonNull RelativeLayout toolbar, @NonNull TextView txtSubscribe,
      @NonNull TextView txtTestimonials, @NonNull TextView txtUpcomingGame,
      @NonNull TextView txtWinPrize, @NonNull LinearLayout winnerDashboardLayout) {
    // The constructor is private, so instances come only from bind, which passes only views it has
    // already found under the same root.
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerSlider = bannerSlider;
    this.btnAccount = btnAccount;
    this.btnHousieRules = btnHousieRules;
    this.btnKnowMore = btnKnowMore;
    this.prizeHeader = prizeHeader;
    this.prizesList = prizesList;
    this.testimonialsLayout = testimonialsLayout;
    this.ticketList = ticketList;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.txtSubscribe = txtSubscribe;
    this.txtTestimonials = txtTestimonials;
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
  public static FragmentUpcomingTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the root
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpcomingTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater returns the parent instead of
    // the new view, and bind would then search the wrong tree. Passing the parent still gives the
    // root layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_upcoming_tickets, parent, false);
    // Attaching after inflation keeps the inflated root available for bind; a true flag requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpcomingTicketsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block works as a forward jump: each failed lookup breaks out to the throw below
    // while id still holds the failing id, and success returns from inside the block.
    missingId: {
      // Ids are checked in this fixed order, so if both back_button and banner_slider were absent
      // the message would name back_button.
      id = R.id.back_button;
      // findChildViewById searches the root's descendants but not the root itself; the result is
      // cast to the declared type at this assignment, so a view of another type would raise
      // ClassCastException here.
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

      id = R.id.testimonials_layout;
      LinearLayout testimonialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (testimonialsLayout == null) {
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

      id = R.id.txt_testimonials;
      TextView txtTestimonials = ViewBindings.findChildViewById(rootView, id);
      if (txtTestimonials == null) {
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

      // Reached only after all sixteen lookups succeed; the cast requires the layout's root
      // element to be a RelativeLayout.
      return new FragmentUpcomingTicketsBinding((RelativeLayout) rootView, backButton, bannerSlider,
          btnAccount, btnHousieRules, btnKnowMore, prizeHeader, prizesList, testimonialsLayout,
          ticketList, toolBarTitle, toolbar, txtSubscribe, txtTestimonials, txtUpcomingGame,
          txtWinPrize, winnerDashboardLayout);
    }
    // getResourceName turns the numeric id into its full name in the form package:type/entry, so
    // the message names the missing view readably instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
