/*
 * Shows a themed dialog that asks the user for microphone access. onCreateView inflates the layout
 * through view binding, and onViewCreated then wires the buttons: positive starts the system
 * RECORD_AUDIO permission request, while close and negative only dismiss the dialog.
 */
package com.quavidor.carvaanbt.voice.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.quavidor.carvaanbt.utility.Constants
import androidx.fragment.app.DialogFragment
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.databinding.VoicePermissionBinding

class VoicePermissionDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView and read in onViewCreated, which runs afterwards; reading it before
     * assignment throws.
     */
    lateinit var binding: VoicePermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so that VoiceDialogTheme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.VoiceDialogTheme)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment adds the returned root view to the container
        // itself.
        binding = VoicePermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val voicePermissionLayout: ConstraintLayout = binding.voicePermission
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.positive.setOnClickListener{
            // The result goes to the activity's onRequestPermissionsResult with
            // REQUEST_PERMISSION_RECORD_AUDIO, and this dialog stays open.
            ActivityCompat.requestPermissions(requireActivity(),arrayOf("android.permission.RECORD_AUDIO"), Constants.REQUEST_PERMISSION_RECORD_AUDIO)
        }
        binding.negative.setOnClickListener{
            dismiss()
        }
    }



}
