/*
 * Drives the app to one screen and reports it; the single test makes no assertions.
 * AppRunner.server() runs before any activity starts. The phone property then chooses between a
 * plain launch of MainActivity and a login as that phone. The decor view of the activity reached
 * is then read for its texts and captured.
 */
package com.dorrivik.shanglian;

import android.app.Activity;

import com.dorrivik.shanglian.userinterface.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app under Robolectric against the stand-in server (README):
 * mvn -B test -Dtest=StartApp [-Dphone=13800000001 -Dpassword=123456]
 * prints the texts on the screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRunner.server();
        String phone = System.getProperty("phone");
        Activity shown;
        // Without -Dphone the app starts cold, so the reported screen is whatever activity
        // MainActivity started next.
        if (phone == null) {
            Robolectric.buildActivity(MainActivity.class).setup();
            shown = AppRunner.next();
        } else {
            // Without -Dpassword the login uses AppRunner.PASSWORD.
            shown = AppRunner.login(phone, System.getProperty("password", AppRunner.PASSWORD));
            AppRunner.settle();
        }
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        for (String text : AppRunner.texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = new File("target/screenshot.png");
        AppRunner.screenshot(shown, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
