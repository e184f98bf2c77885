package com.quavidor.carvaanbt.ui.activity

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R

/**
 * The drawer toggle of HomeActivity: added as the drawer's listener, and syncState() sets its
 * indicator from the drawer's state. Each opening prepares the menu items and the header for the
 * login state.
 */
class InitializeUiToggle(private val activity: HomeActivity, drawerLayout: DrawerLayout) :
    ActionBarDrawerToggle(activity, drawerLayout, R.string.app_name, R.string.close) {

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        activity.doPrepareMenuItems()
        val loggedIn = activity.doCheckLogin()
        activity.navLoggedInView.visibility = if (loggedIn) View.VISIBLE else View.GONE
        activity.navNotLoggedInView.visibility = if (loggedIn) View.GONE else View.VISIBLE
        activity.navHeader.findViewById<TextView>(R.id.nav_user_name).text = CarvaanRemote.instance?.prefs?.userName
    }
}
