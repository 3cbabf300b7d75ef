/*
 * Robolectric tests that drive the app's contacts screens against the server returned by
 * AppRunner.server(), covering per-user feed visibility switches, reporting a user with photos,
 * accepting or refusing friend requests, and searching for people. Helpers reach a screen by
 * clicking real views and taking the activity that opens from AppRunner.next(), so they must run
 * in the order the screens open. Results are checked on screen, by signing in again as the other
 * user, and in the server's JSON state. pick and cell are static so SettingsTest can use them on
 * its feedback photo grid.
 */
package com.dorrivik.shanglian;

import static com.dorrivik.shanglian.AppRunner.click;
import static com.dorrivik.shanglian.AppRunner.texts;
import static com.dorrivik.shanglian.AppRunner.waitUntil;
import static com.dorrivik.shanglian.HomePageTest.decor;
import static com.dorrivik.shanglian.HomePageTest.png;
import static com.dorrivik.shanglian.HomePageTest.row;
import static com.dorrivik.shanglian.HomePageTest.waitRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorrivik.shanglian.stubserver.StandInServer;
import com.dorrivik.shanglian.userinterface.activity.MainActivity;
import com.dorrivik.shanglian.userinterface.activity.NaviActivity;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Relations: per-user visibility, reporting a user, new friends, adding a friend. */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest {
    /**
     * Static so the static helpers and SettingsTest-style callers can read it; start replaces it
     * before each test, so state() reads the server of the current test.
     */
    static StandInServer server;

    @Before
    public void start() {
        server = AppRunner.server();
    }

    /** 张三 logged in, on 李四's settings screen (contacts → avatar → ⋯). */
    static NaviActivity liSiSettings(MainActivity main) {
        click(main, R.id.tvTabFriend);
        waitRow(main, "李四").findViewById(R.id.ivHeadImg).performClick();
        UserHomePageActivity home = AppRunner.next();
        // Waits for 李四's company line so the profile has loaded before ⋯ is tapped; tapping
        // earlier could act on an empty screen.
        waitUntil(() -> texts(decor(home)).contains("李记科技/互联网"));
        click(home, R.id.ivRight);
        // Opening the settings screen must finish the profile, so the activity returned next is
        // the settings screen and not one stacked above the profile.
        assertTrue(home.isFinishing());
        return AppRunner.next();
    }

    /**
     * Does not wait for rows; callers wait for the request row they need.
     */
    static NaviActivity newFriends(MainActivity main) {
        click(main, R.id.tvTabFriend);
        click(main, R.id.flNewFriend);
        return AppRunner.next();
    }

    /** Whether the friend tab of a fresh login shows name. */
    static boolean friendTabShows(String phone, String name) {
        MainActivity main = AppRunner.signIn(phone, AppRunner.PASSWORD);
        click(main, R.id.tvTabFriend);
        // Waits for a settled list: the empty view, the contact 李四, or the name itself. Without
        // this wait, the check below could run before the list loads and return a false negative.
        waitUntil(() -> main.findViewById(R.id.llNoData).isShown() || row(decor(main), "李四") != null || row(decor(main), name) != null);
        return row(decor(main), name) != null;
    }

    static void waitDialogsClosed() {
        // A dialog still showing or a call still running means an answer is pending, and later
        // assertions would read a half-updated screen.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing) && AppRunner.callsRunning() == 0);
    }

    @Test
    public void hidingSomeonesPostsAndMineWorksBothWays() {
        MainActivity main = AppRunner.login();
        NaviActivity set = liSiSettings(main);
        Switch seeMe = set.findViewById(R.id.swSeeMe), seeTa = set.findViewById(R.id.swSeeTa);
        // Both switches start on once the loaded settings are applied; tapping before that could
        // be overwritten by the load.
        waitUntil(() -> seeMe.isChecked() && seeTa.isChecked());
        // settle after each tap lets that switch's request finish before the other switch is
        // tapped.
        seeTa.performClick();
        AppRunner.settle();
        seeMe.performClick();
        AppRunner.settle();
        assertFalse(seeMe.isChecked() || seeTa.isChecked());
        // his posts leave my feed
        click(main, R.id.tvHydt);
        NaviActivity feed = AppRunner.next();
        // Waits for a post that should stay visible before checking absence, so a null row means
        // filtered out, not not-yet-loaded.
        waitRow(feed, "欢迎各位老板来上海交流。");
        assertNull(row(decor(feed), "李记科技招聘安卓工程师。"));
        // mine leave his
        click(AppRunner.signIn("13800000002", AppRunner.PASSWORD), R.id.tvHydt);
        NaviActivity his = AppRunner.next();
        waitRow(his, "李记科技招聘安卓工程师。");
        assertNull(row(decor(his), "欢迎各位老板来上海交流。"));
    }

    @Test
    public void twoQuickTapsOnASwitchEndInTwoChanges() throws Exception {
        NaviActivity set = liSiSettings(AppRunner.login());
        Switch seeTa = set.findViewById(R.id.swSeeTa);
        waitUntil(seeTa::isChecked);
        int requests = ShadowDialog.getShownDialogs().size();   // each request shows its loading dialog
        seeTa.performClick();
        // its answer is back, but has not run yet, when the second tap comes: a call is finished
        // only once its callback has handed the answer to the main thread, which the test holds
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && (!server.state().get("blocked").toString().contains("1|2|2") || AppRunner.callsRunning() > 0); ) {
            Thread.sleep(5);
        }
        // This second tap lands while the first answer is still queued on the held main thread.
        seeTa.performClick();
        waitDialogsClosed();
        AppRunner.settle();
        // Two more loading dialogs than before show that the second tap sent its own request and
        // was not dropped.
        assertEquals(requests + 2, ShadowDialog.getShownDialogs().size());
        assertTrue(seeTa.isChecked());
        // The switch is back on and the blocked list is empty, so the second request undid the
        // first.
        assertEquals("[]", server.state().get("blocked").toString());
    }

    @Test
    public void aReportNeedsAReasonAndSendsOnlyTheKeptPhotos() throws Exception {
        MainActivity main = AppRunner.login();
        click(liSiSettings(main), R.id.tvReport);
        NaviActivity report = AppRunner.next();
        waitUntil(() -> "李四".equals(((TextView) report.findViewById(R.id.tvNickName)).getText().toString()));
        waitRow(report, "欺诈骗钱");
        AppRunner.type(report, R.id.etContent, "冒充客服骗钱");
        // Content without a chosen reason must be refused locally with a toast, before any upload.
        click(report, R.id.tvSubmit);
        assertEquals("请选择举报原因", AppRunner.toast());

        // Grants storage and camera permissions before the add cell is first tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView grid = report.findViewById(R.id.gvPic);
        pick(report, grid, png(report, "a"), png(report, "d"), png(report, "e"), png(report, "f"), png(report, "g"));
        // a pick replaces the five shown, so it may take several again
        cell(report, grid, 5).findViewById(R.id.tvAdd).performClick();
        assertTrue(shadowOf(report).getNextStartedActivityForResult().intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        pick(report, grid, png(report, "b"), png(report, "c"));   // replaces them
        // Two pictures plus the add cell gives three cells.
        assertEquals(3, grid.getAdapter().getCount());
        cell(report, grid, 0).findViewById(R.id.tvDel).performClick();   // drops b
        // The reason is chosen only now, so all photo edits happen before the submission.
        waitRow(report, "欺诈骗钱").findViewById(R.id.tvReason).performClick();
        click(report, R.id.tvSubmit);
        waitUntil(() -> "举报成功".equals(AppRunner.toast()));

        // The first stored report carries the typed content and "2" in both id fields. A picture
        // value with no '|' holds a single URL, and its bytes must equal c.png, the only photo
        // kept.
        JsonObject sent = server.state().getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("2", sent.get("forUserId").getAsString());
        assertEquals("2", sent.get("reportingId").getAsString());
        assertEquals("冒充客服骗钱", sent.get("content").getAsString());
        String picture = sent.get("picture").getAsString();
        assertFalse(picture.contains("|"));
        try (InputStream in = new URL(picture).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(report.getCacheDir(), "c.png").toPath()), HomePageTest.readAll(in));
        }
    }

    /** Taps the grid's add cell and answers the picker with the images. */
    static void pick(Activity activity, GridView grid, Uri... images) {
        // The add cell is taken as the last grid child, so this helper assumes the grid is not
        // full.
        cell(activity, grid, grid.getAdapter().getCount() - 1).findViewById(R.id.tvAdd).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the picker in both forms: the first image as data, and every image, the first
        // included, in ClipData. Code reading either form therefore gets the set.
        Intent result = new Intent().setData(images[0]);
        ClipData clip = ClipData.newRawUri("", images[0]);
        for (int i = 1; i < images.length; i++) {
            clip.addItem(new ClipData.Item(images[i]));
        }
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        // Waits for the uploads and dialogs that the result starts.
        waitDialogsClosed();
    }

    static View cell(Activity activity, GridView grid, int i) {
        // Lays out the decor first, so getChildAt finds the grid's cell views.
        HomePageTest.layout(decor(activity));
        return grid.getChildAt(i);
    }

    @Test
    public void acceptingMakesBothFriends() {
        NaviActivity news = newFriends(AppRunner.login());
        waitRow(news, "我是赵六").findViewById(R.id.tvAgree).performClick();
        // The accepted request leaves the list, which then shows its empty view.
        waitUntil(() -> news.findViewById(R.id.llNoData).isShown());
        // Each side signs in afresh and must see the other in their contacts.
        assertTrue(friendTabShows("13800000004", "张三"));
        assertTrue(friendTabShows(AppRunner.PHONE, "赵六"));
    }

    @Test
    public void leavingNewFriendsBeforeTheAnswerComesIsQuiet() {
        NaviActivity news = newFriends(AppRunner.login());
        waitRow(news, "我是赵六");
        // With the network cut, a refresh starts, one main-looper task sends the request, and the
        // screen is destroyed before the failure arrives. The test passes if the late failure only
        // shows the network-error toast.
        AppRunner.offline(() -> {
            ((SmartRefreshLayout) news.findViewById(R.id.refreshLayout)).autoRefresh();
            shadowOf(Looper.getMainLooper()).runOneTask();   // the request goes out
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(news);
            waitUntil(() -> "网络错误，请检查网络".equals(AppRunner.toast()));
        });
    }

    @Test
    public void rejectingLeavesBothFriendListsUnchanged() {
        NaviActivity news = newFriends(AppRunner.login());
        waitRow(news, "我是赵六").findViewById(R.id.tvRefuse).performClick();
        waitUntil(() -> news.findViewById(R.id.llNoData).isShown());
        assertFalse(friendTabShows("13800000004", "张三"));
        assertFalse(friendTabShows(AppRunner.PHONE, "赵六"));
        JsonArray friends = server.state().getAsJsonArray("friends");
        // Refusing must leave the server's friend list at its starting two entries.
        assertEquals(2, friends.size());
    }

    @Test
    public void aFriendIsFoundByPhoneOrName() {
        MainActivity main = AppRunner.login();
        click(main, R.id.tvTabFriend);
        click(main, R.id.ivAddFriend);
        NaviActivity add = AppRunner.next();
        // A phone number search finds 王五. A name fragment search then replaces the results.
        AppRunner.type(add, R.id.etKeyword, "13800000003");
        click(add, R.id.tvSearch);
        waitRow(add, "王五");
        AppRunner.type(add, R.id.etKeyword, "赵");
        click(add, R.id.tvSearch);
        // Waits for 王五 to vanish, so the 赵六 row below comes from the second search.
        waitUntil(() -> row(decor(add), "王五") == null);
        waitRow(add, "赵六").performClick();
        UserHomePageActivity home = AppRunner.next();
        waitUntil(() -> texts(decor(home)).contains("赵家制造/制造业"));
        // 赵六 is not a friend of 张三, so his profile offers the add-friend button.
        assertTrue(home.findViewById(R.id.tvAddFriend).isShown());
    }
}
