/*
 * Holds typed references to the views of the share_ticket_row layout, whose root is a
 * ConstraintLayout with a TextView child under id txtNumber. Both inflate overloads inflate that
 * layout detached and end in bind; callers holding an already inflated root call bind directly.
 * bind checks the root type and the one required id, and only then reaches the private
 * constructor, so every field is non-null once an instance exists.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

/**
 * This class contains references to the views in your layout file, allowing
 * for type-safe
 * access instead of {@link findViewById}. *
 */
public final class ShareTicketRowBinding implements ViewBinding {
    /**
     * The inflated layout root, and the same object that numberBgView refers to.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout numberBgView;

    @NonNull
    public final TextView txtNumber;

    private ShareTicketRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout numberBgView,
            @NonNull TextView txtNumber) {
        this.rootView = rootView;
        this.numberBgView = numberBgView;
        this.txtNumber = txtNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareTicketRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareTicketRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it, while false
        // makes inflate return the layout root instead of parent; attachToParent true therefore
        // needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.share_ticket_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * numberBgView is cast from the root itself because findChildViewById searches only below
     * rootView; a root of another type fails with ClassCastException before txtNumber is looked
     * up.
     */
    @NonNull
    public static ShareTicketRowBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out to the error below with its id.
        ConstraintLayout numberBgView = (ConstraintLayout) rootView;

        int id;
        missingId: {
            id = R.id.txtNumber;
            TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtNumber == null) {
                break missingId;
            }

            return new ShareTicketRowBinding((ConstraintLayout) rootView, numberBgView, txtNumber);
        }
        // getResourceName gives the full name, for example "<package>:id/txtNumber" when that
        // child is absent, and the exception message carries it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
