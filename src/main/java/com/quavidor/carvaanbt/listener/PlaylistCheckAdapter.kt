/*
 * Shows playlists as (name, id, checked) triples, each with a checkbox. Entries that were checked
 * when the adapter first read them stay locked and dimmed. Ids the user newly checks are gathered
 * in selectedPlaylists and passed to the listener. alreadyCheckedPlaylistbool holds one checked
 * flag per position, built from mItems when the first holder is created and kept in line by
 * addPlaylist.
 */
package com.quavidor.carvaanbt.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavidor.carvaanbt.R

class PlaylistCheckAdapter(val mItems: ArrayList<Triple<String, Int, Boolean>>, val songId: Int, val mListener: RecyclerViewClickListener) : RecyclerView.Adapter<PlaylistCheckAdapter.MyHolder>() {
    /**
     * Holds only ids checked in this adapter; pre-checked rows are never added.
     */
    val selectedPlaylists = ArrayList<Int>()

    val alreadyCheckedPlaylistIds = ArrayList<Int>()
    val alreadyCheckedPlaylistbool = ArrayList<Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // Runs only while no pre-checked ids are recorded and mItems has entries.
        if (alreadyCheckedPlaylistIds.isEmpty() && mItems.isNotEmpty()) {
            for (entry in mItems) {
                alreadyCheckedPlaylistbool.add(entry.third)
                if (entry.third) {
                    alreadyCheckedPlaylistIds.add(entry.second)
                }
            }
        }
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.linear_playlist_with_checkbox, parent, false)
        return MyHolder(v)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.item = mItems[position]

        if (holder.item != null) {

            holder.playlistName.text = holder.item?.first
            // Removing the old listener first stops a recycled holder from firing the previous
            // row's handler when isChecked is set.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = (alreadyCheckedPlaylistbool[position])
            // A row is locked only if its entry is flagged checked and its id was in the first
            // snapshot.
            if (holder.item!!.third && alreadyCheckedPlaylistIds.contains(holder.item!!.second)) {
                holder.checkBox.isEnabled = false
                holder.checkBox.alpha = 0.4f
            } else {
                holder.checkBox.isEnabled = true
                holder.checkBox.alpha = 1f
                holder.checkBox.setOnCheckedChangeListener { checkBox, isChecked ->
                    if (isChecked) {
                        // adapterPosition is read at click time, so the right flag updates after
                        // inserts at index 0.
                        alreadyCheckedPlaylistbool[holder.adapterPosition] = true
                        selectedPlaylists.add(holder.item!!.second)
                        mListener.onClick(checkBox, holder.item!!.second)
                    } else {
                            // An uncheck is undone only for ids this adapter added, and the
                            // listener is not told about it.
                            if (selectedPlaylists.contains(holder.item!!.second)) {
                                alreadyCheckedPlaylistbool[holder.adapterPosition] = false
                                selectedPlaylists.remove(holder.item!!.second)
                            }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int, payloads: MutableList<Any>) {
        // An Int payload just toggles the box, which fires the change listener on enabled rows.
        // Other payload types do nothing, and an empty list falls back to a full bind.
        if (payloads.isNotEmpty()) {
            val payload = payloads[0]
            if (payload is Int) {
                holder.checkBox.toggle()
            }
        } else
            super.onBindViewHolder(holder, position, payloads)
    }

    fun addPlaylist(entry: Triple<String, Int, Boolean>) {
        // keep the checked flags aligned with mItems, where the new playlist goes first
        alreadyCheckedPlaylistbool.add(0, entry.third)
        // If the list was empty, the whole view is refreshed. Otherwise, in a list of three, the
        // new entry takes index 0 and the old rows shift to indices 1–3.
        if (mItems.size > 0) {
            mItems.add(0, entry)
            notifyItemInserted(0)
        } else {
            mItems.add(entry)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = mItems.size


    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val playlistName: TextView = itemView.findViewById(R.id.playlist_name)
        val checkBox: CheckBox = itemView.findViewById(R.id.playlist_check)
        var item: Triple<String, Int, Boolean>? = null
    }

}
