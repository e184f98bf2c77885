/*
 * Shows a housie ticket card with the player's name, profile picture and either a "playing live"
 * heading or a winner heading with the prize, and shares a screenshot of that card together with a
 * message. newInstance fills the ticket data, name, mode, message and prize before the fragment is
 * shown. initializeUi reads those values to set up the views and then builds the number grid,
 * whose adapter reports taps back through onSaveSelectedNumber into the same list. Tapping the
 * profile area opens a camera or gallery chooser. The picked image comes back through
 * onActivityResult, is turned into a file path by getPath and uploaded through APIClient, and the
 * result goes to an optional ProfileUpdateListener.
 */
package com.quavidor.carvaanbt.ui.frag

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.housie.ShareTicketAdapter
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.GameProfileResponse
import com.quavidor.carvaanbt.model.HousieTicketData
import com.quavidor.carvaanbt.model.TicketData
import com.quavidor.carvaanbt.model.TicketNumberDetails
import com.quavidor.carvaanbt.model.User
import com.quavidor.carvaanbt.model.UserResponse
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.utility.Utils

import de.hdodenhof.circleimageview.CircleImageView

import github.nisrulz.screenshott.ScreenShott

import java.io.ByteArrayOutputStream
import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Registers itself as the adapter's selection listener. The lateinit view fields are usable only
 * after onCreateView has inflated baseView and initializeUi has looked them up.
 */
class ShareDialog : BaseFragment(), ShareTicketAdapter.SaveSelectedNumbersListener {

    /**
     * Optional; when it is null, upload results are not passed on, and only the failed-response
     * toast appears.
     */
    private var profileUpdateListener: ProfileUpdateListener? = null
    lateinit var recyclerView: GridView
    lateinit var profileImage: CircleImageView
    lateinit var baseView: View
    /**
     * Holds the last captured or picked picture; it is assigned only by the camera and gallery
     * handlers.
     */
    lateinit var mBitMap: Bitmap
    lateinit var noProfileImage: FrameLayout
    lateinit var profileImageLayout: FrameLayout
    lateinit var screenShot: CardView
    lateinit var btn_click_me: FrameLayout

    fun setUpdateProfileListener(listener: ProfileUpdateListener) {
        profileUpdateListener = listener
    }

    /**
     * LIVE shows the playing-live heading and hides the prize line; CLAIM shows the winner heading
     * with the prize text.
     */
    enum class FROM {
        LIVE, CLAIM
    }

    /**
     * Copies the tapped number's selection flag onto the matching entry in housieTicketData. The
     * number must already be in the list, because the non-null assertion throws when no entry
     * matches.
     */
    override fun onSaveSelectedNumber(ticketNumberDetails: TicketNumberDetails) {
        housieTicketData.ticketNumberList.firstOrNull { it.ticketNumber == ticketNumberDetails.ticketNumber}!!.isSelected = ticketNumberDetails.isSelected
    }

    override fun onStart() {
        super.onStart()
        // Remembers the orientation the activity had, so onStop can put it back; with no activity
        // the earlier value is kept. Portrait is then forced while the fragment is started.
        previousOrientation = getActivity()?.requestedOrientation ?: previousOrientation
        getActivity()?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * Stays UNSPECIFIED if onStart never read an orientation from an activity, so onStop then
     * requests UNSPECIFIED.
     */
    private var previousOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override fun onStop() {
        // Restores the saved orientation before the base class stops.
        getActivity()?.setRequestedOrientation(previousOrientation)
        super.onStop()
    }

    /**
     * Relies on baseView from onCreateView. It wires every view from the values that newInstance
     * set, so those values must be in place before this runs.
     */
    override fun initializeUi() {
        val backButton = baseView.findViewById<View>(R.id.back_button) as ImageView
        val idWinner = baseView.findViewById<View>(R.id.id_winner) as TextView
        val idWinnerType = baseView.findViewById<View>(R.id.id_winner_type) as TextView
        val userName = baseView.findViewById<View>(R.id.user_name) as TextView
        btn_click_me = baseView.findViewById<View>(R.id.share_button) as FrameLayout
        profileImageLayout = baseView.findViewById<View>(R.id.profile_image_layout) as FrameLayout
        noProfileImage = baseView.findViewById<View>(R.id.no_profile_image) as FrameLayout
        screenShot = baseView.findViewById<View>(R.id.ticket_card_view) as CardView
        recyclerView = baseView.findViewById<View>(R.id.recycler_view) as GridView
        profileImage = baseView.findViewById<View>(R.id.profile_image) as CircleImageView

        if (name.isNotEmpty()){
            userName.setText(name)
        }else{
            userName.setText("")
        }

        // With a URL, Glide loads it into the round image and falls back to the default drawable
        // while loading or on error; without one, the placeholder frame is shown instead.
        if (userImageUrl.isNotEmpty()) {

            noProfileImage.visibility = View.INVISIBLE
            profileImage.visibility = View.VISIBLE
            val requestOptions = RequestOptions()
            requestOptions.placeholder(R.drawable.profile_default)
            requestOptions.error(R.drawable.profile_default)
            Glide.with(activity as Context).load(userImageUrl).apply(requestOptions).into(profileImage)
        }else{

            noProfileImage.visibility = View.VISIBLE
            profileImage.visibility = View.INVISIBLE

        }

        noProfileImage.setOnClickListener { showProfilePicAlert() }
        profileImageLayout.setOnClickListener { showProfilePicAlert() }

        // LIVE hides the prize line entirely, while CLAIM shows the prize string under the winner
        // heading.
        if (from.equals(FROM.LIVE)){
            idWinner.setText(getString(R.string.playing_live))
            idWinnerType.visibility = View.GONE
        }else{
            idWinner.setText(getString(R.string.winner))
            idWinnerType.visibility = View.VISIBLE
            idWinnerType.setText(prize)
        }

        // Back goes through the host activity's own back handling; homeContext must be a
        // HomeActivity or the cast throws.
        backButton.setOnClickListener { (homeContext as HomeActivity).onBackPressed() }

        // Everything runs synchronously on the UI thread. The button is hidden and, when there is
        // no image URL, the placeholder is swapped for the image view. The card is then captured,
        // and both changes are undone afterwards whether or not a bitmap was produced.
        btn_click_me.setOnClickListener { v -> // takes a screenshot of the ticket card and shares it
            v.visibility = View.INVISIBLE
            if (null == userImageUrl || userImageUrl.isBlank()) {  noProfileImage.visibility = View.INVISIBLE; profileImage.visibility = View.VISIBLE }
            // If the capture returns null, nothing is shared, but the visibility changes are still
            // reverted below.
            val bitmap = ScreenShott.getInstance().takeScreenShotOfView(screenShot)
            if (bitmap != null) {
                val bitmapUri = Factory.getBitmapUri(homeContext, bitmap)
                Factory.shareTextAndImage(homeContext as HomeActivity, bitmapUri, shareMessage)
            }
            v.visibility = View.VISIBLE
            if (null == userImageUrl || userImageUrl.isBlank()) { noProfileImage.visibility = View.VISIBLE; profileImage.visibility = View.INVISIBLE }
        }

        generateNumberView()
    }

    /**
     * Keeps the inflated layout in baseView, which initializeUi reads its views from.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        baseView = inflater.inflate(R.layout.share_dialog_temp, container, false)
        return baseView
    }

    override fun onResume() {
        super.onResume()
    }

    /*
     * Method opens an alert dialog, where user can select either picture from camera or from pictures folder.
     */
    fun showProfilePicAlert() {
        // Checks the network first; when offline, the host HomeActivity shows the no-internet
        // error and no chooser opens.
        if (NetworkUtils.isNetworkConnected(context)) {
            val items: List<String> = listOf(
                getString(R.string.profile_pic_selecter_option_launch_camera),
                getString(R.string.profile_pic_selecter_option_picture)
            )
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getString(R.string.profile_pic_selecter_title))
            builder.setItems(items.toTypedArray(),
                DialogInterface.OnClickListener { dialogInterface, i ->
                    when (i) {
                        // Index 0 matches the first list item (camera) and index 1 the second
                        // (gallery). Each request code is routed back in onActivityResult. The
                        // click event is logged only when a CarvaanRemote instance exists.
                        0 -> {
                            // Start the intent for the camera
                            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            startActivityForResult(cameraIntent, Constants.SETTINGS_PROFILE_PIC_CAMERA_CAPTURE)
                            val eventData = BrowsingEvent.EventData()
                            if (CarvaanRemote.getInstance() != null) {
                                CarvaanRemote.getInstance()!!.getAnalyticsManager()
                                    .logOfflineEvent(CarvaanRemote.getInstance()!!.getTracker().logClickEvent("PROFILE_IMAGECAMERA_CLICK", eventData))
                            }
                        }
                        1 -> {
                            // Start the intent for the gallery implicitly
                            val pictureIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                            startActivityForResult(pictureIntent, Constants.SETTINGS_PROFILE_PIC_PICTURES_FOLDER)
                            val eventData = BrowsingEvent.EventData()
                            if (CarvaanRemote.getInstance() != null) {
                                CarvaanRemote.getInstance()!!.getAnalyticsManager()
                                    .logOfflineEvent(CarvaanRemote.getInstance()!!.getTracker().logClickEvent("PROFILE_IMAGEGALLARY_CLICK", eventData))
                            }
                        }
                    }
                })
            val alertDialog = builder.create()
            alertDialog.show()
        } else {
            (homeContext as HomeActivity).showErrorMessage( getString(R.string.dialog_title_no_internet),
                getString(R.string.dialog_message_no_internet))
        }
    }

    /**
     * Only RESULT_OK with non-null data is handled; cancelled picks and unknown request codes are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.SETTINGS_PROFILE_PIC_CAMERA_CAPTURE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                getImageFromCameraAndUpload(data)
            }
        } else if (requestCode == Constants.SETTINGS_PROFILE_PIC_PICTURES_FOLDER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                getImageFromGalleryAndUpload(data)
            }
        }
    }

    fun getImageFromCameraAndUpload(data: Intent) {
        if (data.extras != null) {
            // Reads the captured bitmap from the extras under the key held in R.string.data.
            // getImageUri then stores it in MediaStore so getPath can give a file path to upload.
            mBitMap = data.extras!![getString(R.string.data)] as Bitmap
            Glide.with(activity as Context).load(mBitMap).into(profileImage)
            val path = getPath(getImageUri(mBitMap))
            // An empty path leaves the image shown in the view but skips the upload and the
            // visibility switch.
            if (path.length > 0) {
                noProfileImage.visibility = View.INVISIBLE
                profileImage.visibility = View.VISIBLE
                uploadProfilePic(path) // Here we need to pass the path to API.
            }
        }
    }

    /**
     * Returns Uri.EMPTY instead of null when MediaStore.Images.Media.insertImage gives back no
     * path.
     */
    fun getImageUri(inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(context?.contentResolver, inImage, Constants.IMAGE_TITLE, null)
        return if (path != null) Uri.parse(path) else Uri.EMPTY
    }

    /**
     * Requires the fragment's context to be a BaseActivity for the progress indicator, which is
     * hidden again in both callbacks. The path goes to APIClient along with the "Housie" tag.
     */
    fun uploadProfilePic(fileUri: String) {
        (context as BaseActivity?)!!.showProgress()
        APIClient.updateGameProfileOnlyForImage(object : APIClient.RetrofitCallbackListener {
                override fun onSuccessResponseListener(res: Response<Any>) {
                    (context as BaseActivity?)?.hideProgress()
                    // A successful response with a null body hides progress but calls no listener.
                    // A non-successful response shows a toast and reports false.
                    if (res.isSuccessful) {
                        val gameProfileResponse = res.body() as GameProfileResponse?
                        if (gameProfileResponse != null) {
                            // Merges the returned game profile into the cached User JSON in prefs
                            // and writes it back, then reports true.
                            val user: User? = Gson().fromJson<User>(CarvaanRemote.getInstance()!!.getPrefs().getUserDetail(), User::class.java)
                            user?.gameProfile = gameProfileResponse.response.data
                            CarvaanRemote.getInstance()!!.getPrefs().setUserDetail(Gson().toJson(user).toString())

                            if (profileUpdateListener != null){
                                profileUpdateListener!!.onProfileUpdate(true)
                            }
                        }
                    } else {
                        Toast.makeText(context, "unable to upload", Toast.LENGTH_SHORT).show()
                        if (profileUpdateListener != null){
                            profileUpdateListener!!.onProfileUpdate(false)
                        }
                    }
                }

                // A transport failure only hides progress and reports false; no toast is shown.
                override fun onFailureResponseListener() {
                    (context as BaseActivity?)?.hideProgress()
                    if (profileUpdateListener != null){
                        profileUpdateListener!!.onProfileUpdate(false)
                    }
                }
            }, fileUri, "Housie")
    }

    /**
     * Posts an image directly with OkHttp: doInBackground runs the request on a background thread,
     * and onPostExecute parses the reply on the main thread. Being a nested class, it can reach
     * only the companion's userImageUrl, not the fragment's fields.
     */
    class UploadPictureTask : AsyncTask<String?, String?, String?>() {
        lateinit var request: Request
        lateinit var body: RequestBody
        lateinit var file: File

        override fun onPreExecute() {
        }

        /**
         * A null or empty result does nothing. Otherwise the reply must look like
         * {"response":{"message":..,"data":"<json string>"}}, and getJSONObject/getString throw if
         * those keys are missing.
         */
        override fun onPostExecute(result: String?) {
            if (result != null) {
                if (result.isEmpty()) {
                    return
                }
                val jsonObject = JSONObject(result)
                val responseObj = jsonObject.getJSONObject("response")
                val message = responseObj.getString("message")
                val data = responseObj.getString("data")
                // Only "SUCCESS" updates state: the data string is parsed again as JSON, and its
                // image and email are saved to prefs and to the shared userImageUrl.
                if (message == "SUCCESS") {
                    val dataObj = JSONObject(responseObj.getString("data"))
                    val imageUrl = dataObj.getString("image")
                    CarvaanRemote.getInstance()!!.getPrefs().setUserImage(imageUrl)
                    userImageUrl = imageUrl
                    CarvaanRemote.getInstance()!!.getPrefs().setUserEmail(dataObj.getString("email"))
                    val thisType = object : TypeToken<UserResponse>() {}.type
                    val userResponse = Gson().fromJson<Any>(data.toString(), thisType) as UserResponse
                }
            }
        }

        override fun onCancelled() {
            super.onCancelled()
        }

        override fun doInBackground(vararg params: String?): String? {
            val path = params[0]
            val client = OkHttpClient().newBuilder().build()
            val MEDIA_TYPE_IMAGE = "image/jpeg".toMediaTypeOrNull()

            // A null or empty path sends an empty multipart form. Otherwise the file is sent as
            // part p_image with type image/jpeg, using the full path as its file name.
            if (null == path || path!!.isEmpty()) {
                body = MultipartBody.Builder().setType(MultipartBody.FORM)
                        .build()
            } else {
                file = File(path)
                body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("p_image", path, file.asRequestBody(MEDIA_TYPE_IMAGE))
                    .build()
            }

            // The URL depends on the selected model stored in prefs. The CG_AUTH header needs a
            // stored session id, since the assertion throws without one.
            request = Request.Builder()
                .url(RequestCreator.getUpdateProfileUrl(CarvaanRemote.getInstance()!!.getPrefs().getSelectedModel().toString(),"",""))
                .header("CG_AUTH", CarvaanRemote.getInstance()!!.getPrefs().getSessionId()!!)
                .post(body)
                .build()
            // execute blocks until the reply arrives. I/O exceptions are not caught here, so they
            // escape doInBackground.
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                val res: ResponseBody? = response.body
                return res?.string()
            } else {
                Logger.d("we again found error from server.")
                // A failed response is closed and mapped to "", which onPostExecute ignores; on
                // success, string() reads and closes the body.
                response.close()
                return ""
            }
        }
    }

    /**
     * A missing URI, an empty path or a null decoded bitmap each skip the upload. The upload sends
     * the original file at the resolved path, not the decoded copy.
     */
    fun getImageFromGalleryAndUpload(data: Intent) {
        val uri = data.data
        if (null != uri) {
            val path = getPath(uri)
            if (path.length > 0) {
                // Passes 300 and 300 to Utils.decodeSampledBitmapFromFile; the result is used only
                // for the on-screen preview.
                val decoded = Utils.decodeSampledBitmapFromFile(path, 300, 300)
                if (decoded != null) {
                    mBitMap = decoded
                    Bitmap.createBitmap(mBitMap, 0, 0, mBitMap.getWidth(), mBitMap.getHeight(), Matrix(), true)
                    Glide.with(activity as Context).load(mBitMap).into(profileImage)
                    uploadProfilePic(getPath(uri))
                }
            }
        }
    }

    /**
     * Queries the URI for its MediaStore DATA column and returns the first row's value. Any
     * exception, such as a missing column, an empty cursor or a null value, is swallowed, so the
     * result is "".
     */
    fun getPath(uri: Uri): String {
        var cursor: Cursor? = null
        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            cursor = getActivity()?.contentResolver?.query(uri, projection, null, null, null)
            var column_index: Int? = null
            if (null != cursor) {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            }
            if (null != cursor) {
                cursor.moveToFirst()
            }
            if (column_index != null) {
                val value = cursor!!.getString(column_index)
                if (null != cursor) {
                    cursor.close()
                }
                return value!!
            }
        } catch (e: Exception) {
        } finally {
            // Closes the cursor on every exit path, including the early return above.
            cursor?.close()
        }
        return ""
    }


    /**
     * These overrides are required by BaseFragment and do nothing on this screen.
     */
    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }

    override fun updateDownloadInfo() {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    override fun enableMicBtn() {

    }

    override fun disableMicBtn() {

    }

    override fun onSongChange() {

    }

    override fun logScreenVisitAnalyticsEvent() {

    }

    /**
     * Filled by newInstance before display; until then the ticket holds an empty number list and
     * the mode defaults to CLAIM.
     */
    var housieTicketData = HousieTicketData()
    var name = ""
    var from = FROM.CLAIM
    var shareMessage = ""
    var prize = ""
    var ticketNumberList = ArrayList<TicketNumberDetails>()

    /**
     * Receives true when the uploaded picture's profile was saved, and false on a failed response
     * or transport failure.
     */
    interface ProfileUpdateListener {
        fun onProfileUpdate(success: Boolean)
    }

    /**
     * Flattens the rows in order and appends them to the existing list without clearing it, so a
     * second call adds duplicates. For example, rows [[5,12],[30]] with selected_number [12] add 5
     * (unselected), 12 (selected) and 30 (unselected).
     */
    fun setHousieTicketDetails(ticketData: TicketData) {
        for (rowList in ticketData.ticket) {
            for (number in rowList) {
                val details = TicketNumberDetails()
                if (ticketData.selected_number.contains(number)) {
                    details.isSelected = true
                }
                details.ticketNumber = number
                housieTicketData.ticketNumberList.add(details)
            }
        }

        // When cached ticket data has the same game_id, its flags override the fresh ones for
        // matching numbers. Cached numbers missing from the current list are skipped.
        if (!CarvaanRemote.getInstance()!!.getPrefs().getHousieTicketData().isNullOrEmpty()) {
            val cachedHousieTicketData =
                Gson().fromJson<HousieTicketData>(CarvaanRemote.getInstance()!!.getPrefs().getHousieTicketData(), HousieTicketData::class.java)
            if (cachedHousieTicketData.game_id == housieTicketData.game_id) {
                for (ticketNumberDetails in cachedHousieTicketData.ticketNumberList) {
                    housieTicketData.ticketNumberList.firstOrNull { it.ticketNumber == ticketNumberDetails.ticketNumber}?.isSelected = ticketNumberDetails.isSelected
                }
            }
        }
        // Needs recyclerView to be initialised, so this must run after initializeUi.
        generateNumberView()
    }

    /**
     * Builds a fresh adapter over the same list instance, so adapter taps and onSaveSelectedNumber
     * act on one shared list. homeContext must be a HomeActivity.
     */
    fun generateNumberView() {
        val adapter = ShareTicketAdapter(homeContext as HomeActivity, housieTicketData.ticketNumberList)
        adapter.saveSelectedNumberListener = this
        recyclerView.adapter = adapter
    }

    /**
     * userImageUrl lives here, shared by every instance. newInstance overwrites it, and
     * UploadPictureTask updates it after a successful upload.
     */
    companion object {
        val TAG = "ShareDialog"
        var userImageUrl = ""

        /**
         * Each optional argument defaults to an empty string, except from, which defaults to
         * CLAIM. The ticket object is stored as given, so later changes to selections are visible
         * to the caller.
         */
        fun newInstance(ticketData: HousieTicketData, username: String = "",
                        from: FROM = FROM.CLAIM, imageUrl: String = "", message: String = "", prize: String = ""): ShareDialog {
            val fragment = ShareDialog()
            fragment.housieTicketData = ticketData
            fragment.name = username
            Companion.userImageUrl = imageUrl
            fragment.from = from
            fragment.shareMessage = message
            fragment.prize = prize
            return fragment
        }
    }
}
