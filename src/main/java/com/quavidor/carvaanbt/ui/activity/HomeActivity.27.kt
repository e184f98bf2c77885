package com.quavidor.carvaanbt.ui.activity

import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.CarvaanType
import com.quavidor.carvaanbt.model.ConfigResponse
import com.quavidor.carvaanbt.ui.common.BaseActivity
import com.quavidor.carvaanbt.ui.common.CountDownAnimation
import com.quavidor.carvaanbt.ui.common.SlidingPanelController
import com.quavidor.carvaanbt.ui.frag.ChooseCarvaan
import com.quavidor.carvaanbt.ui.frag.ChoosePlayout
import com.quavidor.carvaanbt.ui.frag.ChooseSubscriptionPlan
import com.quavidor.carvaanbt.ui.frag.NotificationFragment
import com.quavidor.carvaanbt.ui.frag.PaymentOptions
import com.quavidor.carvaanbt.ui.frag.QuizFragment
import com.quavidor.carvaanbt.utility.BTPlayer
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.util.Locale

/**
 * This activity is the callback target for the listed fragments, the voice recognizer, the back
 * stack and the countdown, so removing an interface breaks whichever component casts its host to
 * it.
 */
class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController,
    NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer,
    VoiceSpeechRecognizer.ResultsListener, ChoosePlayout.OnPlayoutSelectedListener,
    QuizFragment.OnQuizSelectedListener, ChooseSubscriptionPlan.OnPlanSelectedListener,
    PaymentOptions.OnPaymentOptionSelectedListener, FragmentManager.OnBackStackChangedListener,
    DrawerLocker, CountDownAnimation.CountDownListener {

    // Loads the saved configuration of the given carvaan model into the prefs and returns the
    // last-updated timestamp, or "" when no configuration is saved for that model.
    fun getSelectedModelLastDBUpdateTime(item: CarvaanType): String
    {
        // Remains null when the model is unknown or its stored config is empty, which skips the
        // run block below.
        var configresponse: ConfigResponse? =null
        // Both sides are lowercased, so the model id matches regardless of case. Every literal is
        // already lowercase, so the calls on the literals change nothing. An id that matches no
        // branch leaves configresponse null and the method returns "".
        when (item.carvaan_model.lowercase()) {
            "c_hindi_go".lowercase() -> {
                // An empty stored string means nothing is saved for this model, so Gson is never
                // called. A non-empty string is parsed as JSON, and Gson throws
                // JsonSyntaxException on malformed input, which this method does not catch.
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_go.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_go, ConfigResponse::class.java)
            }
            "c_go_gold".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_go_gold.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_go_gold, ConfigResponse::class.java)
            }
            "c_hindi_gold".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_gold.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_gold, ConfigResponse::class.java)
            }
            "c_hindi".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_premium.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_premium, ConfigResponse::class.java)
            }
            "c_hindi_wifi".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_wifi.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_wifi, ConfigResponse::class.java)
            }
            "c_hindi_gold_wifi".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_wifi_gold.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_wifi_gold, ConfigResponse::class.java)
            }
            "c_punjabi".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_punjabi.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_punjabi, ConfigResponse::class.java)
            }
            "c_marathi".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_marathi.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_marathi, ConfigResponse::class.java)
            }
            "c_bengali".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_bengali.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_bengali, ConfigResponse::class.java)
            }
            "c_tamil".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_tamil.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_tamil, ConfigResponse::class.java)
            }
            "c_tamil_go".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_tamil_go.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_tamil_go, ConfigResponse::class.java)
            }
            "c_telugu".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_tamil_go.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_tamil_go, ConfigResponse::class.java)
            }
            "c_malayalam".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_tamil_go.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_tamil_go, ConfigResponse::class.java)
            }
            "c_mini_plus".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus.toString().isEmpty()) null else Gson().fromJson(
                    CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus,
                    ConfigResponse::class.java
                )
            }
            "c_mini_plus_tamil".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus_tamil.toString().isEmpty()) null else Gson().fromJson(
                    CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus_tamil,
                    ConfigResponse::class.java
                )
            }
            "c_mini_plus_bengali".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus_bengali.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_mini_plus_bengali, ConfigResponse::class.java)
            }
            "c_music_bar".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_music_bar.toString().isEmpty()) null else Gson().fromJson(
                    CarvaanRemote.getInstance()!!.prefs.config_response_music_bar,
                    ConfigResponse::class.java
                )
            }
            "c_music_bar_telugu".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_telugu.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_telugu, ConfigResponse::class.java)
            }
            "c_music_bar_malayalam".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_malayam.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_malayam, ConfigResponse::class.java)
            }
            "c_music_bar_tamil".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_tamil.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_tamil, ConfigResponse::class.java)
            }
            "c_music_bar_tamil_v2".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_tamil_v2.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_music_bar_tamil_v2, ConfigResponse::class.java)
            }
            "c_lata".lowercase() -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_lata.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_lata, ConfigResponse::class.java)
            }
            "c_karaoke".lowercase(Locale.getDefault()) -> {
                configresponse = if (CarvaanRemote.getInstance()!!.prefs.config_response_karaoke.toString().isEmpty()) null
                else Gson().fromJson(CarvaanRemote.getInstance()!!.prefs.config_response_karaoke, ConfigResponse::class.java)
            }
        }

        // Default return value, meaning no saved configuration was found for the model.
        var updatedtime: String = ""
        configresponse?.run {
                // The timestamp comes from a single shared pref, not from the parsed response, so
                // every model with a saved config returns the same value. It is read only when
                // that model has a config.
                updatedtime=CarvaanRemote.getInstance()!!.prefs.config_last_updated_timestamp.toString()
                 // Inside run, this is the parsed ConfigResponse rather than the activity, so the
                 // saved model's data is what gets loaded. The timestamp is read on the line above
                 // before this call, so any change loadPrefWithData makes to the stored timestamp
                 // is not reflected in the returned value.
                 loadPrefWithData(this)
        }
        // Non-empty only when a saved config was found and parsed to a non-null object.
        return updatedtime
    }

    companion object {
        private var instance: HomeActivity? = null
    }
}
