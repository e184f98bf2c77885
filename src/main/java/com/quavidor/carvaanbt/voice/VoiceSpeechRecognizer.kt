/*
 * Wraps the platform SpeechRecognizer for one phrase and routes its callbacks to two listeners.
 * Construction creates the recognizer and registers this object with it. startListening opens a
 * session; readiness, sound level and errors then go to the StateListener, and the final texts go
 * to the ResultsListener. destroy releases the recognizer.
 */
package com.quavidor.carvaanbt.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

/**
 * One spoken phrase through the platform speech recognizer. The texts it heard go to the
 * ResultsListener, best first; the StateListener follows listening, sound level and errors.
 */
class VoiceSpeechRecognizer(
    context: Context,
    private val resultsListener: ResultsListener,
    private val stateListener: StateListener
) : RecognitionListener {

    private val recognizer: SpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)

    init {
        // Registered before any session starts, so every callback reaches this object.
        recognizer.setRecognitionListener(this)
    }

    fun startListening() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // At most five candidate texts come back in onResults.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
        recognizer.startListening(intent)
    }

    fun destroy() {
        recognizer.destroy()
    }

    override fun onReadyForSpeech(params: Bundle?) {
        stateListener.onListening()
    }

    override fun onRmsChanged(rmsdB: Float) {
        stateListener.onSoundLevel(rmsdB)
    }

    override fun onError(error: Int) {
        stateListener.onError(error)
    }

    override fun onResults(results: Bundle?) {
        // A null bundle or a missing list gives an empty array, which the listener must handle.
        val texts = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: arrayListOf()
        resultsListener.onResults(texts.toTypedArray())
    }

    /**
     * The remaining callbacks are ignored.
     */
    override fun onBeginningOfSpeech() {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {}

    override fun onPartialResults(partialResults: Bundle?) {}

    override fun onEvent(eventType: Int, params: Bundle?) {}

    interface ResultsListener {
        fun onResults(possibleTexts: Array<String>)
    }

    interface StateListener {
        fun onListening()
        fun onSoundLevel(rmsdB: Float)
        fun onError(error: Int)
    }
}
