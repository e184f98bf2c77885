/*
 * Binds the choose_playout_device layout: a LinearLayout holding two CardView items, each paired
 * with an image and a title. inflate builds the tree and passes it to bind, which finds six IDs in
 * order and keeps the views in public final fields. A missing ID ends binding with a
 * NullPointerException naming it. Because the constructor is private, bind is the only way to get
 * an instance.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class ChoosePlayoutDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appImage;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final ImageView carvaanImage;

  @NonNull
  public final TextView carvaanTitle;

  @NonNull
  public final CardView playOnAppItemId;

  @NonNull
  public final CardView playOnCarvaanItemId;

  /**
   * Instances exist only after bind has checked all six views, so no field needs a null check.
   */
  private ChoosePlayoutDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView appImage,
      @NonNull TextView appTitle, @NonNull ImageView carvaanImage, @NonNull TextView carvaanTitle,
      @NonNull CardView playOnAppItemId, @NonNull CardView playOnCarvaanItemId) {
    this.rootView = rootView;
    this.appImage = appImage;
    this.appTitle = appTitle;
    this.carvaanImage = carvaanImage;
    this.carvaanTitle = carvaanTitle;
    this.playOnAppItemId = playOnAppItemId;
    this.playOnCarvaanItemId = playOnCarvaanItemId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePlayoutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent with attach set to false gives params for parent's type. addView then
   * attaches the root only when asked, which needs a non-null parent.
   */
  @NonNull
  public static ChoosePlayoutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_playout_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePlayoutDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing is reported by name.
    int id;
    // The six lookups run in this order: app_image, app_title, carvaan_image, carvaan_title,
    // play_on_app_item_id, play_on_carvaan_item_id. For example, if both titles are absent, id
    // stops at R.id.app_title and only that name is reported.
    missingId: {
      id = R.id.app_image;
      ImageView appImage = ViewBindings.findChildViewById(rootView, id);
      if (appImage == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.carvaan_image;
      ImageView carvaanImage = ViewBindings.findChildViewById(rootView, id);
      if (carvaanImage == null) {
        break missingId;
      }

      id = R.id.carvaan_title;
      TextView carvaanTitle = ViewBindings.findChildViewById(rootView, id);
      if (carvaanTitle == null) {
        break missingId;
      }

      id = R.id.play_on_app_item_id;
      CardView playOnAppItemId = ViewBindings.findChildViewById(rootView, id);
      if (playOnAppItemId == null) {
        break missingId;
      }

      id = R.id.play_on_carvaan_item_id;
      CardView playOnCarvaanItemId = ViewBindings.findChildViewById(rootView, id);
      if (playOnCarvaanItemId == null) {
        break missingId;
      }

      // This is reachable only after all six lookups succeed. The root cast assumes a LinearLayout
      // top element.
      return new ChoosePlayoutDeviceBinding((LinearLayout) rootView, appImage, appTitle,
          carvaanImage, carvaanTitle, playOnAppItemId, playOnCarvaanItemId);
    }
    // The resource name is looked up only on failure, so a bind that succeeds does no name
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
