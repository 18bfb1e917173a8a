/*
 * Opens the settings tab of the home screen and checks its rows. The notification switch removes
 * and re-registers the stored push token on the server and mirrors that in the app's preference
 * flags. The switch stays off when no token can be obtained. The rating, version, about, policy
 * and share rows each show a dialog or start the expected activity.
 */
package com.melronor.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.facebook.FacebookActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melronor.minecraft.ui.main.MainActivity;
import com.melronor.minecraft.ui.setting.about.AboutActivity;
import com.melronor.minecraft.ui.setting.policy.PolicyActivity;
import com.melronor.minecraft.util.SharedPreferences;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends AppTest {
  private MainActivity openSettings() {
    MainActivity activity = startAtHome();
    activity.findViewById(R.id.settingFragment).performClick();
    Looping.until(() -> destination(activity) == R.id.settingFragment
        && activity.findViewById(R.id.swtNotification) != null);
    return activity;
  }

  @Test
  public void notificationSwitchDeletesAndRegistersThePushToken() {
    MainActivity activity = openSettings();
    // This is the app's own preferences wrapper. The token is read before toggling so the same
    // value can be checked on the server afterwards.
    SharedPreferences preferences = SharedPreferences.Companion.getInstance(activity);
    String token = preferences.getPushNotifyToken();
    CompoundButton notifications = activity.findViewById(R.id.swtNotification);
    assertTrue("registered on first open", notifications.isChecked());

    notifications.performClick();
    // The server is asked only once the flag has turned false.
    Looping.until(() -> !preferences.getRegisterPushNotification());
    assertFalse(server.hasDeviceToken(token));

    notifications.performClick();
    Looping.until(preferences::getRegisterPushNotification);
    assertTrue(server.hasDeviceToken(token));
    // Turning notifications back on keeps the same token instead of storing a new one.
    assertEquals(token, preferences.getPushNotifyToken());
  }

  @Test
  public void withoutATokenTheAppStartsAndNotificationsStayOff() {
    // Makes the token request fail, so the app starts with no token to register.
    FirebaseMessaging.setUnreachable(true);
    MainActivity activity = openSettings();
    SharedPreferences preferences = SharedPreferences.Companion.getInstance(activity);
    CompoundButton notifications = activity.findViewById(R.id.swtNotification);
    assertFalse(notifications.isChecked());

    notifications.performClick();
    // A condition that is already true runs the looper for exactly one 50 ms step, letting posted
    // work settle.
    Looping.until(() -> true);
    assertFalse(preferences.getRegisterPushNotification());
    // With no token, the first-open flag stays false as well.
    assertFalse(preferences.getFirstTimeOpenApp());
  }

  @Test
  public void settingRowsShowTheirDialogsAndScreens() {
    MainActivity activity = openSettings();
    activity.findViewById(R.id.rlRating).performClick();
    Looping.until(() -> true);
    // This passes when the review flow shows no dialog at all. It fails only if a shown dialog
    // carries the ERROR_MESSAGE text.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      TextView message = dialog.findViewById(android.R.id.message);
      assertFalse("review flow ends well", message != null
          && message.getText().toString().equals(activity.getString(R.string.ERROR_MESSAGE)));
    }

    activity.findViewById(R.id.rlVersion).performClick();
    // The expected text includes the trailing newline.
    assertEquals("Version v1.1\nFor Minecraft 1.16 and up\n", shownDialogMessage());

    activity.findViewById(R.id.rlAboutUs).performClick();
    assertEquals(AboutActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    activity.findViewById(R.id.rlPolicy).performClick();
    assertEquals(PolicyActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    activity.findViewById(R.id.rlShareApp).performClick();
    Intent share = shadowOf(activity).getNextStartedActivity();
    // Sharing goes through the Facebook SDK, which starts FacebookActivity. The shared link sits
    // in the params bundle inside the protocol-arguments extra.
    assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
    Bundle feed = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS")
        .getBundle("params");
    assertEquals("https://play.google.com/store/apps/details?id=com.melronor.minecraft",
        feed.getString("link"));
  }
}
