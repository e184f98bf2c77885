/*
 * Handles the server reply to a config request for one device model and decides what the home
 * screen does next. oldTime is the last-update timestamp known before the request; when it is
 * empty (a first load), any failure ends in a no-internet error, while a non-empty value lets
 * failures fall through to loading the home screen. A usable body is saved to prefs as the
 * selected model, server time and app-version fields, and the whole config is cached as JSON under
 * a per-model pref. The callback then downloads metadata, updates the database or loads the home
 * screen, and may show an update dialog.
 */
package com.quavidor.carvaanbt.ui.activity

import android.util.Log

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.io.UpdateDatabase
import com.quavidor.carvaanbt.model.ConfigResponse
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.Factory

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * oldTime is compared with the server's last_updated_timestamp; model is lowercased with the
 * default locale before it is stored, so any casing of the same key selects the same cache field.
 */
class ConfigCallback(private val oldTime: String, private val homeActivity: HomeActivity, private val model: String) : Callback<ConfigResponse> {
    /**
     * Transport failure with no response: a first load shows the no-internet dialog, otherwise the
     * home screen loads with true passed to doLoadHomeScreen.
     */
    override fun onFailure(call: Call<ConfigResponse>, t: Throwable) {
        Logger.d("Network Issue")
        if (oldTime.isEmpty()) {
            homeActivity.showErrorMessage(homeActivity.getString(R.string.dialog_title_no_internet), homeActivity.getString(R.string.dialog_message_no_internet))
        } else {
            homeActivity.doLoadHomeScreen(true)
        }

    }

    override fun onResponse(call: Call<ConfigResponse>, response: Response<ConfigResponse>) {
        // Unsuccessful HTTP responses are handled like a network failure in the else branch.
        if (response.isSuccessful) {
            val config = response.body()
            // A successful status with a null body counts as an error whatever oldTime is:
            // progress is hidden and the no-internet dialog is shown.
            if (config != null) {

                // selectedModel must be written before the chain below, which reads it back to
                // pick the cache field; for example, model "C_Hindi_Go" becomes "c_hindi_go" and
                // is saved to config_response_go. DataManager.dbName gets the same lowercased key.
                CarvaanRemote.getInstance()!!.prefs.selectedModel = model.lowercase(Locale.getDefault())
                DataManager.dbName = model.lowercase(Locale.getDefault())

                // loadPrefWithData gets the whole config first; the server time is then kept both
                // on HomeActivity at class level and in prefs.
                homeActivity.loadPrefWithData(config)
                HomeActivity.serverTime = config.response.server_time
                CarvaanRemote.getInstance()!!.prefs.serverTime = config.response.server_time
                // The stored appVersionCode and mandatoryUpdate are read back by the update-alert
                // check at the end of this method.
                CarvaanRemote.getInstance()!!.prefs.appVersion = config.response.appVersion.version
                CarvaanRemote.getInstance()!!.prefs.appVersionCode = config.response.appVersion.versionCode
                CarvaanRemote.getInstance()!!.prefs.mandatoryUpdate = config.response.appVersion.mandatory_update

                val rmConfig = CarvaanRemote.getInstance()
                if (rmConfig != null) {
                    // Each branch serialises the same config with Gson into the pref field for
                    // that model; matching ignores case, and a key not listed here caches no JSON
                    // while every later step still runs.
                    if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_go", ignoreCase = true)) {
                        rmConfig.prefs.config_response_go = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_go_gold", ignoreCase = true)) {
                        rmConfig.prefs.config_response_go_gold = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_gold", ignoreCase = true)) {
                        rmConfig.prefs.config_response_gold = Gson().toJson(config).toString()
                    }

                    else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi", ignoreCase = true)) {
                        rmConfig.prefs.config_response_premium = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_hindi_wifi", ignoreCase = true)) {
                        rmConfig.prefs.config_response_wifi = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(
                            "c_hindi_gold_wifi",
                            ignoreCase = true
                        )
                    ) {
                        rmConfig.prefs.config_response_wifi_gold = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_punjabi", ignoreCase = true)) {
                        rmConfig.prefs.config_response_punjabi = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_marathi", ignoreCase = true)) {
                        rmConfig.prefs.config_response_marathi = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_bengali", ignoreCase = true)) {
                        rmConfig.prefs.config_response_bengali = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil", ignoreCase = true)) {
                        rmConfig.prefs.config_response_tamil = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_telugu", ignoreCase = true)) {
                        rmConfig.prefs.config_response_telugu = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_malayalam", ignoreCase = true)) {
                        rmConfig.prefs.config_response_malayalam = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_tamil_go", ignoreCase = true)) {
                        rmConfig.prefs.config_response_tamil_go = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_lata", ignoreCase = true)) {
                        rmConfig.prefs.config_response_lata = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_karaoke", ignoreCase = true)) {
                        rmConfig.prefs.config_response_karaoke = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus", ignoreCase = true)) {
                        // The mini-plus and music-bar branches also write the config's toString to
                        // the debug log before caching it.
                        Log.d("Config data = ", config.toString())
                        rmConfig.prefs.config_response_mini_plus = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_mini_plus_tamil", ignoreCase = true)) {
                        Log.d("Config data = ", config.toString())
                        rmConfig.prefs.config_response_mini_plus_tamil = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals(
                            "c_mini_plus_bengali",
                            ignoreCase = true
                        )
                    ) {
                        Log.d("Config data = ", config.toString())
                        rmConfig.prefs.config_response_mini_plus_bengali = Gson().toJson(config).toString()

                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar", ignoreCase = true)) {
                        Log.d("Config data = ", config.toString())
                        rmConfig.prefs.config_response_music_bar = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_telugu", ignoreCase = true)) {
                        Log.d("Config data = ", config.toString())
                        rmConfig.prefs.config_response_music_bar_telugu = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_malayalam", ignoreCase = true)) {
                        Log.d("Config data = ", config.toString())
                        rmConfig.prefs.config_response_music_bar_malayam = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil", ignoreCase = true)) {
                        Log.d("Config data = ", config.toString())
                        rmConfig.prefs.config_response_music_bar_tamil = Gson().toJson(config).toString()
                    } else if (CarvaanRemote.getInstance()!!.prefs.selectedModel.equals("c_music_bar_tamil_v2", ignoreCase = true)) {
                        Log.d("Config data = ", config.toString())
                        rmConfig.prefs.config_response_music_bar_tamil_v2 = Gson().toJson(config).toString()
                    }
                }

                // First load: download the metadata file named by json_song_hindi_meta_data for
                // the selected model, passing false as the last argument; the home screen is not
                // loaded directly on this path.
                if (oldTime.isEmpty()) {
                    homeActivity.downloadFileWithManager(
                        homeActivity, config.response.json_song_hindi_meta_data, CarvaanRemote.getInstance()!!.prefs.selectedModel.toString(), false
                    )
                } else {
                    val lastUpdated: String = config.response.last_updated_timestamp
                    // Timestamps are compared as strings ignoring case; any difference runs
                    // UpdateDatabase.doUpdateDatabase from oldTime, while an exact match loads the
                    // home screen at once.
                    if (!lastUpdated.equals(oldTime, ignoreCase = true)) {
                        UpdateDatabase.doUpdateDatabase(homeActivity, oldTime)
                    } else {
                        homeActivity.doLoadHomeScreen(true)
                    }
                }

                // To show update alert
                if (config.response.show_popup) {
                    // Runs after whichever load path was taken. The dialog needs show_popup from
                    // the server, skipUpdate unset, and an installed version code below the stored
                    // one; for example, installed 41 against stored 42 shows it with
                    // mandatoryUpdate passed along, while 42 against 42 does not.
                    if (!CarvaanRemote.getInstance()!!.prefs.skipUpdate && Factory.getAppVersionCode() < CarvaanRemote.getInstance()!!.prefs.appVersionCode) {
                        homeActivity.showUpdateDialog(CarvaanRemote.getInstance()!!.prefs.mandatoryUpdate)
                    }
                }

            } else {
                // Progress is hidden through runOnUiThread before the error dialog is requested.
                homeActivity.runOnUiThread {
                    homeActivity.hideProgress()
                }
                homeActivity.showErrorMessage(homeActivity.getString(R.string.dialog_title_no_internet), homeActivity.getString(R.string.dialog_message_no_internet))
            }

        } else {
            // Non-success status: a first load hides progress before the error dialog; with a
            // stored timestamp the home screen loads with true.
            if (oldTime.isEmpty()) {
                homeActivity.runOnUiThread {
                    homeActivity.hideProgress()
                }
                homeActivity.showErrorMessage(homeActivity.getString(R.string.dialog_title_no_internet), homeActivity.getString(R.string.dialog_message_no_internet))
            } else {
                homeActivity.doLoadHomeScreen(true)
            }
        }
    }

}
