/*
 * Wraps an inflated playtype_item_with_text layout whose root is a CardView, and exposes typed
 * references to the root, a carvaan_title text and a playtype_image image. Both inflate overloads
 * inflate without attaching, optionally add the root to the parent, and then delegate to bind.
 * bind resolves the two children in a fixed order and throws at the first one missing, so a
 * binding exists only when every field is non-null.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class PlaytypeItemWithTextBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView carvaanItemId;

    @NonNull
    public final TextView carvaanTitle;

    @NonNull
    public final ImageView playtypeImage;

    private PlaytypeItemWithTextBinding(@NonNull CardView rootView,
                                        @NonNull CardView carvaanItemId, @NonNull TextView carvaanTitle,
                                        @NonNull ImageView playtypeImage) {
        this.rootView = rootView;
        this.carvaanItemId = carvaanItemId;
        this.carvaanTitle = carvaanTitle;
        this.playtypeImage = playtypeImage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaytypeItemWithTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaytypeItemWithTextBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets it supply layout params for the root. Passing false keeps the
        // add step explicit below, so bind works on the same root either way.
        View root = inflater.inflate(R.layout.playtype_item_with_text, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaytypeItemWithTextBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        CardView carvaanItemId = (CardView) rootView;

        int id;
        missingId:
        {
            // id is overwritten before each lookup. After a break it still holds the ID of the
            // first missing view, and the later lookups are skipped; if carvaan_title is absent,
            // playtype_image is never searched.
            id = R.id.carvaan_title;
            TextView carvaanTitle = ViewBindings.findChildViewById(rootView, id);
            if (carvaanTitle == null) {
                break missingId;
            }

            id = R.id.playtype_image;
            ImageView playtypeImage = ViewBindings.findChildViewById(rootView, id);
            if (playtypeImage == null) {
                break missingId;
            }

            // carvaanItemId is the root itself, so the constructor receives that CardView twice.
            return new PlaytypeItemWithTextBinding((CardView) rootView, carvaanItemId, carvaanTitle,
                    playtypeImage);
        }
        // Converts the leftover id into its resource name for the exception text. If the ID has no
        // resource entry, getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
