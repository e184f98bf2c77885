/*
 * Binds the spinner_progress_dialog layout, a RelativeLayout root holding a TextView under id
 * message and a ProgressBar under id progress. The inflate overloads inflate the layout detached,
 * optionally attach it, and delegate to bind. bind looks up both children in order, throws a
 * NullPointerException naming the first missing id, and casts the root for progressDialogView only
 * after both are found. getRoot and progressDialogView return the same RelativeLayout.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
public final class SpinnerProgressDialogBinding implements ViewBinding {
    /**
     * Layout root, and the same object as progressDialogView.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RelativeLayout progressDialogView;

    private SpinnerProgressDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView message,
            @NonNull ProgressBar progress, @NonNull RelativeLayout progressDialogView) {
        this.rootView = rootView;
        this.message = message;
        this.progress = progress;
        this.progressDialogView = progressDialogView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent supplies layout params while false makes inflate return the layout root;
        // attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.spinner_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * message is checked before progress, so if both are absent the exception names message and
     * progress is not looked up.
     */
    @NonNull
    public static SpinnerProgressDialogBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Cast instead of looked up because findChildViewById searches only below rootView; a
            // root that is not a RelativeLayout throws ClassCastException here, after both lookups
            // succeed.
            RelativeLayout progressDialogView = (RelativeLayout) rootView;

            return new SpinnerProgressDialogBinding((RelativeLayout) rootView, message, progress,
                    progressDialogView);
        }
        // id still holds the failed lookup; getResourceName turns it into a name such as
        // "<package>:id/progress" for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
