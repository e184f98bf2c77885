/*
 * Wraps an inflated prize_detail_header layout whose root is a ConstraintLayout, and exposes it
 * both as the root and as gamePrizeLayout, alongside two TextViews, txt_game_amt and
 * txt_game_name. Inflation never attaches inside the inflater and always ends in bind. bind finds
 * the two text views in order and either returns a fully populated binding or throws naming the
 * first absent ID.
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

public final class PrizeDetailHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout gamePrizeLayout;

    @NonNull
    public final TextView txtGameAmt;

    @NonNull
    public final TextView txtGameName;

    private PrizeDetailHeaderBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ConstraintLayout gamePrizeLayout, @NonNull TextView txtGameAmt,
                                     @NonNull TextView txtGameName) {
        this.rootView = rootView;
        this.gamePrizeLayout = gamePrizeLayout;
        this.txtGameAmt = txtGameAmt;
        this.txtGameName = txtGameName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrizeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrizeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout params here, and attaching happens in the next step.
        View root = inflater.inflate(R.layout.prize_detail_header, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrizeDetailHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        ConstraintLayout gamePrizeLayout = (ConstraintLayout) rootView;

        int id;
        missingId:
        {
            // Lookups run txt_game_amt first, then txt_game_name. id tracks the current one, so
            // the error after the block names whichever was missing first.
            id = R.id.txt_game_amt;
            // findChildViewById is generic, so a view with this ID but not a TextView raises a
            // ClassCastException rather than taking the missing-view path.
            TextView txtGameAmt = ViewBindings.findChildViewById(rootView, id);
            if (txtGameAmt == null) {
                break missingId;
            }

            id = R.id.txt_game_name;
            TextView txtGameName = ViewBindings.findChildViewById(rootView, id);
            if (txtGameName == null) {
                break missingId;
            }

            // gamePrizeLayout and rootView are the same object. A root that is not a
            // ConstraintLayout fails at the first cast, before any lookup.
            return new PrizeDetailHeaderBinding((ConstraintLayout) rootView, gamePrizeLayout,
                    txtGameAmt, txtGameName);
        }
        // Turns the id left by the break into a readable resource name for the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
