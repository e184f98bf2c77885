/*
 * Shows Category entries as rows, each with a circle-cropped image and a name. Tapping a row posts
 * an OPEN Message on EventBus with origin "search" and the category, then logs a click with the
 * category id. Callers add rows with addCategoties or addAll and swap the whole list with reset.
 * Every change triggers a full refresh. currentPosition tracks a selected row, and updateItem uses
 * it to redraw both the old and the new selected rows.
 */
package com.quavidor.carvaanbt.ui.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import org.greenrobot.eventbus.EventBus

class MyCategoryRecyclerViewAdapter(
    private val context: Context,
    categories: ArrayList<Category> = ArrayList()
) : RecyclerView.Adapter<CategoryViewHolder>() {

    var list = ArrayList<Category>()
    var currentPosition = -1

    init {
        // The adapter keeps the caller's ArrayList object itself, not a copy.
        list = categories
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.artist_view_linear, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // mItem is set on each bind so the click listener, which reads it at tap time, sends the
        // category this holder currently shows.
        holder.mItem = list.get(position)

        holder.name.text = holder.mItem?.name

        holder?.mItem?.let { category ->
            val options = RequestOptions()
            options.placeholder(R.drawable.circle_shape)
            options.error(R.drawable.circle_shape)
            options.circleCrop()

            // Types "o", "b" and "s", in any letter case, ask Factory.getImageUrl for the URL with
            // the third flag true; every other type gets false.
            if (category.type.equals("o", true) || category.type.equals("b", true) || category.type.equals("s", true)) {
                Glide.with(holder.image)
                    .load(Factory.getImageUrl(category.image,
                        Constants.IMAGE_ARTIST_CIRCLE, true))
                    .apply(options)

                    .into(holder.image)
            }else{
                Glide.with(holder.image)
                    .load(Factory.getImageUrl(category.image,
                        Constants.IMAGE_ARTIST_CIRCLE, false))
                    .apply(options)

                    .into(holder.image)
            }

        }

        holder.root.setOnClickListener {
            val message = Message("Category Clicked")
            message.setAction(BTPlayer.ACTION.OPEN)
            message.setOrigin("search")
            message.category = holder.mItem
            EventBus.getDefault().post(message)
            val eventData = BrowsingEvent.EventData()
            // The id is turned into text with toString, so a missing item produces the string
            // "null".
            eventData.setChannel_code(holder?.mItem?.id.toString())
            if (CarvaanRemote.getInstance() != null)
                CarvaanRemote.getInstance()!!.getAnalyticsManager()
                    .logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("SEARCHDETAIL_ARTIST_CLICK", eventData))

        }


    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun addCategoties(moreData: ArrayList<Category>) {
        list.addAll(moreData)
        notifyDataSetChanged();
    }

    fun reset(moreData: ArrayList<Category>) {
        list.clear()
        // After this the adapter holds moreData itself, so later changes to that list show here.
        list = moreData
        notifyDataSetChanged();
    }

    fun addAll(moredata: List<Category>) {
        list.addAll(moredata);
        notifyDataSetChanged();
    }

    fun updteItem(cat: Category) {
        // indexOf depends on Category equality; a category that is not in the list sets
        // currentPosition to -1.
        currentPosition = list.indexOf(cat)
        notifyDataSetChanged();
    }

    fun updateItem(position: Int) {

        // A position of -1 is ignored. For example, with currentPosition 2, updateItem(5) redraws
        // row 2, stores 5 and redraws row 5.
        if (position != -1) {
            if (currentPosition != -1) {
                notifyItemChanged(currentPosition);
            }
            currentPosition = position;
            notifyItemChanged(position);
        }

    }
}
