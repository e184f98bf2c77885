/*
 * Collects typed references to the eighteen child views of the activity_wifi_device layout plus
 * its LinearLayout root. Callers get an instance from inflate, which builds the layout and passes
 * its root to bind, or from bind with an existing root. bind looks up each child by id in a fixed
 * order. It either returns an instance with every field set or throws naming the first id it could
 * not find.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class ActivityWifiDeviceBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot with the narrower LinearLayout type; it is not one
     * of the looked-up children.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bleMenu;

    @NonNull
    public final LinearLayout bottomLayoutBle;

    @NonNull
    public final Button btnScanWifi;

    /**
     * Typed as TextView, so the view with id btn_skip must be a TextView or a subclass; otherwise
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView btnSkip;

    @NonNull
    public final ImageView checkbox;

    @NonNull
    public final RelativeLayout connecteddeviceLyt;

    @NonNull
    public final TextView deviceErrorText;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final TextView deviceStatus;

    /**
     * This class sets nothing on lelist; it only holds the reference, so any adapter must be
     * attached by the caller.
     */
    @NonNull
    public final RecyclerView lelist;

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final ProgressBar progressDevice;

    @NonNull
    public final LinearLayout skipWifiLayout;

    /**
     * A LinearLayout child with id top, distinct from the root even though both are LinearLayouts.
     */
    @NonNull
    public final LinearLayout top;

    @NonNull
    public final TextView txtSelectedModelTitle;

    /**
     * Typed as TextView, so the view with id upper_layout_ble must be a TextView or a subclass.
     */
    @NonNull
    public final TextView upperLayoutBle;

    @NonNull
    public final LinearLayout wifiDeviceListLayout;

    /**
     * Private; only bind calls it, after every lookup has returned non-null.
     */
    private ActivityWifiDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView bleMenu,
            @NonNull LinearLayout bottomLayoutBle, @NonNull Button btnScanWifi, @NonNull TextView btnSkip,
            @NonNull ImageView checkbox, @NonNull RelativeLayout connecteddeviceLyt,
            @NonNull TextView deviceErrorText, @NonNull TextView deviceName, @NonNull TextView deviceStatus,
            @NonNull RecyclerView lelist, @NonNull LinearLayout loadingLayout, @NonNull TextView loadingText,
            @NonNull ProgressBar progressDevice, @NonNull LinearLayout skipWifiLayout, @NonNull LinearLayout top,
            @NonNull TextView txtSelectedModelTitle, @NonNull TextView upperLayoutBle,
            @NonNull LinearLayout wifiDeviceListLayout) {
        this.rootView = rootView;
        this.bleMenu = bleMenu;
        this.bottomLayoutBle = bottomLayoutBle;
        this.btnScanWifi = btnScanWifi;
        this.btnSkip = btnSkip;
        this.checkbox = checkbox;
        this.connecteddeviceLyt = connecteddeviceLyt;
        this.deviceErrorText = deviceErrorText;
        this.deviceName = deviceName;
        this.deviceStatus = deviceStatus;
        this.lelist = lelist;
        this.loadingLayout = loadingLayout;
        this.loadingText = loadingText;
        this.progressDevice = progressDevice;
        this.skipWifiLayout = skipWifiLayout;
        this.top = top;
        this.txtSelectedModelTitle = txtSelectedModelTitle;
        this.upperLayoutBle = upperLayoutBle;
        this.wifiDeviceListLayout = wifiDeviceListLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWifiDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWifiDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so the returned view is the layout root that
        // bind expects; attaching is done by hand next and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_wifi_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWifiDeviceBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any failed lookup breaks out with id holding the id just tried, which
        // skips the constructor call. Lookups run from ble_menu to wifi_device_list_layout, so
        // with both device_name and lelist absent, the message names device_name and no later
        // lookup runs.
        missingId: {
            id = R.id.ble_menu;
            // findChildViewById searches below rootView and returns null if the id is absent; a
            // found view of the wrong class throws ClassCastException at this assignment instead
            // of reaching the error below.
            ImageView bleMenu = ViewBindings.findChildViewById(rootView, id);
            if (bleMenu == null) {
                break missingId;
            }

            id = R.id.bottom_layout_ble;
            LinearLayout bottomLayoutBle = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayoutBle == null) {
                break missingId;
            }

            id = R.id.btn_scan_wifi;
            Button btnScanWifi = ViewBindings.findChildViewById(rootView, id);
            if (btnScanWifi == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.checkbox;
            ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.connecteddeviceLyt;
            RelativeLayout connecteddeviceLyt = ViewBindings.findChildViewById(rootView, id);
            if (connecteddeviceLyt == null) {
                break missingId;
            }

            id = R.id.device_error_text;
            TextView deviceErrorText = ViewBindings.findChildViewById(rootView, id);
            if (deviceErrorText == null) {
                break missingId;
            }

            id = R.id.device_name;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.device_status;
            TextView deviceStatus = ViewBindings.findChildViewById(rootView, id);
            if (deviceStatus == null) {
                break missingId;
            }

            id = R.id.lelist;
            RecyclerView lelist = ViewBindings.findChildViewById(rootView, id);
            if (lelist == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.progress_device;
            ProgressBar progressDevice = ViewBindings.findChildViewById(rootView, id);
            if (progressDevice == null) {
                break missingId;
            }

            id = R.id.skip_wifi_layout;
            LinearLayout skipWifiLayout = ViewBindings.findChildViewById(rootView, id);
            if (skipWifiLayout == null) {
                break missingId;
            }

            id = R.id.top;
            LinearLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.txt_selected_model_title;
            TextView txtSelectedModelTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSelectedModelTitle == null) {
                break missingId;
            }

            id = R.id.upper_layout_ble;
            TextView upperLayoutBle = ViewBindings.findChildViewById(rootView, id);
            if (upperLayoutBle == null) {
                break missingId;
            }

            id = R.id.wifi_device_list_layout;
            LinearLayout wifiDeviceListLayout = ViewBindings.findChildViewById(rootView, id);
            if (wifiDeviceListLayout == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout root; any other type throws ClassCastException
            // after all eighteen lookups succeeded.
            return new ActivityWifiDeviceBinding((LinearLayout) rootView, bleMenu, bottomLayoutBle, btnScanWifi,
                    btnSkip, checkbox, connecteddeviceLyt, deviceErrorText, deviceName, deviceStatus, lelist,
                    loadingLayout, loadingText, progressDevice, skipWifiLayout, top, txtSelectedModelTitle,
                    upperLayoutBle, wifiDeviceListLayout);
        }
        // Turns the numeric id into its resource name so the exception text names the missing
        // view, for example one ending in id/device_name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException even though no null was dereferenced; callers of
        // inflate see it too, since inflate ends in bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
