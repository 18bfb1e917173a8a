// Stand-in for Firebase Cloud Messaging: no Google server is reached.
package com.google.firebase.messaging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

/** Hands out this install's push token: made once, then kept in the app's own preferences. */
public class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
  private static boolean unreachable;

  public static FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  /** Tests take the messaging service out of reach, as a device offline is. */
  public static void setUnreachable(boolean value) {
    unreachable = value;
  }

  public Task<String> getToken() {
    if (unreachable) {
      return Tasks.forException(new java.io.IOException("SERVICE_NOT_AVAILABLE"));
    }
    SharedPreferences store =
        application().getSharedPreferences("push_messaging", Context.MODE_PRIVATE);
    String token = store.getString("token", null);
    if (token == null) {
      // A random UUID, unlike the server-issued tokens of FCM, and never handed to onNewToken.
      token = UUID.randomUUID().toString();
      store.edit().putString("token", token).apply();
    }
    return Tasks.forResult(token);
  }

  @SuppressLint("PrivateApi")
  private static Context application() {
    try {
      return (Context) Class.forName("android.app.ActivityThread")
          .getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("No application to keep the token in", e);
    }
  }
}
