/*
 * Receives Firebase Cloud Messaging intents and shows a notification that reopens MainActivity. It
 * does this only when a foreground process lists this package and the message carries both a title
 * and a body. handleIntent pulls both strings from the intent extras, checks foreground state
 * through isAppIsInBackground, and then calls pushNotification. pushNotification builds the
 * pending intent, creates the channel on Android O and later, and posts under one fixed id, so
 * each new message replaces the previous one.
 */
package com.melronor.minecraft.firebase

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.melronor.minecraft.R
import com.melronor.minecraft.ui.main.MainActivity

class MyFirebaseMessagingService: FirebaseMessagingService() {

    override fun onNewToken(fcm_token:String){
        super.onNewToken(fcm_token)
    }

    /**
     * The default handling runs first, and the raw extras are read afterwards. A missing key
     * becomes an empty string, which later suppresses the notification.
     */
    override fun handleIntent(intent:Intent?){
        super.handleIntent(intent)
        Log.d("TAG123","get intent")
        val body = if(intent?.extras?.get("gcm.notification.body")!=null){
            intent.extras?.get("gcm.notification.body").toString()
        }else{
            ""
        }
        val title = if(intent?.extras?.get("gcm.notification.title")!=null){
            intent.extras?.get("gcm.notification.title").toString()
        }else{
            ""
        }
        val context = applicationContext
        // A message with a title but no body shows nothing here, and neither does any message that
        // arrives while no foreground process lists this package.
        if (!isAppIsInBackground(context)&&title.isNotEmpty()&&body.isNotEmpty()){
            pushNotification(body,title)
        }
    }

    private fun pushNotification(body:String,title:String){
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.action = "ACTION_SHOW_LATEST_ACTIVITY"
        intent.putExtra("Notification", body)
        // Request code 0 and FLAG_ONE_SHOT let the intent fire once; a newer one with the same
        // request code and intent reuses this entry with the newer body.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must equal the one passed to the builder below. Creating a channel
            // that already exists does not change its importance.
            val channelId = "1234"
            val notificationChannel = NotificationChannel(channelId, "Fussy", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.GRAY
            notificationChannel.description = body
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val notificationBuilder = NotificationCompat.Builder(applicationContext,"1234")
        notificationBuilder.setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo)
                .setOnlyAlertOnce(true)
                .setContentTitle(title)
                .setContentText(body)
                .setVibrate(longArrayOf(0L, 500L, 1000L))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        val notification = notificationBuilder.build()
        // With the fixed id 1233, each message replaces the notification already shown instead of
        // stacking beside it.
        notificationManager.notify(1233,notification)
    }

    private fun isAppIsInBackground(context: Context): Boolean {
        // The flag starts true, so an empty or null process list reports background. It flips to
        // false only when a foreground process lists this package.
        var isInBackground = true
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = am.runningAppProcesses
        // runningAppProcesses can be null on some devices, which counts as no process.
        for (processInfo in runningProcesses.orEmpty()) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (activeProcess in processInfo.pkgList) {
                    if (activeProcess == context.packageName) {
                        isInBackground = false
                    }
                }
            }
        }

        return isInBackground
    }
}
