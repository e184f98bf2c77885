// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served by Maven Central):
// a user signed in with a phone number. Its uid is that number; its id token is a plain stand-in
// text ("stub-token:" + number), not a signed Firebase token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;

public class FirebaseUser {
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("stub-token:" + phoneNumber, Collections.emptyMap()));
    }
}
