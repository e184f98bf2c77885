/*
 * Holds typed references to the views of the fragment_housie_game layout, so callers can reach
 * them without doing their own id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up each of the twenty-seven child views by id and stops at the
 * first one that is absent. Only when all are found does it call the private constructor, which
 * sets every final field once. Callers get the top view from getRoot.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

/**
 * Implements ViewBinding so code that handles bindings in general can reach the root through
 * getRoot. Instances come only from the static factories, because the constructor is private.
 */
public final class FragmentHousieGameBinding implements ViewBinding {
  /**
   * The inflated layout's top view, kept private and exposed through getRoot with its FrameLayout
   * type. bind casts the given root to FrameLayout, so a root of any other type fails there with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is final and marked NonNull because bind constructs the object only
   * after every lookup has returned a view.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final LinearLayout btnShareEvent;

  @NonNull
  public final ImageView customLoadingImageView;

  @NonNull
  public final ConstraintLayout dialogVideoContainer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView housieNumberBg;

  @NonNull
  public final ConstraintLayout housieTicketLayout;

  @NonNull
  public final ImageView imgBackgroundTheme;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layoutBoogie;

  @NonNull
  public final ConstraintLayout numberLayout;

  @NonNull
  public final ImageView numberThemeImg;

  /**
   * Declared as a GridView, not a RecyclerView, so callers must give it a ListAdapter through
   * GridView's own setAdapter.
   */
  @NonNull
  public final GridView recyclerView;

  @NonNull
  public final ConstraintLayout resultsLayout;

  /**
   * scrollView1 and scrollView2 are looked up with the ids scrollView_1 and scrollView_2; the
   * underscore is dropped in the field names.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final ConstraintLayout showResultClaimLayout;

  @NonNull
  public final ConstraintLayout ticketPage;

  @NonNull
  public final TextView txtActiveUsers;

  @NonNull
  public final TextView txtBoogieHover;

  @NonNull
  public final TextView txtHousieNumber;

  @NonNull
  public final TextView txtLive;

  @NonNull
  public final TextView txtValidationMessage;

  @NonNull
  public final TextView txtWinnerList;

  @NonNull
  public final VideoView videoLayout;

  /**
   * Only stores references and performs no checks. It relies on bind to have found every argument
   * and takes them in the same order as the field list.
   */
  private FragmentHousieGameBinding(@NonNull FrameLayout rootView, @NonNull TextView btnBack,
      @NonNull LinearLayout btnShareEvent, @NonNull ImageView customLoadingImageView,
      @NonNull ConstraintLayout dialogVideoContainer, @NonNull FrameLayout frameLayout,
      @NonNull ImageView housieNumberBg, @NonNull ConstraintLayout housieTicketLayout,
      @NonNull ImageView imgBackgroundTheme, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull LinearLayout layoutBoogie,
      @NonNull ConstraintLayout numberLayout, @NonNull ImageView numberThemeImg,
      @NonNull GridView recyclerView, @NonNull ConstraintLayout resultsLayout,
      @NonNull ScrollView scrollView1, @NonNull ScrollView scrollView2,
      @NonNull LinearLayout shareLayout, @NonNull ConstraintLayout showResultClaimLayout,
      @NonNull ConstraintLayout ticketPage, @NonNull TextView txtActiveUsers,
      @NonNull TextView txtBoogieHover, @NonNull TextView txtHousieNumber,
      @NonNull TextView txtLive, @NonNull TextView txtValidationMessage,
      @NonNull TextView txtWinnerList, @NonNull VideoView videoLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnShareEvent = btnShareEvent;
    this.customLoadingImageView = customLoadingImageView;
    this.dialogVideoContainer = dialogVideoContainer;
    this.frameLayout = frameLayout;
    this.housieNumberBg = housieNumberBg;
    this.housieTicketLayout = housieTicketLayout;
    this.imgBackgroundTheme = imgBackgroundTheme;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutBoogie = layoutBoogie;
    this.numberLayout = numberLayout;
    this.numberThemeImg = numberThemeImg;
    this.recyclerView = recyclerView;
    this.resultsLayout = resultsLayout;
    this.scrollView1 = scrollView1;
    this.scrollView2 = scrollView2;
    this.shareLayout = shareLayout;
    this.showResultClaimLayout = showResultClaimLayout;
    this.ticketPage = ticketPage;
    this.txtActiveUsers = txtActiveUsers;
    this.txtBoogieHover = txtBoogieHover;
    this.txtHousieNumber = txtHousieNumber;
    this.txtLive = txtLive;
    this.txtValidationMessage = txtValidationMessage;
    this.txtWinnerList = txtWinnerList;
    this.videoLayout = videoLayout;
  }

  /**
   * Returns the same FrameLayout on every call, the one that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is not
   * attached anywhere. The caller adds getRoot to a hierarchy if needed.
   */
  @NonNull
  public static FragmentHousieGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHousieGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than parent. Passing parent still lets the inflater build LayoutParams from the
    // root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_housie_game, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException. Attaching happens before bind, so if bind then throws, the
    // view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHousieGameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, which follows the field list. If several views are
      // absent, only the first in this order is named: with both btn_back and video_layout
      // missing, the message names btn_back.
      id = R.id.btn_back;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // assignment to a typed local needs the found view to be of that class, otherwise it throws
      // ClassCastException.
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_share_event;
      LinearLayout btnShareEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnShareEvent == null) {
        break missingId;
      }

      id = R.id.custom_loading_imageView;
      ImageView customLoadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (customLoadingImageView == null) {
        break missingId;
      }

      id = R.id.dialog_video_container;
      ConstraintLayout dialogVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogVideoContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.housie_number_bg;
      ImageView housieNumberBg = ViewBindings.findChildViewById(rootView, id);
      if (housieNumberBg == null) {
        break missingId;
      }

      id = R.id.housie_ticket_layout;
      ConstraintLayout housieTicketLayout = ViewBindings.findChildViewById(rootView, id);
      if (housieTicketLayout == null) {
        break missingId;
      }

      id = R.id.img_background_theme;
      ImageView imgBackgroundTheme = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundTheme == null) {
        break missingId;
      }

      id = R.id.layout_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_boogie;
      LinearLayout layoutBoogie = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoogie == null) {
        break missingId;
      }

      id = R.id.number_layout;
      ConstraintLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.number_theme_img;
      ImageView numberThemeImg = ViewBindings.findChildViewById(rootView, id);
      if (numberThemeImg == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      GridView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.results_layout;
      ConstraintLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = R.id.scrollView_1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.scrollView_2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.show_result_claim_layout;
      ConstraintLayout showResultClaimLayout = ViewBindings.findChildViewById(rootView, id);
      if (showResultClaimLayout == null) {
        break missingId;
      }

      id = R.id.ticket_page;
      ConstraintLayout ticketPage = ViewBindings.findChildViewById(rootView, id);
      if (ticketPage == null) {
        break missingId;
      }

      id = R.id.txt_active_users;
      TextView txtActiveUsers = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveUsers == null) {
        break missingId;
      }

      id = R.id.txt_boogie_hover;
      TextView txtBoogieHover = ViewBindings.findChildViewById(rootView, id);
      if (txtBoogieHover == null) {
        break missingId;
      }

      id = R.id.txt_housie_number;
      TextView txtHousieNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtHousieNumber == null) {
        break missingId;
      }

      id = R.id.txt_live;
      TextView txtLive = ViewBindings.findChildViewById(rootView, id);
      if (txtLive == null) {
        break missingId;
      }

      id = R.id.txt_validation_message;
      TextView txtValidationMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtValidationMessage == null) {
        break missingId;
      }

      id = R.id.txt_winner_list;
      TextView txtWinnerList = ViewBindings.findChildViewById(rootView, id);
      if (txtWinnerList == null) {
        break missingId;
      }

      id = R.id.video_layout;
      VideoView videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to FrameLayout is the only type check
      // made on the root itself.
      return new FragmentHousieGameBinding((FrameLayout) rootView, btnBack, btnShareEvent,
          customLoadingImageView, dialogVideoContainer, frameLayout, housieNumberBg,
          housieTicketLayout, imgBackgroundTheme, layout1, layout2, layoutBoogie, numberLayout,
          numberThemeImg, recyclerView, resultsLayout, scrollView1, scrollView2, shareLayout,
          showResultClaimLayout, ticketPage, txtActiveUsers, txtBoogieHover, txtHousieNumber,
          txtLive, txtValidationMessage, txtWinnerList, videoLayout);
    }
    // id still holds the value that failed, because each step assigns id before its lookup.
    // getResourceName turns it into a name of the form package:id/entry, and throws
    // Resources.NotFoundException instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
