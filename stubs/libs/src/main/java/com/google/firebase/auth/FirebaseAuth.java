// Stand-in for com.google.firebase.auth.FirebaseAuth (com.google.firebase:firebase-auth, not served
// by Maven Central). Signs in here, with no server: the phone number of the credential becomes the
// signed-in user's.
package com.google.firebase.auth;

import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        FirebaseUser user = new FirebaseUser(credential.phoneNumber);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
