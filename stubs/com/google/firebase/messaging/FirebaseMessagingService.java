// Stand-in for Firebase Cloud Messaging: no Google server is reached.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base of the app's messaging service: each intent that starts it is a message to handle. */
public class FirebaseMessagingService extends Service {
  public void onNewToken(String token) {
  }

  /**
   * Does nothing; the SDK calls onMessageReceived.
   */
  public void handleIntent(Intent intent) {
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    handleIntent(intent);
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
