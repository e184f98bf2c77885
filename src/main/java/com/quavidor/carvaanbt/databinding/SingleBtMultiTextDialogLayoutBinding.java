/*
 * Binds the single_bt_multi_text_dialog_layout tree, a LinearLayout root with six required child
 * views: four TextViews, one LinearLayout and one ImageView. The inflate overloads inflate the
 * layout detached, optionally attach it, and delegate to bind. bind looks up each child id in
 * turn, leaves through the labeled block to a NullPointerException naming the first missing one,
 * and otherwise builds the instance with the root cast to LinearLayout. The root is stored twice,
 * as the value getRoot returns and as dialogContainer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

/**
 * This class contains references to the views in your layout file, allowing
 * for type-safe
 * access instead of {@link findViewById}. *
 */
public final class SingleBtMultiTextDialogLayoutBinding implements ViewBinding {
    /**
     * Same object as dialogContainer; getRoot hands it back for attaching to a window or parent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alertMessage;

    @NonNull
    public final TextView alertPositiveAction;

    @NonNull
    public final TextView alertSubMessage;

    @NonNull
    public final TextView alertTitle;

    @NonNull
    public final LinearLayout alertTitleLayout;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final LinearLayout dialogContainer;

    /**
     * Private, so every instance passes through bind's null checks first.
     */
    private SingleBtMultiTextDialogLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView alertMessage, @NonNull TextView alertPositiveAction,
            @NonNull TextView alertSubMessage, @NonNull TextView alertTitle,
            @NonNull LinearLayout alertTitleLayout, @NonNull ImageView cancelButton,
            @NonNull LinearLayout dialogContainer) {
        this.rootView = rootView;
        this.alertMessage = alertMessage;
        this.alertPositiveAction = alertPositiveAction;
        this.alertSubMessage = alertSubMessage;
        this.alertTitle = alertTitle;
        this.alertTitleLayout = alertTitleLayout;
        this.cancelButton = cancelButton;
        this.dialogContainer = dialogContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleBtMultiTextDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root carries no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleBtMultiTextDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent supplies layout params while false makes inflate return the layout root;
        // attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.single_bt_multi_text_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order alert_message, alert_positive_action, alert_sub_message,
     * alert_title, alert_title_layout, cancel_button; with alert_sub_message and cancel_button
     * both absent, only alert_sub_message is reported.
     */
    @NonNull
    public static SingleBtMultiTextDialogLayoutBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.alert_message;
            TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
            if (alertMessage == null) {
                break missingId;
            }

            id = R.id.alert_positive_action;
            TextView alertPositiveAction = ViewBindings.findChildViewById(rootView, id);
            if (alertPositiveAction == null) {
                break missingId;
            }

            id = R.id.alert_sub_message;
            TextView alertSubMessage = ViewBindings.findChildViewById(rootView, id);
            if (alertSubMessage == null) {
                break missingId;
            }

            id = R.id.alert_title;
            TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
            if (alertTitle == null) {
                break missingId;
            }

            id = R.id.alert_title_layout;
            LinearLayout alertTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (alertTitleLayout == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // The container is the root itself, which findChildViewById never matches because it
            // searches only below rootView; since this cast comes after every lookup, a root of
            // the wrong type surfaces as ClassCastException only when all six children exist.
            LinearLayout dialogContainer = (LinearLayout) rootView;

            return new SingleBtMultiTextDialogLayoutBinding((LinearLayout) rootView, alertMessage,
                    alertPositiveAction, alertSubMessage, alertTitle, alertTitleLayout, cancelButton,
                    dialogContainer);
        }
        // id still holds the failed lookup here; getResourceName turns it into a full name such as
        // "<package>:id/alert_title" for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
