package com.quavidor.carvaanbt.ui.activity

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import com.quavidor.carvaanbt.R

/**
 * The drawer toggle of HomeActivity: added as the drawer's listener, and syncState() sets its
 * indicator from the drawer's state.
 */
class InitializeUiToggle(activity: HomeActivity, drawerLayout: DrawerLayout) :
    ActionBarDrawerToggle(activity, drawerLayout, R.string.app_name, R.string.close)
