/*
 * Checks MessagingService under Robolectric: each FCM message becomes its own notification, a tap
 * opens InitialActivity with that message's data as extras, its channel exists, and a new token
 * sets the CloudMessaging flag. Helpers find an active notification by title and read the started
 * activity's extras from the shadow application.
 */
package com.calravel.messaging

import android.app.Notification.EXTRA_TEXT
import android.app.Notification.EXTRA_TITLE
import android.app.NotificationManager
import android.content.Intent
import androidx.core.os.bundleOf
import com.calravel.R
import com.calravel.activity.InitialActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)!!
    // create() runs onCreate, so the callbacks can then be called directly.
    private val service = Robolectric.buildService(MessagingService::class.java).create().get()

    // single throws on zero or several matches; a null title matches the data-only message.
    private fun posted(title: String?) = manager.activeNotifications.single { it.notification.extras.getString(EXTRA_TITLE) == title }.notification

    // Taps it; gives the extras that InitialActivity gets.
    private fun tap(title: String?) = posted(title).contentIntent.send().let { Shadows.shadowOf(app).nextStartedActivity }
        .also { assertEquals(InitialActivity::class.java.name, it.component!!.className) }.extras!!

    @Test
    fun eachMessageBecomesItsOwnNotification() {
        // Confirms that the manifest routes FCM's messaging event intent to MessagingService.
        val delivery = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        assertEquals(MessagingService::class.java.name, app.packageManager.queryIntentServices(delivery, 0).single().serviceInfo.name)
        for (n in 1..2) service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "T$n", "gcm.n.body" to "B$n", "n" to "$n")))
        service.onMessageReceived(RemoteMessage(bundleOf("n" to "3"))) // data only: no title, no body

        // Three distinct ids under one tag show that no message replaced another.
        assertEquals(3, manager.activeNotifications.filter { it.tag == "FCM Service" }.map { it.id }.toSet().size)
        val first = posted("T1")
        assertEquals("B1" to R.drawable.ic_notification, first.extras.getString(EXTRA_TEXT) to first.smallIcon.resId)
        // Taps in reverse order; each yields its own n, so no notification's intent shares
        // another's extras.
        assertEquals(listOf("3", "2", "1"), listOf(null, "T2", "T1").map { tap(it).getString("n") })
        val channel = manager.getNotificationChannel(first.channelId)
        assertEquals(MessagingService.CHANNEL_ID_NOTIFICATION, channel.id)
        assertEquals("Public Media Player messages" to NotificationManager.IMPORTANCE_DEFAULT, channel.name to channel.importance)
    }

    @Test
    fun newTokenIsRecordedByCloudMessaging() {
        service.onNewToken("token")
        // The default false makes a missing write fail the test.
        assertTrue(app.getSharedPreferences(CloudMessaging.PREFERENCES, 0).getBoolean(CloudMessaging.KEY_TOKEN_UNREGISTERED, false))
    }

    @Test
    fun testNotificationOpensAppWithExtras() {
        MessagingService.createTestNotification(app)
        assertEquals("Test notification", posted("Open Alarm").extras.getString(EXTRA_TEXT))
        val extras = tap("Open Alarm")
        // Each value must reach InitialActivity unchanged through the tap's extras.
        assertEquals(listOf("Body", "TITLE", "https://www.google.com/"), listOf("body", "title", "messageLink").map(extras::getString))
        // controls is checked as text, by a fragment of JSON it contains.
        assertTrue(extras.getString("controls")!!.contains("\"selectNavigation\":\"Alarm\""))
    }
}
