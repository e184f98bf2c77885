/*
 * Binds the single_bt_dialog_layout tree, a LinearLayout root whose descendants include text,
 * image, checkbox and layout views looked up by id. inflate creates the tree detached, optionally
 * adds it to a parent, and passes it to bind. bind resolves nine child ids in a fixed order plus
 * one cast of the root, and calls the private constructor only when every step succeeds. Callers
 * then read the public final fields directly; none of them is reassigned after construction.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
public final class SingleBtDialogLayoutBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; dialogContainer refers to the same LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alertMessage;

    @NonNull
    public final TextView alertPositiveAction;

    @NonNull
    public final TextView alertTitle;

    @NonNull
    public final LinearLayout alertTitleLayout;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final CheckBox checkboxTerms;

    @NonNull
    public final LinearLayout dialogContainer;

    @NonNull
    public final LinearLayout layoutAppTnc;

    @NonNull
    public final TextView txtPermission1;

    @NonNull
    public final TextView txtPermission2;

    /**
     * Private, so instances come only from bind, which has already rejected any null lookup result
     * before passing the views here.
     */
    private SingleBtDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView alertMessage,
            @NonNull TextView alertPositiveAction, @NonNull TextView alertTitle,
            @NonNull LinearLayout alertTitleLayout, @NonNull ImageView cancelButton,
            @NonNull CheckBox checkboxTerms, @NonNull LinearLayout dialogContainer,
            @NonNull LinearLayout layoutAppTnc, @NonNull TextView txtPermission1, @NonNull TextView txtPermission2) {
        this.rootView = rootView;
        this.alertMessage = alertMessage;
        this.alertPositiveAction = alertPositiveAction;
        this.alertTitle = alertTitle;
        this.alertTitleLayout = alertTitleLayout;
        this.cancelButton = cancelButton;
        this.checkboxTerms = checkboxTerms;
        this.dialogContainer = dialogContainer;
        this.layoutAppTnc = layoutAppTnc;
        this.txtPermission1 = txtPermission1;
        this.txtPermission2 = txtPermission2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleBtDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleBtDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent supplies layout params while false keeps the returned view the layout
        // root; addView then attaches it only on request, and attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.single_bt_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of lookups decides which id is reported when several are missing: if both
     * alert_title and cancel_button are absent, the chain stops at alert_title, so the exception
     * names alert_title and cancel_button is never checked.
     */
    @NonNull
    public static SingleBtDialogLayoutBinding bind(@NonNull View rootView) {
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

            id = R.id.checkbox_terms;
            CheckBox checkboxTerms = ViewBindings.findChildViewById(rootView, id);
            if (checkboxTerms == null) {
                break missingId;
            }

            // The container is the root itself, so it is cast rather than looked up, because
            // findChildViewById searches only below rootView; a root that is not a LinearLayout
            // throws ClassCastException here, but only after the six earlier lookups succeed.
            LinearLayout dialogContainer = (LinearLayout) rootView;

            id = R.id.layout_app_tnc;
            LinearLayout layoutAppTnc = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppTnc == null) {
                break missingId;
            }

            id = R.id.txt_permission_1;
            TextView txtPermission1 = ViewBindings.findChildViewById(rootView, id);
            if (txtPermission1 == null) {
                break missingId;
            }

            id = R.id.txt_permission_2;
            TextView txtPermission2 = ViewBindings.findChildViewById(rootView, id);
            if (txtPermission2 == null) {
                break missingId;
            }

            return new SingleBtDialogLayoutBinding((LinearLayout) rootView, alertMessage, alertPositiveAction,
                    alertTitle, alertTitleLayout, cancelButton, checkboxTerms, dialogContainer,
                    layoutAppTnc, txtPermission1, txtPermission2);
        }
        // Reached only through a break, with id still holding the lookup that failed;
        // getResourceName turns it into a name such as "<package>:id/layout_app_tnc" for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
