/*
 * Feeds notification messages straight into MyFirebaseMessagingService through handleIntent. It
 * then reads what the NotificationManager shadow holds under id 1233. A message with title and
 * body must yield a notification on channel "1234" whose content intent opens MainActivity. A
 * message with only a title must post nothing.
 */
package com.melronor.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.melronor.minecraft.firebase.MyFirebaseMessagingService;
import com.melronor.minecraft.ui.main.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {
  private static NotificationManager notifications() {
    return (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * setupService creates and attaches a new service instance for each message, so nothing carries
   * over between calls.
   */
  private static void receive(Intent message) {
    Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(message);
  }

  @Test
  public void messageInTheForegroundPostsANotificationThatOpensTheApp() {
    // These extras use the keys the Firebase messaging library reads as a notification's title and
    // body.
    receive(new Intent().putExtra("gcm.notification.title", "New maps")
        .putExtra("gcm.notification.body", "Three maps were added"));
    Notification posted = shadowOf(notifications()).getNotification(1233);
    assertEquals("1234", posted.getChannelId());
    assertEquals("New maps", shadowOf(posted).getContentTitle().toString());
    assertEquals("Three maps were added", shadowOf(posted).getContentText().toString());
    // getSavedIntent gives the intent inside the PendingIntent, so its component shows which
    // activity a tap would open.
    Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
  }

  @Test
  public void messageWithoutABodyPostsNothing() {
    receive(new Intent().putExtra("gcm.notification.title", "New maps"));
    assertNull(shadowOf(notifications()).getNotification(1233));
  }
}
