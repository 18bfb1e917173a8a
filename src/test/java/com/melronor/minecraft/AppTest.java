package com.melronor.minecraft;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.StubAdNetwork;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melronor.minecraft.ui.main.MainActivity;
import com.sun.net.httpserver.HttpServer;
import contentapi.ContentApiServer;
import com.google.gson.Gson;
import com.melronor.minecraft.api.Retrofit;
import com.melronor.minecraft.dto.model.MCPEItem;
import com.melronor.minecraft.dto.model.MCPEResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Response;

/**
 * Runs the app in Robolectric against the content API stand-in, which listens on one port for
 * the whole run; the content.api.url setting points the app at it. Native graphics draw the
 * shaped item pictures in a fraction of the legacy mode's time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
  /**
   * Static so the server and its port outlive each test; only the first test starts it.
   */
  protected static ContentApiServer server;
  private static int port;
  private static HttpServer failing;
  private static final List<ActivityController<?>> controllers = new ArrayList<>();

  @Before
  public void startServer() throws Exception {
    if (server == null) {
      server = new ContentApiServer(new File("stubs/contentapi"));
      // Port 0 lets the system pick a free port, which every later restart reuses.
      server.start(0);
      port = server.port();
      // Later restarts bind the same port, so this address stays valid for the whole run.
      System.setProperty("content.api.url", "http://127.0.0.1:" + port);
    }
    // Normal permissions of the manifest are granted when the app is installed.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    // The app keeps its preferences helper for the process; each test is a fresh install.
    java.lang.reflect.Field instance =
        com.melronor.minecraft.util.SharedPreferences.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    // FileProvider keeps the folders of the first install it saw.
    java.lang.reflect.Field paths = FileProvider.class.getDeclaredField("sCache");
    paths.setAccessible(true);
    ((java.util.Map<?, ?>) paths.get(null)).clear();
  }

  @After
  public void resetStandIns() throws IOException {
    // Destroyed, the activities of this test let go of what the next test uses (EventBus).
    for (ActivityController<?> controller : controllers) {
      controller.close();
    }
    // Cleared so the next test does not close these activities again.
    controllers.clear();
    // Defaults for the next test: no ad fill, messaging reachable, the normal server back.
    StubAdNetwork.fillRewardedAndInterstitial(false);
    FirebaseMessaging.setUnreachable(false);
    serverRecovers();
  }

  /**
   * Replaces the stand-in by a server that answers every request with this status; with 0 it
   * drops each connection unanswered, as a broken network does.
   */
  protected static void serverFailsWith(int status) throws IOException {
    // The normal server must stop first to free the port the failing one binds.
    server.stop();
    // Same port, so the app's configured address now reaches this server.
    failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    failing.createContext("/", exchange -> {
      if (status > 0) {
        // A length of -1 means no body; the response ends with the headers.
        exchange.sendResponseHeaders(status, -1);
      }
      // With status 0 no headers were sent, so closing drops the connection with no response.
      exchange.close();
    });
    failing.start();
  }

  /** Puts the stand-in back in place of the failing server. */
  protected static void serverRecovers() throws IOException {
    // Does nothing unless serverFailsWith ran; then a new server is built and bound to the same
    // port.
    if (failing != null) {
      failing.stop(0);
      failing = null;
      server = new ContentApiServer(new File("stubs/contentapi"));
      server.start(port);
    }
  }

  /** Names of the catalog's items that pass the check, in the data file's order. */
  protected static List<String> catalogNames(Predicate<JsonObject> check) throws IOException {
    JsonObject catalog;
    // Relative path, so tests must run from the module directory.
    try (Reader reader = new FileReader("stubs/contentapi/catalog.json")) {
      catalog = new Gson().fromJson(reader, JsonObject.class);
    }
    List<String> names = new ArrayList<>();
    for (JsonElement item : catalog.getAsJsonArray("items")) {
      if (check.test(item.getAsJsonObject())) {
        // A passing item without a "name" field throws here.
        names.add(item.getAsJsonObject().get("name").getAsString());
      }
    }
    return names;
  }

  /** An item as the server hands it out. */
  protected static MCPEItem serverItem(int subCategory, int page, String name) throws Exception {
    // Calls the suspend API method synchronously; runBlocking supplies the continuation the lambda
    // passes on.
    MCPEResponse response = ((Response<MCPEResponse>) BuildersKt.runBlocking(
        EmptyCoroutineContext.INSTANCE, (scope, continuation) -> Retrofit.Companion.getApi()
            .getItemByCategory(null, subCategory, page, continuation))).body();
    // Throws when the page holds no item of that name, failing the test during setup.
    return response.getData().stream().filter(item -> item.getName().equals(name)).findFirst()
        .get();
  }

  /** Makes the game present in the package manager. */
  protected static void installGame() {
    PackageInfo game = new PackageInfo();
    // Only the package name is set; that is enough for a lookup by name to find it.
    game.packageName = "com.mojang.minecraftpe";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
  }

  /** Starts the app from its launcher activity and waits for the home screen. */
  protected static MainActivity startAtHome() {
    MainActivity activity = launch().get();
    // Setup ends on the waiting screen; home follows only after categories and ads arrive.
    Looping.until(() -> destination(activity) == R.id.homeCategoryFragment);
    return activity;
  }

  protected static ActivityController<MainActivity> launch() {
    // setup drives the activity through create, start and resume and makes it visible.
    return started(Robolectric.buildActivity(MainActivity.class)).setup();
  }

  /** Keeps the activity to destroy it after the test. */
  protected static <T extends Activity> ActivityController<T> started(
      ActivityController<T> controller) {
    // Recorded so resetStandIns closes it even when the test fails.
    controllers.add(controller);
    return controller;
  }

  protected static NavController navController(MainActivity activity) {
    Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    return NavHostFragment.findNavController(host);
  }

  /** The page of the shown category's pager at this position, once the pager made it. */
  protected static Fragment categoryPage(MainActivity activity, int position) {
    Fragment category = shownCategory(activity);
    // Pages are created lazily, so the tag lookup is retried until the pager has made this one.
    Looping.until(() -> category.getChildFragmentManager().findFragmentByTag("f" + position) != null);
    return category.getChildFragmentManager().findFragmentByTag("f" + position);
  }

  /** The category fragment the home screen shows. */
  protected static Fragment shownCategory(MainActivity activity) {
    // Two hosts deep: the activity's nav host shows home, and home's own host holds the category.
    Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragment)
        .getChildFragmentManager().getPrimaryNavigationFragment();
    return home.getChildFragmentManager().findFragmentById(R.id.fragmentHost);
  }

  protected static int destination(MainActivity activity) {
    return navController(activity).getCurrentDestination().getId();
  }

  /** The message of the dialog shown last, once one is showing. */
  protected static String shownDialogMessage() {
    // A dismissed dialog can still be the latest, so it must also be showing.
    Looping.until(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().isShowing());
    Dialog dialog = ShadowDialog.getLatestDialog();
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  /** The text of the snackbar the activity shows, once one is showing. */
  protected static String snackbarText(Activity activity) {
    int id = com.google.android.material.R.id.snackbar_text;
    Looping.until(() -> activity.getWindow().getDecorView().findViewById(id) != null);
    return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
  }

  /** A user's drag up the list until it can't scroll further. */
  protected static void dragToEnd(RecyclerView list) {
    long time = SystemClock.uptimeMillis();
    // Starts at the list's centre.
    float x = list.getWidth() / 2f;
    float y = list.getHeight() / 2f;
    list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
    // At most 100 moves of 60 px, 20 ms apart, stopping at the end; a list already at its end gets
    // only down and up.
    for (int step = 0; step < 100 && list.canScrollVertically(1); step++) {
      y -= 60;
      time += 20;
      list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
    }
    // A 500 ms pause before lifting leaves no fling velocity, so scrolling stops where the finger
    // does.
    time += 500;
    list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
  }

  /** The titles the list binds, in order; ad rows give null. */
  protected static List<String> titles(RecyclerView list) {
    RecyclerView.Adapter adapter = list.getAdapter();
    List<String> titles = new ArrayList<>();
    // Used only for inflating holders; they are never attached to the list.
    ViewGroup parent = new FrameLayout(list.getContext());
    for (int position = 0; position < adapter.getItemCount(); position++) {
      // A fresh holder per position reads off-screen rows too, not just the laid-out children.
      RecyclerView.ViewHolder holder =
          adapter.createViewHolder(parent, adapter.getItemViewType(position));
      adapter.bindViewHolder(holder, position);
      View title = holder.itemView.findViewById(R.id.tvTitle);
      // Rows without tvTitle (ad rows) give null, keeping positions aligned with the adapter.
      titles.add(title == null ? null : ((TextView) title).getText().toString());
    }
    return titles;
  }
}
