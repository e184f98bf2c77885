/*
 * Collects a playlist name in a dialog and asks CommandPlaylistCreate to create the playlist. In
 * initViews, a text watcher enables Save only while the field holds text. Close and cancel each
 * dismiss the dialog and log an analytics click, while Save logs its own click and starts the
 * create command with the listener field as its callback. That listener shows failures as toasts,
 * and on success it sends an ADDED_PLAYLIST local broadcast and dismisses.
 */
package com.quavidor.carvaanbt.ui.frag

import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.android.volley.VolleyError
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandPlaylistCreate
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.CreatePlaylistResponse
import com.quavidor.carvaanbt.model.Playlist
import com.quavidor.carvaanbt.ui.common.BaseDialogFragment
import com.quavidor.carvaanbt.utility.BTPlayer

class AddPlaylistFrag : BaseDialogFragment() {

    private lateinit var editText:EditText
    private lateinit var title:TextView
    private lateinit var saveBtn:Button
    private lateinit var cancelBtn:Button
    private lateinit var closeButton:ImageView

    override fun getLayoutId(): Int {
        return R.layout.addplaylistfrag
    }

    override fun initViews(view:Dialog) {
        closeButton = view.findViewById(R.id.cancel_button)
        saveBtn = view.findViewById(R.id.add_playlist_save_btn)
        cancelBtn = view.findViewById(R.id.alert_negative_action)
        editText = view.findViewById(R.id.add_playlist_et)
        title=view.findViewById(R.id.alert_title)

        // The title uses the add_to_my_music text for the models c_hindi_go, c_go_gold and
        // c_tamil_go, compared ignoring case. Every other model gets the create-playlist title.
        val isBoxAvailable = CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go", true)
        if(isBoxAvailable || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_go_gold", true) || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil_go", true))
          title.text= getString(R.string.add_to_my_music).capitalize()
     else
         title.text= getString(R.string.dialog_title_create_playlist).capitalize()
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text enables Save and turns its text white, so a name made only of
                // spaces also enables it. Clearing the field disables Save and switches it to the
                // accent colour.
                if (s != null && s.isNotEmpty()) {
                    saveBtn.isEnabled = true
                    saveBtn.isClickable = true
                    saveBtn.setTextColor(ResourcesCompat.getColor(resources, R.color.white,null))
                } else {
                    saveBtn.isEnabled = false
                    saveBtn.isClickable = false
                    saveBtn.setTextColor(ResourcesCompat.getColor(resources, R.color.colorAccent, null))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Save starts disabled because the watcher runs only once the text changes, so an empty
        // field would otherwise leave it active.
        saveBtn.isEnabled = false
        saveBtn.isClickable = false

        // Clicks are acted on only while the fragment is still added, and the analytics event is
        // logged only when a CarvaanRemote instance exists.
        closeButton.setOnClickListener { v: View? ->
            if (isAdded) {
                dismiss()
                hideSoftKeyBord()
                val eventData = BrowsingEvent.EventData()
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!
                            .tracker.logClickEvent("CREATE_PLAYLIST_CLOSE", eventData))
                }
            }
        }
        cancelBtn.setOnClickListener { v: View? ->
            if (isAdded) {
                dismiss()
                hideSoftKeyBord()
                val eventData = BrowsingEvent.EventData()
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!
                            .tracker.logClickEvent("CREATE_PLAYLIST_CANCEL", eventData))
                }
            }
        }

        saveBtn.setOnClickListener { v: View? ->
            val playlistName = editText.text.toString()
            // An empty name shows a toast and returns before any logging or request is made.
            if (TextUtils.isEmpty(playlistName)) {
                val mesage = getString(R.string.toast_enter_name_playlist)
                showAToast(mesage)
                return@setOnClickListener
            }
            hideSoftKeyBord()
            val eventData = BrowsingEvent.EventData()
            if (CarvaanRemote.getInstance() != null) {
                CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!
                        .tracker.logClickEvent("CREATE_PLAYLIST_SAVE", eventData))
            }
            // The dialog stays open while the request runs. Only handleSuccess dismisses it, so
            // after a failure toast the user can edit the name and try again.
            doCreatePlaylist(playlistName)
        }
    }

    // enable Save button if playlist name is not blank
    fun enableSaveIfReady() {
        // Unlike the text watcher, this trims first, so a name of "   " disables Save. It changes
        // only the enabled and clickable state, not the text colour.
        if (editText.text.toString().trim().length > 0) {
            saveBtn.isClickable = true
            saveBtn.isEnabled = true
        } else {
            saveBtn.isClickable = false
            saveBtn.isEnabled = false
        }
    }

    /**
     * The broadcast Intent carries only the action string, with no playlist data attached.
     */
    fun handleSuccess(mPlaylist: Playlist) {
        if (CarvaanRemote.getInstance() != null) {
            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent(BTPlayer.ACTION.ADDED_PLAYLIST.toString()))
        }
        dismiss()
    }

    private fun doCreatePlaylist(playlistName:String) {
        // name and commandListener are set on the object from getInstance just before execute, so
        // the request carries this dialog's name and reports back to this dialog's callbacks.
        CommandPlaylistCreate.getInstance(context!!).apply {
            name = playlistName
            commandListener = this@AddPlaylistFrag.listener
            execute()
        }
    }

    val listener: CommandListener = object : CommandListener {
        override fun onStart() {}
        override fun onError(error: VolleyError?, errorResponse: ErrorResponse?, errorMsg: String) {
            hideSoftKeyBord()
            // The server's meta message is shown when the error body is present and marked
            // available. Otherwise the errorMsg passed in is shown.
            if (errorResponse != null && errorResponse.isErrorResponseAvailable) {
                showAToast(errorResponse.meta.message)
            } else {
                showAToast(errorMsg)
            }
        }

        override fun onFinish(status:Boolean, returnObject:Any) {
            hideSoftKeyBord()
            if (status) {
                // Success must deliver a CreatePlaylistResponse and failure a String. Any other
                // type makes these casts throw a ClassCastException.
                val createPlaylistResponse: CreatePlaylistResponse = returnObject as CreatePlaylistResponse
                handleSuccess(createPlaylistResponse.response.data)
            } else {
                showAToast(returnObject as String)
            }
        }
    }

    companion object {
        val TAG = "AddPlaylistFrag"
        /**
         * Returns a bare instance; the only input the dialog needs comes from its own text field.
         */
        fun create(): AddPlaylistFrag {
            return AddPlaylistFrag()
        }
    }
}
