/*
 * Binds fragment_help. Under a RelativeLayout root it exposes a toolbar (back icon, title,
 * container), a version TextView and six Buttons. Either inflate overload builds the tree, and
 * bind fetches each child by id in declaration order. The binding is constructed only after the
 * last lookup, txt_tutorial, succeeds. A missing id ends the search at once and raises
 * NullPointerException carrying that id's resource name, so callers never receive a half-filled
 * binding.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final RelativeLayout toolbarBack;

  /**
   * These txt-prefixed fields are Buttons, so the layout must declare Button (or a subclass) at
   * these ids, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button txtAboutUs;

  /**
   * The only TextView among the txt fields; nothing in this class writes its text.
   */
  @NonNull
  public final TextView txtAppVersion;

  @NonNull
  public final Button txtContactUs;

  @NonNull
  public final Button txtFaq;

  @NonNull
  public final Button txtPrivacy;

  @NonNull
  public final Button txtTnc;

  @NonNull
  public final Button txtTutorial;

  /**
   * Private: callers go through bind, so each argument has already passed its null check.
   */
  private FragmentHelpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView toolBarTitle, @NonNull RelativeLayout toolbarBack, @NonNull Button txtAboutUs,
      @NonNull TextView txtAppVersion, @NonNull Button txtContactUs, @NonNull Button txtFaq,
      @NonNull Button txtPrivacy, @NonNull Button txtTnc, @NonNull Button txtTutorial) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolBarTitle = toolBarTitle;
    this.toolbarBack = toolbarBack;
    this.txtAboutUs = txtAboutUs;
    this.txtAppVersion = txtAppVersion;
    this.txtContactUs = txtContactUs;
    this.txtFaq = txtFaq;
    this.txtPrivacy = txtPrivacy;
    this.txtTnc = txtTnc;
    this.txtTutorial = txtTutorial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent LayoutParams and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root itself, which bind then
    // searches and casts; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for reporting: a layout missing both back_button and txt_faq fails naming
      // back_button, the earlier lookup.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      RelativeLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.txt_about_us;
      Button txtAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutUs == null) {
        break missingId;
      }

      id = R.id.txt_app_version;
      TextView txtAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtAppVersion == null) {
        break missingId;
      }

      id = R.id.txt_contact_us;
      Button txtContactUs = ViewBindings.findChildViewById(rootView, id);
      if (txtContactUs == null) {
        break missingId;
      }

      id = R.id.txt_faq;
      Button txtFaq = ViewBindings.findChildViewById(rootView, id);
      if (txtFaq == null) {
        break missingId;
      }

      id = R.id.txt_privacy;
      Button txtPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacy == null) {
        break missingId;
      }

      id = R.id.txt_tnc;
      Button txtTnc = ViewBindings.findChildViewById(rootView, id);
      if (txtTnc == null) {
        break missingId;
      }

      id = R.id.txt_tutorial;
      Button txtTutorial = ViewBindings.findChildViewById(rootView, id);
      if (txtTutorial == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the RelativeLayout cast is the last thing that
      // can fail.
      return new FragmentHelpBinding((RelativeLayout) rootView, backButton, toolBarTitle,
          toolbarBack, txtAboutUs, txtAppVersion, txtContactUs, txtFaq, txtPrivacy, txtTnc,
          txtTutorial);
    }
    // For an id declared in this app, getResourceName returns the package:id/entry form, e.g.
    // ending in id/txt_tnc when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
