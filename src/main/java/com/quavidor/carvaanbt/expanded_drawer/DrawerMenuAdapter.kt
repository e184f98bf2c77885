/*
 * Builds the navigation drawer from DrawerItemsUtils.createMenuList() and shows only the items
 * whose isVisible is true. Items with sub menus expand in place. getItemCount rebuilds menuList
 * from navMenuList each time it is called, and getItemViewType and onBindViewHolder then index
 * into that filtered list. A parent row uses the expanded_menu_item layout, and addSubMenutoView
 * fills its LinearLayout when the item's isExpanded flag is set. Tapping a parent flips isExpanded
 * and rebinds that row. Tapping a leaf or a sub item passes its id to
 * HomeActivity.setDrawerSelected, so the context must be a HomeActivity.
 */
package com.quavidor.carvaanbt.expanded_drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.expanded_drawer.DrawerItemsUtils.NavMenuItem
import com.quavidor.carvaanbt.ui.activity.HomeActivity

class DrawerMenuAdapter(val context: Context) : RecyclerView.Adapter<DrawerMenuAdapter.MenuViewHolder>() {
    /**
     * navMenuList keeps every item, hidden ones included, and its isExpanded and isVisible flags
     * are the state that rebinding reads; menuList is only the visible subset derived from it.
     */
    var navMenuList: ArrayList<NavMenuItem> = ArrayList()
    var menuList: List<NavMenuItem> = ArrayList()

    /**
     * onCreateViewHolder tests only for VIEW_WITH_MENU, so any other view type, VIEW_WITH_SUB_MENU
     * included, gets the expandable layout.
     */
    val VIEW_WITH_MENU = 1
    var VIEW_WITH_SUB_MENU = 0
        private set

    init {
        navMenuList = DrawerItemsUtils.createMenuList()
        menuList = navMenuList
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // A String title is shown as it is. An Int title is turned to text, parsed back and used
        // as a string resource id. A title of any other type leaves the text unchanged.
        when(menuList[position].title){
            is String ->
                holder.menuTitle.text = menuList[position].title.toString()
            is Int ->
                holder.menuTitle.text =  context.resources.getString(Integer.parseInt((menuList[position].title.toString())))
        }

        // An icon of -1 means no icon; INVISIBLE hides the button but keeps its space in the row.
        if(menuList[position].icon != -1)
            holder.menuIcon.setImageDrawable(context.getDrawable(menuList[position].icon))
        else
            holder.menuIcon.visibility = View.INVISIBLE

        // The count badge appears only for counts above zero; zero or negative counts remove it
        // with GONE.
        if(menuList[position].count > 0){
            holder.txtCount.text = menuList[position].count.toString()
            holder.txtCount.visibility = View.VISIBLE
        }else{
            holder.txtCount.visibility = View.GONE
        }

        // subMenuLayout is non-null only for holders built with isSubmenu true, which
        // getItemViewType gives to exactly these rows, hence the safe calls.
        if(menuList[position].subNavMenus.size > 0){
            holder.subMenuLayout?.visibility = View.GONE
            val isExpanded: Boolean = menuList[position].isExpanded
            holder.imgDropDown.visibility = View.VISIBLE

            if(isExpanded){
                // The sub views are cleared and inflated again on every bind of an expanded row.
                addSubMenutoView(holder.subMenuLayout, menuList[position].subNavMenus)
                holder.imgDropDown.setImageDrawable(context.getDrawable(R.drawable.ic_up_24dp))
                holder.subMenuLayout?.visibility = View.VISIBLE

            }else{
                holder.subMenuLayout?.visibility = View.GONE
                holder.imgDropDown.setImageDrawable(context.getDrawable(R.drawable.ic_down_24dp))
            }

        }else{
            holder.imgDropDown.visibility = View.GONE
        }

        holder.menuItemView.setOnClickListener {
            if(menuList[position].subNavMenus.size > 0){
                val isExpanded: Boolean = menuList[position].isExpanded
                // Flipping the flag and then calling notifyItemChanged makes RecyclerView rebind
                // this row, which adds or hides the sub views and swaps the arrow icon.
                menuList[position].isExpanded = !isExpanded
                notifyItemChanged(position)
            }else{
                (context as HomeActivity).setDrawerSelected(menuList[position].id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return if(viewType == VIEW_WITH_MENU){
            val view = LayoutInflater.from(context).inflate(
                    R.layout.menu_item,
                    parent,
                    false
            )
            MenuViewHolder(
                    view, false
            )
        }else{
            val view = LayoutInflater.from(context).inflate(
                    R.layout.expanded_menu_item,
                    parent,
                    false
            )
            MenuViewHolder(
                view, true
            )
        }

    }

    /**
     * Clears the layout, then inflates one expanded_menu_item per sub item with no parent, so
     * addView supplies the layout params. Titles and icons follow the same rules as in
     * onBindViewHolder, but counts and arrows are left untouched. Each row is tagged with its
     * NavMenuItem, and its click selects that item's id.
     */
    fun addSubMenutoView(layout: LinearLayout?, list: ArrayList<NavMenuItem>) {
        layout?.removeAllViews()
        for (item in list) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.expanded_menu_item,null)
            // isSubmenu is false, so a sub row never looks up its own nested subMenuLayout.
            val holder = MenuViewHolder(
                    view, false
            )

            when(item.title){
                is String ->
                    holder.menuTitle.text = item.title.toString()
                is Int ->
                    holder.menuTitle.text =  context.resources.getString(Integer.parseInt((item.title.toString())))
            }

            if(item.icon != -1)
                holder.menuIcon.setImageDrawable(context.getDrawable(item.icon))
            else
                holder.menuIcon.visibility = View.INVISIBLE

            holder.menuItemView.tag = item
            holder.menuItemView.setOnClickListener { (context as HomeActivity).setDrawerSelected(item.id) }
            layout?.addView(view)
        }
    }

    /**
     * RecyclerView calls this often, so a change to any item's isVisible shows up at the next
     * count. For example, with four items of which one is hidden, menuList becomes three items and
     * 3 is returned.
     */
    override fun getItemCount(): Int {
        // Refreshes the shown list with only the visible menu items
        val data: MutableList<NavMenuItem> = ArrayList<NavMenuItem>()
        for (item in navMenuList) {
            if (item.isVisible)
                data.add(item)
        }
        menuList = data
        return menuList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Rows with at least one sub menu get 0, and all others get 1.
        return if(menuList[position].subNavMenus.size > 0) VIEW_WITH_SUB_MENU else VIEW_WITH_MENU
    }

    /**
     * Every non-null view here must exist in both menu_item and expanded_menu_item, because a
     * missing id fails when the holder is built.
     */
    class MenuViewHolder(val view: View, isSubmenu: Boolean) : RecyclerView.ViewHolder(view){
        val menuTitle: TextView = view.findViewById(R.id.menu_title)
        val menuIcon: ImageButton = view.findViewById(R.id.menu_icon)
        val txtCount: TextView = view.findViewById(R.id.txt_count)
        val menuItemView: View = view.findViewById(R.id.menuItemView)
        val imgDropDown: ImageView = view.findViewById(R.id.img_drop_down)
        var subMenuLayout: LinearLayout? = null
        init {
            if(isSubmenu)
             subMenuLayout = view.findViewById(R.id.subMenuLayout)
        }
    }
}
