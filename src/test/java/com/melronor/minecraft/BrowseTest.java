/*
 * Drives the app from the home screen through the six category tabs and checks the lists against
 * the catalog data file. The arrays at the top run in parallel by category position: tab button,
 * fragment class, view model class, tab-strip id and expected sub-category labels. Tests cover
 * sub-category tabs, paging by drag, error dialogs, favourites and the preview launch, refreshed
 * native ads, a retry after a failed page, and ending ad refresh threads when a category is left.
 */
package com.melronor.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.melronor.minecraft.dto.model.MCPEItem;
import com.melronor.minecraft.ui.category.map.MapFragment;
import com.melronor.minecraft.ui.category.map.MapViewModel;
import com.melronor.minecraft.ui.category.mod.ModFragment;
import com.melronor.minecraft.ui.category.mod.ModViewModel;
import com.melronor.minecraft.ui.category.seed.SeedFragment;
import com.melronor.minecraft.ui.category.seed.SeedViewModel;
import com.melronor.minecraft.ui.category.server.ServerFragment;
import com.melronor.minecraft.ui.category.server.ServerViewModel;
import com.melronor.minecraft.ui.category.skin.SkinFragment;
import com.melronor.minecraft.ui.category.skin.SkinViewModel;
import com.melronor.minecraft.ui.category.textures.TexturesFragment;
import com.melronor.minecraft.ui.category.textures.TexturesViewModel;
import com.melronor.minecraft.ui.main.MainActivity;
import com.melronor.minecraft.ui.preview.PreviewDetailActivity;
import java.util.List;
import org.junit.Test;

public class BrowseTest extends AppTest {
  /**
   * Index i of every array below describes the same category, and the sub-category id formula in
   * the first test relies on that order.
   */
  private static final int[] CATEGORY_TABS = {R.id.tvMod, R.id.tvMap, R.id.tvSkin, R.id.tvSeed,
      R.id.tvTextures, R.id.tvServer};
  private static final Class<?>[] CATEGORY_FRAGMENTS = {ModFragment.class, MapFragment.class,
      SkinFragment.class, SeedFragment.class, TexturesFragment.class, ServerFragment.class};
  private static final Class<? extends ViewModel>[] CATEGORY_VIEW_MODELS = new Class[] {
      ModViewModel.class, MapViewModel.class, SkinViewModel.class, SeedViewModel.class,
      TexturesViewModel.class, ServerViewModel.class};
  /**
   * Each category layout gives its tab strip a different id, so the id is looked up per category.
   */
  private static final int[] TAB_STRIPS = {R.id.tabLayout, R.id.tabLayout, R.id.tab_layout,
      R.id.tab_layout, R.id.tabLayout, R.id.tabs};
  private static final String[][] SUB_CATEGORIES = {{"All", "Animals", "Tools"},
      {"All", "Adventure", "Parkour"}, {"All", "Heroes", "Animals"}, {"All", "Villages", "Islands"},
      {"All", "Realistic", "Cartoon"}, {"All", "Survival", "Minigames"}};

  @Test
  public void everyCategoryShowsItsSubCategoriesAndTheirItemsFromTheServer() throws Exception {
    MainActivity activity = startAtHome();
    for (int category = 0; category < CATEGORY_TABS.length; category++) {
      activity.findViewById(CATEGORY_TABS[category]).performClick();
      String shown = CATEGORY_FRAGMENTS[category].getName();
      // Clicking a tab swaps the hosted fragment later, so the loop waits for both the expected
      // class and its view before looking inside.
      Looping.until(() -> shownCategory(activity).getClass().getName().equals(shown)
          && shownCategory(activity).getView() != null);
      TabLayout tabs = shownCategory(activity).requireView().findViewById(TAB_STRIPS[category]);
      Looping.until(() -> tabs.getTabCount() == 3);
      for (int tab = 0; tab < 3; tab++) {
        assertEquals(SUB_CATEGORIES[category][tab], tabs.getTabAt(tab).getText().toString());
      }
      tabs.getTabAt(1).select();
      RecyclerView items = categoryPage(activity, 1).requireView().findViewById(R.id.recyclerItem);
      Looping.until(() -> items.getAdapter().getItemCount() > 0);
      // Example: category 0 at tab 1 gives (0+1)*10+1 = 11, and category 5 gives 61.
      int subCategory = (category + 1) * 10 + 1;
      List<String> titles = titles(items);
      // Ad rows bind no title and come back null, so they are dropped before the comparison.
      titles.removeIf(title -> title == null);
      List<String> sub = catalogNames(item -> item.get("sub_category_id").getAsInt() == subCategory);
      // Only the first page has loaded, so at most ten names are expected. A sub-category with
      // four items expects all four.
      assertEquals(sub.subList(0, Math.min(10, sub.size())), titles);
    }
  }

  @Test
  public void scrollingToTheEndAppendsTheNextPageUntilTheLast() throws Exception {
    MainActivity activity = startAtHome();
    RecyclerView items = categoryPage(activity, 0).requireView().findViewById(R.id.recyclerItem);
    Looping.until(() -> items.getAdapter().getItemCount() > 0);
    // All names with category id 1, the category the home screen starts on, in file order.
    List<String> all = catalogNames(item -> item.get("category_id").getAsInt() == 1);

    int firstPage = items.getAdapter().getItemCount();
    dragToEnd(items);
    Looping.until(() -> items.getAdapter().getItemCount() > firstPage);
    List<String> shown = titles(items);
    shown.removeIf(title -> title == null);
    // One appended page already completes the category, so the data fits in two pages.
    assertEquals(all, shown);

    int rows = items.getAdapter().getItemCount();
    dragToEnd(items);
    // Waiting for the progress dialog to close lets any request for a further page finish before
    // rows are counted.
    Looping.until(() -> !activity.getProgressDialog().isShowing());
    assertEquals("no page after the last", rows, items.getAdapter().getItemCount());
  }

  @Test
  public void anErrorResponseShowsTheErrorDialogWithItsMessage() throws Exception {
    MainActivity activity = startAtHome();
    // The server fails only after the home screen has loaded, so only the map category's request
    // meets the 500.
    serverFailsWith(500);
    activity.findViewById(R.id.tvMap).performClick();
    // The dialog shows the reason phrase of status 500, and the progress dialog must be gone after
    // the failure.
    assertEquals("Internal Server Error", shownDialogMessage());
    assertFalse(activity.getProgressDialog().isShowing());
  }

  @Test
  public void heartSavesAFavouriteAndATapOpensThePreview() throws Exception {
    MainActivity activity = startAtHome();
    RecyclerView items = categoryPage(activity, 0).requireView().findViewById(R.id.recyclerItem);
    Looping.until(() -> items.getChildCount() > 0);
    View firstRow = items.getChildAt(0);

    firstRow.findViewById(R.id.imgHeart).performClick();
    assertEquals("Saved to favourites", snackbarText(activity));
    // The non-empty condition skips any value emitted before the saved item appears.
    List<MCPEItem> favourites = Looping.observe(
        activity.getMainViewModel().getAllFavouriteItem(), list -> !list.isEmpty());
    assertEquals("Friendly Foxes", favourites.get(0).getName());

    firstRow.performClick();
    Intent preview = shadowOf(activity).getNextStartedActivity();
    assertEquals(PreviewDetailActivity.class.getName(), preview.getComponent().getClassName());
    // The preview receives the item as a Parcelable extra under OPEN_PREVIEW. It must equal the
    // saved favourite and point at the pack file served for it.
    MCPEItem item = preview.getParcelableExtra("OPEN_PREVIEW");
    assertEquals(favourites.get(0), item);
    assertTrue(item.getFile().endsWith("/files/pack.mcpack"));
  }

  /** The refreshed-ad feed of a category page's own view model. */
  private static MutableLiveData<Object> adFeed(Fragment page, int category) throws Exception {
    // Each page owns its view model, so it is fetched with the page as owner. Reflection reaches
    // getWaitingForAds because the six classes are handled here only as ViewModel.
    Object model = new ViewModelProvider(page).get(CATEGORY_VIEW_MODELS[category]);
    return (MutableLiveData<Object>) model.getClass().getMethod("getWaitingForAds").invoke(model);
  }

  @Test
  public void aRefreshedAdTakesOnlyTheAdSlotsOfBothPages() throws Exception {
    MainActivity activity = startAtHome();
    Fragment page = categoryPage(activity, 0);
    RecyclerView items = page.requireView().findViewById(R.id.recyclerItem);
    Looping.until(() -> items.getAdapter().getItemCount() > 0);
    int firstPage = items.getAdapter().getItemCount();
    dragToEnd(items);
    Looping.until(() -> items.getAdapter().getItemCount() > firstPage);

    // Posting the first loaded native ad into the feed takes the refresh path. The list must still
    // hold every item of both pages, with only ad rows replaced.
    adFeed(page, 0).setValue(activity.getMainViewModel().getNativeAds().get(0));
    List<String> shown = titles(items);
    shown.removeIf(title -> title == null);
    assertEquals(catalogNames(item -> item.get("category_id").getAsInt() == 1), shown);
  }

  @Test
  public void withOneAdLoadedEveryCategoryShowsItsItemsAndKeepsThemWhenTheAdRefreshes()
      throws Exception {
    MainActivity activity = startAtHome();
    List<Object> ads = activity.getMainViewModel().getNativeAds();
    // Trimming the shared list from five ads to one checks that each category still shows all its
    // items with a single ad available.
    Looping.until(() -> ads.size() == 5);
    ads.subList(1, 5).clear();
    for (int category = 1; category < CATEGORY_TABS.length; category++) {
      activity.findViewById(CATEGORY_TABS[category]).performClick();
      String shown = CATEGORY_FRAGMENTS[category].getName();
      Looping.until(() -> shownCategory(activity).getClass().getName().equals(shown)
          && shownCategory(activity).getView() != null);
      Fragment page = categoryPage(activity, 0);
      RecyclerView items = page.requireView().findViewById(R.id.recyclerItem);
      Looping.until(() -> items.getAdapter().getItemCount() > 0);
      int id = category + 1;
      List<String> names = catalogNames(item -> item.get("category_id").getAsInt() == id);
      // Compared without dropping nulls, so the list must hold no ad row at this point.
      assertEquals(names, titles(items));

      // After the refresh, ad rows may appear, so nulls are dropped before comparing again.
      adFeed(page, category).setValue(ads.get(0));
      List<String> titles = titles(items);
      titles.removeIf(title -> title == null);
      assertEquals(names, titles);
    }
  }

  @Test
  public void aPageThatFailedToLoadIsAskedForAgainOnTheNextDrag() throws Exception {
    MainActivity activity = startAtHome();
    RecyclerView items = categoryPage(activity, 0).requireView().findViewById(R.id.recyclerItem);
    Looping.until(() -> items.getAdapter().getItemCount() > 0);
    int firstPage = items.getAdapter().getItemCount();
    // Status 0 drops the connection unanswered, so the next-page request fails as on a broken
    // network.
    serverFailsWith(0);
    dragToEnd(items);
    shownDialogMessage();
    assertEquals(firstPage, items.getAdapter().getItemCount());

    serverRecovers();
    // Scrolling back to the top first lets the next drag reach the end again and ask for the page
    // anew.
    items.scrollToPosition(0);
    Looping.until(() -> !items.canScrollVertically(-1));
    dragToEnd(items);
    Looping.until(() -> items.getAdapter().getItemCount() > firstPage);
    List<String> shown = titles(items);
    shown.removeIf(title -> title == null);
    assertEquals(catalogNames(item -> item.get("category_id").getAsInt() == 1), shown);
  }

  /** Live threads of plain executors, as each page's ad refresh schedule starts one. */
  private static long schedulerThreads() {
    // Executors' default thread factory names its threads pool-N-thread-M, which this prefix
    // matches.
    return Thread.getAllStackTraces().keySet().stream()
        .filter(thread -> thread.getName().startsWith("pool-")).count();
  }

  /** The pages of the shown category that have made their view, and with it their view model. */
  private static long pages(MainActivity activity) {
    return shownCategory(activity).getChildFragmentManager().getFragments().stream()
        .filter(page -> page.getView() != null).count();
  }

  @Test
  public void leavingACategoryEndsTheAdRefreshThreadsOfItsPages() {
    MainActivity activity = startAtHome();
    categoryPage(activity, 0);
    // The baseline is threads not tied to the shown category's pages, measured once page 0 of the
    // first category exists.
    long others = schedulerThreads() - pages(activity);
    for (int category : new int[] {1, 2, 3, 4, 5, 0}) {
      activity.findViewById(CATEGORY_TABS[category]).performClick();
      String name = CATEGORY_FRAGMENTS[category].getName();
      Looping.until(() -> shownCategory(activity).getClass().getName().equals(name)
          && shownCategory(activity).getView() != null);
      categoryPage(activity, 0);
    }
    // Passes once the threads of the categories that were left have ended, leaving at most the
    // baseline plus the current category's pages.
    Looping.until(() -> schedulerThreads() <= others + pages(activity));
  }
}
