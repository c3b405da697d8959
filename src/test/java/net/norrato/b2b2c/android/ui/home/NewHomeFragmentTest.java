/*
 * Checks that the home search bar's background changes colour as the list scrolls past the banner
 * height.
 */
package net.norrato.b2b2c.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import net.norrato.b2b2c.android.MainFragmentManager;
import net.norrato.b2b2c.android.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NewHomeFragmentTest {

    @Test
    public void searchBarTurnsRedPastTheBanner() {
        MainFragmentManager main = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
        // The main looper is idled for one second so layout runs and the banner has a real height
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = main.findViewById(R.id.xrecyclerview);
        int banner = main.findViewById(R.id.viewflipper).getHeight();

        // With banner height h, the list sits at h+10 after this scroll, just past the banner, and
        // at h−10 after the next one, back within it.
        list.scrollBy(0, banner + 10);
        assertEquals(Color.RED, background(main));
        list.scrollBy(0, -20);
        assertEquals(Color.TRANSPARENT, background(main));
    }

    static int background(MainFragmentManager main) {
        return ((ColorDrawable) main.findViewById(R.id.homeSearch).getBackground()).getColor();
    }
}
