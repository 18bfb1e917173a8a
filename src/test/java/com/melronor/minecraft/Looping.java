package com.melronor.minecraft;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Runs the main looper while background work (network, Room, downloads) posts back to it. */
public final class Looping {
  private Looping() {
  }

  public static void until(BooleanSupplier condition) {
    // The timeout is 15 seconds of wall-clock time, not looper time.
    long end = System.currentTimeMillis() + 15_000;
    while (true) {
      // The clock moves too, so timers and delayed posts of the app come due.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      try {
        // A short real sleep lets background threads finish and post back before the next idle.
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** The first value of the live data that passes the check. */
  public static <T> T observe(LiveData<T> data, Predicate<T> check) {
    AtomicReference<T> seen = new AtomicReference<>();
    Observer<T> observer = value -> {
      if (value != null && check.test(value)) {
        // Only the first passing non-null value is kept; later emissions are ignored.
        seen.compareAndSet(null, value);
      }
    };
    data.observeForever(observer);
    try {
      until(() -> seen.get() != null);
      return seen.get();
    } finally {
      // Removed even on timeout, so the observer never outlives the call.
      data.removeObserver(observer);
    }
  }
}
