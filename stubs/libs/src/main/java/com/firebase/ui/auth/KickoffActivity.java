// Stand-in for FirebaseUI's sign-in screen, com.firebase.ui.auth.KickoffActivity (firebase-ui-auth,
// unusable without the firebase-auth that Maven Central does not serve). It shows nothing: it signs
// in the phone number given as EXTRA_PHONE_NUMBER (or DEFAULT_PHONE_NUMBER) and returns RESULT_OK
// with the IdpResponse. Needs a manifest entry:
// <activity android:name="com.firebase.ui.auth.KickoffActivity" android:exported="false"/>
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

public class KickoffActivity extends Activity {
    public static final String EXTRA_PHONE_NUMBER = "phone_number";
    public static final String DEFAULT_PHONE_NUMBER = "+919876543210";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        if (phoneNumber == null) {
            phoneNumber = DEFAULT_PHONE_NUMBER;
        }
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(phoneNumber, ""));
        setResult(RESULT_OK, new IdpResponse(phoneNumber).toIntent());
        finish();
    }
}
