/*
 * Collects bank details for claiming a prize in a full-screen dialog that locks the activity to
 * portrait while open and restores the saved orientation when destroyed. onCreateView binds the
 * form, fills it from the user JSON in prefs, and wires the submit, upload and download actions.
 * Submitting runs validateData first, then sends the prize id, account fields, PAN and optional
 * image path through APIClient. The callback hides the progress bar and re-enables submit on
 * error, or on success shows a toast, notifies dismissListener and dismisses. Attaching a cheque
 * photo goes through permission checks, a camera-or-gallery chooser and onActivityResult, while
 * downloading an existing cheque image goes through a storage permission check and
 * DownloadManager.
 */
package com.quavidor.carvaanbt.ui.custom

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.UploadRequestBody
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.ClaimPrizeResponse
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.UriUtils
import com.quavidor.carvaanbt.utility.Utils

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

import retrofit2.Response

class ClaimPrizeDialog_2 : DialogFragment() {
    /**
     * Root view inflated in onCreateView. All lateinit views below are bound from it there, so
     * touching them before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var baseView: View

    lateinit var accountType: AppCompatSpinner
    lateinit var accountNumber: EditText
    lateinit var accountNumber2: EditText
    lateinit var ifscCode: EditText
    lateinit var uploadButton: AppCompatButton
    lateinit var pan: EditText
    lateinit var chequeImage: ImageView
    lateinit var user: User
    lateinit var downloadChequeImage: TextView
    lateinit var progressBar: ContentLoadingProgressBar
    lateinit var checkBoxAge: CheckBox

    // Cliam button
    lateinit var submitText: TextView
    lateinit var chequeImageDownloadURL: String
    /**
     * Null until a photo is captured or picked. It is passed to the claim request as is, so a null
     * here sends no new image and validation relies on the profile's uploaded flag instead.
     */
    var imageFilePath: String? = null
    var chequeMediaURI: Uri? = null
    lateinit var accountTypeList: Array<String>
    /**
     * Read from the "p_id" argument in readArgument. It stays 0 when the dialog is created without
     * arguments.
     */
    var prizeId: Int = 0
    /**
     * The orientation the activity had before this dialog forced portrait. onDestroy writes it
     * back.
     */
    var activityOrientation: Int = 0
    /**
     * Guards the one-time capture in onStart. Without it, a second onStart would record the
     * portrait lock this dialog set and then restore portrait on destroy.
     */
    private var isOrientationSaved = false
    /**
     * Set by createImageFile before the camera launches and copied into imageFilePath when the
     * capture returns OK.
     */
    private var pendingCameraPath: String? = null
    /**
     * Set only after a successful capture or a pick that resolves to a path. validateData accepts
     * it in place of an already uploaded cheque.
     */
    var isChequeImageAttached = false
    /**
     * Called only after a successful claim, just before dismiss(). Back-button and other
     * dismissals don't invoke it.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the full-screen theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the orientation recorded in onStart, undoing the portrait lock.
        requireActivity().requestedOrientation = activityOrientation
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            requireActivity().requestedOrientation
            // Record the original orientation before the portrait request below replaces it.
            if (!isOrientationSaved) {
                activityOrientation = requireActivity().requestedOrientation
                isOrientationSaved = true
            }
            val window = it.window
            // Stretch the dialog window to the full screen. The layout's own size would otherwise
            // leave it floating.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        baseView = inflater.inflate(R.layout.claim_prize_layout_2, container, false)

        val backButton = baseView.findViewById<ImageView>(R.id.back_button)
        val toolBarTitle = baseView.findViewById<TextView>(R.id.tool_bar_title)
        // Runs before any listener is wired, so prizeId is set before a submit can read it.
        readArgument()
        toolBarTitle.setText(R.string.txt_claim)

        backButton.setOnClickListener {
            dismiss()
        }

        accountType = baseView.findViewById(R.id.accountType)
        accountNumber = baseView.findViewById(R.id.accountNumber)
        accountNumber2 = baseView.findViewById(R.id.accountNumber2)
        ifscCode = baseView.findViewById(R.id.ifscCode)
        chequeImage = baseView.findViewById(R.id.chequeImage)
        uploadButton = baseView.findViewById(R.id.uploadButton)
        downloadChequeImage = baseView.findViewById(R.id.downloadChequeImage)
        pan = baseView.findViewById(R.id.pan)
        progressBar = baseView.findViewById(R.id.progressBar)
        checkBoxAge = baseView.findViewById(R.id.age_checkbox)

        submitText = baseView.findViewById(R.id.submit_action)
        // Each tap launches claimPrizeDetails and logs CLAIM_PROFILE_SUBMIT_CLICK. The event is
        // logged whatever the validation result, and only when CarvaanRemote.instance is non-null.
        submitText.setOnClickListener({
            lifecycleScope.launch { claimPrizeDetails() }

            val remote = CarvaanRemote.instance
            if (remote != null) {
                val analyticsManager = remote.analyticsManager
                val tracker = remote.tracker
                val eventData = BrowsingEvent.EventData()
                val browsingEvent =
                    tracker.logClickEvent("CLAIM_PROFILE_SUBMIT_CLICK", eventData)
                analyticsManager.logOfflineEvent(browsingEvent)
            }
        })

        uploadButton.setOnClickListener {
            checkAndGetPermission()
        }

        downloadChequeImage.setOnClickListener {
            checkPermissionAndDownload()
        }
        // Must run before showData, which looks up the saved bank type in accountTypeList.
        // Reversing the two throws because the lateinit array isn't set yet.
        setupAutoCompleteView()
        showData()
        return baseView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as backing out of the camera, shows "Cancelled". An OK result
        // with an unknown request code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // With EXTRA_OUTPUT the camera writes to the file from createImageFile, so the
                // path comes from pendingCameraPath, not from data.
                REQUEST_CAPTURE_IMAGE -> {
                    imageFilePath = pendingCameraPath
                    isChequeImageAttached = true
                    chequeImage.visibility = View.VISIBLE
                    downloadChequeImage.visibility = View.GONE
                    Glide.with(activity as Context).load(imageFilePath).into(chequeImage)
                }
                SELECT_PICTURE -> {
                    // Converts the gallery content Uri to a file path. When that yields null or
                    // empty, imageFilePath is overwritten, the preview is left untouched and
                    // isChequeImageAttached keeps its previous value.
                    imageFilePath = data?.data?.let { UriUtils.getPathFromUri(requireContext(), it) }
                    if (!imageFilePath.isNullOrEmpty()) {
                        isChequeImageAttached = true
                        chequeImage.visibility = View.VISIBLE
                        downloadChequeImage.visibility = View.GONE
                        Glide.with(activity as Context).load(imageFilePath).into(chequeImage)
                    }
                }
            }
        } else {
            Toast.makeText(requireContext(), "Cancelled", Toast.LENGTH_SHORT).show()
        }
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return super.shouldShowRequestPermissionRationale(permission)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Permission results are handled the same way for both codes: count the grants and proceed
        // only if every requested permission was granted. For example, CAMERA granted and
        // READ_EXTERNAL_STORAGE denied gives 1 of 2, which opens the settings dialog. An empty
        // grantResults array, as from an interrupted request, does nothing.
        if (requestCode == Constants.REQUEST_PERMISSION_CAMERA) {
            if (grantResults.isNotEmpty()) {
                var permissionGranted = 0
                for (permission in grantResults) {
                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted++
                    }
                }

                if (permissionGranted == permissions.size) {
                    showImagePicDialog()
                } else {
                    showSettingDialog(getString(R.string.permission_text_camera))
                }
            }
        } else if (requestCode == Constants.REQUEST_PERMISSION_STORGE) {
            if (grantResults.isNotEmpty()) {
                var permissionGranted = 0
                for (permission in grantResults) {
                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted++
                    }
                }

                if (permissionGranted == permissions.size) {
                    // Same download path as checkPermissionAndDownload uses when permission is
                    // already held.
                    val prefs = CarvaanRemote.instance!!.prefs
                    downloadImage("chequeImage", prefs.selectedModel.toString())
                } else {
                    showSettingDialog(getString(R.string.permission_text_storage))
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun readArgument() {
        arguments?.let {
            prizeId = it.getInt("p_id")
        }
    }

    /**
     * Parses the stored user JSON into the user field, which validateData later reads for the
     * uploaded flag. It prefills both account fields with the same number, so a saved profile
     * passes the matching check. When the profile reports an uploaded cheque, the image preview is
     * swapped for an underlined download link.
     */
    fun showData() {
        val gsonObject = Gson()
        val prefs = CarvaanRemote.instance!!.prefs
        user = gsonObject.fromJson(prefs.userDetail, User::class.java)
        val cp = user.chequeProfile
        accountNumber.setText(cp.account_number)
        accountNumber2.setText(cp.account_number)
        pan.setText(cp.user_pan)
        ifscCode.setText(cp.ifsc_code)
        accountType.setSelection(accountTypeList.indexOf(cp.bank_type))
        if (Factory.stringToBoolean(cp.isUploaded)) {
            val content = SpannableString("Download and view cheque image")
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            downloadChequeImage.text = content
            downloadChequeImage.visibility = View.VISIBLE
            chequeImage.visibility = View.GONE
        }
    }

    /**
     * Validation failures show an alert and return before any network call. During the request,
     * submit is disabled to block repeat submissions. It is re-enabled only on the error paths,
     * while success dismisses the dialog.
     */
    fun claimPrizeDetails() {
        val message = validateData()
        if (message.isNotEmpty()) {
            val activity = context as BaseActivity
            activity.showHousieSingleButtonAlert(
                getString(R.string.error),
                message,
                getString(R.string.ok),
                object : SingleButtonDialogFragment.AlertPositiveActionListener {
                    override fun onPositiveAction() {
                    }
                },
                false
            )
            return
        }
        submitText.isEnabled = false
        progressBar.show()
        val uploadCallback = object : UploadRequestBody.UploadCallback {
            override fun onError(error: String) {
                // The upload callback can arrive after the fragment is detached. Without this
                // guard, context would be null and the BaseActivity cast below would fail.
                if (!isAdded) return
                progressBar.hide()
                submitText.isEnabled = true
                Log.d(TAG, "onError: $error")
                val activity = context as BaseActivity
                activity.showHousieSingleButtonAlert(
                    getString(R.string.server_error),
                    error,
                    getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                        }
                    },
                    false
                )
            }

            override fun onProgressUpdate(percentage: Int) {
                Log.d(TAG, "onProgressUpdate: $percentage")
            }

            override fun onFinish(responses: Response<Any>) {
                if (!isAdded) return
                progressBar.hide()
                if (!responses.isSuccessful) {
                    submitText.isEnabled = true
                    // A failed response's error body is parsed as ErrorResponse, and its
                    // toString() is shown. A missing error body only hides the progress bar.
                    responses.errorBody()?.let {
                        val errorResponse =
                            Gson().fromJson(it.string(), ErrorResponse::class.java)
                        val activity = context as BaseActivity
                        activity.showHousieSingleButtonAlert(
                            getString(R.string.server_error),
                            errorResponse.toString(),
                            getString(R.string.ok),
                            object : SingleButtonDialogFragment.AlertPositiveActionListener {
                                override fun onPositiveAction() {
                                }
                            },
                            false
                        )
                    }
                } else {
                    (responses.body() as ClaimPrizeResponse?)?.let {
                        // Requires the host to be HomeActivity, or the cast throws. A null body
                        // hides the progress bar but leaves submit disabled and the dialog open.
                        val activity = context as HomeActivity
                        activity.showToast(it.response.message)
                        dismissListener?.onDismiss(dialog)
                        dismiss()
                    }
                }
            }
        }
        // Account number, IFSC and account type are trimmed before sending, while PAN is sent
        // untrimmed.
        APIClient.claimPrizeAmountToAccount(
            uploadCallback,
            prizeId.toString(),
            accountNumber.text.toString().trim(),
            ifscCode.text.toString().trim(),
            accountType.selectedItem.toString().trim(),
            imageFilePath,
            pan.text.toString()
        )
    }

    /**
     * Returns the message for the first failed check in this fixed order, or "" when all pass.
     * Example: account numbers "1234" and "1243" fail at the matching check, so IFSC and the later
     * fields are not reached. PAN only needs at least 10 characters: 9 fails and 11 passes. The
     * cheque check passes if a new image was attached or the profile already reports one uploaded.
     */
    private fun validateData(): String {
        if (accountNumber.text.isEmpty()) {
            return getString(R.string.message_valid_account_number)
        } else if (accountNumber2.text.isEmpty() || (accountNumber.text.toString()
                .equals(accountNumber2.text.toString()) == false)
        ) {
            return "Enter matching account number"
        } else if (ifscCode.text.isEmpty()) {
            return "Please enter IFSC code"
        } else if (accountType.selectedItem == null) {
            return "Please select account type"
        } else if (pan.text.isNullOrEmpty() || (pan.text.toString().length < 10)) {
            return "Please enter valid PAN number"
        } else if (
            isChequeImageAttached.not() &&
            Factory.stringToBoolean(user.chequeProfile.isUploaded).not()
        ) {
            return "Please attach cancelled cheque photo"
        } else if (checkBoxAge.isChecked.not()) {
            return getString(R.string.text_above_18_year)
        } else
            return ""
    }

    /**
     * Does nothing when no app can handle ACTION_IMAGE_CAPTURE. If createImageFile throws, the
     * error is logged and the camera is not launched.
     */
    private fun openCameraIntent() {

        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (pictureIntent.resolveActivity(requireContext().packageManager) != null) {

            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                Log.e(TAG, "openCameraIntent: $ex")
            }

            if (photoFile != null) {
                // The authority string must match a FileProvider declared in the manifest, and the
                // target directory must be covered by its paths, or getUriForFile throws.
                val imgFile = FileProvider.getUriForFile(
                    requireContext(),
                    "com.quavidor.carvaanbt.provider",
                    photoFile
                )
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgFile)
                startActivityForResult(pictureIntent, REQUEST_CAPTURE_IMAGE)
            }
        }
    }

    /**
     * Side effect: sets pendingCameraPath before the camera starts, because the capture result carries
     * no path and onActivityResult loads the image from this field. createTempFile adds unique
     * digits after the "IMG_yyyyMMdd_HHmmss_" prefix, so two captures in the same second don't
     * collide.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.getDefault()
        ).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        // An app-specific external directory, so the camera app writes through the content Uri
        // granted via FileProvider.
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        )
        pendingCameraPath = image.absolutePath
        return image
    }

    /**
     * Fills the account-type spinner from the bank types stored in prefs and keeps the array in
     * accountTypeList, which showData uses to find the saved type's position.
     */
    private fun setupAutoCompleteView() {
        val prefs = CarvaanRemote.instance!!.prefs
        accountTypeList = prefs.bank_types.toTypedArray()
        val adapter = ArrayAdapter(
            requireContext(), R.layout.custom_list_view,
            R.id.textView1, accountTypeList
        )
        accountType.adapter = adapter
        accountType.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    fun imageChooser() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE
        )
    }

    private fun showImagePicDialog() {
        val items =
            arrayOf<CharSequence>("Camera", "Gallery")
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle("Pick Image From")
        // which is the index into items, so 0 is Camera and 1 is Gallery. Reordering items
        // requires changing these branches.
        dialog.setItems(items) { _, which ->
            when (which) {
                0 -> {
                    openCameraIntent()
                }
                1 -> {
                    imageChooser()
                }
            }
        }
        dialog.create().show()
    }

    /**
     * Requests only the permissions not yet held, both under REQUEST_PERMISSION_CAMERA. The
     * Gallery option is therefore also gated on CAMERA, because the chooser opens only when both
     * are granted.
     */
    fun checkAndGetPermission() {
        var listPermissionsNeeded = ArrayList<String>()
        val readStorage =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
        val cameraPermission =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA)
        }

        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // If everything is already granted, go straight to the chooser. Otherwise
        // onRequestPermissionsResult continues the flow.
        if (listPermissionsNeeded.size > 0) {
            requestPermissions(
                listPermissionsNeeded.toTypedArray(),
                Constants.REQUEST_PERMISSION_CAMERA
            )
        } else {
            showImagePicDialog()
        }
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE, despite the local name. It then either downloads at once or
     * requests the permission and resumes in onRequestPermissionsResult.
     */
    fun checkPermissionAndDownload() {
        var listPermissionsNeeded = ArrayList<String>()
        val readStorage =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (listPermissionsNeeded.size > 0) {
            requestPermissions(
                listPermissionsNeeded.toTypedArray(),
                Constants.REQUEST_PERMISSION_STORGE
            )
        } else {
            val prefs = CarvaanRemote.instance!!.prefs
            downloadImage("chequeImage", prefs.selectedModel.toString())
        }
    }

    /**
     * Queues a download of the cheque image for the given model, with device, user and version
     * headers. The file is saved as filename.jpg in the public Downloads directory. The "started"
     * toast also appears when getSystemService returns null, because enqueue is a safe call. Any
     * exception while building or queuing the request shows the failure toast instead.
     */
    private fun downloadImage(filename: String, model: String) {
        try {
            val downloadManager =
                ContextCompat.getSystemService(requireContext(), DownloadManager::class.java)
            val downloadUri =
                Uri.parse("https://downloads.example/apis/carvaan_gold/?type=get_cheque_download&model=$model")
            val request = DownloadManager.Request(downloadUri).apply {
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                setAllowedOverRoaming(false)
                setTitle(filename)
                addRequestHeader("DEVICE_ID", Utils.encode(Factory.getDeviceId()))
                addRequestHeader("DEVICE_TYPE", "ANDROID")
                addRequestHeader("USER_ID", CarvaanRemote.instance!!.prefs.userId.toString())
                addRequestHeader("versionName", Factory.getAppVersion())
                setMimeType("image/jpeg")
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    File.separator + filename + ".jpg"
                )
            }.let {
                downloadManager?.enqueue(it)
            }
            Toast.makeText(requireContext(), "Image download started.", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Image download failed.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Non-cancelable prompt whose only button opens this app's system settings page, where the
     * user can grant a denied permission by hand. It is hosted in childFragmentManager, so it
     * belongs to this dialog.
     */
    fun showSettingDialog(message: String) {
        val alertPositiveActionListener: SingleButtonDialogFragment.AlertPositiveActionListener =
            object : SingleButtonDialogFragment.AlertPositiveActionListener {

                override fun onPositiveAction() {
                    val packageName = context?.packageName

                    // 'package:com.my.other.package.name'
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        )
                    )
                }
            }
        val dialog: SingleButtonDialogFragment = SingleButtonDialogFragment.create(
            getString(R.string.dialog_title_permission_required), message,
            getString(R.string.dialog_button_go_to_setting),
            alertPositiveActionListener
        )
        dialog.isCancelable = false
        dialog.show(childFragmentManager, "setting_dialog")
    }

    companion object {
        /**
         * Log tag used by the upload callback and camera errors.
         */
        val TAG = "ClaimPrizeDialog"
        /**
         * onActivityResult uses these request codes to tell gallery picks from camera captures, so
         * they must differ.
         */
        private const val SELECT_PICTURE = 200
        private const val REQUEST_CAPTURE_IMAGE = 123
    }
}
