package net.norrato.b2b2c.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.android.controller.ActivityController;

/** Drives a screen the way a user does, and waits for the replies of the backend stand-in. */
public class Wait {

    /**
     * Runs the main looper, its clock 50 ms on each round, until the value is there (not null, not
     * false), for at most 10 s.
     */
    public static <T> T until(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Another screen opens over this one: it is paused, stopped and its state saved, as Android does. */
    public static void cover(ActivityController<?> screen) {
        screen.pause().stop().saveInstanceState(new Bundle());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
