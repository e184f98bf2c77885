/*
 * Collects the views of the search_fragment layout, whose root is a RelativeLayout, into typed
 * fields. Both inflate overloads end in bind, which finds nine child views in a fixed order. The
 * object is built only after all of them are found, so its fields are never null. On the first
 * missing id, bind throws with that id's resource name, and no earlier lookups are kept.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class SearchFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; private so it is reachable only through the ViewBinding interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Typed as AutoCompleteTextView, so the binding keeps the suggestion-capable type without a cast
   * at the call site.
   */
  @NonNull
  public final AutoCompleteTextView edittextSearch;

  @NonNull
  public final ImageView micBtn;

  @NonNull
  public final TextView noResultSearch;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final RecyclerView searchRv;

  @NonNull
  public final RelativeLayout searchTb;

  /**
   * The androidx.appcompat Toolbar, distinct from searchTb, which is a plain RelativeLayout.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: only bind creates instances, after every argument has been found.
   */
  private SearchFragmentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnLayout,
      @NonNull ImageView closeBtn, @NonNull AutoCompleteTextView edittextSearch,
      @NonNull ImageView micBtn, @NonNull TextView noResultSearch, @NonNull ImageView searchBtn,
      @NonNull RecyclerView searchRv, @NonNull RelativeLayout searchTb, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.closeBtn = closeBtn;
    this.edittextSearch = edittextSearch;
    this.micBtn = micBtn;
    this.noResultSearch = noResultSearch;
    this.searchBtn = searchBtn;
    this.searchRv = searchRv;
    this.searchTb = searchTb;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the inflater returns this layout's root; parent, if given, only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so a bind failure leaves the root already inside parent.
    return bind(root);
  }

  /**
   * Searches only the subtree under rootView; a view from another layout fails at the first id it
   * lacks.
   */
  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup records its id first, so if, say, btn_layout and close_btn exist but
      // edittext_search does not, the break leaves id at edittext_search.
      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.edittext_search;
      AutoCompleteTextView edittextSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearch == null) {
        break missingId;
      }

      id = R.id.mic_btn;
      ImageView micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.no_result_search;
      TextView noResultSearch = ViewBindings.findChildViewById(rootView, id);
      if (noResultSearch == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_rv;
      RecyclerView searchRv = ViewBindings.findChildViewById(rootView, id);
      if (searchRv == null) {
        break missingId;
      }

      id = R.id.search_tb;
      RelativeLayout searchTb = ViewBindings.findChildViewById(rootView, id);
      if (searchTb == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new SearchFragmentBinding((RelativeLayout) rootView, btnLayout, closeBtn,
          edittextSearch, micBtn, noResultSearch, searchBtn, searchRv, searchTb, toolbar);
    }
    // Turns the recorded int id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
