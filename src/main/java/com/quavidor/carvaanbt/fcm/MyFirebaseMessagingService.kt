/*
 * Receives Firebase Cloud Messaging pushes, copies their fields into the service's properties and
 * posts a system notification that opens HomeActivity with those fields as extras. A data payload
 * sets every field. A notification-only payload sets title, image and message, and it is shown
 * only when it has a body. sendNotification builds the PendingIntent first, then either shows a
 * text notification at once or starts GetNotificationTask, which downloads the image off the main
 * thread and posts a big-picture notification. The display methods share one lazily created
 * NotificationCompat.Builder and NotificationManager. onNewToken stores the new token and sends
 * device info through CommandUpdateDeviceInfo.
 */
package com.quavidor.carvaanbt.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.orhanobut.logger.Logger
import com.quavidor.carvaanbt.CarvaanRemote
import com.quavidor.carvaanbt.R
import com.quavidor.carvaanbt.command.CommandUpdateDeviceInfo
import com.quavidor.carvaanbt.fcm.NotificationHelper.Companion.PRIMARY_CHANNEL
import com.quavidor.carvaanbt.ui.activity.HomeActivity
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * These fields hold the last received message. Each push overwrites them, and sendNotification
     * reads them afterwards, so they must be assigned before it is called.
     */
    private var content_type: String? = ""
    private var content_id: String? = ""
    private var notification_key: String? = ""
    private var url: String? = ""
    private var image: String? = ""
    private var message: String? = ""
    private var title: String? = ""
    private var deep_link_type: String? = ""
    private var model: String? = ""
    private var id: String? = ""
    private var notification_image: String? = ""

    /**
     * sendNotification sets this, and the three display methods read it as the tap action.
     */
    private var contentIntent: PendingIntent? = null
    val TAG = "MyFirebaseMsgService"
    private var notificationManager: NotificationManager? = null
    /**
     * Only GetNotificationTask.onPostExecute sets this, right before
     * sendBigPictureStyleNotification reads it.
     */
    private var bitmap: Bitmap? = null

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            // A key missing from the data map stores null, which later goes into the intent as a
            // null extra. The "icon" key drives the image download, while notification_generic_img
            // is only passed on as the "image" extra.
            id = remoteMessage.data["id"]
            content_type = remoteMessage.data["content_type"]
            image = remoteMessage.data["icon"]
            title = remoteMessage.data["title"]
            deep_link_type = remoteMessage.data["deep_link_type"]
            model = remoteMessage.data["model"]
            message = remoteMessage.data["body"]
            notification_key = remoteMessage.data["notification_key"]
            content_id = remoteMessage.data["content_id"]
            url = remoteMessage.data["url"]
            notification_image = remoteMessage.data["notification_generic_img"]

            sendNotification()
        } else if (remoteMessage.notification != null) {
            // This branch replaces only title, image and message. The other fields keep their
            // values from the previous message and still go into the intent.
            title = remoteMessage.notification?.title
            image = remoteMessage.notification?.imageUrl?.toString()
            message = remoteMessage.notification?.body
            if (message != null) {
                Logger.d("Message Notification Body:   $message")
                sendNotification()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Creates the app's notification channels.
        NotificationHelper(this)
    }

    override fun onNewToken(token: String) {
        Logger.d("Token = $token")

        // getInstance() must return non-null here, or the !! throws before the token is saved or
        // sent.
        CarvaanRemote.getInstance()!!.prefs.fcmToken = token
        sendRegistrationToServer()
    }

    /**
     * Sends the updated device info to the server.
     */
    fun sendRegistrationToServer() {
        // The first use creates the command through the lazy property below.
        cmdUpdateDeviceInfo.execute()
    }

    /**
     * Create and show a notification containing the received FCM message.
     */
    fun sendNotification() {

        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("content_type", content_type)
        intent.putExtra("content_id", content_id)
        intent.putExtra("notification_key", notification_key)
        intent.putExtra("id", id)
        intent.putExtra("url", url)
        intent.putExtra("deep_link_type", deep_link_type)
        // model travels under the extra name "carvaan_type", and notification_image under "image".
        intent.putExtra("carvaan_type", model)
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        intent.putExtra("image", notification_image)

        // CLEAR_TOP together with SINGLE_TOP removes activities above an existing HomeActivity and
        // delivers the intent to that instance instead of starting a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val rand = Random()
        // A random request code keeps each PendingIntent distinct, so a newer message does not
        // reuse an earlier notification's extras. ONE_SHOT lets the intent fire only once.
        contentIntent = PendingIntent.getActivity(
            this,
            rand.nextInt() /* Request code */,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
        )

        // A non-empty image URL leads to an asynchronous download and a big-picture notification.
        // Null or empty leads to the text-only notification at once.
        if (image != null && !image!!.isEmpty()) {
            val bitmapTask = GetNotificationTask()
            bitmapTask.execute()
        } else {
            sendMiniStyleNotification()
        }
    }

    /**
     * Returns null for a null or empty URL, for an IOException (MalformedURLException included)
     * and when decodeStream cannot decode the data. The connect timeout is 7000 ms. It does
     * network I/O, so it is called from doInBackground on a worker thread.
     */
    fun getBitmapFromURL(strURL: String?): Bitmap? {
        try {
            if (strURL == null || strURL.isEmpty()) return null
            val url = URL(strURL)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 7000
                connection.doInput = true
                connection.connect()
                val input = connection.inputStream
                // The return inside use closes the stream before the finally block disconnects.
                input.use { return BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    fun sendBigTextStyleNotification() {
        // The manager and, on API 26 and up, the channel are set up only on the first display
        // call. The channel's id and name are both PRIMARY_CHANNEL.
        if (notificationManager == null) {
            notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    PRIMARY_CHANNEL, PRIMARY_CHANNEL,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }
        // The builder is shared across calls, so values set here, such as ticker, when and sub
        // text, stay on later notifications that do not reset them. setContentText is called
        // twice, and the later call with message wins.
        val notification = notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon)
            .setTicker(title)
            .setWhen(0)
            .setColor(ContextCompat.getColor(applicationContext, R.color.gray_bg))
            .setAutoCancel(true)
            .setContentTitle(title)
            .setContentText("content text")
            .setSubText("sub text")
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message)
            )
            .setContentIntent(contentIntent)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    R.mipmap.carvaan_launch_icon
                )
            )
            .setContentText(message)
            .build()
        // A random id makes each message a separate notification instead of replacing the previous
        // one.
        notificationManager?.notify(
            Random().nextInt(),
            notification
        )
    }

    fun sendMiniStyleNotification() {
        if (notificationManager == null) {
            notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    PRIMARY_CHANNEL, PRIMARY_CHANNEL,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }
        // This style puts message into the summary text and sets no bigText, so the expanded view
        // shows message only as content and summary text.
        val notification = notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon)
            .setColor(ContextCompat.getColor(applicationContext, R.color.gray_bg))
            .setAutoCancel(true)
            .setStyle(
                NotificationCompat.BigTextStyle(notificationBuilder)
                    .setSummaryText(message)
            )
            .setContentIntent(contentIntent)
            .setContentTitle(title)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    R.mipmap.carvaan_launch_icon
                )
            )
            .setContentText(message)
            .build()
        notificationManager?.notify(
            Random().nextInt(),
            notification
        )
    }

    fun sendBigPictureStyleNotification() {
        if (notificationManager == null) {
            notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    PRIMARY_CHANNEL, PRIMARY_CHANNEL,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }
        // bitmap comes from the download and is null when it failed. The channel id is set
        // explicitly here in addition to the builder's constructor.
        val notification = notificationBuilder.setTicker(title)
            .setWhen(0)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setAutoCancel(true)
            .setContentTitle(title)
            .setChannelId(PRIMARY_CHANNEL)
            .setContentText(message)
            .setContentIntent(contentIntent)
            .setColor(ContextCompat.getColor(applicationContext, R.color.gray_bg))
            .setStyle(
                NotificationCompat.BigPictureStyle(notificationBuilder)
                    .bigPicture(bitmap)
                    .setSummaryText(message)
            )
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    R.mipmap.carvaan_launch_icon
                )
            )
            .build()
        notificationManager?.notify(
            Random().nextInt(),
            notification
        )
    }

    /**
     * doInBackground downloads on a worker thread, and onPostExecute posts on the main thread. The
     * task takes the fields it needs when it is created.
     */
    private inner class GetNotificationTask() : AsyncTask<Unit, Unit, Unit>() {

        /**
         * These values are captured on the main thread when the task is created, before the
         * download starts.
         */
        private val taskImage = image
        private val taskTitle = title
        private val taskMessage = message
        private val taskContentIntent = contentIntent
        private var taskBitmap: Bitmap? = null

        override fun doInBackground(vararg params: Unit) {
            taskBitmap = getBitmapFromURL(taskImage)
        }

        override fun onPostExecute(aVoid: Unit) {
            super.onPostExecute(aVoid)
            // The snapshot is written back into the shared fields before posting. If another push
            // overwrote them during the download, this notification still shows its own title,
            // message and intent.
            title = taskTitle
            message = taskMessage
            contentIntent = taskContentIntent
            bitmap = taskBitmap
            sendBigPictureStyleNotification()

        }
    }

    val cmdUpdateDeviceInfo: CommandUpdateDeviceInfo by lazy {
        CommandUpdateDeviceInfo.getInstance(applicationContext)
    }

    /**
     * This single builder is created on first use and reused by every display method, so its
     * settings accumulate across notifications.
     */
    val notificationBuilder: NotificationCompat.Builder by lazy {
        NotificationCompat.Builder(this@MyFirebaseMessagingService, PRIMARY_CHANNEL)
    }
}
