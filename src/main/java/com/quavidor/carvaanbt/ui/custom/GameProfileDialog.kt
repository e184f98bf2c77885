/*
 * Shows a full-screen dialog where the user views and edits a game profile: name, phone, two
 * required confirmations, a terms box, a picture and a state. On creation it fills the form from
 * the server when a network is available, and from the user JSON cached in prefs otherwise.
 * Submitting checks the fields in a fixed order, then sends them through
 * APIClient.updateGameProfile. On success it merges the returned game profile into the cached
 * user, notifies dismissListener and dismisses. A new picture goes from the permission check to
 * the chooser, then to onActivityResult, and is saved to MediaStore; its file path is kept in
 * fileUriData for the next update. Orientation is forced to portrait while the dialog is started
 * and restored in onDestroy.
 */
package com.quavidor.carvaanbt.ui.custom

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.GameProfileResponse
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.Utils

import de.hdodenhof.circleimageview.CircleImageView

import java.io.ByteArrayOutputStream
import java.util.ArrayList

import retrofit2.Response

class GameProfileDialog : DialogFragment() {

    /**
     * The activity's requested orientation, captured on the first onStart and written back in
     * onDestroy.
     */
    var activityOrientation = 0
    /**
     * Ensures only the first onStart captures the orientation. A later onStart, such as after
     * returning from the camera, would otherwise capture the portrait value this dialog set
     * itself, and onDestroy would restore portrait.
     */
    private var orientationSaved = false

    /**
     * The last User loaded from the server or the prefs cache. It is replaced again after a
     * successful update.
     */
    private var user: User? = null
    lateinit var baseView: View
    lateinit var mProfilePic: CircleImageView
    lateinit var changeProfileText: TextView
    lateinit var nameEditText: EditText
    lateinit var phoneEditText: EditText
    lateinit var locationText: TextView
    lateinit var submitBtn: Button
    /**
     * Assigned only when a picture comes back from the camera or gallery, so it must not be read
     * before one is chosen.
     */
    lateinit var mBitMap: Bitmap
    lateinit var mCurrentLocation: TextView
    lateinit var checkBoxAge: CheckBox
    lateinit var checkBoxTerm: CheckBox
    lateinit var checkBoxLocation: CheckBox
    lateinit var tncLayout: View
    lateinit var tncText: TextView

    /**
     * Called only after a successful update, just before dismiss. The back button does not call
     * it.
     */
    var dismissListener: GameProfileListener? = null
    /**
     * The location sent with the update. showData or the StateListFrag callback sets it, and it
     * stays empty if neither runs.
     */
    var state = ""

    /**
     * Passed to StateListFrag in showStateList. A chosen location is stored in state only; no view
     * is changed.
     */
    val locationUpdateListener:StateListFrag.OnLocationUpdated =  object : StateListFrag.OnLocationUpdated {
        override fun onLocationSelected(location: String) {
            setSelectedState(location)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why it is set here and not
        // in onCreateView.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // Runs only when the fragment is shown as a dialog. Otherwise neither the orientation nor
        // the window size is touched.
        dialog?.let {
            requireActivity().requestedOrientation
            if (!orientationSaved) {
                activityOrientation = requireActivity().requestedOrientation
                orientationSaved = true
            }
            // The dialog window exists only from this point on, so the full-screen size is applied
            // here.
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().requestedOrientation = activityOrientation
    }

    /**
     * Covers the whole text with a URLSpan so it is drawn as a link. The actual click is handled
     * by the listener set on the view.
     */
    fun TextView.hyperlinkStyle() {
        val spannableString = SpannableString(this.text)
        spannableString.setSpan(URLSpan(""), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Passes attachToRoot false because the DialogFragment attaches the returned view itself.
        baseView = inflater.inflate(R.layout.game_profile_layout, container, false)
        val mBackButton = baseView.findViewById<ImageView>(R.id.back_button)
        val mTitle = baseView.findViewById<TextView>(R.id.tool_bar_title)

        // The help icons show information alerts whose positive action does nothing beyond closing
        // the alert.
        baseView.findViewById<ImageView>(R.id.img_name_help_1).setOnClickListener {
            (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.header_why_name),
                    getString(R.string.why_name_text), getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                        }
                    }, false)
        }

        baseView.findViewById<ImageView>(R.id.img_mobile_help_1).setOnClickListener{
            (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.header_why_number),
                    getString(R.string.why_number_text), getString(R.string.ok),
                    object : SingleButtonDialogFragment.AlertPositiveActionListener {
                        override fun onPositiveAction() {
                        }
                    }, false)
        }

        mTitle.setText(R.string.profile_game)
        // hideSoftKeyBord reads the dialog's focused view, so it must run before dismiss removes
        // the dialog.
        mBackButton.setOnClickListener {
            hideSoftKeyBord()
            dismiss()
        }
        mProfilePic = baseView.findViewById(R.id.profile_image)
        changeProfileText = baseView.findViewById(R.id.txt_change_pic)
        nameEditText = baseView.findViewById(R.id.input_name)
        phoneEditText = baseView.findViewById(R.id.input_mobile)
        locationText = baseView.findViewById(R.id.text_location)
        submitBtn = baseView.findViewById(R.id.submit_action)
        checkBoxAge = baseView.findViewById(R.id.checkbox_age)
        checkBoxTerm = baseView.findViewById(R.id.checkbox_terms)
        checkBoxLocation = baseView.findViewById(R.id.checkbox_location)
        tncLayout = baseView.findViewById(R.id.layout_terms)
        tncText = baseView.findViewById(R.id.txt_permission_2)

        tncText.hyperlinkStyle()
        // The casts here and below mean the dialog must be hosted by HomeActivity for this link,
        // and by a BaseActivity for the alerts.
        tncText.setOnClickListener {
            (context as HomeActivity).showWebView(getString(R.string.txt_terms_conditions_game_profile_2), Constants.T_N_C_LINK)
        }

        nameEditText.requestFocus()
        // Uses the activity window's focused view, so the keyboard appears only if that window has
        // one.
        showSoftKeyboard()
        // The checks run in order, and the first one that fails shows one alert and stops. For
        // example, name "Ravi" with phone "98765" passes the first two checks and fails the third,
        // because its length is 5, which is below 10.
        submitBtn.setOnClickListener {
            if (nameEditText.text.toString().isEmpty()){
                (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                        getString(R.string.message_name_can_not_blank), getString(R.string.ok),
                        object : SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {
                            }
                        }, false)

            } else if (phoneEditText.text.toString().isEmpty()){
                (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                        getString(R.string.message_mobile_can_not_blank), getString(R.string.ok),
                        object : SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {
                            }
                        }, false)
            } else if (phoneEditText.text.toString().isNotEmpty() && phoneEditText.text.length < 10){
                (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                        getString(R.string.message_valid_mobile_number), getString(R.string.ok),
                        object : SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {
                            }
                        }, false)
            } else if (!checkBoxLocation.isChecked){
                (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                        getString(R.string.text_in_india), getString(R.string.ok),
                        object : SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {
                            }
                        }, false)
            } else if (!checkBoxAge.isChecked){
                (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                        getString(R.string.text_above_18_year), getString(R.string.ok),
                        object : SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {
                            }
                        }, false)
            } else if (!checkBoxTerm.isChecked && (tncLayout.visibility == View.VISIBLE)){
                (context as BaseActivity).showHousieSingleButtonAlert(getString(R.string.error),
                        getString(R.string.text_clicktnc), getString(R.string.ok),
                        object : SingleButtonDialogFragment.AlertPositiveActionListener {
                            override fun onPositiveAction() {
                            }
                        }, false)
            } else {
                // The click is logged only when the singleton exists. The update is sent either
                // way.
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("GAME_PROFILE_PROCEED_CLICK", BrowsingEvent.EventData()))

                }
                updateProfile()
            }
        }

        // Online loads come from the server; offline loads come from the prefs copy of the user.
        if (NetworkUtils.isNetworkConnected(context)) {
            getGameProfile()
        } else {
            // Requires more than 2 characters, so a cached "{}" is skipped. userDetail must not be
            // null here.
            if (CarvaanRemote.getInstance()!!.prefs.userDetail!!.length > 2) {
                user = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs
                        .userDetail, User::class.java)
                if (user!= null) {
                    showData(user)
                }
            }
        }

        // The picture and its caption start the same flow.
        mProfilePic.setOnClickListener {
            doChangeProfilePic()
        }
        changeProfileText.setOnClickListener {
            doChangeProfilePic()
        }
        return baseView
    }

    /**
     * Without a network it shows an error instead of the chooser. The click event is logged in
     * both cases.
     */
    fun doChangeProfilePic() {
        if (NetworkUtils.isNetworkConnected(context)) {
            checkAndGetPermission()
        } else {
            (context as BaseActivity).showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
        }
        val data = BrowsingEvent.EventData()
        if (CarvaanRemote.getInstance() != null)
            CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("PROFILE_IMAGE_CLICK", data))
    }



    /**
     * Always shows the terms layout. It unticks the box when the user's accepted terms value is
     * empty or differs from the current model config's user_tnc. If the config is null, any
     * non-empty value counts as different. Otherwise the box is left as it was.
     */
    fun checkedTnCTermBox(userTnC: String){
        val model = Factory.getCurrentConfig(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
        tncLayout.visibility = View.VISIBLE

        if (userTnC.isEmpty()){
            checkBoxTerm.isChecked = false
        } else if (userTnC.isNotEmpty() && userTnC != model?.response?.user_tnc){
            checkBoxTerm.isChecked = false
        }
    }

    fun showSoftKeyboard() {
        val view = activity?.currentFocus
        if (view != null) {
            val imm: InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        }
    }

    /**
     * Does nothing when the dialog has no focused view.
     */
    fun hideSoftKeyBord() {
        val view = dialog?.currentFocus
        if (view != null) {
            val imm: InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }

    /**
     * Cancelled results, results without data, and unknown request codes are ignored, leaving
     * fileUriData unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            Constants.SETTINGS_PROFILE_PIC_CAMERA_CAPTURE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    getImageFromCameraAndUpload(data)
                }
            }

            Constants.SETTINGS_PROFILE_PIC_PICTURES_FOLDER -> if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    getImageFromGalleryAndUpload(data)
                }
            }
        }
    }

    /**
     * The file path of the image saved to MediaStore, sent with the next update. It is empty until
     * a picture is chosen.
     */
    var fileUriData: String = ""
    /**
     * Resolves the picked Uri to a file path and decodes it downsampled with a 300×300 target. It
     * shows the result, saves it to MediaStore, and stores the saved file's path. An empty path at
     * either lookup leaves fileUriData at its previous value.
     */
    fun getImageFromGalleryAndUpload(data: Intent) {
        val contentURI = data.data
        if (mProfilePic != null && contentURI != null) {
            val path = getPath(contentURI)
            val matrix = Matrix()

            if (path.isNotEmpty()) {
                val decoded = Utils.decodeSampledBitmapFromFile(path, 300, 300)
                if (decoded != null) {
                    mBitMap = decoded
                    Bitmap.createBitmap(mBitMap, 0, 0, mBitMap.width,
                            mBitMap.height, matrix, true)
                    Glide.with(activity!!).load(mBitMap).into(mProfilePic)
                    val tempUri = getImageUri(mBitMap)
                    val tPath = getPath(tempUri)
                    if (tPath.isNotEmpty()) {
                        fileUriData = tPath
                    }
                }
            }
        }
    }

    fun getImageFromCameraAndUpload(data: Intent) {
        if (data.extras != null) {
            // The camera returns its bitmap in the extras under the key from R.string.data. The
            // cast fails if that entry is absent.
            mBitMap = data.getExtras()!!.get(getString(R.string.data)) as Bitmap
            Glide.with(activity!!).load(mBitMap).into(mProfilePic)
            val tPath = getPath(getImageUri(mBitMap))
            if (tPath.isNotEmpty()) {
                fileUriData = tPath
            }
        }
    }
    /**
     * insertImage writes the bitmap to the shared images collection and returns its content Uri
     * string. A null result becomes Uri.EMPTY, which getPath turns into an empty string.
     */
    fun getImageUri(inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(context?.contentResolver, inImage, Constants.IMAGE_TITLE, null)
        return if (path != null) Uri.parse(path) else Uri.EMPTY
    }

    /**
     * Implemented by the host to learn that the profile was saved.
     */
    interface GameProfileListener {
        fun onGameProfileSubmitListener()
    }

    // Loads the game profile from the server and fills the form
    fun getGameProfile(){
        (context as BaseActivity).showProgress()
        // On success it caches the user JSON in prefs, fills the name and phone, and runs the
        // terms check. On an error response, user keeps its previous value.
        APIClient.getProfileAPI(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(res: Response<Any>) {
                if (res!!.isSuccessful) {
                    val userResponse = res.body() as UserResponse?
                    if (userResponse != null) {
                        user = userResponse.response.data

                        CarvaanRemote.getInstance()!!.prefs
                                .userDetail = Gson().toJson(user).toString()

                        user?.let {
                            nameEditText.setText(it.gameProfile.user_name)
                            phoneEditText.setText(it.gameProfile.phone)
                            checkedTnCTermBox(it.userTnC)
                        }
                    }
                } else if (res.errorBody() != null) {
                    val error = res.errorBody()!!.string()
                    val errorResponse = Gson().fromJson(error, ErrorResponse::class.java)
                }
                // Runs for both successful and error responses. showData ignores a null user.
                showData(user)
                (context as? BaseActivity)?.hideProgress()
            }
            // Progress is hidden only while still attached, and this path needs a HomeActivity
            // host.
            override fun onFailureResponseListener() {
                if (context != null)
                    (context as HomeActivity).hideProgress()
            }
        })
    }

    /**
     * Does nothing once the fragment is detached or the user is null. A saved game-profile name is
     * taken as proof that both confirmations were given, so both boxes are ticked.
     */
    fun showData(userWithData: User?){
        if (activity != null && isAdded && userWithData != null) {
            if (userWithData.gameProfile.user_name.isNotEmpty()) {
                nameEditText.setText(userWithData.gameProfile.user_name)

                // a saved profile means both confirmations were already given
                checkBoxLocation.isChecked = true
                checkBoxAge.isChecked = true
            }
            // falls back to the number from the user's account
            setMobileNumber(userWithData)

            // Prefers the game-profile image and falls back to the account image only when the
            // game-profile one is null or empty. When both are empty, the picture is left alone.
            if (userWithData.gameProfile.image.isNullOrEmpty() && userWithData.image.isNotEmpty()) {
                setProfileImage(userWithData.image)
            } else if (userWithData.gameProfile.image.isNotEmpty()) {
                setProfileImage(userWithData.gameProfile.image)
            }

            if (userWithData.gameProfile.location.isNotEmpty()) {
                // Only stores the location in state; nothing on screen shows it.
                setSelectedState(userWithData.gameProfile.location)
            }
        }
    }

    fun setSelectedState(selectedState: String) {
        state = selectedState
    }

    /**
     * Prefers the game-profile phone and falls back to the account phone. When both are empty, the
     * field is left unchanged.
     */
    fun setMobileNumber(userWithData: User?) {

        if (userWithData != null) {
            if (userWithData.gameProfile.phone.isNullOrEmpty() && userWithData.phone.isNotEmpty()) {
                phoneEditText.setText(userWithData.phone)
            } else if (userWithData.gameProfile.phone.isNotEmpty()){
                phoneEditText.setText(userWithData.gameProfile.phone)
            }
        }
    }

    /**
     * The default picture is shown while loading and also if loading fails.
     */
    fun setProfileImage(profileImage: String) {
        val requestOptions = RequestOptions()
        requestOptions.placeholder(R.drawable.profile_default)
        requestOptions.error(R.drawable.profile_default)
        Glide.with(activity!!).load(profileImage).apply(requestOptions).into(mProfilePic)
    }


    /**
     * Uses the fragment manager this fragment belongs to, and does nothing when it is detached.
     * The picked state comes back through locationUpdateListener.
     */
    fun showStateList(list: ArrayList<String>) {
        val transaction: FragmentManager? = fragmentManager
        if (transaction != null){
            val stateListFrag = StateListFrag.newInstance(list,locationUpdateListener )
            stateListFrag.show(transaction, "dialog")
        }
    }

    /**
     * The submit listener already rejects empty fields, so the toast at the end appears only when
     * this is called some other way. The request sends name, fileUriData, phone, state, the fixed
     * "Housie" value and whether the terms layout is shown on screen.
     */
    fun updateProfile() {
        if (nameEditText.text.toString().isNotEmpty() && phoneEditText.text.toString().isNotEmpty()) {
            // Send the profile, together with any newly picked picture
            (context as BaseActivity).showProgress()
            APIClient.updateGameProfile(object : APIClient.RetrofitCallbackListener {
                override fun onSuccessResponseListener(res: Response<Any>) {
                    (context as? BaseActivity)?.hideProgress()
                    if (res!!.isSuccessful) {
                        val userResponse = res.body() as GameProfileResponse?
                        if (userResponse != null) {
                            // The cached user, not the field, is the base. Its game profile is
                            // replaced whole by the server's copy, then written back to prefs.
                            user = Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.userDetail, User::class.java)
                            if (user != null) {
                                user!!.gameProfile = userResponse.response.data
                            }

                            CarvaanRemote.getInstance()!!.prefs
                                    .userDetail = Gson().toJson(user).toString()

                            //finally hiding keyboard here
                            hideSoftKeyBord()
                            dismissListener?.onGameProfileSubmitListener()
                            dismiss()
                        }
                    } else if (res.errorBody() != null) {
                        val error = res.errorBody()!!.string()
                        val errorResponse = Gson().fromJson(error, ErrorResponse::class.java)
                        // Any server error body produces the same generic toast; its contents are
                        // not shown.
                        context?.let { Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT).show() }
                    }
                }

                // Progress is hidden only while attached, and this path needs a HomeActivity host.
                override fun onFailureResponseListener() {
                    if (context != null)
                        (context as HomeActivity).hideProgress()
                }
            }, nameEditText.text.toString(), fileUriData, phoneEditText.text.toString(), state, "Housie", tncLayout.isShown)
        } else {
            Toast.makeText(requireContext(), "check for empty data", Toast.LENGTH_SHORT).show()
        }
    }



    /**
     * Reads the DATA column of the first row. Any exception, such as a Uri with no rows or no such
     * column, yields an empty string. A null cursor gives an empty result too.
     */
    fun getPath(uri: Uri): String {
        return try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = activity?.contentResolver?.query(uri, projection, null, null, null)
            try {
                val column_index = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor?.moveToFirst()
                column_index?.let { cursor!!.getString(it) }.orEmpty()
            } finally {
                // Closes the cursor even when reading throws.
                cursor?.close()
            }
        } catch (e: Exception) {
            ""
        }

    }

    /**
     * Collects whichever of the camera and storage permissions are missing and requests them
     * together. This call opens the chooser only when both were already granted.
     */
    fun checkAndGetPermission() {
        val writeToStoragePermissionCheck = ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val cameraPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)

        val permissions = ArrayList<String>()
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA)
        }
        if (writeToStoragePermissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (permissions.size > 0) {
            requestPermissions(permissions.toTypedArray(), Constants.REQUEST_PERMISSION_STORGE)
        } else {
            showProfilePicAlert()
        }
    }

    /**
     * Re-checks the network because it can also be reached after the permission step. Item indexes
     * follow the list order: 0 is camera and 1 is gallery.
     */
    fun showProfilePicAlert() {
        if (NetworkUtils.isNetworkConnected(context)) {
            val items = listOf(getString(R.string.profile_pic_selecter_option_launch_camera),
                    getString(R.string.profile_pic_selecter_option_picture))
            val dialogBuilder = AlertDialog.Builder(requireContext())
            dialogBuilder.setTitle(getString(R.string.profile_pic_selecter_title))
            dialogBuilder.setItems(items.toTypedArray()) { _, which ->
                when (which) {
                    0 -> {
                        // Open camera activity
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // Started from the fragment so the result returns to this fragment's
                        // onActivityResult. The request code matches the camera branch there.
                        startActivityForResult(cameraIntent, Constants.SETTINGS_PROFILE_PIC_CAMERA_CAPTURE)
                        val data = BrowsingEvent.EventData()
                        if (CarvaanRemote.getInstance() != null)
                            CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("PROFILE_IMAGECAMERA_CLICK", data))
                    }
                    1 -> {
                        // Open image picker
                        val pictureActionIntent = Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        // The request code matches the gallery branch in onActivityResult.
                        startActivityForResult(pictureActionIntent, Constants.SETTINGS_PROFILE_PIC_PICTURES_FOLDER)
                        val data = BrowsingEvent.EventData()
                        if (CarvaanRemote.getInstance() != null)
                            CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("PROFILE_IMAGEGALLARY_CLICK", data))
                    }
                }
            }
            dialogBuilder.create().show()
        } else (context as BaseActivity).showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
    }

    companion object {
        /**
         * A fixed name for this dialog, for callers that need one.
         */
        val NAME = "GameProfileDialog"
    }

}
