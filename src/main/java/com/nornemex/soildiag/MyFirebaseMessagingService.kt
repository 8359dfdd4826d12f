/*
 * Receives Firebase Cloud Messaging messages, logs the sender and any data payload or notification
 * body, and sends local broadcasts. When a notification payload is present, an intent with action
 * fcm_notification carrying the whole RemoteMessage is broadcast. Every message, with or without
 * payloads, then ends with a broadcast of a fixed text under a second action.
 */
package com.nornemex.soildiag

import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("FCM", "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d("FCM", "Message data payload: " + remoteMessage.data)
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d("FCM", "Message Notification Body: ${it.body}")
            val launchIntent = Intent(this, MainActivity::class.java)
            launchIntent.putExtra("msg", Intent().apply {
                action = "fcm_notification"
                putExtra("msg", remoteMessage)
                sendBroadcast(this)
            })
        }

        // Sent for every received message, after any notification broadcast.
        val intent = Intent()
        intent.action = "com.example.broadcast.MY_NOTIFICATION"
        intent.putExtra("msg", "Nothing to see here, move along.")
        sendBroadcast(intent)
    }
}
