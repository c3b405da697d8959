/*
 * Checks that the splash pager has four pages, and that tapping a page starts the main screen and
 * finishes the splash only on the last page. Each page is selected without animation, and the
 * looper is drained before the tap. currentPage then finds the tapped view by matching a child's
 * left edge to the pager's scroll offset.
 */
package net.norrato.b2b2c.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import net.norrato.b2b2c.android.MainFragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @Test
    public void onlyTheLastPageEntersTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(4, splash.viewpager.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            splash.viewpager.setCurrentItem(page, false);
            // Draining the looper lets the pager lay out the new page, so its left edge matches
            // the scroll offset.
            shadowOf(Looper.getMainLooper()).idle();
            currentPage(splash).performClick();
            // getNextStartedActivity consumes the intent, so null here means this particular tap
            // started nothing.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        }
        splash.viewpager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(splash).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainFragmentManager.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The page view shown now: the one whose left edge is where the pager has scrolled to. */
    static android.view.View currentPage(SplashActivity splash) {
        for (int i = 0; i < splash.viewpager.getChildCount(); i++) {
            android.view.View child = splash.viewpager.getChildAt(i);
            if (child.getLeft() == splash.viewpager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page shown");
    }
}
