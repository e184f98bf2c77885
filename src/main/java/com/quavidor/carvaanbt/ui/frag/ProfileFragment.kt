/*
 * Shows the signed-in user's profile (email, phone, picture) and the subscription state for the
 * selected model, and lets the user edit one contact field and replace the picture. onCreateView
 * binds the views and attaches click handlers that depend on the play type. It then loads the user
 * either through APIClient.getProfileAPI or, when offline, from the JSON cached in
 * prefs.userDetail; both routes end in showData. The edit toggle flips editModeEnable, validates
 * through doCheckForUpdate and sends the fields with CommandUpdateProfile. A new picture comes
 * from the camera or photo-picker launchers, goes to uploadProfilePic, which keeps its path in
 * mImageFile, and is posted by UploadPictureTask; navigation requests are posted as Message events
 * on EventBus.
 */
package com.quavidor.carvaanbt.ui.frag

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandListener
import com.quavidor.carvaanbt.command.CommandUpdateProfile
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.listener.IFragmentInteractionListener
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.CarvaanFileManager
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.DateTimeHelper
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.Utils

import de.hdodenhof.circleimageview.CircleImageView

import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import retrofit2.Response

/**
 * All lateinit views are assigned in onCreateView, so showData and the click handlers may run only
 * after the view has been created.
 */
class ProfileFragment : BaseFragment() {

    lateinit var lineLayout: ImageView
    lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    /**
     * Null until getNewProfile succeeds or the cached JSON parses; the subscription button ignores
     * clicks while it is null, and doUpdateProfile writes the edited email or phone into it before
     * the request is sent.
     */
    var user: User? = null
    /**
     * Assigned only after a camera result or a decoded gallery image; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBitMap: Bitmap
    lateinit var editButton: TextView
    lateinit var editLayout: LinearLayout
    lateinit var appLayout: LinearLayout
    lateinit var subscriptionTitle: TextView
    lateinit var subStartDate: TextView
    lateinit var expDate: TextView
    lateinit var mProfilePic: CircleImageView
    lateinit var mProfileText: TextView
    lateinit var modelDetailsLayout: ConstraintLayout
    lateinit var phoneEditText: EditText
    lateinit var emailEditText: EditText
    lateinit var renewDate: TextView
    lateinit var subButton: Button
    lateinit var subscribeDetails: TextView
    lateinit var grid_app: GridLayout
    lateinit var grid_carvaan: GridLayout
    lateinit var subParentLayout: ConstraintLayout
    /**
     * showData copies the user's email here and into previousEmail; isValidEmail compares the
     * edited text against previousEmail.
     */
    var email: String = ""
    /**
     * Empty until uploadProfilePic runs; once set, doUpdateProfile also sends the image and
     * overwrites both contact fields with the current text of the two inputs.
     */
    var mImageFile: String = ""
    var previousEmail: String = ""
    /**
     * Flipped on each click of the edit layout while online; doEnableContent copies it into the
     * enabled state of the one editable field.
     */
    var editModeEnable: Boolean = false

    //<----------- subscription variables---------------->
    lateinit var subscriptionLayout: ConstraintLayout

    companion object {
        /**
         * Also read by the nested UploadPictureTask for its log lines.
         */
        val TAG = "ProfileFragment"
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started; on grant it calls openCamera again, which now passes the
     * permission check and starts the capture.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // Permission granted, open camera
                openCamera()
            } else {
                // Permission denied
                Toast.makeText(homeContext, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }

    // Register ActivityResult handler
    private val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()
        ) { uri: Uri? ->
            if (uri != null) {
                // CarvaanFileManager.getPath turns the picker's content uri into a path;
                // getImageFromGalleryAndUpload drops a null or empty result.
                getImageFromGalleryAndUpload(CarvaanFileManager.getPath(requireContext(), uri))
            } else {
                Log.d("PhotoPicker", "No media selected")
            }
        }

    override fun disableMicBtn() {

    }

    override fun enableMicBtn() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Registered in onCreate, which is still before the fragment starts. A cancelled capture,
        // or a result without data, leaves the picture unchanged.
        cameraLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                val data: Intent? = result.data
                data?.let { getImageFromCameraAndUpload(it) }
            }
        }

    }


    /**
     * Returns early when the fragment is detached or the user is null, because getString and Glide
     * need an attached activity. It redraws from the given user and always leaves both inputs
     * disabled, so the next edit must go through doEnableContent again.
     */
    fun showData(userWithData: User?) {
        if (activity == null || !isAdded || userWithData == null) return

        email = userWithData.email
        previousEmail = email

        phoneEditText.isEnabled = false
        emailEditText.isEnabled = false

        // Empty email or phone values leave whatever text the input already holds.
        if(!TextUtils.isEmpty(email)) {
           emailEditText.setText(email)
        }

        if(!TextUtils.isEmpty(userWithData.phone)) {
           phoneEditText.setText(userWithData.phone)
        }

        // Placeholder and error use the same default drawable, so a failed download looks the same
        // as a user with no image.
        if (userWithData.image.isNotEmpty()) {
            val options = RequestOptions()
            options.placeholder(R.drawable.profile_default)
            options.error(R.drawable.profile_default)

            Glide.with(activity as Context)
                .load(userWithData.image)
                .apply(options)
                .into(mProfilePic)
        } else {
            Glide.with(activity as Context)
                .load(R.drawable.profile_default)
                .into(mProfilePic)
        }

        // The product is looked up by the selected model's string. When it is null, the
        // subscription views keep the visibility that onCreateView gave them.
        val product = userWithData.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
        if (product != null) {
            subscribeDetails.text = getString(
                R.string.str_model_name,
                Factory.getRequestedProductName(
                    activity!!,
                    CarvaanRemote.getInstance()!!.prefs.selectedModel.toString().lowercase()
                )
            )
            subscribeDetails.visibility = View.VISIBLE
            subParentLayout.visibility = View.VISIBLE

            // for subscription user and non-subscription user
            if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType!!
                    .contentEquals(Factory.PlayType.app!!)
            ) {
                subButton.visibility = View.VISIBLE
                lineLayout.visibility = View.VISIBLE
            } else {
                subButton.visibility = View.GONE
                lineLayout.visibility = View.GONE
            }

            // For the app play type, the button label depends on auto-renewal and role. For
            // example, subscribed with autorenewal false and is_payee true shows the extend label;
            // autorenewal true with neither is_primary nor is_payee makes the button INVISIBLE,
            // which keeps its space, unlike GONE. The subButton click reads this label back to
            // choose its action.
            if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType!!
                    .contentEquals(Factory.PlayType.app!!)
            ) {
                subButton.visibility = View.VISIBLE
                if (product.subscribed) {
                    subStartDate.setText(DateTimeHelper.parseDatefromMilisecond(product.startTimestamp))
                    expDate.setText(DateTimeHelper.parseDatefromMilisecond(product.expiryTimestamp))
                    subscriptionTitle.visibility = View.VISIBLE
                    if (!product.autorenewal) {
                        if (product.is_primary || product.is_payee) {
                            subButton.setText(R.string.extend_subscription)
                            subButton.visibility = View.VISIBLE
                        } else {
                            subButton.visibility = View.INVISIBLE
                        }
                    } else {
                        if (product.is_payee || product.is_primary) {
                            subButton.setText(R.string.cancel_subscription)
                            subButton.visibility = View.VISIBLE
                        } else {
                            subButton.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    subStartDate.visibility = View.INVISIBLE
                    expDate.visibility = View.INVISIBLE
                    subscriptionTitle.visibility = View.VISIBLE
                }
                // The title follows subStatus alone, compared without case: "Expired" selects the
                // expired title, and any other value, including empty, falls to the not-subscribed
                // title whatever product.subscribed says.
                if (product.subStatus.equals("subscribed", ignoreCase = true)) {
                    subscriptionTitle.text = getString(R.string.title_subscribed)
                } else if (product.subStatus.equals("expired", ignoreCase = true)) {
                    subscriptionTitle.text = getString(R.string.title_subscription_expired)
                } else {
                    subscriptionTitle.text = getString(R.string.title_not_subscribed)
                }
            } else {
                subButton.visibility = View.GONE
            }
        }

    }

    /**
     * Disables the navigation drawer, which onDestroy enables again; the host activity must
     * implement DrawerLocker or the cast throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)

        (activity as DrawerLocker?)!!.setDrawerEnabled(false)

        val backButton = view.findViewById<ImageView>(R.id.back_button)
        editButton = view.findViewById(R.id.btn_edit)
        editLayout = view.findViewById(R.id.layout_edit)
        appLayout = view.findViewById(R.id.app_layout)
        subscriptionTitle = view.findViewById(R.id.subscription_title)
        subscribeDetails = view.findViewById(R.id.txt_subscribe_details)
        expDate = view.findViewById(R.id.txt_expiry_date)
        subStartDate = view.findViewById(R.id.txt_subscribed_date)
        renewDate = view.findViewById(R.id.renew_before_date)
        subButton = view.findViewById(R.id.btn_continue_listen)
        lineLayout = view.findViewById(R.id.line_layout)
        mProfilePic = view.findViewById(R.id.profile_image)
        mProfileText = view.findViewById(R.id.user_name)
        phoneEditText = view.findViewById(R.id.input_mobile)
        emailEditText = view.findViewById(R.id.input_email)
        grid_app = view.findViewById(R.id.grid_layout_profile_app)
        grid_carvaan = view.findViewById(R.id.grid_layout_profile_carvaan)
        subParentLayout = view.findViewById(R.id.subscription_parent_layout)
        subscriptionLayout = view.findViewById(R.id.subscription_sub_layout)


        // The play type decides which grid is shown; only the visible grid receives click
        // listeners, so the hidden grid's tiles stay inert.
        if (CarvaanRemote.getInstance()!!.prefs.selectedPlayType!!
                .contentEquals(Factory.PlayType.app!!)
        ) {
            // For App
            subscriptionLayout.visibility = View.VISIBLE
            grid_carvaan.visibility = View.GONE
            subButton.visibility = View.VISIBLE
            subParentLayout.visibility = View.VISIBLE

            // Downloads opens without a network check, while linked devices and playlists require
            // a connection and show the no-internet dialog otherwise.
            grid_app.findViewById<FrameLayout>(R.id.download_layout)
                .setOnClickListener(View.OnClickListener {
                    val msg = Message("open downloads")
                    msg.action = BTPlayer.ACTION.OPEN_DOWNLOADS
                    EventBus.getDefault().post(msg)
                })

            grid_app.findViewById<FrameLayout>(R.id.linked_devices_layout)
                .setOnClickListener(View.OnClickListener {
                    if (NetworkUtils.isNetworkConnected(homeContext)) {
                        val msg = Message("open linked devices")
                        msg.action = BTPlayer.ACTION.OPEN_LINKED_DEVICES
                        EventBus.getDefault().post(msg)
                    } else {
                        (homeContext as HomeActivity).showErrorMessage(
                            getString(R.string.dialog_title_no_internet),
                            getString(R.string.dialog_message_no_internet)
                        )
                    }
                })

            grid_app.findViewById<FrameLayout>(R.id.playlist_layout).setOnClickListener(View.OnClickListener {
                if (NetworkUtils.isNetworkConnected(homeContext)) {
                    val msg = Message("open My Playlist page")
                    msg.action = BTPlayer.ACTION.OPEN_MY_PLAYLIST
                    EventBus.getDefault().post(msg)
                } else {
                    (homeContext as HomeActivity).showErrorMessage(
                        getString(R.string.dialog_title_no_internet),
                        getString(R.string.dialog_message_no_internet)
                    )
                }
            })

            // Clicks are ignored until user is loaded. The cancel label set by showData opens a
            // confirmation dialog; any other label, including extend, posts the subscription-page
            // event with the selected model in its bundle.
            subButton.setOnClickListener(View.OnClickListener {
                if (user != null) {
                    if (NetworkUtils.isNetworkConnected(homeContext)) {
                        if (!subButton.text.equals(getString(R.string.cancel_subscription))) {
                            val message = Message("open Subscription Page")
                            message.action = BTPlayer.ACTION.OPEN_SUBSCRIPTION_PAGE
                            message.b.putString(ChooseSubscriptionPlan.MODEL, CarvaanRemote.getInstance()!!.prefs.selectedModel)
                            EventBus.getDefault().post(message)
                        } else {
                            // The product is looked up again from the current user, so the dialog
                            // acts on the latest loaded details rather than on whatever showData
                            // saw.
                            val product =
                                user?.subscriptionDetail(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString())
                            if (product != null) {
                               (homeContext as IFragmentInteractionListener).showAlert(
                                getString(R.string.cancel_subscription),
                                getString(R.string.cancel_subscription_confirmation_massage),
                                getString(R.string.yes),
                                getString(R.string.no),
                                CancelSubscriptionPositiveListener(this, product),
                                CancelSubscriptionNegativeListener(), false)
                            }
                        }
                    } else {
                        (homeContext as HomeActivity).showErrorMessage(
                            getString(R.string.dialog_title_no_internet),
                            getString(R.string.dialog_message_no_internet)
                        )
                    }
                }
            })
        } else {
            // In the non-app play type, every subscription view and the app grid are hidden, and
            // only the two Carvaan tiles get handlers.
            subscriptionLayout.visibility = View.GONE
            grid_app.visibility = View.GONE
            subButton.visibility = View.GONE
            subParentLayout.visibility = View.GONE

            // For Carvaan
            grid_carvaan.findViewById<FrameLayout>(R.id.linked_devices_layout_carvaan)
                .setOnClickListener(View.OnClickListener {
                    if (NetworkUtils.isNetworkConnected(homeContext)) {
                        val msg = Message("open linked devices")
                        msg.action = BTPlayer.ACTION.OPEN_LINKED_DEVICES
                        EventBus.getDefault().post(msg)
                    } else {
                        (homeContext as HomeActivity).showErrorMessage(
                            getString(R.string.dialog_title_no_internet),
                            getString(R.string.dialog_message_no_internet)
                        )
                    }
                })
            grid_carvaan.findViewById<FrameLayout>(R.id.playlist_layout_carvaan).setOnClickListener(View.OnClickListener {
                if (NetworkUtils.isNetworkConnected(homeContext)) {
                    val msg = Message("open My Playlist page")
                    msg.action = BTPlayer.ACTION.OPEN_MY_PLAYLIST
                    EventBus.getDefault().post(msg)
                } else {
                    (homeContext as HomeActivity).showErrorMessage(
                        getString(R.string.dialog_title_no_internet),
                        getString(R.string.dialog_message_no_internet)
                    )
                }
            })

        }

        // The first click enters edit mode and enables one field. The second click tries to save,
        // in this order: an enabled, non-empty email that passes validation; then an enabled,
        // non-empty phone; then an enabled, non-empty but invalid email, which stays in edit mode;
        // otherwise the view leaves edit mode and showData restores the stored values. When
        // offline, the toggle is not flipped.
        editLayout.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(homeContext)) {
                editModeEnable = !editModeEnable
                if (editModeEnable) {
                    editButton.setText(R.string.done)

                    // enable
                    doEnableContent()

                    val eventData = BrowsingEvent.EventData()
                    if (CarvaanRemote.getInstance() != null) {
                        CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                            CarvaanRemote.getInstance()!!.tracker.logClickEvent(
                                "PROFILE_EDIT_CLICK", eventData
                            )
                        )
                    }
                } else {
                    // if email is enable then check other
                    if (emailEditText.isEnabled && emailEditText.text.toString().length > 0 && doCheckForUpdate()) {
                        editButton.setText(R.string.edit)
                        doUpdateProfile()
                    } else if (phoneEditText.isEnabled && phoneEditText.text.toString().length > 0) {
                        editButton.setText(R.string.edit)
                        doUpdateProfile()
                    } else if (emailEditText.isEnabled && emailEditText.text.toString().isNotEmpty()) {
                        // invalid email: stay in edit mode
                        editModeEnable = true
                    } else {
                        editButton.setText(R.string.edit)
                        showData(user)
                    }

                    val eventData = BrowsingEvent.EventData()
                    if (CarvaanRemote.getInstance() != null) {
                        CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                            CarvaanRemote.getInstance()!!.tracker.logClickEvent(
                                "PROFILE_DONE_CLICK", eventData
                            )
                        )
                    }

                }
            } else {
                (homeContext as HomeActivity).showErrorMessage(
                    getString(R.string.dialog_title_no_internet),
                    getString(R.string.dialog_message_no_internet)
                )
            }
        }

        backButton.setOnClickListener { activity?.onBackPressed() }

        mProfilePic.setOnClickListener { doChangeProfilePic() }
        mProfileText.setOnClickListener { doChangeProfilePic() }

        // The initial load. Online, getNewProfile calls showData when it gets a response. Offline,
        // the cached JSON is used only when it is longer than two characters, so a value such as
        // "{}" is skipped. prefs.userDetail must not be null, or the !! throws.
        if (NetworkUtils.isNetworkConnected(homeContext)) {
            getNewProfile()
        } else {
            if (CarvaanRemote.getInstance()!!.prefs.userDetail!!.length > 2) {
                val gson = Gson()
                user = gson.fromJson(CarvaanRemote.getInstance()!!.prefs.userDetail, User::class.java)
                // Gson may still yield null, for example for a literal null; the view is then
                // returned with no profile data filled in.
                if (user == null) return view
                showData(user)
            }
        }
        return view
    }

    /**
     * The click event is logged to analytics whether or not the network check lets the chooser
     * open.
     */
    private fun doChangeProfilePic() {
        if (NetworkUtils.isNetworkConnected(homeContext)) {
            checkAndGetPermission()
        } else {
            (homeContext as HomeActivity).showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
        }

        val eventData: BrowsingEvent.EventData = BrowsingEvent.EventData()
        if (CarvaanRemote.getInstance() != null) {
            CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
            CarvaanRemote.getInstance()!!.tracker.logClickEvent(
                "PROFILE_IMAGE_CLICK", eventData
            )
         )
        }
    }

    // call API
    fun getNewProfile() {
        (homeContext as HomeActivity).showProgress()
        // Progress is shown before the call and hidden in both callbacks. On success, user is
        // replaced, serialized into prefs as the cache read by the offline path, and an
        // UPDATE_PROFILE local broadcast is sent. showData then redraws; after an error response
        // it redraws with the previous user, or returns at once when that is null.
        APIClient.getProfileAPI(object : APIClient.RetrofitCallbackListener{
            override fun onSuccessResponseListener(res: Response<Any>) {
                (homeContext as HomeActivity).hideProgress()
                // Handle success response
                if (res.isSuccessful) {
                    // Handle success response
                    val responseBody = res.body() as UserResponse?
                    if (responseBody != null) {
                        user = responseBody.response.data
                        CarvaanRemote.getInstance()!!.prefs.setUserDetail(Gson().toJson(user).toString())

                        if(CarvaanRemote.getInstance() != null)
                            CarvaanRemote.getInstance()!!.localBroadcastManager.sendBroadcast(Intent("UPDATE_PROFILE"))

                    }
                } else {
                    // Handle error response
                    val errorBody = res.errorBody()
                    if (errorBody != null) {
                        // Parse the error response
                        val errorResponse = Gson().fromJson(errorBody.string(), ErrorResponse::class.java)
                        // A 406 status together with meta.status 0 logs the user out locally,
                        // resets the player, restores the default model and prepares the app again
                        // for that model. Any other error only redraws.
                        if(res.raw().code == 406 && errorResponse.meta.status == 0) {
                            //406 -> Authentication Fail (invalidate the user from our local)
                            CarvaanRemote.getInstance()!!.prefs.setUserLogout()
                            (activity as HomeActivity).resetPlayer(true)
                            CarvaanRemote.getInstance()!!.prefs.setSelectedModel("c_hindi") // making the model default.
                            // prepare the application for re-login
                            (activity as HomeActivity).doPrepareApplication(Constants.getCarvaanType(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString()))
                        }
                    }
                }
                showData(user)
            }
            // On transport failure, only the spinner is hidden; the views keep what they already
            // showed.
            override fun onFailureResponseListener() {
                (homeContext as HomeActivity).hideProgress()
            }
        })
    }

    private fun isValidEmail(): Boolean {
        if (previousEmail.isNotEmpty()) {
            val strEmail = emailEditText.text.toString()
            if (previousEmail != strEmail) {
                if (Factory.isEmailValid(strEmail)) {
                    return true
                }
                Toast.makeText(
                    requireContext(),
                    R.string.toast_invalid_email_address, Toast.LENGTH_SHORT
                ).show()

                return false
            }
        }
        return true // unchanged email or no previous email is considered valid
    }

    /**
     * The only check the save path runs before doUpdateProfile.
     */
    fun doCheckForUpdate(): Boolean {
        return isValidEmail()
    }

    /**
     * CommandUpdateProfile.getInstance is called with the context and the listener is replaced on
     * each call. The field blocks run in order and later ones overwrite earlier ones: a
     * phone-primary user with email enabled sends the email and clears phone to "", but a pending
     * image in mImageFile then resets both fields to the current input text before execute.
     */
    fun doUpdateProfile() {
        val command = CommandUpdateProfile.getInstance(homeContext)
        command.setCommandListener(object : CommandListener {
            override fun onStart() {
                (homeContext as HomeActivity).showProgress()
            }

            override fun onError(
                volleyError: VolleyError?,
                errorResponse: ErrorResponse?,
                strMessage: String
            ) {
                // Result callbacks hop to the main dispatcher in lifecycleScope, so view work runs
                // on the main thread and is dropped once the fragment's lifecycle is destroyed.
                lifecycleScope.launch(Dispatchers.Main) { // After completing the Background task
                    hideProgressOnError()
                }
            }

            override fun onFinish(status: Boolean, returnObject: Any) {
                lifecycleScope.launch(Dispatchers.Main) { // After completing the Background task
                    showUpdateResult(status, returnObject)
                }
            }

        })

        if (emailEditText.isEnabled) {
            command.setEmail(emailEditText.text.toString())

            // The local user takes the new value before the request runs, so any later
            // showData(user) shows it whatever the server answers.
            user?.email = command.email
            if(user?.primary == Constants.PRIMARY_OPTION_PHONE) {
                command.setPhone("")
            }
        }

        if (phoneEditText.isEnabled) {
            command.setPhone(phoneEditText.text.toString())

            user?.phone = command.phone
            if(user?.primary == Constants.PRIMARY_OPTION_PHONE) {
                command.setEmail("")
            }
        }
        if (!TextUtils.isEmpty(mImageFile)) {
            command.setImage(mImageFile)
            command.setEmail(emailEditText.text.toString())
            command.setPhone(phoneEditText.text.toString())
        }

        command.execute()
    }

    /**
     * Enables only the field that is not the primary login: phone-primary users edit their email,
     * all others edit their phone. The cursor moves to the end of any existing text and the field
     * takes focus.
     */
    private fun doEnableContent() {

        if(user?.primary == Constants.PRIMARY_OPTION_PHONE) {
            emailEditText.isEnabled = editModeEnable
            if (!emailEditText.text.isNullOrBlank()) {
                emailEditText.setSelection(emailEditText.text.length)
            }
            emailEditText.requestFocus()
        } else {
            phoneEditText.isEnabled = editModeEnable
            if (!phoneEditText.text.isNullOrBlank()) {
                phoneEditText.setSelection(phoneEditText.text.length)
            }
            phoneEditText.requestFocus()
        }

    }

    /**
     * Mirror of doEnableContent: it disables the same single field that one enables.
     */
    private fun doDisableContent() {

        if(user?.primary == Constants.PRIMARY_OPTION_PHONE) {
            emailEditText.isEnabled = false
        } else {
            phoneEditText.isEnabled = false
        }
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {}

    override fun onSongChange() {}

    override fun updateDownloadInfo() {}

    protected override fun initializeUi() {}

    protected override fun updateLeftDrawerSelection(fragment: Fragment) {}

    override fun logScreenVisitAnalyticsEvent() {

    }

    /**
     * Item positions must match the items array: index 0 opens the camera and index 1 opens the
     * photo picker. Only the gallery choice logs an analytics event.
     */
    fun showProfilePicAlert() {

        if(NetworkUtils.isNetworkConnected(context)) {

            val items =
                arrayOf(getString(R.string.profile_pic_selecter_option_launch_camera),
                    getString(R.string.profile_pic_selecter_option_picture))

            val dialog = AlertDialog.Builder(requireContext())
            dialog.setTitle(getString(R.string.profile_pic_selecter_title))
            dialog.setItems(items) { _, which ->
                when (which) {
                    0 -> {
                        openCamera()
                    }

                    1 -> {
                        galleryIntent()
                        val eventData: BrowsingEvent.EventData = BrowsingEvent.EventData()
                        if (CarvaanRemote.getInstance() != null) {
                            CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(
                                CarvaanRemote.getInstance()!!.tracker.logClickEvent(
                                    "PROFILE_IMAGEGALLARY_CLICK", eventData
                                )
                            )
                        }
                    }
                }
            }
            dialog.create().show()
        } else {
            (homeContext as HomeActivity).showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
        }

    }

    /**
     * Uses the system photo picker limited to images; its result arrives in pickMediaLauncher.
     */
    private fun galleryIntent() {
        pickMediaLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    // Open the camera
    fun openCamera() {
        // Without CAMERA permission it asks for it instead, and the permission callback calls this
        // method again on grant.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraLauncher.launch(cameraIntent)
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Only shows the chooser; the camera permission is handled later, inside openCamera.
     */
    fun checkAndGetPermission() {
        showProfilePicAlert()
    }

    /**
     * Only the storage request code is handled. The chooser reopens only when every requested
     * permission was granted: for example, two requested and one granted gives allGranted 1, which
     * is not 2, so nothing opens. Every code is still passed to super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        var allGranted = 0
        when (requestCode) {
            Constants.REQUEST_PERMISSION_STORGE -> if (grantResults.size > 0) {
                for (g in grantResults) if (g == PackageManager.PERMISSION_GRANTED) allGranted++
                if (allGranted == permissions.size) {
                    showProfilePicAlert()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * The captured bitmap is shown at once. It is then written to MediaStore by getImageUri and
     * resolved to a file path by getPath; an empty path, such as from a failed insert that returns
     * Uri.EMPTY, skips the upload.
     */
    fun getImageFromCameraAndUpload( data: Intent) {
        val extras = data.extras
        if (extras != null) {
            mBitMap = extras[getString(R.string.data)] as Bitmap
            Glide.with(activity as Context).load(mBitMap).into(mProfilePic)
            val strPath = getPath(getImageUri(mBitMap))
            if(strPath.isNotEmpty()) uploadProfilePic(strPath)
        }
    }

    /**
     * The path is stored before the task starts, so a later save in doUpdateProfile includes the
     * image. A new task is created on each call because an AsyncTask instance can execute only
     * once.
     */
    fun uploadProfilePic(fileUri: String) {
        mImageFile = fileUri
        val uploadPictureTask = UploadPictureTask()
        uploadPictureTask.execute(mImageFile)
    }


    /**
     * The preview uses a bitmap decoded at a requested 300 by 300 size, while the upload sends the
     * original file at destinationPath. A failed decode does nothing at all.
     */
    fun getImageFromGalleryAndUpload(destinationPath: String?) {
        if (mProfilePic != null && destinationPath != null && destinationPath.isNotEmpty()) {
            val decoded = Utils.decodeSampledBitmapFromFile(destinationPath,300,300)
            if (decoded != null) {
                mBitMap = decoded
                val matrix = Matrix()
                var bitmap1 =
                    Bitmap.createBitmap(mBitMap, 0, 0, mBitMap.width, mBitMap.height, matrix,
                        true)
                Glide.with(activity as Context).load(mBitMap).into(mProfilePic)
                uploadProfilePic(destinationPath)
            }
        }
    }

    fun getRoundBitmap(bm: Bitmap) {
    }


    // Bitmap with round shape
    fun getCroppedBitmap(bitmap: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(
            bitmap.width, bitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawCircle((bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat(),
            (bitmap.width / 2).toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    // Insert the bitmap into the media store and return its uri
    fun getImageUri(inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val context = context

        val path = MediaStore.Images.Media.insertImage(context?.contentResolver,
            inImage, Constants.IMAGE_TITLE,
            null)
        return if (path != null) Uri.parse(path) else Uri.EMPTY
    }

    // Compress Bitmap
    fun doCompress(inImage: Bitmap) {
        val out = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, out)
    }

    // Get Actual Path
    fun getPath(uri: Uri): String {
        var path = ""
        var cursor: Cursor? = null
        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            cursor = activity?.contentResolver?.query(uri, projection, null, null, null)
            val column_index = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor?.moveToFirst()
            if (column_index != null) {
                // The cursor is also closed in finally, so any path, including an exception,
                // releases it.
                path = cursor!!.getString(column_index)
                cursor.close()
            }
        } catch (ex: java.lang.Exception) {
        } finally {
            cursor?.close()
        }
        return path
    }

    // <--------------  upload the profile pic ----------------------->
    class UploadPictureTask : AsyncTask<String, String?, String?>() {
        lateinit var request: Request
        lateinit var file : File
        lateinit var body: RequestBody

        override fun onPreExecute() {}

        override fun doInBackground(vararg params: String): String? {
            try {
                val filePath = params[0]
                val client = OkHttpClient().newBuilder()
                    .build()
                val mediaType: MediaType? = "image/jpeg".toMediaTypeOrNull()
                // A non-empty path adds the file as the "p_image" form part with type image/jpeg;
                // an empty path sends a form with no parts.
                if (filePath.isNotEmpty()) {
                    file = File(filePath)
                    body = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("p_image", filePath,
                            RequestBody.create(mediaType, file))
                        .build()

                } else {
                    body = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .build()
                }
                // Posted to the update-profile URL for the selected model, with the session id in
                // the CG_AUTH header; a null sessionId throws inside the try and ends in the null
                // result.
                request = Request.Builder()
                    .url(RequestCreator.getUpdateProfileUrl(CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(),"",""))
                    .header("CG_AUTH", CarvaanRemote.getInstance()!!.prefs.sessionId!!)
                    .post(body)
                    .build()

                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    return response.body?.string()
                } else {
                    Logger.d("we again found error from server.")
                    response.close()
                    return ""
                }
            } catch (e: TimeoutException) {
                Log.d(TAG, "doInBackground: TIMEOUT EXCEPTION \n" + e.printStackTrace())
            } catch (e: Throwable) {
                Log.d(TAG, "doInBackground: EXCEPTION \n" + e.printStackTrace())
            }
            return null // null is returned when an error occurs.
        }

        /**
         * Reads the upload response and stores the returned image and email.
         */
        override fun onPostExecute(result: String?) {
            // Only a message of exactly "SUCCESS" stores anything: the image and email from the
            // nested data object are written to prefs.
            if (result == null || result.isEmpty()) return
            val jObject = JSONObject(result)
            val res = jObject.getJSONObject("response")
            val strRespMsg = res.getString("message")
            val strRespData = res.getString("data")
            if (strRespMsg == "SUCCESS") {
                val jObjData = JSONObject(res.getString("data"))
                CarvaanRemote.getInstance()!!.prefs.setUserImage(jObjData.getString("image"))
                CarvaanRemote.getInstance()!!.prefs.setUserEmail(jObjData.getString("email"))
                val userType: Type = object : TypeToken<UserResponse>() {}.type

                val obj = Gson().fromJson<Any>(strRespData, userType) as UserResponse
            }
        }
        override fun onCancelled() {
            super.onCancelled()
        }
    }

    /**
     * Runs launchCancelSubscription on the IO dispatcher in a new CoroutineScope. Unlike the
     * lifecycleScope in doUpdateProfile, this scope is not cancelled when the fragment is
     * destroyed.
     */
    fun doCancelSubscription(lastSubscribe: Boolean, payment: String?) {
        if (NetworkUtils.isNetworkConnected(homeContext)) {
            CoroutineScope(Dispatchers.IO).launch {
                launchCancelSubscription(lastSubscribe, payment, this@ProfileFragment)
            }
        } else {
            (homeContext as HomeActivity).showErrorMessage(getString(R.string.dialog_title_no_internet), getString(R.string.dialog_message_no_internet))
        }
    }

    /**
     * Re-enables the drawer that onCreateView disabled, so leaving the profile screen restores the
     * normal navigation.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as DrawerLocker?)!!.setDrawerEnabled(true)
    }


}
