/*
 * Runs one VoiceSpeechRecognizer session inside a dialog and mirrors its state in the layout.
 * onViewCreated builds the suggestion text, creates the recognizer with this fragment as both
 * listeners and starts listening. The callbacks then switch the texts and microphone between a
 * listening look and an error look. A non-empty result closes the dialog and goes to the host
 * activity, and destroying the view releases the recognizer.
 */
package com.quavidor.carvaanbt.voice.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.databinding.VoiceInputBinding
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer

/**
 * Listens for one voice command while showing the suggestions. The texts heard go to the activity,
 * which is a VoiceSpeechRecognizer.ResultsListener; on an error a tap on the microphone listens
 * again. Closing the dialog enables the mic buttons again.
 */
class VoiceInputDialogFragment : DialogFragment(), VoiceSpeechRecognizer.ResultsListener,
    VoiceSpeechRecognizer.StateListener {

    lateinit var binding: VoiceInputBinding
    private var recognizer: VoiceSpeechRecognizer? = null
    private var suggestions: Array<String> = arrayOf()

    /**
     * Call before the view exists: onViewCreated reads the array once to build the suggestion
     * text.
     */
    fun setSuggestions(suggestions: Array<String>) {
        this.suggestions = suggestions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it belongs here.
        setStyle(STYLE_NORMAL, R.style.VoiceDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = VoiceInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener { dismiss() }
        binding.voiceCancelBtn.setOnClickListener { dismiss() }
        binding.microphone.setOnClickListener { listen() }
        val lines = suggestions.joinToString("<br>") { getString(R.string.format_voice_suggestion_html, it) }
        binding.suggestions.text = Html.fromHtml(lines, Html.FROM_HTML_MODE_LEGACY)
        // Created before listen(), which does nothing while the recognizer is null.
        recognizer = VoiceSpeechRecognizer(requireContext(), this, this)
        listen()
    }

    private fun listen() {
        // Restores the texts and suggestions that onError replaced, so a retry tap starts from the
        // listening look.
        binding.title.setText(R.string.input_title_listening)
        binding.subtitle.setText(R.string.input_subtitle_suggestions)
        binding.hint.setText(R.string.input_help_hint)
        binding.suggestions.visibility = View.VISIBLE
        recognizer?.startListening()
    }

    override fun onListening() {
        binding.subtitle.setText(R.string.input_subtitle_listening)
        binding.microphone.setListening(true)
    }

    override fun onSoundLevel(rmsdB: Float) {
        binding.ripple.setSoundLevel(rmsdB)
    }

    override fun onError(error: Int) {
        binding.microphone.setListening(false)
        binding.title.setText(R.string.input_title_error)
        // No match and speech timeout mean nothing usable was heard; other codes get the general
        // error text.
        binding.subtitle.setText(
            if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)
                R.string.error_no_matching_word else R.string.error_speech_input
        )
        binding.hint.setText(R.string.input_hint_error)
        binding.suggestions.visibility = View.GONE
    }

    override fun onResults(possibleTexts: Array<String>) {
        // An empty result counts as no match, and the dialog stays open for a retry tap.
        if (possibleTexts.isEmpty()) {
            onError(SpeechRecognizer.ERROR_NO_MATCH)
            return
        }
        // The host is read before dismissing and gets nothing unless it implements the interface.
        // dismissAllowingStateLoss dismisses even after the activity saved its state.
        val listener = activity as? VoiceSpeechRecognizer.ResultsListener
        dismissAllowingStateLoss()
        listener?.onResults(possibleTexts)
    }

    override fun onDestroyView() {
        recognizer?.destroy()
        // Later listen() calls then do nothing instead of reaching a destroyed recognizer.
        recognizer = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A detached fragment has no context, so no broadcast is sent.
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(Intent(BTPlayer.ACTION.ENABLE_MIC.toString()))
        }
    }
}
