/*
 * Opens the preview for items fetched from the server and presses the download button. Each test
 * checks the file saved in the app's external Download folder, the chooser intent that offers it
 * to the game through the file provider, and the dialogs shown on the way. Other cases cover a
 * missing game, a failed download, a file already present, a PNG skin wrapped into a skin pack,
 * and reward boosts kept in shared preferences.
 */
package com.melronor.minecraft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import com.google.android.gms.ads.StubAdNetwork;
import com.melronor.minecraft.dto.model.MCPEItem;
import com.melronor.minecraft.ui.preview.PreviewDetailActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DownloadTest extends AppTest {
  private static File downloads() {
    return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
        Environment.DIRECTORY_DOWNLOADS);
  }

  /** The file the game is offered, once the app opened a chooser for it. */
  private static Intent offeredToTheGame(PreviewDetailActivity activity) {
    // The chooser only starts after the download has finished, so the loop waits for it before
    // consuming it.
    Looping.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("content", view.getData().getScheme());
    assertEquals("com.melronor.minecraft.fileProvider", view.getData().getAuthority());
    // Without the read grant, the receiving app could not open the content URI.
    assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    return view;
  }

  @Test
  public void packIsDownloadedWithProgressAndOpenedInTheGame() throws Exception {
    installGame();
    // Sub-category 11 is the one BrowseTest's formula gives for the first category's second tab,
    // and page 1 holds this item.
    PreviewDetailActivity activity = PreviewTest.preview(serverItem(11, 1, "Friendly Foxes"));
    activity.findViewById(R.id.fab).performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

    Intent view = offeredToTheGame(activity);
    // "Friendly Foxes" becomes friendly_foxes.mcpack: lower case, with the space turned into an
    // underscore.
    File file = new File(downloads(), "friendly_foxes.mcpack");
    assertTrue(view.getData().getPath().endsWith("/Download/friendly_foxes.mcpack"));
    assertArrayEquals(Files.readAllBytes(new File("stubs/contentapi/files/pack.mcpack").toPath()),
        Files.readAllBytes(file.toPath()));
    assertEquals(R.drawable.ic_open24, PreviewTest.fabIcon(activity));
    boolean finishShown = false;
    // The finish dialog may already be dismissed, so every shown dialog is searched for its image.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      finishShown |= dialog.findViewById(R.id.imgFinish) != null;
    }
    assertTrue("finish animation", finishShown);
  }

  @Test
  public void pngSkinIsPackedIntoASkinPackForTheGame() throws Exception {
    installGame();
    PreviewDetailActivity activity = PreviewTest.preview(serverItem(31, 1, "Knight Skin"));
    activity.findViewById(R.id.fab).performClick();

    Intent view = offeredToTheGame(activity);
    // A PNG skin is not offered as it is. It is wrapped in Skin/skin.mcpack under the app's
    // external files folder.
    assertTrue(view.getData().getPath().endsWith("/Skin/skin.mcpack"));
    File pack = new File(activity.getExternalFilesDir(null), "Skin/skin.mcpack");
    List<String> entries = new ArrayList<>();
    try (ZipFile zip = new ZipFile(pack)) {
      Collections.list(zip.entries()).forEach(entry -> entries.add(entry.getName()));
      assertTrue(entries.containsAll(
          Arrays.asList("Skin/knight_skin.png", "Skin/manifest.json", "Skin/skins.json")));
      String skins = read(zip, zip.getEntry("Skin/skins.json"));
      // "Knight Skin" becomes knight_skin in both the texture file name and the manifest name.
      assertTrue(skins.contains("\"texture\":\"knight_skin.png\""));
      assertTrue(read(zip, zip.getEntry("Skin/manifest.json")).contains("\"name\":\"knight_skin\""));
      assertArrayEquals(
          Files.readAllBytes(new File("stubs/contentapi/files/skin-red.png").toPath()),
          readBytes(zip, zip.getEntry("Skin/knight_skin.png")));
    }
  }

  @Test
  public void missingGameShowsTheErrorAndDownloadsNothing() throws Exception {
    PreviewDetailActivity activity = PreviewTest.preview(serverItem(11, 1, "Friendly Foxes"));
    activity.findViewById(R.id.fab).performClick();
    // Without installGame the package manager lacks the game, so the check fails before anything
    // is downloaded.
    assertEquals("Minecraft is not installed", shownDialogMessage());
    assertFalse(new File(downloads(), "friendly_foxes.mcpack").exists());
  }

  @Test
  public void failedDownloadShowsTheDownloadError() throws Exception {
    installGame();
    MCPEItem item = serverItem(11, 1, "Friendly Foxes");
    // A copy of the item with only the file URL changed to a name the server lacks, so the
    // download request fails.
    MCPEItem gone = new MCPEItem(item.getId(), item.getImage(), item.getName(),
        item.getTime_create(), item.getVersion(), item.getDownload(), item.getLike(),
        item.getDescription(), item.getFile().replace("pack.mcpack", "removed.mcpack"),
        item.getType_file(), item.getName_file());
    PreviewDetailActivity activity = PreviewTest.preview(gone);
    activity.findViewById(R.id.fab).performClick();
    assertEquals("Download Error, please try again", shownDialogMessage());
    assertFalse(new File(downloads(), "friendly_foxes.mcpack").exists());
  }

  @Test
  public void alreadyDownloadedFileIsOpenedWithoutDownloading() throws Exception {
    installGame();
    downloads().mkdirs();
    File file = new File(downloads(), "friendly_foxes.mcpack");
    // A file already present under the target name must be reused. Its marker content would be
    // overwritten by a download.
    Files.write(file.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
    PreviewDetailActivity activity = PreviewTest.preview(serverItem(11, 1, "Friendly Foxes"));
    activity.findViewById(R.id.fab).performClick();

    offeredToTheGame(activity);
    assertEquals("kept", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    // No progress dialog shows that no download was started.
    assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
  }

  @Test
  public void rewardGivesThreeBoostsAndABoostedDownloadUsesOne() throws Exception {
    installGame();
    // Rewarded and interstitial ads are made to fill, so the reward button can pay out.
    StubAdNetwork.fillRewardedAndInterstitial(true);
    PreviewDetailActivity activity = PreviewTest.preview(serverItem(11, 1, "Friendly Foxes"));
    activity.findViewById(R.id.btnGetVip).performClick();
    assertEquals("You have 3 boost download", shownDialogMessage());
    assertEquals(3, boosts(activity));

    activity.findViewById(R.id.fab).performClick();
    offeredToTheGame(activity);
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
        .filter(dialog -> dialog instanceof ProgressDialog).findFirst().get();
    assertEquals(2, boosts(activity));
    // A boosted download still reports progress, and 100 means every byte of the file arrived.
    assertEquals("bytes received of the file's size", 100, progress.getProgress());
  }

  private static int boosts(Context context) {
    // Reads the preferences file and key the app keeps boosts in; a missing key counts as 0.
    return context.getSharedPreferences("myShared", Context.MODE_PRIVATE).getInt("numReward", 0);
  }

  private static byte[] readBytes(ZipFile zip, ZipEntry entry) throws Exception {
    return zip.getInputStream(entry).readAllBytes();
  }

  private static String read(ZipFile zip, ZipEntry entry) throws Exception {
    return new String(readBytes(zip, entry), StandardCharsets.UTF_8);
  }
}
