// Stand-in for com.google.firebase.auth.PhoneAuthCredential (firebase-auth, not served by Maven
// Central): carries the phone number being signed in.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    final String phoneNumber;

    PhoneAuthCredential(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
