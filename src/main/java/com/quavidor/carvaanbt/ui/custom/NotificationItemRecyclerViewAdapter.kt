/*
 * Adapter that shows notifications from a list it holds by reference. Each row shows a title, a
 * message and an optional image. Unread state is shown through the title weight and the icon.
 * set() swaps in a new list and redraws every row. Clicks go to an optional listener that receives
 * the tapped NotificationPojo.
 */
package com.quavidor.carvaanbt.ui.custom

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quavidor.carvaanbt.databinding.NotificationListItemBinding
import com.quavidor.carvaanbt.model.NotificationPojo
import com.quavidor.carvaanbt.ui.frag.NotificationFragment

/**
 * The notification list. Unread items (is_read == 0) show their icon and a bold title; a tap hands
 * the item to the listener.
 */
class NotificationItemRecyclerViewAdapter(
    private val context: Context,
    private var list: ArrayList<NotificationPojo>,
    private val mListener: NotificationFragment.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<NotificationItemRecyclerViewAdapter.MyHolder>() {

    /**
     * Inflated from the context given to the constructor rather than from the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(NotificationListItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = list[position]
        val binding = holder.binding
        binding.notificationTitle.text = item.title
        binding.notificationMessage.text = item.message
        // Every attribute is set on every bind, both ways, so a recycled row never keeps the style
        // of the notification it showed before.
        val unread = item.is_read == 0
        binding.notificationTitle.setTypeface(null, if (unread) Typeface.BOLD else Typeface.NORMAL)
        // INVISIBLE rather than GONE keeps the icon's space, so read and unread rows keep the same
        // layout.
        binding.notificationIcon.visibility = if (unread) View.VISIBLE else View.INVISIBLE
        // A null or empty image URL removes the image view from the layout completely.
        if (item.image.isNullOrEmpty()) {
            binding.notificationImage.visibility = View.GONE
        } else {
            binding.notificationImage.visibility = View.VISIBLE
            Glide.with(binding.notificationImage).load(item.image).into(binding.notificationImage)
        }
        // Captures the item bound here; a null listener makes the tap do nothing.
        binding.root.setOnClickListener {
            mListener?.onListFragmentInteraction(item)
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Replaces the whole list and redraws every row instead of computing which rows changed.
     */
    fun set(newList: ArrayList<NotificationPojo>) {
        list = newList
        notifyDataSetChanged()
    }

    class MyHolder(val binding: NotificationListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
