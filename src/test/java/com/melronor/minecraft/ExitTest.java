/*
 * Checks the exit screen reached from the home screen: back on MainActivity must start
 * ExitActivity, which each test then drives through its lifecycle. One test waits for the ad area
 * to settle on the no-ads image and checks which button finishes the screen. The other checks that
 * cancel closes it.
 */
package com.melronor.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.melronor.minecraft.ui.exit.ExitActivity;
import com.melronor.minecraft.ui.main.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ExitTest extends AppTest {
  /**
   * Uses the real back-press route instead of building ExitActivity directly, so the intent
   * MainActivity sends is the one under test.
   */
  private ExitActivity exitFromMain() {
    MainActivity main = startAtHome();
    main.onBackPressed();
    Intent exit = shadowOf(main).getNextStartedActivity();
    assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
    return started(Robolectric.buildActivity(ExitActivity.class, exit)).setup().get();
  }

  @Test
  public void backOnMainOpensExitWhichShowsNoAdsAfterFourFailuresAndExits() {
    ExitActivity exit = exitFromMain();
    Looping.until(() -> exit.findViewById(R.id.imgNoAds).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, exit.findViewById(R.id.shimmer).getVisibility());

    exit.onBackPressed();
    // Back is swallowed on this screen, so only the exit button finishes it.
    assertFalse("back does nothing", exit.isFinishing());
    exit.findViewById(R.id.btnExit).performClick();
    assertTrue(exit.isFinishing());
  }

  @Test
  public void cancelReturnsToTheMainScreen() {
    ExitActivity exit = exitFromMain();
    exit.findViewById(R.id.btnCancel).performClick();
    assertTrue(exit.isFinishing());
  }
}
