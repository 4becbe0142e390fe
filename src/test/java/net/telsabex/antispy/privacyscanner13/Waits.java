/*
 * Test helper that polls a condition for up to 20 seconds and runs the tasks queued on
 * Robolectric's main looper between 20 ms sleeps, so work that app threads post with runOnUiThread
 * really executes; on timeout the test fails with the given label.
 */
package net.telsabex.antispy.privacyscanner13;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the app's background threads finish while the main looper runs what they post. */
public final class Waits {
    private Waits() {
    }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, so later sleeps in the loop throw at once and the
                // loop keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // One more idle runs anything posted during the last sleep before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
