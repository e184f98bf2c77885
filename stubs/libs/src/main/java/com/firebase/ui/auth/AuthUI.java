// Stand-in for com.firebase.ui.auth.AuthUI (com.firebaseui:firebase-ui-auth, which needs the
// firebase-auth that Maven Central does not serve). The builders take the app's settings and build
// a plain intent; FirebaseAuthUIActivityResultContract points it at the stand-in KickoffActivity.
package com.firebase.ui.auth;

import android.content.Intent;
import java.util.List;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        public static class PhoneBuilder {
            public PhoneBuilder setDefaultCountryIso(String iso) {
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public static class SignInIntentBuilder {
        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public SignInIntentBuilder setCredentialManagerEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public SignInIntentBuilder setAuthMethodPickerLayout(AuthMethodPickerLayout layout) {
            return this;
        }

        public Intent build() {
            return new Intent();
        }
    }
}
