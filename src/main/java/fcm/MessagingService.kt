/*
 * Turns every incoming push message into a tappable notification. All data pairs are copied as
 * extras into an intent for MainActivity, wrapped in an immutable PendingIntent. The title comes
 * from "title", or the app name when it is missing, and the text comes from "body".
 */
package fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.apps.age_calculator_bangla.R
import com.apps.age_calculator_bangla.ui.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Posts each push message as a notification on channel "age_calc". Its tap opens MainActivity
 * with the message's data as extras, where PACKAGE_KEY and URL_KEY are read.
 */
class MessagingService : FirebaseMessagingService() {

    object Keys {
        const val PACKAGE_KEY = "package"
        const val URL_KEY = "url"
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // CLEAR_TOP removes activities above an existing MainActivity in the task, so the tap
        // lands on MainActivity itself.
        val intent = Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        message.data.forEach { (key, value) -> intent.putExtra(key, value) }
        val contentIntent = PendingIntent.getActivity(this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationCompat.Builder(this, "age_calc")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(message.data["title"] ?: getString(R.string.app_name))
            .setContentText(message.data["body"])
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        // The id is the data map's hash, so a message with equal data replaces the earlier
        // notification, while different data adds another.
        getSystemService(NotificationManager::class.java).notify(message.data.hashCode(), notification)
    }
}
