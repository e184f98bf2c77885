/*
 * Binds the song_detail_dialog tree, a LinearLayout root with nine required child views: six
 * TextViews, two ImageViews and one LinearLayout. Each inflate overload inflates the layout
 * detached, optionally attaches it to a parent, and delegates to bind. bind resolves the children
 * in a fixed order, casts the root for dialogContainer midway through, and either constructs the
 * binding with all views or throws a NullPointerException naming the first missing id. After
 * construction the public fields are final and read directly by callers.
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
public final class SongDetailDialogBinding implements ViewBinding {
    /**
     * Layout root, and the same LinearLayout instance as dialogContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView actorValue;

    @NonNull
    public final TextView alertTitle;

    @NonNull
    public final LinearLayout alertTitleLayout;

    @NonNull
    public final ImageView artImageLarge;

    @NonNull
    public final ImageView dialogCloseImage;

    @NonNull
    public final LinearLayout dialogContainer;

    @NonNull
    public final TextView lyricistValue;

    @NonNull
    public final TextView miniPlayerTitle;

    @NonNull
    public final TextView musicComposerValue;

    @NonNull
    public final TextView singerValue;

    /**
     * Private, so bind is the only path to an instance and every argument has already passed its
     * null check.
     */
    private SongDetailDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView actorValue,
            @NonNull TextView alertTitle, @NonNull LinearLayout alertTitleLayout,
            @NonNull ImageView artImageLarge, @NonNull ImageView dialogCloseImage,
            @NonNull LinearLayout dialogContainer, @NonNull TextView lyricistValue,
            @NonNull TextView miniPlayerTitle, @NonNull TextView musicComposerValue,
            @NonNull TextView singerValue) {
        this.rootView = rootView;
        this.actorValue = actorValue;
        this.alertTitle = alertTitle;
        this.alertTitleLayout = alertTitleLayout;
        this.artImageLarge = artImageLarge;
        this.dialogCloseImage = dialogCloseImage;
        this.dialogContainer = dialogContainer;
        this.lyricistValue = lyricistValue;
        this.miniPlayerTitle = miniPlayerTitle;
        this.musicComposerValue = musicComposerValue;
        this.singerValue = singerValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SongDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no container layout params and remains detached for the
        // caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SongDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent supplies layout params while false keeps the returned view the layout
        // root; attachToParent true needs a non-null parent, otherwise addView fails.
        View root = inflater.inflate(R.layout.song_detail_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Which id is reported depends on lookup order: if art_image_large and singer_value are both
     * absent, the chain stops at art_image_large, so singer_value is never checked or named.
     */
    @NonNull
    public static SongDetailDialogBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.actor_value;
            TextView actorValue = ViewBindings.findChildViewById(rootView, id);
            if (actorValue == null) {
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

            id = R.id.art_image_large;
            ImageView artImageLarge = ViewBindings.findChildViewById(rootView, id);
            if (artImageLarge == null) {
                break missingId;
            }

            id = R.id.dialog_close_image;
            ImageView dialogCloseImage = ViewBindings.findChildViewById(rootView, id);
            if (dialogCloseImage == null) {
                break missingId;
            }

            // The container is the root itself, cast instead of looked up because
            // findChildViewById searches only below rootView; a root that is not a LinearLayout
            // throws ClassCastException here after the five earlier lookups pass, before
            // lyricist_value is checked.
            LinearLayout dialogContainer = (LinearLayout) rootView;

            id = R.id.lyricist_value;
            TextView lyricistValue = ViewBindings.findChildViewById(rootView, id);
            if (lyricistValue == null) {
                break missingId;
            }

            id = R.id.mini_player_title;
            TextView miniPlayerTitle = ViewBindings.findChildViewById(rootView, id);
            if (miniPlayerTitle == null) {
                break missingId;
            }

            id = R.id.music_composer_value;
            TextView musicComposerValue = ViewBindings.findChildViewById(rootView, id);
            if (musicComposerValue == null) {
                break missingId;
            }

            id = R.id.singer_value;
            TextView singerValue = ViewBindings.findChildViewById(rootView, id);
            if (singerValue == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView field, so it ends up stored as both
            // rootView and dialogContainer.
            return new SongDetailDialogBinding((LinearLayout) rootView, actorValue, alertTitle,
                    alertTitleLayout, artImageLarge, dialogCloseImage, dialogContainer,
                    lyricistValue, miniPlayerTitle, musicComposerValue, singerValue);
        }
        // Only a break reaches this point, with id holding the failed lookup; getResourceName
        // yields something like "<package>:id/mini_player_title" for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
