/*
 * Turns Firebase Cloud Messaging events into app behaviour. A refreshed token is reported to the
 * injected CloudMessaging, and every received message becomes a local notification. Both
 * createNotification overloads lead into the Intent-based one. That overload first makes sure the
 * channel exists, then copies the message's extras into an Intent for InitialActivity and posts
 * the notification under a process-wide counter id. Tapping the notification opens InitialActivity
 * with those extras and dismisses the notification.
 */
package com.calravel.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calravel.R
import com.calravel.activity.InitialActivity
import com.calravel.commons.extension.android.app.PendingIntents
import com.calravel.pra.common.AppStrings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FirebaseMessagingService::class)
class MessagingService : Hilt_MessagingService() {
    @Inject
    lateinit var cloudMessaging: CloudMessaging

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // The token string is not passed on; CloudMessaging is only told that a new token exists.
        cloudMessaging.onFcmNewToken()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Each message posts a notification, including data-only messages, for which title and
        // body stay null.
        createNotification(applicationContext, remoteMessage)
    }

    companion object {
        internal val TAG = MessagingService::class.java.simpleName

        /**
         * Bumped after each post, so successive notifications get ids 0, 1, 2 and so on and never
         * replace each other; it lives only in memory and starts at 0 again in a new process.
         */
        private var notificationId = 0

        const val CHANNEL_ID_NOTIFICATION = "com.calravel.pma.CLOUD_MESSAGING"

        /**
         * Show notification from remote message.
         */
        internal fun createNotification(ctx: Context, remoteMessage: RemoteMessage) {
            // The message payload travels as Intent extras so that it reaches InitialActivity when
            // the notification is tapped.
            val intent = remoteMessage.toIntent()
            val title = remoteMessage.notification?.title
            val body = remoteMessage.notification?.body

            createNotification(ctx, intent, title, body)
        }

        internal fun createNotification(
            ctx: Context,
            intent: Intent,
            title: String?,
            body: String?
        ) {
            // On API 26+ a notification posted to a channel that doesn't exist is not shown, so
            // the channel is created before every post.
            createNotificationChannel(ctx)

            // Only the extras are copied; the source intent's action and data are not carried
            // over.
            val launchIntent = Intent(ctx, InitialActivity::class.java)
                .putExtras(intent)

            val notification = NotificationCompat.Builder(ctx, CHANNEL_ID_NOTIFICATION)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(PendingIntents.getActivity(ctx, launchIntent))
                .setAutoCancel(true)
                .build()

            // The tag plus the id identify the notification, for example ("FCM Service", 0) for
            // the first post in a process.
            NotificationManagerCompat.from(ctx)
                .notify("FCM Service", notificationId++, notification)
        }

        @JvmStatic
        fun createNotificationChannel(context: Context) {
            // Notification channels exist only from API 26, so older versions skip this and post
            // without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    CHANNEL_ID_NOTIFICATION,
                    AppStrings.format(
                        context.getString(R.string.messaging_service_channel_name)
                    ),
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                // Throws NullPointerException if the system returns no NotificationManager.
                val notificationManager = context.getSystemService(
                    NotificationManager::class.java
                )!!

                notificationManager.createNotificationChannel(channel)
            }
        }

        /**
         * Builds a fake push payload and sends it through the normal path; the shown title and
         * body come from the arguments below, not from the bundle's "title" and "body" extras.
         */
        fun createTestNotification(context: Context) {
            val pushRemoteMessage = Intent().apply {
                putExtras(
                    Bundle().apply {
                        putString("body", "Body")
                        putString("controls", "{\n   \"selectNavigation\":\"Alarm\"\n}")
                        putString("title", "TITLE")
                        putString("messageLink", "https://www.google.com/")
                    }
                )
            }

            createNotification(
                context,
                pushRemoteMessage,
                "Open Alarm",
                "Test notification"
            )
        }
    }
}
