/*
 * Runs MainActivity step by step instead of through the shared start helpers, so a destination
 * listener can be attached between create and start. Category buttons are read from their fixed
 * ids, and the one drawn bold is reported as selected. Tab names and rows are read once the lists
 * have content. The screenshot is taken only after the first row's image has loaded.
 */
package com.melronor.minecraft;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.melronor.minecraft.ui.main.MainActivity;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test: the README's start command. Starts the content API stand-in, then the launcher
 * activity, follows it to the home screen, prints what each screen shows and writes
 * target/home.png.
 */
public class StartRun extends AppTest {
  @Test
  public void start() throws Exception {
    System.out.println("content API stand-in: " + System.getProperty("content.api.url"));
    // Only create runs here, so the listener is in place before start and resume. The
    // NavController reports the current destination at once when a listener is added, then every
    // later one.
    ActivityController<MainActivity> launcher =
        started(Robolectric.buildActivity(MainActivity.class)).create();
    MainActivity activity = launcher.get();
    navController(activity).addOnDestinationChangedListener((controller, destination, args) ->
        System.out.println("screen: " + destination.getLabel()));
    launcher.start().postCreate(null).resume().visible();
    Looping.until(() -> destination(activity) == R.id.homeCategoryFragment);

    TabLayout tabs = activity.findViewById(R.id.tabLayout);
    Looping.until(() -> tabs.getTabCount() > 0);
    StringBuilder names = new StringBuilder();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      names.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
    }
    StringBuilder buttons = new StringBuilder();
    String shown = "";
    for (int id : new int[] {R.id.tvMod, R.id.tvMap, R.id.tvSkin, R.id.tvSeed, R.id.tvTextures,
        R.id.tvServer}) {
      TextView button = activity.findViewById(id);
      buttons.append(buttons.length() == 0 ? "" : " | ").append(button.getText());
      // This compares the reference with Typeface.DEFAULT_BOLD. If no button matches, shown stays
      // empty and the line prints "( shown)".
      if (button.getTypeface() == Typeface.DEFAULT_BOLD) {
        shown = button.getText().toString();
      }
    }
    System.out.println("categories: " + buttons + " (" + shown + " shown)");
    System.out.println("sub-category tabs: " + names);
    RecyclerView items = categoryPage(activity, 0).requireView().findViewById(R.id.recyclerItem);
    Looping.until(() -> items.getAdapter().getItemCount() > 0);
    for (String title : titles(items)) {
      // A null title marks an ad slot, which StartTest expects after the third item.
      System.out.println("  row: " + (title == null ? "[ad space]" : title));
    }

    ImageView firstImage = items.getChildAt(0).findViewById(R.id.imgAvatar);
    // Waits for a real bitmap, so the picture isn't taken while a placeholder is still shown.
    Looping.until(() -> firstImage.getDrawable() instanceof BitmapDrawable);
    View screen = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size. For PNG the quality argument of 100 is
    // ignored because the format is lossless.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
        Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // The path is relative to the working directory, so the file lands in the project's target
    // folder only when run from the project root.
    try (OutputStream out = new FileOutputStream("target/home.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("home screen written to target/home.png");
  }
}
