// Stand-in for com.google.firebase.appcheck.FirebaseAppCheck and its Kotlin extension
// Firebase.appCheck (com.google.firebase:firebase-appcheck, not served by Maven Central). Attests
// nothing: installing a provider factory has no effect.
package com.google.firebase.appcheck

import com.google.firebase.Firebase
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory

class FirebaseAppCheck internal constructor() {
    fun installAppCheckProviderFactory(factory: PlayIntegrityAppCheckProviderFactory) {
    }
}

private val instance = FirebaseAppCheck()

val Firebase.appCheck: FirebaseAppCheck
    get() = instance
