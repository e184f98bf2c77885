/*
 * Shows HomeActivity.playerQueue as a vertical song list inside a dialog, reusing the
 * fragment_song_list layout with its no-result text hidden. Each onCreateView call builds a new
 * PlayerQueueAdapter over that queue with an empty keyword, so no text is highlighted.
 */
package com.quavidor.carvaanbt.ui.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.ui.activity.HomeActivity

class PlayerQueueFragment : DialogFragment(){

    lateinit var baseView : View
    lateinit var recyclerView : RecyclerView
    lateinit var noResult : TextView

    lateinit var adapter: PlayerQueueAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        baseView = inflater.inflate(R.layout.fragment_song_list, container , false)

        recyclerView = baseView.findViewById(R.id.list)
        noResult = baseView.findViewById(R.id.no_result)
        noResult.visibility = View.GONE

        val context = requireContext()

        // The parentId "-1" is not "0", so playing from this adapter sends PLAY with the tapped
        // index and the whole queue rather than a search play.
        adapter = PlayerQueueAdapter(context , "", "-1", "" , HomeActivity.playerQueue)
        recyclerView.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(this.context)
        recyclerView.adapter = adapter
        // Adds default change animations and a vertical divider line between rows.
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))

        return baseView
    }

    companion object {
        @JvmField
        val MODEL = "SongPageModel"

        @JvmField
        val TYPE = "TYPE"

        fun newInstance(): PlayerQueueFragment {
            return PlayerQueueFragment()
        }
    }
}
