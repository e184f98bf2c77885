package com.quavidor.carvaanbt.ui.activity

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.interfaces.DrawerLocker
import com.quavidor.carvaanbt.model.AllJson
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
import com.quavidor.carvaanbt.utility.DataManager
import com.quavidor.carvaanbt.utility.LogFileHelper
import com.quavidor.carvaanbt.utility.NetworkUtils
import com.quavidor.carvaanbt.voice.VoiceSpeechRecognizer
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.text.Charsets

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SlidingPanelController, NotificationFragment.OnListFragmentInteractionListener,
    ChooseCarvaan.OnProductSelectedListener, BTPlayer, VoiceSpeechRecognizer.ResultsListener,
    ChoosePlayout.OnPlayoutSelectedListener, QuizFragment.OnQuizSelectedListener,
    ChooseSubscriptionPlan.OnPlanSelectedListener, PaymentOptions.OnPaymentOptionSelectedListener,
    FragmentManager.OnBackStackChangedListener, DrawerLocker, CountDownAnimation.CountDownListener {


    lateinit var context: Context
    private val TAG = HomeActivity::class.java.simpleName




    /**
     * Replaces the cached catalogue with the contents of jsonFile, then records the file's
     * lastUpdatedTimstemp along with the stored config timestamp. Order matters: parse, clear
     * tables 1 to 3, insert songs and mappings, insert model-specific channels, update the
     * timestamp. A null, missing or non-regular file changes nothing in the database and goes
     * straight to the home screen.
     */
    fun doParseFileAndUpdateDatabase(jsonFile: File?, isKaraoke: Boolean = false) {
        when {
            jsonFile != null && jsonFile.isFile && jsonFile.exists() -> {
                // Reads the whole file into memory as UTF-8. use closes the reader and the
                // underlying stream even if reading throws.
                val jsonString = InputStreamReader(FileInputStream(jsonFile), Charsets.UTF_8).buffered().use { it.readText() }
                // Parsing happens before anything is cleared, so malformed JSON throws here and
                // leaves the existing tables intact. Gson returns null for an empty file, and the
                // allJson.response reads below would then throw after the tables were already
                // cleared.
                val allJson = Gson().fromJson(jsonString, AllJson::class.java)
                Log.i(TAG, "doParseFileAndUpdateDatabase: \n $allJson")

                LogFileHelper(context).writeLog("JSON file found and now deleting DB")

                // All three tables are emptied before any insert so the single-shot inserts below
                // never stack on old rows. There is no transaction here: a failure partway leaves
                // the tables partly empty.
                with(DataManager) {
                    clearTableContent(this@HomeActivity, 1)
                    // Records whether the network was up at the moment the local songs were
                    // dropped.
                    LogFileHelper(context).writeLog("DELETING ALL LOCAL SONGS FROM DB : NETWORK CONNECTED -> " + NetworkUtils.isNetworkConnected(context))
                    clearTableContent(this@HomeActivity, 2)
                    clearTableContent(this@HomeActivity, 3)
                }


                // adding new records
                with(DataManager) {
                    // Songs and song-channel mappings are inserted for every model, including one
                    // that matches no branch below.
                    insertSongsInDBSingleShot(this@HomeActivity, allJson.response.data.songs)
                    insertMappingInDBSingleShot(this@HomeActivity, allJson.response.data.channalsongs)

                }
                when {
                    // Model ids are compared exactly and case-sensitively, and the first match
                    // wins. Each check dereferences CarvaanRemote.instance with !!, so a null
                    // instance throws here after the tables were cleared. An unmatched id inserts
                    // no channels, but the timestamp is still updated.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_gold", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_wifi", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_gold_wifi", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                    }

                    // The go models use go_playlist where the Hindi models use geetmala.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_hindi_go", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.go_playlist)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_tamil_go", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.go_playlist)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_go_gold", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.go_playlist)
                    }

                    // Punjabi takes bollywood as its third channel group.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_punjabi", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.bollywood)
                    }

                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_marathi", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                    }

                    // Bengali takes rabindra_sangeet as its third channel group.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_bengali", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.rabindra_sangeet)
                    }
                    // The southern-language models replace moods and the third group with carnatic
                    // and devotional.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_tamil", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.carnatic)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.devotional)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_telugu", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.carnatic)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.devotional)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_malayalam", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.carnatic)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.devotional)
                    }
                    // This model inserts no artistes or moods. Its channels come only from
                    // languages, specials and eras.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_lata", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.languages)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.specials)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.eras)
                    }
                    // The mini plus and music bar variants load a single channel group, topsongs.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_mini_plus", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_mini_plus_tamil", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_mini_plus_bengali", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_telugu", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_malayalam", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    // Two model ids share this branch; both load only topsongs.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_tamil", false) || CarvaanRemote.instance!!.prefs.selectedModel.equals("c_music_bar_tamil_v2", false)  -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.topsongs)
                    }
                    // Only karaoke inserts category, the one call that passes true, and a second
                    // mapping set, categorysongs, in addition to channalsongs above.
                    CarvaanRemote.instance!!.prefs.selectedModel.equals("c_karaoke", false) -> with(DataManager)
                    {
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.artistes)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.moods)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.geetmala)
                        insertChannelsInDBSingleShot(this@HomeActivity, allJson.response.data.category, true)
                        insertMappingInDBSingleShot(this@HomeActivity, allJson.response.data.categorysongs)
                    }
                }




                // now updating timestamp
                doUpdateDatabaseFile(allJson.response.lastUpdatedTimstemp, CarvaanRemote.instance!!.prefs.config_last_updated_timestamp.toString())
            }
            else -> {
                // The file is absent or not a regular file, so the database and the stored
                // timestamp stay untouched. doLoadHomeScreen runs with true on this path only.
                LogFileHelper(context).writeLog("JSON file is  Null or doesn't exist!!")
                doLoadHomeScreen(true)
            }
        }
    }


}
