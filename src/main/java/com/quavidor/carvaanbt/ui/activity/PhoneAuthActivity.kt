/*
 * Collects a phone number, asks Firebase phone authentication to send an SMS code, then signs in
 * with either an auto-verified credential or the six digits the user types. Two ScrollViews take
 * turns on screen: number entry first, then code entry once onCodeSent fires. onCodeSent stores a
 * verification id and a resend token, which the verify and resend click handlers read later, so
 * those handlers depend on a code having been sent. A successful sign-in returns the verified
 * number to the caller with result code 99 and closes the activity; failures only show toasts.
 */
package com.quavidor.carvaanbt.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.hbb20.CountryCodePicker
import com.quavidor.carvaanbt.R
import java.util.concurrent.TimeUnit

class PhoneAuthActivity : AppCompatActivity() {
    lateinit var mCallbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks
    /**
     * Overwritten in onCodeSent; onClickVerifyCode passes whatever value it holds at click time.
     */
    private var storedVerificationId: String = ""
    /**
     * Set only in onCodeSent, so reading it earlier (onClickResend) throws for an uninitialized
     * lateinit.
     */
    private lateinit var resendToken: PhoneAuthProvider.ForceResendingToken
    lateinit var backBtn: ImageView
    lateinit var phoneNumber: String
    lateinit var phoneNumberTxt: EditText
    lateinit var verifyCodeTxt1: EditText
    lateinit var verifyCodeTxt2: EditText
    lateinit var verifyCodeTxt3: EditText
    lateinit var verifyCodeTxt4: EditText
    lateinit var verifyCodeTxt5: EditText
    lateinit var verifyCodeTxt6: EditText
    lateinit var resendText: TextView
    lateinit var ccp: CountryCodePicker
    lateinit var verifyCodeLayout: ScrollView
    lateinit var numberLayout: ScrollView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_phone_auth)
        // Restores saved view state before initView runs, and initView then forces the number
        // screen visible whatever was restored.
        savedInstanceState?.let {
            onRestoreInstanceState(it)
        }
        initView()

    }

    /**
     * Must run before any click handler, since they all use the lateinit views and mCallbacks
     * assigned here.
     */
    fun initView() {
        numberLayout = findViewById(R.id.number_Enter_ui)
        verifyCodeLayout = findViewById(R.id.verify_ui)
        verifyCodeTxt1 = findViewById(R.id.edt_verify_code_1)
        verifyCodeTxt2 = findViewById(R.id.edt_verify_code_2)
        verifyCodeTxt3 = findViewById(R.id.edt_verify_code_3)
        verifyCodeTxt4 = findViewById(R.id.edt_verify_code_4)
        verifyCodeTxt5 = findViewById(R.id.edt_verify_code_5)
        verifyCodeTxt6 = findViewById(R.id.edt_verify_code_6)
        resendText = findViewById(R.id.txt_resend)
        showHideVerificationUI(false)
        backBtn = findViewById(R.id.back_button)
        backBtn.setOnClickListener {
            // From the code screen, back returns to number entry; only from the number screen does
            // it close the activity.
            if (verifyCodeLayout.visibility == View.VISIBLE) {
                showHideVerificationUI(false)
            } else
                finish()
        }
        mCallbacks = object :
            PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            // Fires after the 60-second timeout passed to verifyPhoneNumber; the code screen stays
            // up, so the user can still type the code.
            override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
                notifyUserAndRetry("Your Phone Number Verification is failed.Retry again!")
            }

            // Reached when the SDK verifies without manual entry, so sign-in starts without the
            // user touching the code boxes.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                Log.d("onVerificationCompleted", "onVerificationCompleted:$credential")
                signInWithPhoneAuthCredential(credential)
            }

            override fun onVerificationFailed(e: FirebaseException) {
                Log.w("onVerificationFailed", "onVerificationFailed", e)
                // Both exception branches only log, so every failure kind ends in the same toast.
                if ((e is FirebaseAuthInvalidCredentialsException)) {
                    Log.e("Exception:", "FirebaseAuthInvalidCredentialsException$e")
                } else if (e is FirebaseTooManyRequestsException) {
                    Log.e("Exception:", "FirebaseTooManyRequestsException$e")
                }
                notifyUserAndRetry("Your Phone Number Verification is failed.Retry again!")
            }

            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                Log.d("onCodeSent", "onCodeSent:" + verificationId)
                Log.i("Verification code:", "" + verificationId)
                // The id feeds getCredential in verifyPhoneNumberWithCode and the token feeds a
                // forced resend; a resend calls this again and replaces both.
                storedVerificationId = verificationId
                resendToken = token
                showHideVerificationUI(true)

            }
        }


    }

    fun showHideVerificationUI(showVerificationUI: Boolean = false) {
        if (showVerificationUI) {
            numberLayout.visibility = View.GONE
            verifyCodeLayout.visibility = View.VISIBLE
        } else {
            numberLayout.visibility = View.VISIBLE
            verifyCodeLayout.visibility = View.GONE
        }
    }

    fun showLoginActivity() {
        val intentloginActivity = Intent(this, LoginActivity::class.java)
        startActivity(intentloginActivity)
    }

    fun showMainActivity() {
        val intentloginActivity = Intent(this, HomeActivity::class.java)
        startActivity(intentloginActivity)
    }

    fun onClickVerifyCode(view: View) {
        // Joins the six boxes in order; boxes "1","2","3","","5","6" give "12356", five characters
        // passed on unchanged.
        var code: String = "" + verifyCodeTxt1.getText() + verifyCodeTxt2.getText() + verifyCodeTxt3.getText() + verifyCodeTxt4.getText() + verifyCodeTxt5.getText() + verifyCodeTxt6.getText()
        // Only a fully empty set of boxes is rejected here; partial codes go to Firebase and fail
        // there.
        if (TextUtils.isEmpty(code)) return
        verifyPhoneNumberWithCode(storedVerificationId, code)
    }

    private fun verifyPhoneNumberWithCode(verificationId: String, code: String) {
        // The credential pairs the typed code with the id from onCodeSent, then takes the same
        // sign-in path as auto-verification.
        val credential: PhoneAuthCredential = PhoneAuthProvider.getCredential(verificationId, code)
        signInWithPhoneAuthCredential(credential)
    }

    fun onClickSms(view: View) {
        phoneNumberTxt = findViewById(R.id.msisdn)
        ccp = findViewById(R.id.ccp)
        var countryCode: String = ccp.getSelectedCountryCode()

        phoneNumber = phoneNumberTxt.getText().toString()
        phoneNumber = "+" + countryCode + phoneNumber
        Log.d("Country Code", countryCode)
        Log.d("User Phone Number", phoneNumber)
        if (phoneNumberTxt.getText().toString().length == 0) {
            showToast("Please enter a valid number to continue!")
            return
        }
        if (phoneNumber?.isNotEmpty()!!) {
            startPhoneNumberVerification(phoneNumber)
            showToast("Sending a verification code")
        }


    }

    fun onClickResend(view: View) {
        // Reads the lateinit phoneNumber set in onClickSms, so onClickSms must have run first.
        var phoneNumber: String = this.phoneNumber
        resendVerificationCode(phoneNumber, resendToken)
    }

    private fun resendVerificationCode(
        phoneNumber: String,
        token: PhoneAuthProvider.ForceResendingToken
    ) {
        // Passing the token asks Firebase to send a fresh SMS for the same number; results arrive
        // through the same mCallbacks.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
            phoneNumber,  // Phone number to verify
            60,  // Timeout duration
            TimeUnit.SECONDS,  // Unit of timeout
            this,  // Activity (for callback binding)
            mCallbacks,  // OnVerificationStateChangedCallbacks
            token
        ) // ForceResendingToken from callbacks
    }

    private fun showToast(message:String){
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
    }

    private fun startPhoneNumberVerification(phoneNumber: String) {
        // The activity argument ties callback delivery to this activity's lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
            phoneNumber,  // Phone number to verify
            60,  // Timeout duration
            TimeUnit.SECONDS,  // Unit of timeout
            this,  // Activity (for callback binding)
            mCallbacks
        ) // OnVerificationStateChangedCallbacks
    }

    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        val mAuth = FirebaseAuth.getInstance()
        // Completion goes to the shared listener, scoped to this activity.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, listener)
    }

    /**
     * Handles both the automatic and the typed-code sign-in paths.
     */
    val listener: OnCompleteListener<AuthResult> =
        object : OnCompleteListener<AuthResult> {
            override fun onComplete(task: Task<AuthResult>) {
                if (task.isSuccessful) {
                    // result and user are read with safe calls, so a missing user puts a null
                    // PHONE_NUMBER extra in the intent.
                    val user = task.result?.user
                    Log.d("Sign in with phone auth", "Success $user")
                    val intent = Intent()
                    intent.putExtra("PHONE_NUMBER", user?.phoneNumber)
                    // Hand the verified number back to the caller
                    setResult(99, intent)
                    // Ends the flow so the caller receives code 99 with the intent built above.
                    finish()
                } else {
                    // Two short toasts are queued here, the retry message first.
                    notifyUserAndRetry("Your Phone Number Verification is failed.Retry again!")
                    showToast("User Failed In")
                }
            }
        }

    /**
     * Only shows the message; it changes no screen state, so the user repeats the step manually.
     */
    fun notifyUserAndRetry(message:String){
        toast(message)
    }

    fun toast(message:String){
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
    }
}
