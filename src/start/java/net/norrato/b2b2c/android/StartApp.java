/*
 * Each screen is built with Robolectric's activity controller and driven by clicks. Robolectric
 * does not launch activities itself, so each move to a new screen takes the next started intent
 * from the shadow activity and hands it to a new controller. save() first runs the main looper for
 * one simulated second. It then draws the window's decor view into an ARGB bitmap and writes it as
 * a full-quality PNG.
 */
package net.norrato.b2b2c.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import net.norrato.b2b2c.android.ui.SplashActivity;
import net.norrato.b2b2c.android.ui.mine.RegistSTEP1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import backend.AppTestRunner;

/**
 * The start: with the backend stand-in running, opens the launcher screen, pages through the
 * splash, taps into the main screen and its tabs (the gas tab asks to sign up), and saves a PNG
 * of each screen under target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.viewpager);
        // Assumes four pages. Each page is selected without animation so that the capture shows
        // that page.
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            save(splash, "splash" + (page + 1));
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The visible page is the child whose left edge equals the pager's scroll offset.
            // After the loop above, that is the last page, and clicking it starts the main screen.
            if (child.getLeft() == pager.getScrollX()) {
                child.performClick();
            }
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainFragmentManager.class, next).setup().get();
        save(main, "main_home");
        // The gas tab sends a member who is not logged in to sign up.
        main.findViewById(R.id.rbGas).performClick();
        save(main, "main_gas");
        Intent signUp = shadowOf(main).getNextStartedActivity();
        save(Robolectric.buildActivity(RegistSTEP1Activity.class, signUp).setup().get(), "sign_up");
        main.findViewById(R.id.rbShop).performClick();
        // Gives the shop tab about one second of real time, 40 rounds of 25 ms each, and drains
        // the looper each round so that work posted from other threads reaches the screen before
        // the capture.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        save(main, "main_shop");
        main.findViewById(R.id.rbMember).performClick();
        save(main, "main_member");
    }

    static void save(Activity activity, String name) throws Exception {
        // Runs queued and delayed main-thread work for one second of simulated time, so pending
        // layouts and posted updates appear in the picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> target/screens/" + name + ".png");
    }
}
