/*
 * Inflates the splash layout and hides its progress bar at once. It keeps empty bodies for all the
 * BaseFragment hooks. mRunnable closes the screen by calling the host activity's onBackPressed,
 * and onDetach drops the product listener.
 */
package com.quavidor.carvaanbt.ui.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.CarvaanType
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.utility.BTPlayer

class SplashFrag : BaseFragment() {

    private var mListener: OnProductSelectedListener? = null
    lateinit var text: TextView
    lateinit var progressBar: ProgressBar

    lateinit var back: ImageView

    lateinit var myAdapter: CarvaanItemRecyclerViewAdapter
    lateinit var recyclerView: RecyclerView
    var list = ArrayList<CarvaanType>()

    /**
     * Callback for passing a chosen CarvaanType to whoever listens for the selection.
     */
    interface OnProductSelectedListener {
        fun onProductSelected(item: CarvaanType)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the fragment keeps no reference to an activity it has left.
        mListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.activity_splash, container, false)
        progressBar = view.findViewById(R.id.splash_progress)
        // The progress bar starts hidden.
        progressBar.visibility = View.GONE
        return view
    }

    override fun initializeUi() {
    }

    override fun onSongChange() {
    }

    override fun updateDownloadInfo() {
    }

    override fun disableMicBtn() {
    }

    override fun logScreenVisitAnalyticsEvent() {
    }

    override fun enableMicBtn() {
    }

    override fun updateLeftDrawerSelection(fragment: Fragment) {
    }

    override fun onDownloadStatusChanged(notificationName: BTPlayer.Notification) {
    }

    // Leaves the splash screen by going back in the host activity.
    internal val mRunnable: Runnable = Runnable {
        // activity!! throws if the runnable runs after the fragment has left its activity, so it
        // must run while the fragment is attached.
        activity!!.onBackPressed()
    }

    companion object {
        val TAG = "SplashFragment"
    }
}
