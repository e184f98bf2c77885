/*
 * Binds a banner layout: a SliderView found by id inside a ConstraintLayout root. The root is also
 * exposed as bannerSliderLayout. inflate builds the tree and bind either returns the binding or
 * throws naming banner_slider.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;
import com.quavidor.carvaanbt.autoimageslider.SliderView;

public final class BannerBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, the same object as bannerSliderLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SliderView bannerSlider;

  @NonNull
  public final ConstraintLayout bannerSliderLayout;

  /**
   * Private; reached only once bind has found the slider.
   */
  private BannerBinding(@NonNull ConstraintLayout rootView, @NonNull SliderView bannerSlider,
      @NonNull ConstraintLayout bannerSliderLayout) {
    this.rootView = rootView;
    this.bannerSlider = bannerSlider;
    this.bannerSliderLayout = bannerSliderLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent for layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the returned view is the banner's own root.
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_slider;
      SliderView bannerSlider = ViewBindings.findChildViewById(rootView, id);
      if (bannerSlider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this runs only after the
      // slider was found.
      ConstraintLayout bannerSliderLayout = (ConstraintLayout) rootView;

      return new BannerBinding((ConstraintLayout) rootView, bannerSlider, bannerSliderLayout);
    }
    // Only banner_slider can fail, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
