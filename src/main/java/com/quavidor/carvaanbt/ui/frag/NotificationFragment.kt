/*
 * Fetches the notification list from the server and shows it in a RecyclerView, or shows a text
 * message in its place. onCreateView builds the adapter over the shared `list` and starts
 * getNotificationTask. The task's background step fills `list` or `textMessage`, and its
 * main-thread steps show a loading text first and then pick what to display. Because the adapter
 * receives `mListener` when the view is created, the fragment should be built through newInstance.
 */
package com.quavidor.carvaanbt.ui.frag

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.io.ErrorResponse
import com.quavidor.carvaanbt.io.RequestCreator
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.NotificationPojo
import com.quavidor.carvaanbt.model.NotificationResponse
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.custom.NotificationItemRecyclerViewAdapter
import com.quavidor.carvaanbt.utility.BTPlayer
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

/**
 * A fragment representing a list of notifications.
 */
class NotificationFragment : BaseFragment() {
    /**
     * Set only in newInstance and cleared in onDetach; the adapter keeps whatever value this holds
     * when onCreateView runs.
     */
    private var mListener: OnListFragmentInteractionListener? = null
    lateinit var text: TextView
    lateinit var back: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var myAdapter: NotificationItemRecyclerViewAdapter
    /**
     * Filled only from a parsed non-200 response; it stays empty on success or when the error body
     * cannot be parsed, which leads to the generic empty text.
     */
    var textMessage = ""
    /**
     * The background task replaces this reference rather than adding to it, so the adapter sees
     * new data only through myAdapter.set in onPostExecute.
     */
    var list: ArrayList<NotificationPojo> = arrayListOf()
    var data = BrowsingEvent.EventData()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.notification_frag, container, false)
        recyclerView = view.findViewById(R.id.list)
        back = view.findViewById(R.id.back_button)
        text = view.findViewById(R.id.no_notification)
        back.setOnClickListener { activity?.onBackPressed() }
        val title = view.findViewById<TextView>(R.id.tool_bar_title)
        title.setText(R.string.nav_notification)

        val context = recyclerView.context
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // The adapter is built with the current mListener and the still-empty list.
        myAdapter = NotificationItemRecyclerViewAdapter(context, list, mListener)
        recyclerView.adapter = myAdapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        // A new request starts every time the view is created, for example when the fragment
        // returns from the back stack.
        getNotificationTask().execute()

        return view
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    companion object {
        fun newInstance(listener: OnListFragmentInteractionListener): NotificationFragment {
            val fragment = NotificationFragment()
            fragment.mListener = listener
            return fragment
        }
    }

    /**
     * Receives interactions with items of this fragment's list.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: NotificationPojo)
    }

    inner class getNotificationTask : AsyncTask<Unit, Unit, Unit>() {
        override fun doInBackground(vararg params: Unit?) {
            try {

                // The selected model stored in app preferences decides which notification list is
                // requested.
                val url = URL(
                    RequestCreator.getNotificationListUrl(
                        CarvaanRemote.instance!!.prefs.selectedModel.toString()
                    )
                )
                Logger.d(url)
                val httpConnection = url.openConnection() as HttpURLConnection
                // Connect and read timeouts of 7000 ms. A timeout or any other exception lands in the outer
                // catch and leaves list empty.
                httpConnection.connectTimeout = 7000
                httpConnection.readTimeout = 7000
                // The stored session id is sent in the CG_AUTH header.
                httpConnection.setRequestProperty(
                    "CG_AUTH",
                    CarvaanRemote.instance!!.prefs.sessionId
                )
                // Only code 200 counts as success; every other code, other 2xx codes included,
                // takes the error branch.
                if (httpConnection.responseCode == 200) {
                    val newRespose = httpConnection.inputStream.bufferedReader()
                        .use { it.readText() }
                    val listType = object : TypeToken<NotificationResponse>() {}.type
                    val responsesFound = Gson().fromJson<NotificationResponse>(newRespose, listType)
                    httpConnection.disconnect()
                    list = responsesFound.response.data

                } else {
                    val errorStream = httpConnection.errorStream
                    val error = errorStream.bufferedReader().use { it.readText() }
                    try {
                        // The error body must be a JSON object holding a "response" object, which
                        // is serialized again and parsed as ErrorResponse to get meta.message. A
                        // non-JSON body or a missing key throws JSONException, which is logged,
                        // and textMessage keeps its old value.
                        val jsonError = JSONObject(error)
                        val errorJsonResponse = jsonError.getJSONObject("response")
                        val listType = object : TypeToken<ErrorResponse>() {}.type
                        val errorResponse =
                            Gson().fromJson<ErrorResponse>(errorJsonResponse.toString(), listType)
                        textMessage = errorResponse.meta.message
                    } catch (e: JSONException) {
                        Logger.e(e.toString())
                    }
                }
            } catch (e: Exception) {
                // Any failure here is only logged, so onPostExecute then shows either an earlier
                // textMessage or the no-notification text.
                Logger.e(e.toString())
            }
        }

        override fun onPreExecute() {
            // Runs on the main thread before the request, so the placeholder reads as loading
            // until a result arrives.
            text.text = getString(R.string.loading)
        }

        override fun onPostExecute(result: Unit?) {
            // The update is skipped when the fragment is hidden or detached, because getString and
            // the views need an attached fragment.
            if (isVisible && activity != null) {
                // Three outcomes are possible. A non-empty list swaps the text for the
                // RecyclerView, a server message is shown as text, and otherwise the generic
                // string is shown. For example, a 200 response with empty data shows the generic
                // string.
                if (list.size > 0) {
                    recyclerView.visibility = View.VISIBLE
                    text.visibility = View.GONE
                    myAdapter.set(list)
                } else if (textMessage.isNotBlank()) {
                    text.text = textMessage
                } else {
                    text.text = getString(R.string.no_notification_found)

                }

            }


        }
    }

    /**
     * These BaseFragment hooks have no work to do on this screen and are left empty.
     */
    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {

    }

    override fun enableMicBtn() {
    }

    override fun disableMicBtn() {
    }


    /**
     * This locks the navigation drawer while the screen is shown; the cast needs the host activity
     * to implement DrawerLocker.
     */
    override fun initializeUi() {
        (activity as DrawerLocker).setDrawerEnabled(false)

    }

    override fun logScreenVisitAnalyticsEvent() {
    }


    override fun onSongChange() {
    }

    override fun updateDownloadInfo() {
    }

}
