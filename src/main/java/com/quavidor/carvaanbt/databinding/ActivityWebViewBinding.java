/*
 * Binds the activity_web_view layout, whose FrameLayout root also serves as the fragHrBase field.
 * inflate builds the layout and passes its root to bind, which finds close_button and web_view by
 * id and throws naming the first one missing.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final FrameLayout fragHrBase;

    @NonNull
    public final WebView webView;

    private ActivityWebViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
            @NonNull FrameLayout fragHrBase, @NonNull WebView webView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.fragHrBase = fragHrBase;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // fragHrBase is the root itself, taken by cast because findChildViewById searches only
            // below the root; it is the same object getRoot returns. The cast sits between the two
            // lookups, so a root that is not a FrameLayout throws ClassCastException only after
            // close_button was found, and a missing close_button is reported first.
            FrameLayout fragHrBase = (FrameLayout) rootView;

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityWebViewBinding((FrameLayout) rootView, closeButton, fragHrBase, webView);
        }
        // id holds either close_button or web_view here, whichever lookup failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
