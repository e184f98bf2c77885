/*
 * Declares the operations a host offers to fragments: placing and removing fragments in a
 * container, showing dialog fragments, toggling a loading indicator, setting a title, and several
 * confirmation and alert dialogs. Callers receive only this contract, so each hosting screen
 * decides how every call is carried out. Default values sit on the interface, so callers may omit
 * those trailing flags.
 */
package com.quavidor.carvaanbt.listener

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.quavidor.carvaanbt.ui.common.AlertDialogFragment
import com.quavidor.carvaanbt.ui.common.BaseFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonDialogFragment
import com.quavidor.carvaanbt.ui.common.SingleButtonMultiTextDialogFragment

interface IFragmentInteractionListener {

    /**
     * The tag is handed over with the dialog so the host can show it under that name.
     */
    fun loadDialogFragment(fragment: DialogFragment, tag: String)

    /**
     * The transaction type is nullable, so the host must choose its own behaviour when none is
     * given.
     */
    fun loadFragment(
        fragmentContainerId: Int,
        fragment: BaseFragment,
        tag: String,
        fragmentTransactionType: BaseFragment.FragmentTransactionType?
    )

    fun removeFragment(fragment: Fragment);

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun doChangeFragmentTitle(title: String)

    fun showAlert(
        message: String,
        positveBtnText: String,
        negativeBtnText: String,
        alertPositiveActionListener: AlertDialogFragment.AlertPositiveActionListener,
        alertNegativeActionListener: AlertDialogFragment.AlertNegativeActionListener,
        isCancelable: Boolean
    )

    /**
     * Unlike the untitled overload, this one takes a title and shouldCallNegativeWithBack, which
     * defaults to true when omitted.
     */
    fun showAlert(
        title: String,
        message: String,
        positveBtnText: String,
        negativeBtnText: String,
        alertPositiveActionListener: AlertDialogFragment.AlertPositiveActionListener,
        alertNegativeActionListener: AlertDialogFragment.AlertNegativeActionListener,
        isCancelable: Boolean,
        shouldCallNegativeWithBack: Boolean=true
    )

    fun showSingleButtonAlert(
        title: String,
        message: String,
        positveBtnText: String,
        alertPositiveActionListener: SingleButtonDialogFragment.AlertPositiveActionListener,
        isCancelable: Boolean,
        isTncUpdate: Boolean=false,
        isTNCFromRegister: Boolean = false
    )

    /**
     * Same parameters as showSingleButtonAlert plus isDismissEnabled, which defaults to false.
     */
    fun showSingleButtonAlertCancelHide(
        title: String,
        message: String,
        positveBtnText: String,
        alertPositiveActionListener: SingleButtonDialogFragment.AlertPositiveActionListener,
        isCancelable: Boolean,
        isTncUpdate: Boolean=false,
        isTNCFromRegister: Boolean = false,
        isDismissEnabled: Boolean = false
    )

    fun showSingleButtonMultiTextAlert(
        title: String,
        message: String,
        subMessage: String,
        positveBtnText: String,
        alertPositiveActionListener: SingleButtonMultiTextDialogFragment.AlertPositiveActionListener,
        isCancelable: Boolean
    )

    fun showNoNetworkDialog()
}
