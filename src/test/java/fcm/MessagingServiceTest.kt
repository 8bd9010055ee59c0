/*
 * A Robolectric test that starts the messaging service with a plain intent. The service base class
 * turns the intent's string extras into the message data and calls onMessageReceived. The test
 * then reads the one posted notification and checks its channel, its title and the intent that a
 * tap would open.
 */
package fcm

import android.app.NotificationManager
import android.content.Intent
import com.apps.age_calculator_bangla.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    @Test
    fun aMessageBecomesANotificationThatOpensTheMainScreenWithItsData() {
        val message = Intent().putExtra(MessagingService.Keys.PACKAGE_KEY, "org.example.app").putExtra("title", "New app")
        // startCommand(0, 1) passes flags 0 and start id 1; the base class stops the service once
        // the message is handled.
        Robolectric.buildService(MessagingService::class.java, message).create().startCommand(0, 1)

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("age_calc", notification.channelId)
        assertEquals("New app", shadowOf(notification).contentTitle)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals("org.example.app", opened.getStringExtra(MessagingService.Keys.PACKAGE_KEY))
    }
}
