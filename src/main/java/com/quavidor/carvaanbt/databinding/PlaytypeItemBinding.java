/*
 * Wraps an inflated playtype_item layout whose root is a CardView, and keeps typed references to
 * that root and to its playtype_image child. Callers can inflate the layout through either inflate
 * overload or hand an existing view to bind. Both paths end in bind, which looks the child up once
 * and throws if it is absent, so every public field is set at construction and stays fixed.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class PlaytypeItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView carvaanItemId;

    @NonNull
    public final ImageView playtypeImage;

    private PlaytypeItemBinding(@NonNull CardView rootView, @NonNull CardView carvaanItemId,
                                @NonNull ImageView playtypeImage) {
        this.rootView = rootView;
        this.carvaanItemId = carvaanItemId;
        this.playtypeImage = playtypeImage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaytypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root gets no layout params from a parent
        // and is added to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaytypeItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attachment
        // is done separately below, so bind always receives the bare root view.
        View root = inflater.inflate(R.layout.playtype_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaytypeItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        CardView carvaanItemId = (CardView) rootView;

        int id;
        missingId:
        {
            id = R.id.playtype_image;
            ImageView playtypeImage = ViewBindings.findChildViewById(rootView, id);
            if (playtypeImage == null) {
                break missingId;
            }

            // carvaanItemId and rootView hold the same CardView object. A root of any other type
            // fails at the earlier cast with a ClassCastException.
            return new PlaytypeItemBinding((CardView) rootView, carvaanItemId, playtypeImage);
        }
        // Turns the numeric ID still held in id into its resource name, so the message names the
        // view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
