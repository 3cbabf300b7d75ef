package com.dorrivik.shanglian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dorrivik.shanglian.httputils.OkHttpHelper;
import com.dorrivik.shanglian.stubserver.StandInServer;
import com.dorrivik.shanglian.userinterface.activity.MainActivity;
import com.dorrivik.shanglian.userinterface.activity.NaviActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** Test helpers: the stand-in server on 127.0.0.1, the main looper, the app's activities as it starts them. */
public final class AppRunner {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    private static StandInServer server;

    private AppRunner() {
    }

    /** One stand-in server per class loader (Url reads its address from shanglian.host), back at its seed. */
    public static synchronized StandInServer server() {
        try {
            if (server == null) {
                // Port 0 picks a free port; the address is published once, since the server keeps
                // running.
                server = StandInServer.start(0);
                System.setProperty("shanglian.host", server.baseUrl());
            } else {
                // Later calls reuse the running server and only put its data back to the seed.
                server.reset();
            }
        } catch (java.io.IOException e) {
            // The IOException becomes an AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
        return server;
    }

    public static void waitUntil(BooleanSupplier done) {
        // Gives up after 15 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // the clock moves too: delayed deliveries (Picasso's batches, animations) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep gives OkHttp's background threads time to post their answers.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever the final check left queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending HTTP answers arrive and run. */
    public static void settle() {
        long end = System.currentTimeMillis() + 400;
        // Waits 400 ms of wall-clock time while the looper keeps draining.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The app's HTTP calls not yet finished: a call finishes only after its callback has posted its answers to the main thread. */
    public static int callsRunning() {
        // The client built by offline() comes from newBuilder and shares this dispatcher, so its
        // calls are counted too.
        OkHttpClient client = ReflectionHelpers.getField(OkHttpHelper.getInstance(), "mHttpClient");
        return client.dispatcher().runningCallsCount();
    }

    /** Runs the steps with each request of the app failing as with no network, then joins it again. */
    public static void offline(Runnable steps) {
        OkHttpHelper http = OkHttpHelper.getInstance();
        OkHttpClient client = ReflectionHelpers.getField(http, "mHttpClient");
        // The interceptor throws before any request goes out, so every call fails with an
        // IOException.
        ReflectionHelpers.setField(http, "mHttpClient", client.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        try {
            steps.run();
        } finally {
            // Runs in finally so the original client comes back even if a step throws.
            ReflectionHelpers.setField(http, "mHttpClient", client);
        }
    }

    /** Starts the activity that the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        // Waits for a start request, then takes it off the queue, so each call uses up one.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // Works only for intents that name a component; the class comes from that name.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, as a normal
            // launch.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app from its launcher activity, logged in through the login screen. */
    public static MainActivity login(String phone, String password) {
        server();
        return signIn(phone, password);
    }

    /** Logs in again (e.g. as another user) on the server's current state: a fresh start with no saved uid. */
    public static MainActivity signIn(String phone, String password) {
        // The saved uid is cleared before the launcher activity starts, so it starts logged out.
        com.dorrivik.shanglian.util.SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "uid", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        // next() expects the activity the launcher starts to be a NaviActivity with the login
        // screen.
        NaviActivity login = next();
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, password);
        click(login, R.id.tvLogin);
        // The activity started after the login click is taken as the main screen.
        return next();
    }

    public static MainActivity login() {
        return login(PHONE, PASSWORD);
    }

    /** The activity comes back to the front after the one it started has finished. */
    public static void backTo(Activity activity) {
        // Pauses, then resumes the same instance, so its onResume work runs again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(NaviActivity activity) {
        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.flNaviContainer);
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        // The idle runs what the click posted to the main thread before the test checks.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        // Only the latest toast is returned; earlier ones are not seen here.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a person sees on the screen, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown also checks ancestors; a hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; the order is depth-first, children by index.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 720x1280 frame gives every screenshot the same size.
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder is created if missing; quality 100 has no effect on lossless PNG.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
