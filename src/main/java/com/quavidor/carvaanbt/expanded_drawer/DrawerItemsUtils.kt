/*
 * Builds the navigation drawer's menu entries and changes single entries in place through one
 * shared adapter. Which entries exist depends on the BuildConfig flags ENABLE_LHSMENU, ENABLE_QUIZ
 * and IS_CHINA. initAdapter clears the shared list and creates the adapter, while createMenuList
 * appends to that same list. Calling createMenuList again without initAdapter therefore adds every
 * entry a second time. The show, title and count updaters all use the adapter, so they need
 * initAdapter to have run first.
 */
package com.quavidor.carvaanbt.expanded_drawer

import android.content.Context
import com.quavidor.carvaanbt.BuildConfig
import com.quavidor.carvaanbt.R

object DrawerItemsUtils {
    /**
     * Shared across the whole process. createMenuList only appends to it, and only initAdapter
     * clears it.
     */
    var navMenuItemsList: ArrayList<NavMenuItem> = ArrayList<NavMenuItem>()
    /**
     * Reading this before initAdapter throws UninitializedPropertyAccessException. That affects
     * showHideIcon, updateTitle and updateCount.
     */
    lateinit var adapter: DrawerMenuAdapter

    fun createMenuList(): ArrayList<NavMenuItem> {
        navMenuItemsList.add(NavMenuItem(R.id.nav_home, R.drawable.ic_action_home, R.string.nav_home))
        navMenuItemsList.add(NavMenuItem(R.id.nav_select_playout, R.drawable.ic_action_playout, R.string.nav_select_playout))
        // The play-and-win entry is the only one built with sub-entries.
        navMenuItemsList.add(addSubMenuItems(R.id.nav_play_n_win))

        // The buy and refer entries, and the track-order entry further down, appear only when
        // ENABLE_LHSMENU is set.
        if (BuildConfig.ENABLE_LHSMENU) {
             navMenuItemsList.add(NavMenuItem(R.id.nav_buy_carvaan, R.drawable.ic_purchase__gift_a_carvaan_96, R.string.nav_buy_carvaan))
            navMenuItemsList.add(NavMenuItem(R.id.nav_refer_friend, R.drawable.ic_refer_a_friend, R.string.nav_refer_friend))
        }
        navMenuItemsList.add(NavMenuItem(R.id.nav_bluetooth_setting, R.drawable.ic_action_setting, R.string.nav_bluetooth_setting))
        navMenuItemsList.add(NavMenuItem(R.id.nav_wifi_setting, R.drawable.ic_wifi_24dp, R.string.nav_wifi_setting))
        navMenuItemsList.add(NavMenuItem(R.id.nav_subscribe, R.drawable.ic_action_plan, R.string.nav_subscribe))
        navMenuItemsList.add(NavMenuItem(R.id.nav_add_a_carvaan, R.drawable.ic_add_carvaan, R.string.nav_add_a_carvaan))
        navMenuItemsList.add(NavMenuItem(R.id.nav_select_product, R.drawable.ic_stat_choosedevice, R.string.nav_select_product))

        if (BuildConfig.ENABLE_LHSMENU)
       navMenuItemsList.add(NavMenuItem(R.id.nav_track_order, R.drawable.ic_track_order, R.string.nav_track_order))
        navMenuItemsList.add(NavMenuItem(R.id.nav_notification, R.drawable.ic_action_notification, R.string.nav_notification))
        navMenuItemsList.add(NavMenuItem(R.id.nav_help, R.drawable.ic_help_outline_white_24dp, R.string.nav_help))
        navMenuItemsList.add(NavMenuItem(R.id.nav_login, R.drawable.ic_action_sign_out, R.string.nav_login))
        // Adds eight more entries. One of them reuses the nav_help id with a different icon, so
        // the find-based updaters below match only the first nav_help entry.
        if (BuildConfig.IS_CHINA) {
            navMenuItemsList.add(NavMenuItem(R.id.nav_wifi_mac_address, R.drawable.ic_action_setting, R.string.nav_wifi_mac_address))
            navMenuItemsList.add(NavMenuItem(R.id.nav_wifi_response, R.drawable.ic_action_setting, R.string.nav_carvaan_response))
            navMenuItemsList.add(NavMenuItem(R.id.nav_wifi_status, R.drawable.ic_action_setting, R.string.nav_wifi_status))
            navMenuItemsList.add(NavMenuItem(R.id.nav_help, R.drawable.ic_action_setting, R.string.nav_help))
            navMenuItemsList.add(NavMenuItem(R.id.nav_software_version, R.drawable.ic_action_setting, R.string.nav_software_response))
            navMenuItemsList.add(NavMenuItem(R.id.nav_hardware_version, R.drawable.ic_action_setting, R.string.nav_hardware_version))
            navMenuItemsList.add(NavMenuItem(R.id.nav_speaker_status, R.drawable.ic_action_setting, R.string.nav_speaker_status))
            navMenuItemsList.add(NavMenuItem(R.id.nav_karaoke, R.drawable.ic_action_setting, R.string.nav_karaoke))
        }
        return navMenuItemsList
    }

    fun initAdapter(context: Context): DrawerMenuAdapter {
        navMenuItemsList.clear()
        adapter = DrawerMenuAdapter(context)
        return adapter
    }

    fun addSubMenuItems(id: Int): NavMenuItem {
        // Only nav_play_n_win is supported; any other id throws on access below
        lateinit var navMenuItem: NavMenuItem
        when (id) {

            R.id.nav_play_n_win -> {
                navMenuItem =
                    NavMenuItem(
                        R.id.nav_play_n_win,
                        R.drawable.ic_action_pnw,
                        R.string.nav_play_n_win
                    )
                // With ENABLE_QUIZ there are two sub-entries, housie and quiz. Without it there is
                // one, play. The housie-account sub-entry is added in both cases, giving three or
                // two sub-entries.
                if (BuildConfig.ENABLE_QUIZ) {
                    navMenuItem.subNavMenus.add(
                        NavMenuItem(
                            R.id.nav_housie,
                            -1, R.string.nav_housie
                        )
                    )
                    navMenuItem.subNavMenus.add(
                        NavMenuItem(
                            R.id.nav_quiz,
                            -1, R.string.nav_quiz
                        )
                    )
                } else {
                    navMenuItem.subNavMenus.add(
                        NavMenuItem(
                            R.id.nav_play,
                            -1, R.string.nav_play
                        )
                    )
                }

                navMenuItem.subNavMenus.add(
                    NavMenuItem(
                        id = R.id.nav_your_housie_account,
                        icon = -1,
                        title = R.string.nav_your_housie_account
                    )
                )
            }

        }

        return navMenuItem
    }


    fun showHideIcon(itemId: Int, isVisibleIcon: Boolean) {
        // Searches adapter.navMenuList, while the other two updaters search adapter.menuList. When
        // no entry matches, nothing changes, but the adapter is still notified.
        val navmenuitem = adapter.navMenuList.find { it.id == itemId }
        navmenuitem?.isVisible =  isVisibleIcon
        adapter.notifyDataSetChanged()
    }

    fun updateTitle(itemId: Int, title: Int) {
        // Uses the first entry with this id in adapter.menuList. The title is stored as given,
        // here as an Int.
        val menu = adapter.menuList.find { it.id == itemId }
        menu?.title = title
        adapter.notifyDataSetChanged()
    }

    fun updateCount(itemId: Int, count:Int) {
        // The count is set on the first entry matching the id. An unmatched id leaves every entry
        // as it was.
        val navmenuitem = adapter.menuList.find { it.id == itemId }
        navmenuitem?.count = count
        adapter.notifyDataSetChanged()
    }

    /**
     * Only id, icon and title are constructor properties, so equals, hashCode and copy ignore
     * count, isExpanded, subNavMenus, isSelected and isVisible. An icon of -1 is used for
     * sub-entries.
     */
    data class NavMenuItem(var id: Int, var icon: Int, var title: Any) {
        var count: Int = 0
        var isExpanded: Boolean = false
        var subNavMenus: ArrayList<NavMenuItem> = ArrayList<NavMenuItem>()
        var isSelected:String = ""
        var isVisible :Boolean = true
    }
}
