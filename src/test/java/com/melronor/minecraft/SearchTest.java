/*
 * Drives the search tab of MainActivity. The outer host in R.id.fragment switches to the search
 * fragment, whose own host in fragmentContainer moves between the trending screen and the results
 * screen, suggestionFragment. The helpers walk the fragment managers down to whichever screen that
 * inner host shows. resultsFor compares the listed titles with the first ten catalogue names
 * containing the query, ignoring case. The tests cover submitting queries, recreating the
 * activity, tapping a trending name, paging on scroll, closing the search back to the history, and
 * a server error.
 */
package com.melronor.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SearchView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.melronor.minecraft.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SearchTest extends AppTest {
  /**
   * Both fields are set by openSearch and findSearch. After recreate they must be looked up again
   * because the old activity and fragments are gone.
   */
  private MainActivity activity;
  private Fragment search;

  private ActivityController<MainActivity> openSearch() {
    ActivityController<MainActivity> controller = launch();
    activity = controller.get();
    Looping.until(() -> destination(activity) == R.id.homeCategoryFragment);
    activity.findViewById(R.id.searchFragment).performClick();
    findSearch();
    return controller;
  }

  private void findSearch() {
    Looping.until(() -> destination(activity) == R.id.searchFragment);
    // The search fragment is the primary navigation fragment of the outer host, so it is taken
    // from that host's child manager rather than by id.
    search = activity.getSupportFragmentManager().findFragmentById(R.id.fragment)
        .getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private NavController searchNavigation() {
    return NavHostFragment.findNavController(
        search.getChildFragmentManager().findFragmentById(R.id.fragmentContainer));
  }

  /**
   * This returns null while the inner host is between screens, which is why callers check it
   * before reading its view.
   */
  private Fragment shown() {
    return search.getChildFragmentManager().findFragmentById(R.id.fragmentContainer)
        .getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private SearchView searchView() {
    return search.requireView().findViewById(R.id.searchView);
  }

  /** The result titles once the results screen lists exactly the expected ones. */
  private List<String> resultsFor(String query) throws Exception {
    // Matching is a case-insensitive substring test, so "Village" matches any name containing
    // "village".
    List<String> expected = catalogNames(
        item -> item.get("name").getAsString().toLowerCase().contains(query.toLowerCase()));
    Looping.until(() -> searchNavigation().getCurrentDestination().getId()
        == R.id.suggestionFragment && shown() != null && shown().getView() != null);
    RecyclerView results = shown().requireView().findViewById(R.id.recyclerSearch);
    // Only the first page is expected: for 12 matches first holds 10, for 4 matches all 4.
    List<String> first = expected.subList(0, Math.min(10, expected.size()));
    // The titles are checked as well as the count, so rows left from an earlier query with the
    // same count don't pass.
    Looping.until(() -> results.getAdapter().getItemCount() == first.size()
        && titles(results).equals(first));
    return first;
  }

  @Test
  public void submittedQueryShowsMatchesAndALaterQueryReplacesThem() throws Exception {
    openSearch();
    searchView().setQuery("dragon", true);
    assertEquals(4, resultsFor("dragon").size());

    searchView().setQuery("seed", true);
    assertEquals(4, resultsFor("seed").size());
  }

  @Test
  public void resultsRebuiltWithTheScreenShowEachMatchOnce() throws Exception {
    ActivityController<MainActivity> controller = openSearch();
    searchView().setQuery("dragon", true);
    resultsFor("dragon");

    // recreate destroys the activity and rebuilds it from its saved state. The results must then
    // come back without any match listed twice.
    controller.recreate();
    activity = controller.get();
    findSearch();
    assertEquals(4, resultsFor("dragon").size());
    RecyclerView results = shown().requireView().findViewById(R.id.recyclerSearch);
    // Waits for the progress dialog to close, so rows added by a late reload are counted too.
    Looping.until(() -> !activity.getProgressDialog().isShowing());
    assertEquals(4, results.getAdapter().getItemCount());
    // Closing the app after the test also destroys the home screen restored behind this one.
  }

  @Test
  public void trendingShowsFourNamesAndATapSearchesIt() throws Exception {
    openSearch();
    RecyclerView trending = shown().requireView().findViewById(R.id.recyclerTrending);
    Looping.until(() -> trending.getAdapter().getItemCount() > 0);
    assertEquals(4, trending.getAdapter().getItemCount());
    Looping.until(() -> trending.getChildCount() == 4);
    // The second trending row is "Village", and tapping it runs a search for that name.
    TextView village = trending.getChildAt(1).findViewById(R.id.tvTrending);
    assertEquals("Village", village.getText().toString());
    trending.getChildAt(1).performClick();
    assertEquals(2, resultsFor("Village").size());
  }

  @Test
  public void scrollingResultsToTheEndAppendsTheNextPage() throws Exception {
    openSearch();
    searchView().setQuery("a", true);
    resultsFor("a");
    RecyclerView results = shown().requireView().findViewById(R.id.recyclerSearch);
    // After the list is dragged to its end, it must hold the first 20 matches, two pages of ten in
    // catalogue order.
    dragToEnd(results);
    List<String> expected = catalogNames(
        item -> item.get("name").getAsString().toLowerCase().contains("a")).subList(0, 20);
    Looping.until(() -> results.getAdapter().getItemCount() == expected.size());
    assertEquals(expected, titles(results));
  }

  @Test
  public void closeGoesBackToTrendingWhereTheSearchIsAmongTheLatest() throws Exception {
    openSearch();
    searchView().setQuery("dragon", true);
    resultsFor("dragon");

    // The close button belongs to the platform SearchView and has no app id, so its id is looked
    // up by name in the android package.
    int close = searchView().getContext().getResources()
        .getIdentifier("android:id/search_close_btn", null, null);
    searchView().findViewById(close).performClick();
    Looping.until(() -> searchNavigation().getCurrentDestination().getId()
        == R.id.trendingFragment && shown() != null && shown().getView() != null);
    assertEquals("", searchView().getQuery().toString());
    RecyclerView latest = shown().requireView().findViewById(R.id.recyclerHistorySearch);
    // The latest-searches list must show the query just closed in its first row.
    Looping.until(() -> latest.getChildCount() > 0);
    assertEquals("dragon",
        ((TextView) latest.getChildAt(0).findViewById(R.id.tvHistorySearch)).getText().toString());
  }

  @Test
  public void searchErrorShowsTheErrorDialog() throws Exception {
    openSearch();
    // The failure is set after the search screen has opened, so it meets the search request. The
    // dialog then shows the reason phrase for 500 while the results screen stays current.
    serverFailsWith(500);
    searchView().setQuery("dragon", true);
    assertEquals("Internal Server Error", shownDialogMessage());
    assertTrue(searchNavigation().getCurrentDestination().getId() == R.id.suggestionFragment);
  }
}
