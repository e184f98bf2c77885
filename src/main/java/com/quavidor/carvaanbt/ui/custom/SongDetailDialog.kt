/*
 * Builds and shows a popup with a song's title, credit rows and album art. The caller sets song,
 * through setSong or the property, and then calls build. build creates the dialog, fills each
 * view, hides credit rows whose values are blank, loads the art through Glide, shows the dialog
 * and returns a SongDetailDialog holding only the activity and title. The returned object does not
 * keep the dialog, so the popup is closed by the close image, back or a touch outside it.
 */
package com.quavidor.carvaanbt.ui.custom

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Song
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory

class SongDetailDialog(builder: Builder) {
    private var activity: Activity
    private var title: String? = null

    class Builder(val activity: Activity) {
        /**
         * build reads song without a check, so calling build before it is set throws
         * UninitializedPropertyAccessException.
         */
        lateinit var song: Song
        var title: String? = null
        var data: BrowsingEvent.EventData
        lateinit var mTitleLarge: TextView
        lateinit var lyricist: TextView
        lateinit var mMusicComposer: TextView
        lateinit var mSinger: TextView
        lateinit var mActor: TextView
        lateinit var mArtImageLarge: ImageView
        lateinit var closeImage: ImageView

        fun build(): SongDetailDialog {
            val dialog = Dialog(activity)
            // Android requires window features to be requested before content is set, so this must
            // stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A transparent window background removes the default dialog frame, leaving the
            // layout's own background visible.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setContentView(R.layout.song_detail_dialog)
            mTitleLarge = dialog.findViewById(R.id.mini_player_title)
            lyricist = dialog.findViewById(R.id.lyricist_value)
            mMusicComposer = dialog.findViewById(R.id.music_composer_value)
            mSinger = dialog.findViewById(R.id.singer_value)
            mActor = dialog.findViewById(R.id.actor_value)
            mArtImageLarge = dialog.findViewById(R.id.art_image_large)
            closeImage = dialog.findViewById(R.id.dialog_close_image)
            closeImage.setOnClickListener(View.OnClickListener { dialog.dismiss() })

            mTitleLarge.text = song.getSongName()
            // Each credit row is an HTML string with a dark label and a grey value; the song value
            // is concatenated as-is, so a singer value of "A, B" renders as "Artiste(s): A, B".
            this.lyricist.setText(
                Factory.fromHtml(
                    "<font color='#1c222e'>Lyricist(s): </font> <font color='#939598'>" + song.getLyricst() + "</font>"
                )
            )
            mMusicComposer.setText(
                Factory.fromHtml(
                    "<font color='#1c222e'>Music Composer(s): </font> <font color='#939598'>" + song.getMusicDir() + "</font>"
                )
            )
            mSinger.setText(
                Factory.fromHtml(
                    "<font color='#1c222e'>Artiste(s): </font> <font color='#939598'>" + song.getSinger() + "</font>"
                )
            )
            mActor.setText(
                Factory.fromHtml(
                    "<font color='#1c222e'>Actor(s): </font> <font color='#939598'>" + song.getActor() + "</font>"
                )
            )
            // Rows are filled first and hidden afterwards; isBlank treats empty and
            // whitespace-only values alike, so a lyricist value of " " hides that row.
            if (song.lyricst.isBlank()) this.lyricist.visibility = View.GONE
            if (song.musicDir.isBlank()) mMusicComposer.visibility = View.GONE
            if (song.singer.isBlank()) mSinger.visibility = View.GONE
            if (song.actor.isBlank()) mActor.visibility = View.GONE


            // The same drawable is used as placeholder and as error image, so the view looks the
            // same while loading and after a failed load.
            val options = RequestOptions()
            options.placeholder(R.drawable.default_ract)
            options.error(R.drawable.default_ract)
            // Glide.with(activity) ties the request to the activity's lifecycle.
            Glide.with(activity).load(
                Factory.getImageUrl(
                    song.getAlbumImage(),
                    Constants.IMAGE_PLAYER_BIG_IMAGE, true
                )
            ).apply(options).into(mArtImageLarge)
            dialog.show()
            logScreenVisitAnalyticsEvent()
            // Only activity and title are copied across in the outer init block; the built dialog
            // and the bound views stay on the Builder.
            return SongDetailDialog(this)
        }


        fun logScreenVisitAnalyticsEvent() {}


        // Chainable variant of the song setter
        fun setSong(s: Song): Builder {
            this.song=s
            return this
        }

        /**
         * data has no initializer at its declaration, so it is assigned here.
         */
        init {
            data = BrowsingEvent.EventData()
        }
    }

    init {
        activity = builder.activity
        title = builder.title
    }
}
