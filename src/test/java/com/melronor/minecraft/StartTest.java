/*
 * Covers the launch path. A normal start reaches home with six category buttons, three
 * sub-category tabs and the first page of category 1 items, with an ad slot after the third. A
 * server error or a dropped connection leaves the app on the waiting screen with an error dialog.
 * The push token is uploaded on the first successful start and not again on later starts.
 */
package com.melronor.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.melronor.minecraft.ui.main.MainActivity;
import com.melronor.minecraft.util.SharedPreferences;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
  @Test
  public void launcherWaitsThenShowsHomeWithTheServersCategoriesAndItems() throws Exception {
    MainActivity activity = startAtHome();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
    List<String> categoryTabs = Arrays.asList(R.id.tvMod, R.id.tvMap, R.id.tvSkin, R.id.tvSeed,
        R.id.tvTextures, R.id.tvServer).stream()
        .map(id -> ((TextView) activity.findViewById(id)).getText().toString())
        .collect(Collectors.toList());
    assertEquals(Arrays.asList("Mod", "Map", "Skin", "Seed", "Textures", "Server"), categoryTabs);

    TabLayout subCategories = activity.findViewById(R.id.tabLayout);
    // The tabs fill in after the sub-category request returns, so their count is awaited before
    // the names are read.
    Looping.until(() -> subCategories.getTabCount() == 3);
    assertEquals("All", subCategories.getTabAt(0).getText());
    assertEquals("Animals", subCategories.getTabAt(1).getText());
    assertEquals("Tools", subCategories.getTabAt(2).getText());

    RecyclerView items = categoryPage(activity, 0).requireView().findViewById(R.id.recyclerItem);
    Looping.until(() -> items.getAdapter().getItemCount() > 0);
    List<String> shown = titles(items);
    // Index 3 is the fourth row: three items, then a null title for the ad. Removing nulls must
    // leave the first ten catalogue items of category 1 in catalogue order.
    assertNull("an ad slot follows three items", shown.get(3));
    shown.removeIf(title -> title == null);
    assertEquals(catalogNames(item -> item.get("category_id").getAsInt() == 1).subList(0, 10),
        shown);
  }

  @Test
  public void categoriesErrorShowsTheErrorDialogAndStaysWaiting() throws Exception {
    serverFailsWith(503);
    MainActivity activity = launch().get();
    // The dialog shows the reason phrase of the status, "Service Unavailable" for 503, and the
    // bottom navigation stays hidden.
    assertEquals("Service Unavailable", shownDialogMessage());
    assertEquals(R.id.waitingFragment, destination(activity));
    assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigationView).getVisibility());
  }

  @Test
  public void anOfflineStartShowsTheErrorDialogAndStaysWaiting() throws Exception {
    // With 0 the request gets no valid response, and the dialog shows the client's "unexpected end
    // of stream" message.
    serverFailsWith(0);
    MainActivity activity = launch().get();
    assertTrue(shownDialogMessage().startsWith("unexpected end of stream"));
    assertEquals(R.id.waitingFragment, destination(activity));
  }

  @Test
  public void pushTokenIsSentOnceAndAFailedUploadIsRetriedOnTheNextStart() throws Exception {
    SharedPreferences preferences =
        SharedPreferences.Companion.getInstance(RuntimeEnvironment.getApplication());
    serverFailsWith(503);
    launch();
    // Waiting for the dialog ensures the failed start has finished before the flag is read. The
    // flag stays false, so the next start tries the upload again.
    shownDialogMessage();
    assertFalse(preferences.getFirstTimeOpenApp());

    serverRecovers();
    startAtHome();
    String token = preferences.getPushNotifyToken();
    assertTrue(server.hasDeviceToken(token));
    assertTrue(preferences.getFirstTimeOpenApp());
    assertTrue(preferences.getRegisterPushNotification());

    // Removes the token on the server directly over HTTP, bypassing the app. The last start then
    // shows whether a saved token would be uploaded again.
    HttpURLConnection delete = (HttpURLConnection) new URL(System.getProperty("content.api.url")
        + "/api/v1/device-token/delete?token=" + token).openConnection();
    delete.setRequestMethod("POST");
    assertEquals(200, delete.getResponseCode());
    startAtHome();
    assertFalse("not sent again once saved", server.hasDeviceToken(token));
  }
}
