// Stand-in for com.firebase.ui.auth.AuthMethodPickerLayout (firebase-ui-auth, unusable without the
// firebase-auth that Maven Central does not serve). The stand-in sign-in shows no picker.
package com.firebase.ui.auth;

public class AuthMethodPickerLayout {
    public static class Builder {
        public Builder(int mainLayout) {
        }

        public Builder setPhoneButtonId(int phoneButton) {
            return this;
        }

        public AuthMethodPickerLayout build() {
            return new AuthMethodPickerLayout();
        }
    }
}
