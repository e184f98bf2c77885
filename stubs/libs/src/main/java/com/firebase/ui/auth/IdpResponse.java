// Stand-in for com.firebase.ui.auth.IdpResponse (firebase-ui-auth, unusable without the
// firebase-auth that Maven Central does not serve): the phone number a sign-in returned.
package com.firebase.ui.auth;

import android.content.Intent;
import androidx.annotation.Nullable;

public class IdpResponse {
    private static final String EXTRA_PHONE_NUMBER = "extra_idp_response_phone_number";
    private final String phoneNumber;

    IdpResponse(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Nullable
    public static IdpResponse fromResultIntent(@Nullable Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_PHONE_NUMBER)) {
            return null;
        }
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PHONE_NUMBER));
    }

    Intent toIntent() {
        return new Intent().putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
    }
}
