/*
 * Shows a list of Category items as a grid in a RecyclerView and turns taps into EventBus
 * messages. getItemViewType returns a layout resource id, which onCreateViewHolder inflates
 * directly. onBindViewHolder then fills the name, the picture and the play icon, choosing the
 * picture by the item and by the model saved in the CarvaanRemote prefs. addData, addAll, reset
 * and the update methods change the shared list that binding and item counting read.
 */
package com.quavidor.carvaanbt.ui.frag

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.Category
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.utility.Constants
import com.quavidor.carvaanbt.utility.Factory
import com.quavidor.carvaanbt.utility.Message
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * The list is mutable, shared with callers, and read by position on every bind, so it must not
 * shrink without a notify.
 */
class GenresGridRecyclerViewAdapter(private val context: Context, var list: ArrayList<Category> = ArrayList(), var keyword: String = "", val karaokeMode: Boolean = false) : RecyclerView.Adapter<GenresGridRecyclerViewAdapter.MyHolder>()  {
    var currentPosition = -1
    /**
     * viewType is already a layout id from getItemViewType, so the square and plain grid layouts
     * each get their own holders.
     */
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)!!
        return MyHolder(view);
    }

    override fun onBindViewHolder(holder: MyHolder, position : Int) {

        // The item is stored on the holder so the click listener reads whatever item is bound when
        // the tap happens, not the one from the first bind.
        holder.mItem = list[position]
        holder.mItem?.let { it ->
            holder.songName.text = it.name
            if ((it.code == "-501")) {
                // Clearing any pending Glide load first keeps an earlier request from later
                // overwriting the static drawable set below.
                Glide.with(context).clear(holder.songImageView)

                // If the model is c_hindi_go, c_go_gold or c_tamil_go (case-insensitive), this
                // picks fav_ract; any other model gets fav_default.
                if (!CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go", true)) {
                    if (!CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_go_gold", true)) {
                        if (!CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil_go", true))
                            holder.songImageView.setImageResource(R.drawable.fav_default)
                        else
                            holder.songImageView.setImageResource(R.drawable.fav_ract)
                    } else
                        holder.songImageView.setImageResource(R.drawable.fav_ract)
                } else
                    holder.songImageView.setImageResource(R.drawable.fav_ract)

            } else {
                // An empty image name skips Glide and uses default_ract.
                if (it.image.isNotEmpty()) {
                    val options = RequestOptions()
                    options.placeholder(R.drawable.default_ract)
                    options.error(R.drawable.default_ract)
                    // Glide shows default_ract while loading and also when the load fails or
                    // passes the 1000 ms timeout.
                    options.timeout(1000)

                    var image = Factory.getImageUrl(it.image, Constants.IMAGE_RACTANGLE, false)
                    // For the three go models, a PLAYLIST_GO item takes its picture from image_rec
                    // instead of image.
                    if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go", true) || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_go_gold", true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil_go", true)) {
                        if(it.type.equals("PLAYLIST_GO")) {
                            image = Factory.getImageUrl(it.image_rec, Constants.IMAGE_RACTANGLE, false)
                        }
                    }

                    // The same swap to image_rec happens for the bengali, tamil, telugu and
                    // malayalam models when the type is RABINDRA_SANGEET or CARNATIC.
                    if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_bengali", true) || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil", true)
                            || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_telugu", true) || CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_malayalam", true)) {
                        if(it.type.equals("RABINDRA_SANGEET") || it.type.equals("CARNATIC")) {
                            image = Factory.getImageUrl(it.image_rec, Constants.IMAGE_RACTANGLE, false)
                        }
                    }


                    Log.e("image", image)
                    Glide.with(context).load(image).apply(options).into(holder.songImageView)
                } else {
                    Glide.with(context).clear(holder.songImageView)
                    holder.songImageView.setImageResource(R.drawable.default_ract)
                }
            }
            // The literals are lowercased before the comparison, so the icon is hidden for types
            // b, s, o and category, and shown for any other type, including uppercase CATEGORY.
            if (it.type != "b".toLowerCase(Locale.getDefault()) && it.type != "s".toLowerCase(Locale.getDefault()) && it.type != "CATEGORY".toLowerCase(Locale.getDefault()) && it.type != "o".toLowerCase(Locale.getDefault())){
                holder.playIcon.visibility = View.VISIBLE
            }else{
                holder.playIcon.visibility = View.GONE
            }
        }
        // The branches are checked in order, so the first match wins: a "-501" code takes priority
        // over type, type over karaokeMode, and karaokeMode over subtype.
        holder.base.setOnClickListener {
            holder.mItem?.let { mItem ->
                if ((mItem.code == "-501")) {
                    val msg = Message("fav Clicked")
                    msg.action = BTPlayer.ACTION.OPEN_FAV
                    msg.category = holder.mItem
                    EventBus.getDefault().post(msg)
                } else if (mItem.type == "genre") {
                    val msg = Message("wifi Clicked")
                    msg.action = BTPlayer.ACTION.OPEN_WIFI_CATEGORY
                    msg.category = mItem
                    EventBus.getDefault().post(msg)
                } else if (mItem.type == "CATEGORY") {
                    val msg = Message("wifi Clicked")
                    msg.action = BTPlayer.ACTION.OPEN_KARAOKE_CATEGORY
                    msg.category = mItem
                    EventBus.getDefault().post(msg)
                } else if (karaokeMode == true) {
                        val msg = Message("Category Clicked")
                        msg.action = BTPlayer.ACTION.OPEN_KARAOKE_CATEGORY
                        msg.category = mItem
                        EventBus.getDefault().post(msg)


                } else {
                    // A null or empty subtype falls through to the plain OPEN action.
                    if (mItem.subtype?.isNotEmpty()==true)
                    {
                        val msg = Message("Subtype Category Clicked")
                        msg.action = BTPlayer.ACTION.OPEN_GAME_PAGE
                        msg.category = mItem
                        EventBus.getDefault().post(msg)
                    }else {
                        val msg = Message("Category Clicked")
                        msg.action = BTPlayer.ACTION.OPEN
                        msg.category = mItem
                        EventBus.getDefault().post(msg)
                    }
                }
            }
        }
    }
    override fun getItemViewType(position: Int): Int {
        // For example, a MOODS item gets grid_item_square and a PLAYLIST_GO item gets grid_item.
        if (list[position].type=="ARTISTES"|| list[position].type=="LANGUAGES"|| list[position].type=="MOODS"|| list[position].type=="SPECIALS"
            || list[position].type=="BOLLYWOOD"|| list[position].type=="DEVOTIONAL" || list[position].type=="genre" || list[position].type=="CATEGORY") {
            return R.layout.grid_item_square
        }

        return R.layout.grid_item
    }
    override fun getItemCount(): Int  = list.size

    /**
     * Appends to the end; addAll below does the same for any List.
     */
    fun addData(moreData:ArrayList<Category>){
        list.addAll(moreData)
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents without notifying the adapter, so nothing redraws until a later
     * notify; an empty newKeyword leaves the old keyword.
     */
    fun reset(data: ArrayList<Category>, newKeyword: String) {
        list.clear()
        list.addAll(data)
        if (newKeyword.isNotEmpty())
            this.keyword = newKeyword
    }

    fun addAll(moredata:List<Category>) {
        list.addAll(moredata)
        notifyDataSetChanged()
    }

    /**
     * indexOf uses Category equality and gives -1 when the item is absent.
     */
    fun updteItem(cat: Category) {
        currentPosition = list.indexOf(cat)
        notifyDataSetChanged()
    }
    /**
     * Returns the item's index, or -1 for null or an absent item.
     */
    fun hasSong(cat: Category?): Int {
        return if (cat != null)
            list.indexOf(cat)
        else
            -1
    }

    fun updateItem(position: Int, state: BTPlayer.STATE) {
        // The guard rejects only an empty list or a negative position; a position at or past
        // list.size throws IndexOutOfBoundsException.
        if (list.isNotEmpty() && position > -1) {
            list[position].status = state
        }
        notifyDataSetChanged()
    }

    /**
     * Both layouts must contain a ConstraintLayout with id base, holding views with ids name,
     * image and item_play; findViewById gives null otherwise, and the non-null properties then
     * fail.
     */
    class MyHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        var mItem: Category? = null
        val base: ConstraintLayout = itemView.findViewById(R.id.base)
        val songName: TextView = base.findViewById(R.id.name)
        val songImageView: ImageView = base.findViewById(R.id.image)
        val playIcon: ImageView = base.findViewById(R.id.item_play)
    }
}
