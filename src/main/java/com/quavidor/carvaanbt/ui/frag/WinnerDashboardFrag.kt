/*
 * Shows game winners in a full-screen dialog, one page at a time. onCreateView creates the binding
 * and the adapter, attaches an endless scroll listener that calls getWinnerList with each next
 * page, and then requests page 0. Each answer is appended to the adapter, so pages accumulate in
 * the order they arrive.
 */
package com.quavidor.carvaanbt.ui.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.databinding.FragmentWinnerDashboardBinding
import com.quavidor.carvaanbt.housie.WinnerListAdapter
import com.quavidor.carvaanbt.io.APIClient
import com.quavidor.carvaanbt.listener.EndlessRecyclerViewScrollListener
import com.quavidor.carvaanbt.model.WinnerListResponse
import retrofit2.Response

/**
 * The winners of past games (?type=winner), grouped by game, one page after another as the list
 * is scrolled.
 */
class WinnerDashboardFrag : DialogFragment() {
    lateinit var binding: FragmentWinnerDashboardBinding
    lateinit var adapter: WinnerListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog is built, or it is not
        // applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWinnerDashboardBinding.inflate(inflater, container, false)
        binding.toolBarTitle.setText(R.string.winner)
        binding.backButton.setOnClickListener { dismiss() }
        // The adapter is created before the first request and before the scroll listener, because
        // the answer callback reads it.
        adapter = WinnerListAdapter(requireContext())
        val layoutManager = LinearLayoutManager(context)
        binding.winnersList.layoutManager = layoutManager
        binding.winnersList.adapter = adapter
        binding.winnersList.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                getWinnerList(page)
            }

            // Passing the default value through means no footer row is added while the next page
            // loads.
            override fun getFooterViewType(defaultNoFooterViewType: Int): Int {
                return defaultNoFooterViewType
            }
        })
        // Only the first page is requested here; the scroll listener supplies the later page
        // numbers.
        getWinnerList(0)
        return binding.root
    }

    fun getWinnerList(page: Int) {
        APIClient.getWinnerList(object : APIClient.RetrofitCallbackListener {
            override fun onSuccessResponseListener(response: Response<Any>) {
                val winners = response.body() as WinnerListResponse?
                if (isAdded && response.isSuccessful && winners != null && winners.response.status == 1) {
                    // Rows are added only while the fragment is attached and the answer is
                    // successful with status 1, so an answer that arrives after dismiss changes
                    // nothing.
                    adapter.addWinnersData(winners.response.data)
                }
            }

            // A failed page is ignored and not retried, so the list keeps what it already has.
            override fun onFailureResponseListener() {
            }
        }, page)
    }

    companion object {
        const val TAG = "WinnerDashboardFrag"
    }
}
