/*
 * Opens PreviewDetailActivity with an item in the OPEN_PREVIEW extra and checks the text fields, a
 * two-page image pager, the fab icon and the ad area settling on the no-ads image. The first test
 * saves the item through the favourite menu entry, reads it back from the Room DAO via
 * Looping.observe, and leaves with the home button. The second places a matching file in the app's
 * downloads folder first, so the fab shows the open icon instead of the download icon.
 */
package com.melronor.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melronor.minecraft.di.AppModule;
import com.melronor.minecraft.dto.model.MCPEItem;
import com.melronor.minecraft.ui.preview.PreviewDetailActivity;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PreviewTest extends AppTest {
  /**
   * The intent is built by hand, so the screen is tested on the extra alone, without a list tap.
   */
  static PreviewDetailActivity preview(MCPEItem item) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewDetailActivity.class)
        .putExtra("OPEN_PREVIEW", item);
    return started(Robolectric.buildActivity(PreviewDetailActivity.class, intent)).setup().get();
  }

  static String text(PreviewDetailActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * Drawables can't be compared by value, so the shadow reports which resource the fab icon was
   * created from.
   */
  static int fabIcon(PreviewDetailActivity activity) {
    FloatingActionButton fab = activity.findViewById(R.id.fab);
    return shadowOf(fab.getDrawable()).getCreatedFromResId();
  }

  @Test
  public void previewShowsTheItemAndSavesItAsAFavourite() throws Exception {
    MCPEItem item = serverItem(11, 1, "Friendly Foxes");
    PreviewDetailActivity activity = preview(item);
    assertEquals("Friendly Foxes", text(activity, R.id.tvTitle));
    assertEquals(item.getTime_create(), text(activity, R.id.tvTimeCreate));
    assertEquals(item.getVersion(), text(activity, R.id.tvVersion));
    assertEquals(item.getDescription(), text(activity, R.id.tvDes));
    assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    assertEquals(R.drawable.ic_get_app, fabIcon(activity));
    Looping.until(() -> activity.findViewById(R.id.imgNoAds).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, activity.findViewById(R.id.shimmerViewContainerDetail).getVisibility());

    shadowOf(activity).clickMenuItem(R.id.favorite);
    assertEquals("Saved to favourites", snackbarText(activity));
    // Takes the DAO from the same AppModule the app uses. It waits for a non-empty emission
    // because the saved row shows up only after the looper has run.
    List<MCPEItem> saved = Looping.observe(AppModule.INSTANCE.provideDatabaseHolder(activity)
        .getMCPEItemDAO().getAllFavoriteItems(), list -> !list.isEmpty());
    assertEquals(item, saved.get(0));

    shadowOf(activity).clickMenuItem(android.R.id.home);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void itemWithoutImagesGetsTwoFallbackPicturesAndADownloadedFileShowsOpen()
      throws Exception {
    MCPEItem item = serverItem(11, 2, "Night Bats");
    // This item has an empty image list, yet the pager below still has two pages.
    assertTrue(item.getImage().isEmpty());
    File downloads = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
        Environment.DIRECTORY_DOWNLOADS);
    // mkdirs is needed because the downloads folder under the external files dir does not exist in
    // a fresh environment.
    downloads.mkdirs();
    assertTrue(new File(downloads, "night_bats.mcpack").createNewFile());

    // With night_bats.mcpack present for the title "Night Bats", the fab is expected to show the
    // open icon.
    PreviewDetailActivity activity = preview(item);
    assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    assertEquals(R.drawable.ic_open24, fabIcon(activity));
  }
}
