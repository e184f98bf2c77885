/*
 * Binds the paired devices container layout, a LinearLayout root holding a single RecyclerView, to
 * a typed field. inflate builds the view from the layout resource and delegates to bind. bind
 * finds the RecyclerView by id and throws a NullPointerException naming that id if it is absent.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class PairedDevicesContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the ble_device_list id, and never null in a returned binding, because bind throws
   * before construction when the lookup fails.
   */
  @NonNull
  public final RecyclerView bleDeviceList;

  private PairedDevicesContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bleDeviceList) {
    this.rootView = rootView;
    this.bleDeviceList = bleDeviceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairedDevicesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairedDevicesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation. Attaching is done by the
    // optional addView, so bind always receives the container's own root.
    View root = inflater.inflate(R.layout.paired_devices_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairedDevicesContainerBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always leaves id equal to R.id.ble_device_list.
    missingId: {
      id = R.id.ble_device_list;
      RecyclerView bleDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (bleDeviceList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PairedDevicesContainerBinding((LinearLayout) rootView, bleDeviceList);
    }
    // Turns the integer id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
