/*
 * Binds the four named views of the dialog_webview layout under a LinearLayout root: a title text,
 * its containing RelativeLayout, a close image and a WebView. inflate inflates the layout, may
 * attach it, and passes it to bind. bind looks each view up in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException with that view's resource name; only
 * when all four are present does it build the binding.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class DialogWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final RelativeLayout dialogTitle;

  @NonNull
  public final ImageView dlgCloseBtn;

  @NonNull
  public final WebView settingsWebview;

  private DialogWebviewBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull RelativeLayout dialogTitle, @NonNull ImageView dlgCloseBtn,
      @NonNull WebView settingsWebview) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.dialogTitle = dialogTitle;
    this.dlgCloseBtn = dlgCloseBtn;
    this.settingsWebview = settingsWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; addView attaches instead and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores its id before searching, so a break leaves id on the first missing view;
      // e.g. if alert_title is found but dialog_title is not, the message names dialog_title and
      // dlg_close_btn and settings_webview are never searched.
      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      RelativeLayout dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dlg_close_btn;
      ImageView dlgCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (dlgCloseBtn == null) {
        break missingId;
      }

      id = R.id.settings_webview;
      WebView settingsWebview = ViewBindings.findChildViewById(rootView, id);
      if (settingsWebview == null) {
        break missingId;
      }

      // All four lookups succeeded here; the root cast still requires a LinearLayout.
      return new DialogWebviewBinding((LinearLayout) rootView, alertTitle, dialogTitle, dlgCloseBtn,
          settingsWebview);
    }
    // Converts the id held at the break into its full resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
