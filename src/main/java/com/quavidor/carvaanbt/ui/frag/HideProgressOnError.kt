/*
 * Hides the progress indicator on the host screen, which must be a HomeActivity.
 */
package com.quavidor.carvaanbt.ui.frag

import com.quavidor.carvaanbt.ui.activity.HomeActivity

fun ProfileFragment.hideProgressOnError(){
    (homeContext as HomeActivity).hideProgress()

}
