/*
 * Lists games as RecyclerView rows, each showing the game's day and a countdown text, with only
 * the first row clickable. A shared one-minute CountDownTimer rebinds row 0 every second, so that
 * row's countdown refreshes. Binding restarts the timer whenever a game is less than a day away.
 * Subclasses supply onGameClicked. Creating a view holder also measures the row and stores its
 * height in CarvaanRemote prefs.
 */
package com.quavidor.carvaanbt.housie

import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.model.BrowsingEvent
import com.quavidor.carvaanbt.model.GameDetail
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

abstract class GameEventAdapter(var gameList: List<GameDetail> = ArrayList<GameDetail>()) : RecyclerView.Adapter<GameEventAdapter.ViewHolder>() {

    /**
     * Runs sixty seconds with a one-second tick. Each tick rebinds row 0 only, and onFinish clears
     * counting so a later bind can start it again.
     */
    val countDownTimer: CountDownTimer = object : CountDownTimer((60 * 1000).toLong().toLong(), 1000) {

        override fun onTick(millisUntilFinished: Long) {
            notifyItemChanged(0)
        }

        override fun onFinish() {
            counting = false
        }


    }
    /** The timer runs: a restart on each bind would tick at once, and each tick binds row 0 again. */
    private var counting = false

    var context: Context? = null
    var baseListView: View? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Must be set before the ViewHolder below is built, because its init reads context to get
        // the display width.
        context = parent.context
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.game_event_details_view, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return gameList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // game_date must parse with this pattern, or parse throws. The parsed time gives both the
        // shown day and the countdown.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val outputFormat = SimpleDateFormat("dd MMM.")
        val dateStr = inputFormat.parse(gameList[position].game_date)
        val str = outputFormat.format(dateStr)
        holder.txtEventDate.text = str

        // Example: a diff of 2 h 5 min 30 s (7,530,000 ms) gives days 0, hours 2 (total hours),
        // minutes 5 and seconds 30, so the text is "02 hours to go". A past game gives a negative
        // diff, which truncates to days 0 or below and takes the same branch.
        val diff = inputFormat.parse(gameList[position].game_date).time - System.currentTimeMillis()
        val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
        val hours = TimeUnit.MILLISECONDS.toHours(diff).toInt()

        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % TimeUnit.HOURS.toMinutes(1).toInt()
        val seconds = TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff)).toInt()
        // Started here so row 0 keeps refreshing; startCountDown ignores the call while a run is
        // in progress.
        if (days.toInt() <= 0) {
            startCountDown()
            if (gameList[position].is_timer &&
                    hours >= 0 &&
                    minutes >= 0 &&
                    (hours > 0 || minutes > 0 || seconds > 0)) {
                // Hours win over minutes, and minutes over seconds, so 1 h 59 min still reads "01
                // hour to go".
                if (hours == 1)
                    holder.txtEventTime.text = String.format("%02d hour to go", hours)
                else if (hours > 1)
                    holder.txtEventTime.text = String.format("%02d hours to go", hours)
                else {

                    if (minutes == 1L) {
                        holder.txtEventTime.text = String.format("%02d minute to go", minutes)
                    } else if (minutes > 1 && hours <= 0) {
                        holder.txtEventTime.text = String.format("%02d minutes to go", minutes)
                    } else if (seconds > 0 && hours <= 0 && minutes <= 0) {
                        holder.txtEventTime.text = String.format("Few seconds to go", minutes)
                    }
                }
            } else {

                // All parts at or below zero means the start time has passed. The timer is stopped
                // and counting cleared, so a later bind of a future game restarts it.
                if (hours <= 0 && minutes <= 0 && seconds <= 0L) {
                    holder.txtEventTime.text = "Game Already Started"
                    countDownTimer.onFinish()
                    countDownTimer.cancel()
                } else if (!gameList[position].is_timer) {
                    holder.txtEventTime.text = gameList[position].timer_text
                }
            }
        } else {

            if (gameList[position].is_timer) {
                if (days.toInt() == 1) {
                    holder.txtEventTime.text = days.toString() + " day to go"
                } else {
                    holder.txtEventTime.text = days.toString() + " days to go"
                }

            } else {
                holder.txtEventTime.text = gameList[position].timer_text

            }
        }

        // The tag carries the game to the click listener, which reads it from the view when
        // clicked.
        holder.baseView.tag = gameList[position]

        // Only the first row is clickable and untinted. Other rows have their listener and
        // clickable flag cleared because holders are recycled.
        if (position == 0) {
            holder.baseView.backgroundTintList = null
            holder.baseView.setOnClickListener { v ->
                onGameClicked(v.tag as GameDetail)
                if (CarvaanRemote.getInstance() != null) {
                    CarvaanRemote.getInstance()!!.analyticsManager.logOfflineEvent(CarvaanRemote.getInstance()!!.tracker.logClickEvent("UPCOMING_EVENT_CLICK", BrowsingEvent.EventData()))
                }
            }
        } else {
            holder.baseView.setOnClickListener(null)
            holder.baseView.isClickable = false
            holder.baseView.backgroundTintList = ContextCompat.getColorStateList(context as HomeActivity, R.color.black_50_tr)
        }

    }

    fun startCountDown() {
        if (counting) return
        counting = true
        countDownTimer.start()
    }

    abstract fun onGameClicked(game: GameDetail)

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        var txtEventTime: TextView
        var txtEventDate: TextView
        var baseView: View
        var mainView: View

        init {
            txtEventDate = mView.findViewById(R.id.txt_event_date)
            txtEventTime = mView.findViewById(R.id.txt_event_time)
            baseView = mView.findViewById(R.id.base_view)
            mainView = mView.findViewById(R.id.mainView)
            // Measured with the display width as an upper bound and an unspecified height, so
            // measuredHeight is the row's natural height. Each new holder overwrites the stored
            // value.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                    (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width,
                    View.MeasureSpec.AT_MOST)

            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            mainView.measure(widthSpec, heightSpec)


            CarvaanRemote.getInstance()!!.prefs.list_item_height = mainView.measuredHeight

            Log.d("HEIGHT ", CarvaanRemote.getInstance()!!.prefs.list_item_height.toString() + "")

        }
    }
}
