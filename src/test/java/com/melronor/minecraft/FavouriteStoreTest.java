package com.melronor.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.lifecycle.LiveData;
import com.melronor.minecraft.di.AppModule;
import com.melronor.minecraft.dto.model.MCPEItem;
import com.melronor.minecraft.repository.MainRepository;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouriteStoreTest {
  @Test
  public void favouriteIsSavedListedAndRemoved() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    MainRepository repository = new MainRepository(
        AppModule.INSTANCE.providesItemDAO(AppModule.INSTANCE.provideDatabaseHolder(context)));
    MCPEItem item = new MCPEItem(7, new ArrayList<>(Arrays.asList("a.png", "b.png")), "Blue Fox",
        "2021-03-01", "1.16", 12, 3, "A fox", "http://x/fox.mcpack", ".mcpack", "fox");

    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> repository.insertItem(item, continuation));
    LiveData<List<MCPEItem>> favourites = repository.getAllFavoriteItem();
    List<MCPEItem> saved = Looping.observe(favourites, list -> !list.isEmpty());
    assertEquals(Arrays.asList(item), saved);

    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, continuation) -> repository.deleteItem(item, continuation));
    assertTrue(Looping.observe(favourites, List::isEmpty).isEmpty());
  }
}
