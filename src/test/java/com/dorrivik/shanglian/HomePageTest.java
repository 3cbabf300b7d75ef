/*
 * Robolectric tests that drive the user homepage end to end against the server from
 * AppRunner.server(), then check results on screen and in that server's JSON state. Tests reach a
 * homepage either from the friends tab or through fromFeed, which opens the feed and taps the
 * avatar on a post's row; sendRequest then fills and confirms the request dialog. row, waitRow and
 * layout measure a window at a fixed 720×1280 so list rows exist before they are searched. png
 * copies an image from the server's image route into the cache dir, so a picker result can point
 * at a real file.
 */
package com.dorrivik.shanglian;

import static com.dorrivik.shanglian.AppRunner.click;
import static com.dorrivik.shanglian.AppRunner.texts;
import static com.dorrivik.shanglian.AppRunner.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.shanglian.stubserver.StandInServer;
import com.dorrivik.shanglian.userinterface.activity.MainActivity;
import com.dorrivik.shanglian.userinterface.activity.NaviActivity;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.util.SharePrefUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The user homepage: profile and posts, friend requests (free and paid), the background wall. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Replaced before every test by start(); tests read its state() to see what the app sent to
     * the server.
     */
    static StandInServer server;

    @org.junit.Before
    public void start() {
        // Runs before each test, so every test inspects the server AppRunner hands out at that
        // point rather than one from an earlier test.
        server = AppRunner.server();
    }

    /** Lays the screen out and gives the list row (of any RecyclerView) showing text, or null. */
    static View row(View root, String text) {
        // Layout comes first because a RecyclerView only creates its child rows during layout; on
        // a fresh screen getChildCount would otherwise be zero.
        layout(root);
        // Inside a RecyclerView only direct children are tested, each being a whole row;
        // texts(child) covers the row's nested views, so the first row holding the text anywhere
        // is returned.
        if (root instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) root).getChildCount(); i++) {
                View child = ((RecyclerView) root).getChildAt(i);
                if (texts(child).contains(text)) {
                    return child;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Subtrees that are not shown are skipped, so a list on a hidden page is never
                // searched; each recursive call lays the child out again at the full 720×1280
                // size.
                View found = ((ViewGroup) root).getChildAt(i).isShown() ? row(((ViewGroup) root).getChildAt(i), text) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown list holds the text, which includes a root that is a plain View
        // rather than a ViewGroup.
        return null;
    }

    static void layout(View root) {
        // Exact 720×1280 size, so measuring does not depend on the Robolectric display;
        // MeTest.layout uses the same numbers.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    static View waitRow(Activity activity, String text) {
        View decor = activity.getWindow().getDecorView();
        // Waits until row finds the text, then searches once more to return it, because the lambda
        // cannot hand its result out; rows that arrive with a later network answer are found this
        // way.
        waitUntil(() -> row(decor, text) != null);
        return row(decor, text);
    }

    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Opens the homepage of the poster of a post, from the 点推 feed. */
    static UserHomePageActivity fromFeed(MainActivity main, String post) {
        // The feed entry on the main screen; the activity started by this click is taken as the
        // feed.
        click(main, R.id.tvHydt);
        NaviActivity feed = AppRunner.next();
        // The post text only selects the row; the tap on that row's ivHead opens the poster's
        // homepage.
        waitRow(feed, post).findViewById(R.id.ivHead).performClick();
        return AppRunner.next();
    }

    static void sendRequest(UserHomePageActivity home, String remark) {
        // The 人脉数： label appears once the profile has loaded, so the add-friend button is tapped
        // on a filled page.
        waitUntil(() -> texts(decor(home)).contains("人脉数："));
        click(home, R.id.tvAddFriend);
        // The remark dialog is the latest one the click opened; its etContent and tvConfirm views
        // are filled and pressed directly.
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.etContent)).setText(remark);
        input.findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void aFriendsHomePageShowsTheProfileAndPosts() {
        MainActivity main = AppRunner.login();
        click(main, R.id.tvTabFriend);
        waitRow(main, "李四").findViewById(R.id.ivHeadImg).performClick();
        UserHomePageActivity home = AppRunner.next();
        waitRow(home, "李记科技招聘安卓工程师。");
        // containsAll ignores order and any other text on the page, so only these profile values
        // must be present.
        assertTrue(texts(decor(home)).containsAll(java.util.Arrays.asList("李四", "男", "李记科技/互联网", "软件外包与咨询。")));
        // On a friend's page the add-friend button is hidden and ivRight is shown;
        // theOwnBackgroundWallChanges checks the opposite case for the own page.
        assertFalse(home.findViewById(R.id.tvAddFriend).isShown());
        assertTrue(home.findViewById(R.id.ivRight).isShown());
    }

    @Test
    public void aFreeRequestReachesTheOthersNewFriends() {
        MainActivity main = AppRunner.login();
        UserHomePageActivity home = fromFeed(main, "工厂新到一批数控机床。");
        sendRequest(home, "我是张三");
        // The success toast arrives after the server answers; only then is the add-friend button
        // expected to be gone.
        waitUntil(() -> "请求已发送！".equals(AppRunner.toast()));
        assertFalse(home.findViewById(R.id.tvAddFriend).isShown());

        // Signs in as the receiving account in a second MainActivity; its new-friends list must
        // hold both the sender's name and the remark typed above.
        MainActivity other = AppRunner.signIn("13800000004", AppRunner.PASSWORD);
        click(other, R.id.tvTabFriend);
        click(other, R.id.flNewFriend);
        NaviActivity news = AppRunner.next();
        assertTrue(texts(waitRow(news, "张三")).contains("我是张三"));
    }

    @Test
    public void aPaidRequestAnsweredUnpaidStaysUnsent() {
        MainActivity main = AppRunner.login();
        UserHomePageActivity home = fromFeed(main, "寻找新能源项目合作。");
        sendRequest(home, "想合作");
        // This request is answered with a payment dialog, recognised by its tvPrice view, instead
        // of the success toast.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvPrice) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥9.90", ((TextView) pay.findViewById(R.id.tvPrice)).getText().toString());
        pay.findViewById(R.id.tvAlipay).performClick();
        waitUntil(() -> "支付失败！".equals(AppRunner.toast()));
        // After the Alipay failure toast, the activity's private loadingDialog, read by
        // reflection, must already be closed.
        assertFalse(((Dialog) ReflectionHelpers.getField(home, "loadingDialog")).isShowing());
        pay.findViewById(R.id.tvWechat).performClick();
        // The WeChat route fails inside the SDK's signature check, which is only visible in the
        // log under this tag.
        waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.equals("sendReq failed for wechat app signature check failed")));
        // Lets pending main-thread work finish before the button is checked.
        AppRunner.settle();
        assertTrue(home.findViewById(R.id.tvAddFriend).isShown());
        // 王五 never gets the request: it waits for a payment that never came
        JsonObject request = server.state().getAsJsonArray("applications").get(1).getAsJsonObject();
        // get(1) is the second entry of the applications array, the one this test added; it
        // targets user id 3 and keeps state 9.
        assertEquals("3", request.get("toId").getAsString());
        assertEquals("9", request.get("state").getAsString());
    }

    @Test
    public void theOwnBackgroundWallChanges() throws Exception {
        MainActivity main = AppRunner.login();
        UserHomePageActivity home = fromFeed(main, "欢迎各位老板来上海交流。");
        waitUntil(() -> texts(decor(home)).contains("张三"));
        // On the own page both ivRight and the add-friend button are hidden, the reverse of the
        // friend's page.
        assertFalse(home.findViewById(R.id.ivRight).isShown());
        assertFalse(home.findViewById(R.id.tvAddFriend).isShown());
        // Granted before the tap, so the wall click can start the picker activity read on the next
        // line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(home, R.id.ivBackgroundWall);
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // Answers the picker with a real PNG copied from the server, so the app has a file to
        // upload.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(png(home, "wall")));
        waitUntil(() -> "修改成功！".equals(AppRunner.toast()));
        // users[0] is the logged-in account; its backgroundWall holds the URL the uploaded image
        // was given.
        String wall = server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("backgroundWall").getAsString();
        try (InputStream in = new URL(wall).openStream()) {
            // Downloads that URL and compares it byte for byte with the cached wall.png, so the
            // server stored exactly the file that was picked.
            assertArrayEquals(Files.readAllBytes(new File(home.getCacheDir(), "wall.png").toPath()), readAll(in));
        }
        // the page shows it when opened again
        UserHomePageActivity again = fromFeed(main, "欢迎各位老板来上海交流。");
        ImageView shown = again.findViewById(R.id.ivBackgroundWall);
        // Waits for a decoded bitmap 64 pixels wide, the width the test expects of the uploaded
        // wall image.
        waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 64);
    }

    @Test
    public void aPageThatFailsToLoadIsAskedForAgain() throws Exception {
        MainActivity main = AppRunner.login();
        UserHomePageActivity home = fromFeed(main, "欢迎各位老板来上海交流。");
        // Eleven posts through FeedTest.sendPost with the token saved at login; the newest, 第11条,
        // then tops the list and the welcome post moves further down.
        for (int i = 1; i <= 11; i++) FeedTest.sendPost(SharePrefUtil.getString(main, "token", ""), "第" + i + "条");
        View refresh = home.findViewById(R.id.refreshLayout);
        // A 600-pixel pull on the refresh layout reloads the list so the new posts appear.
        FeedTest.drag(refresh, 600);
        waitUntil(() -> texts(FeedTest.layout(refresh)).contains("第11条"));
        // One load-more request is made to fail; the welcome post showing afterwards means the
        // page was requested again.
        FeedTest.loadMoreFailingOnce(refresh);
        waitUntil(() -> texts(FeedTest.layout(refresh)).contains("欢迎各位老板来上海交流。"));
    }

    /**
     * Collects every byte of the stream into memory.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads 8 KB at a time; the loop ends when read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A small PNG in the app's cache dir (drawn by the stand-in server's image route). */
    static Uri png(Activity activity, String name) throws Exception {
        // The file name must match the one theOwnBackgroundWallChanges reads back as wall.png.
        File file = new File(activity.getCacheDir(), name + ".png");
        // The host comes from the shanglian.host system property; the server's /image/ route
        // supplies the PNG bytes.
        try (InputStream in = new URL(System.getProperty("shanglian.host") + "/image/" + name + ".png").openStream();
             FileOutputStream out = new FileOutputStream(file)) {
            out.write(readAll(in));
        }
        // A file Uri, the form a gallery result carries.
        return Uri.fromFile(file);
    }
}
