/*
 * Base for the app's dialogs, which builds each one itself instead of inflating a fragment view.
 * onAttach requires the host to be a BaseActivity that also implements
 * IFragmentInteractionListener. onCreateDialog makes a full-screen Dialog with no title from the
 * subclass's getLayoutId, shows it, and passes it to initViews, so subclasses find their views on
 * the Dialog. It also offers a styled, centred toast that reuses itself while visible, plus a
 * helper that hides the soft keyboard.
 */
package com.quavidor.carvaanbt.ui.common

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.listener.IFragmentInteractionListener

abstract class BaseDialogFragment : DialogFragment() {
    var toast: Toast? = null
    var baseContext: Context? = null
    protected var mFragmentInteractionListener: IFragmentInteractionListener? = null
    /**
     * If the last toast is still on screen, only its text changes, so messages do not stack.
     * Otherwise a new toast is made with a black_new background tint, vertical centring and white
     * text, and the ?. calls skip any styling the toast has no view for. An exception in the first
     * branch falls back to building a new toast. The finally block shows whatever toast exists and
     * records Errors to Crashlytics. With a null context no toast is built, so an earlier toast is
     * shown again with its old text.
     */
    fun showAToast(st: String) {
        val context: Context? = getContext()
        try {
            if (toast != null && toast?.view?.visibility == View.VISIBLE) {
                toast?.setText(st)
            } else {
                if (context != null) {
                    toast = Toast.makeText(context, st, Toast.LENGTH_SHORT)
                    val view = toast?.view
                    val message: TextView? = toast?.view?.findViewById(android.R.id.message)
                    view?.background?.setColorFilter(ContextCompat.getColor(context, R.color.black_new), PorterDuff.Mode.SRC_IN)
                    //Gravity of the toast
                    toast?.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    //Message text color
                    message?.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }
        } catch (exception: Exception) {
            if (context != null) {
                toast = Toast.makeText(context, st, Toast.LENGTH_SHORT)
                val view = toast?.view
                val message: TextView? = toast?.view?.findViewById(android.R.id.message)
                view?.background?.setColorFilter(ContextCompat.getColor(context, R.color.black_new), PorterDuff.Mode.SRC_IN)
                //Gravity of the toast
                toast?.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                //Message text color
                message?.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        } finally {
            try {
                toast?.show()
            } catch (e: Error) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Either failed cast, to BaseActivity or to the listener, is rethrown as a ClassCastException
     * whose message names the activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            baseContext = context as BaseActivity
            mFragmentInteractionListener = activity as IFragmentInteractionListener
        } catch (classCastException: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Order matters here: the dialog and its content view must exist before initViews looks up
     * views in it. All of this happens before onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = initDialog()
        initViews(dialog)
        return dialog
    }

    private fun initDialog(): Dialog {
        val dialog = Dialog(requireContext(), R.style.DialogTheme)
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.setContentView(getLayoutId())
        // Touches outside do not close the dialog, so it can be closed only by code or the back
        // key.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    abstract fun getLayoutId(): Int
    abstract fun initViews(view: Dialog)
    /**
     * Does nothing unless the activity has a focused view; the keyboard is hidden through that
     * view's window token.
     */
    fun hideSoftKeyBord() {
        if (activity != null) {
            val view = if (activity?.currentFocus == null) null else activity?.currentFocus
            if (view != null) {
                val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    companion object {
        val DIALOG_WITH_TITLE = 0
        val DIALOG_WITHOUT_TITLE = 1
        val HOUSIE_DIALOG_WITH_TITLE = 2
    }
}
