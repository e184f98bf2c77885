/*
 * Binds the six input views of the dialog_wifi_song layout under a LinearLayout root: five
 * Material TextInputEditText fields and one plain EditText. inflate creates the hierarchy, may
 * attach it to a parent, and calls bind. bind looks each view up in a fixed order (hh, mm,
 * responseCarvaan, ss, wifiChannel, wifiSong). It stops at the first one missing with a
 * NullPointerException naming it, and otherwise passes all six to the constructor.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.quavidor.carvaanbt.R;

public final class DialogWifiSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText hh;

  @NonNull
  public final TextInputEditText mm;

  /**
   * Declared as a plain EditText rather than TextInputEditText; it shares the id name used by
   * DialogCarvaanResponseBinding, but each binding searches only its own root.
   */
  @NonNull
  public final EditText responseCarvaan;

  @NonNull
  public final TextInputEditText ss;

  @NonNull
  public final TextInputEditText wifiChannel;

  @NonNull
  public final TextInputEditText wifiSong;

  private DialogWifiSongBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText hh,
      @NonNull TextInputEditText mm, @NonNull EditText responseCarvaan,
      @NonNull TextInputEditText ss, @NonNull TextInputEditText wifiChannel,
      @NonNull TextInputEditText wifiSong) {
    this.rootView = rootView;
    this.hh = hh;
    this.mm = mm;
    this.responseCarvaan = responseCarvaan;
    this.ss = ss;
    this.wifiChannel = wifiChannel;
    this.wifiSong = wifiSong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; addView attaches instead and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wifi_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiSongBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its search, so a break leaves id on the first absent view; e.g.
      // with hh and mm found but responseCarvaan missing, the message names responseCarvaan and
      // ss, wifiChannel and wifiSong are not searched.
      id = R.id.hh;
      TextInputEditText hh = ViewBindings.findChildViewById(rootView, id);
      if (hh == null) {
        break missingId;
      }

      id = R.id.mm;
      TextInputEditText mm = ViewBindings.findChildViewById(rootView, id);
      if (mm == null) {
        break missingId;
      }

      id = R.id.responseCarvaan;
      // The declared type must match the view actually inflated for this id;
      // ViewBindings.findChildViewById returns it cast to the requested type.
      EditText responseCarvaan = ViewBindings.findChildViewById(rootView, id);
      if (responseCarvaan == null) {
        break missingId;
      }

      id = R.id.ss;
      TextInputEditText ss = ViewBindings.findChildViewById(rootView, id);
      if (ss == null) {
        break missingId;
      }

      id = R.id.wifiChannel;
      TextInputEditText wifiChannel = ViewBindings.findChildViewById(rootView, id);
      if (wifiChannel == null) {
        break missingId;
      }

      id = R.id.wifiSong;
      TextInputEditText wifiSong = ViewBindings.findChildViewById(rootView, id);
      if (wifiSong == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast requires a
      // LinearLayout.
      return new DialogWifiSongBinding((LinearLayout) rootView, hh, mm, responseCarvaan, ss,
          wifiChannel, wifiSong);
    }
    // Converts the id held at the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
