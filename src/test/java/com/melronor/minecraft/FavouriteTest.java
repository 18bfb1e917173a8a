/*
 * Saves two items through the main view model and opens the favourites tab. It checks the listed
 * titles, then the remove icon with its snackbar. Finally it checks that tapping the remaining row
 * starts the preview with that item as the OPEN_PREVIEW extra.
 */
package com.melronor.minecraft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.melronor.minecraft.dto.model.MCPEItem;
import com.melronor.minecraft.ui.main.MainActivity;
import java.util.Arrays;
import org.junit.Test;

public class FavouriteTest extends AppTest {
  @Test
  public void favouritesListWhatIsSavedAndTheRemoveIconDeletes() throws Exception {
    MainActivity activity = startAtHome();
    MCPEItem foxes = serverItem(11, 1, "Friendly Foxes");
    MCPEItem wolves = serverItem(11, 1, "Wild Wolves");
    activity.getMainViewModel().insertFavouriteItem(foxes);
    activity.getMainViewModel().insertFavouriteItem(wolves);

    activity.findViewById(R.id.favouriteFragment).performClick();
    // Waits for both the destination and the inflated list, because the fragment's view exists
    // only after the navigation has run on the looper.
    Looping.until(() -> destination(activity) == R.id.favouriteFragment
        && activity.findViewById(R.id.recyclerFavourite) != null);
    RecyclerView list = activity.findViewById(R.id.recyclerFavourite);
    Looping.until(() -> list.getChildCount() == 2);
    assertEquals(Arrays.asList("Friendly Foxes", "Wild Wolves"), titles(list));

    list.getChildAt(0).findViewById(R.id.imgFavourite).performClick();
    assertEquals("Deleted from favourites", snackbarText(activity));
    // The adapter count is awaited first because the removal reaches the adapter before layout.
    // The child count catches up only after the list lays out again, which is awaited before
    // tapping a row.
    Looping.until(() -> list.getAdapter().getItemCount() == 1);
    assertEquals(Arrays.asList("Wild Wolves"), titles(list));

    Looping.until(() -> list.getChildCount() == 1);
    list.getChildAt(0).performClick();
    Intent preview = shadowOf(activity).getNextStartedActivity();
    // The item read back from the intent is compared with the saved one by equals, so a copy that
    // went through the parcel passes.
    assertEquals(wolves, preview.getParcelableExtra("OPEN_PREVIEW"));
  }
}
