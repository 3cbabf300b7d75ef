package com.dorrivik.shanglian;

import static com.dorrivik.shanglian.AppRunner.texts;
import static com.dorrivik.shanglian.AppRunner.toast;
import static com.dorrivik.shanglian.AppRunner.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.rongutils.RongUtil;
import com.dorrivik.shanglian.stubserver.StandInServer;
import com.dorrivik.shanglian.userinterface.activity.MainActivity;
import com.dorrivik.shanglian.userinterface.activity.NaviActivity;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.dt.DtFra;
import com.dorrivik.shanglian.userinterface.fragment.dt.DtListFra;
import com.dorrivik.shanglian.userinterface.fragment.dt.PushDtFra;
import com.dorrivik.shanglian.userinterface.fragment.dt.SelectFriendFra;
import com.dorrivik.shanglian.util.SharePrefUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The feed: browse, like, comment and reply, share, publish, my posts. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Content of the seeded post whose server id is "1" (likesOf("1"), post("1") and the "?id=1"
     * share link all refer to it); tests find its row by this text because its position differs
     * between the two tabs.
     */
    private static final String LISI_POST = "李记科技招聘安卓工程师。";
    /**
     * Picture bytes written to a file for the upload test and later compared byte for byte with
     * what the server serves back; flag 0 is Base64.DEFAULT.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0);

    /**
     * Reassigned by every login(); stays null until the first login in a run.
     */
    private static StandInServer server;

    private static MainActivity login(String phone) {
        server = AppRunner.server();
        return AppRunner.login(phone, AppRunner.PASSWORD);
    }

    /** Explore tab → 点推: the feed screen. */
    private static NaviActivity openFeed(MainActivity main) {
        AppRunner.click(main, R.id.tvHydt);
        NaviActivity feed = AppRunner.next();
        // The feed entry must open a NaviActivity hosting DtFra, which owns the two list pages
        // that shownPage() searches.
        assertTrue(AppRunner.fragment(feed) instanceof DtFra);
        return feed;
    }

    /** The page of the feed tab shown now. */
    private static View shownPage(NaviActivity feed) {
        ViewPager pager = feed.findViewById(R.id.viewPager);
        // Pager index 0 is the newest tab, whose list fragment carries selectType "1"; any other
        // index maps to "2", the hottest tab.
        String type = pager.getCurrentItem() == 0 ? "1" : "2";
        DtFra dt = AppRunner.fragment(feed);
        // Both list pages live in DtFra's child fragment manager, so the filter picks the one
        // matching the pager position; get() fails the test if that page has not been created.
        return dt.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DtListFra && type.equals(f.getArguments().getString("selectType")))
                .findFirst().get().getView();
    }

    private static RecyclerView shownList(NaviActivity feed) {
        return shownPage(feed).findViewById(R.id.xRecyclerView);
    }

    /**
     * Measures and lays out the view at exactly 720 by 30000 so a RecyclerView binds all rows of
     * these small data sets at once; before a layout pass it may have no children. Returns the
     * same view so callers can chain.
     */
    static <V extends View> V layout(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 30000);
        return v;
    }

    /** The texts of each row of a list. */
    private static List<List<String>> rows(RecyclerView rv) {
        layout(rv);
        List<List<String>> out = new ArrayList<>();
        // Each row's texts come in view order, so in a feed row index 0 is the author and index 3
        // the post content.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)));
        return out;
    }

    /** The row of a list showing the text, or null. */
    private static View row(RecyclerView rv, String text) {
        layout(rv);
        // Returns the first laid-out child whose texts contain the exact string; the null result
        // lets waitUntil keep polling until the row appears.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        return null;
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Idling the main looper runs what the click posted (fragment transactions, dialog shows,
        // callbacks) before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag on a pull-to-refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    static void drag(View refresh, int dy) {
        layout(refresh);
        long t = SystemClock.uptimeMillis();
        // Touches start at y 15000, the middle of the 30000-tall layout, so both +600 and -600 end
        // inside the view.
        int y = 15000;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, y, 0));
        // The gesture moves a third of the way first and then to the end (for dy -600: 15000,
        // 14800, 14400), then lifts at the final point, so the layout sees a progressive pull
        // before the release.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 360, y + dy / 3, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 360, y + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 360, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls up once with no network (the page fails), then once more with it. */
    static void loadMoreFailingOnce(View refresh) {
        // While offline the first pull-up must fail; waiting for the network error toast makes
        // sure the failure was handled before the second pull starts.
        AppRunner.offline(() -> {
            drag(refresh, -600);
            waitUntil(() -> "网络错误，请检查网络".equals(toast()));
        });
        // The retry runs online; callers then wait for the extra rows to arrive.
        drag(refresh, -600);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls the shown feed page down to refresh it. */
    private static void refresh(NaviActivity feed) {
        // A positive dy of 600 pulls the shown page's refresh layout down, which reloads it from
        // the server.
        drag(shownPage(feed).findViewById(R.id.refreshLayout), 600);
    }

    private static View dialogView(FragmentManager fm) {
        // The menu dialogs are shown under the tag "Menu"; callers pass the activity's manager or
        // DtFra's child manager depending on which one showed the dialog.
        return ((DialogFragment) fm.findFragmentByTag("Menu")).getDialog().getWindow().getDecorView();
    }

    private static JsonObject post(String id) {
        // Linear search of the server's "posts" array by string id; returns null once the post is
        // deleted, which the delete test checks.
        for (JsonElement e : server.state().getAsJsonArray("posts"))
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        return null;
    }

    private static Message lastMessageTo(String userId) {
        // Takes the conversation with that user from the RongIM client; get() throws, failing the
        // test, when no message was sent to them.
        return RongIMClient.getInstance().getConversationList().stream()
                .filter(c -> c.getTargetId().equals(userId)).findFirst().get().getLatestMessage();
    }

    /** Ticks the friend in the open friend picker and confirms. */
    private static void pickFriend(String name) {
        // The friend picker must already have been launched by the caller's share or @ click, so
        // it is the next started activity.
        NaviActivity select = AppRunner.next();
        assertTrue(AppRunner.fragment(select) instanceof SelectFriendFra);
        RecyclerView rv = select.findViewById(R.id.rv);
        // The friend list loads asynchronously, so the row is polled for before it is tapped.
        waitUntil(() -> row(rv, name) != null);
        click(row(rv, name), R.id.llItem);
        AppRunner.click(select, R.id.tvConfirm);
        // Confirming the selection closes the picker and hands the choice back to the screen that
        // opened it.
        assertTrue(select.isFinishing());
    }

    @Test
    public void browseNewestAndHottestWithPicturesAndFirstComments() {
        NaviActivity feed = openFeed(login(AppRunner.PHONE));
        // Four rows are the four seeded posts on the newest tab.
        waitUntil(() -> rows(shownList(feed)).size() == 4);
        List<List<String>> rows = rows(shownList(feed));
        assertEquals("[张三, 赵六, 王五, 李四]", "" + rows.stream().map(r -> r.get(0)).collect(toList()));
        // Texts of the last row in view order: author, time, area, content, like count 2, the
        // comment label and count 1, the share label and count 1, then the first comment's author
        // and text.
        assertEquals(asList("李四", "2024-05-01 10:00:00", "上海市", LISI_POST, "2", "评论", "1", "分享", "1",
                "张三:", "感兴趣，私聊。"), rows.get(3));
        RecyclerView rv = shownList(feed);
        // nineGrid holds one child per picture, so the third post shows two pictures and the
        // fourth one.
        assertEquals(2, ((ViewGroup) rv.getChildAt(2).findViewById(R.id.nineGrid)).getChildCount());
        assertEquals(1, ((ViewGroup) rv.getChildAt(3).findViewById(R.id.nineGrid)).getChildCount());
        // 最热: most likes first
        ((View) find(feed.findViewById(R.id.tabLayout), "最热").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> rows(shownList(feed)).size() == 4);
        // With the hottest tab shown, shownPage() maps pager index 1 to selectType "2"; the post
        // with the most likes, 2, comes first.
        assertEquals("李四", rows(shownList(feed)).get(0).get(0));
        // closing the feed lets its pages go
        List<Fragment> pages = AppRunner.fragment(feed).getChildFragmentManager().getFragments();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(feed);
        assertEquals(2, pages.size());
        assertTrue(pages.stream().noneMatch(EventBus.getDefault()::isRegistered));
    }

    /**
     * Depth-first search for a TextView whose text equals the given string; returns the first
     * match in child order, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (find(((ViewGroup) v).getChildAt(i), text) != null) return find(((ViewGroup) v).getChildAt(i), text);
        return null;
    }

    @Test
    public void pagingLoadsThePagesAndStopsAtTheLast() throws Exception {
        MainActivity main = login(AppRunner.PHONE);
        // Eleven posts added through the HTTP API plus the four seeded make 15; the first page
        // shows 10, the newest.
        for (int i = 1; i <= 11; i++) sendPost(SharePrefUtil.getString(main, "token", ""), "第" + i + "条");
        NaviActivity feed = openFeed(main);
        waitUntil(() -> rows(shownList(feed)).size() == 10);
        View refresh = shownPage(feed).findViewById(R.id.refreshLayout);
        // After one failed attempt the second page arrives, bringing the count to 15 with the
        // oldest seeded post last at index 14.
        loadMoreFailingOnce(refresh);   // a page that fails is asked for again
        waitUntil(() -> rows(shownList(feed)).size() == 15);
        assertEquals(LISI_POST, rows(shownList(feed)).get(14).get(3));
        // A further pull-up has no more pages; after settle the count must still be 15.
        drag(refresh, -600);
        AppRunner.settle();
        assertEquals(15, rows(shownList(feed)).size());
        layout(refresh);
        // A pull-up offset left in place would push the list below the top of its layout, so its
        // top must be back at 0 after relayout.
        assertEquals(0, shownList(feed).getTop());   // not left loading
    }

    static void sendPost(String token, String text) throws Exception {
        // Posts straight to the sendDynamic endpoint, bypassing the UI, with the session token
        // from shared preferences as the Authorization header.
        HttpURLConnection c = (HttpURLConnection) new URL(Url.sendDynamic).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            // The JSON body is built by string concatenation, so text must contain no quotes or
            // backslashes; callers pass plain labels.
            o.write(("{\"dynamicContent\":\"" + text + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Success is judged by the response body holding code "0" as a string; any other reply
        // fails the test.
        assertTrue(new String(bytes(c.getInputStream()), StandardCharsets.UTF_8).contains("\"code\":\"0\""));
    }

    private static byte[] bytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies the stream in 4 KB chunks until read reports end of stream, then closes the
        // input.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    @Test
    public void likeInTheFeedAndUnlikeOnTheHomePageReturnsToTheStart() {
        NaviActivity feed = openFeed(login(AppRunner.PHONE));
        waitUntil(() -> row(shownList(feed), LISI_POST) != null);
        // Liking raises the seeded post's count from 2 to 3, first on the row and then in the
        // server's likes.
        click(row(shownList(feed), LISI_POST), R.id.llDz);
        waitUntil(() -> "3".equals(text(row(shownList(feed), LISI_POST), R.id.tvlikes)));
        assertEquals(3, likesOf("1"));
        // the author's home page shows the like; a second tap takes it back
        click(row(shownList(feed), LISI_POST), R.id.ivHead);
        UserHomePageActivity home = AppRunner.next();
        RecyclerView rv = home.findViewById(R.id.recyclerView);
        waitUntil(() -> row(rv, LISI_POST) != null);
        assertEquals("3", text(row(rv, LISI_POST), R.id.tvlikes));
        // A second tap on the home page takes the like back, so both the row and the server return
        // to 2.
        click(row(rv, LISI_POST), R.id.llDz);
        waitUntil(() -> "2".equals(text(row(rv, LISI_POST), R.id.tvlikes)));
        assertEquals(2, likesOf("1"));
        // The feed row is checked again only after a pull-down refresh reloads it from the server.
        refresh(feed);
        waitUntil(() -> "2".equals(text(row(shownList(feed), LISI_POST), R.id.tvlikes)));
    }

    private static int likesOf(String postId) {
        // Counts every stored like whose id matches, whatever its giveType.
        int n = 0;
        for (JsonElement e : server.state().getAsJsonArray("likes"))
            if (postId.equals(e.getAsJsonObject().get("id").getAsString())) n++;
        return n;
    }

    @Test
    public void commentThenReplyUnderTheParent() {
        // Logs in as a different seeded user, who then comments on the seeded post.
        NaviActivity feed = openFeed(login("13800000002"));
        waitUntil(() -> row(shownList(feed), LISI_POST) != null);
        // Tapping the row body opens the comment dialog, which is shown in DtFra's child fragment
        // manager rather than the activity's.
        click(row(shownList(feed), LISI_POST), R.id.llItem);
        FragmentManager fm = AppRunner.fragment(feed).getChildFragmentManager();
        View dialog = dialogView(fm);
        RecyclerView list = dialog.findViewById(R.id.xRecyclerView);
        waitUntil(() -> row(list, "感兴趣，私聊。") != null);
        // Submitting with an empty box only shows a toast; nothing is sent.
        click(dialog, R.id.tvComment);
        assertEquals("请输入评论内容！", toast());
        ((EditText) dialog.findViewById(R.id.etComment)).setText("欢迎面试");
        click(dialog, R.id.tvComment);
        waitUntil(() -> row(list, "欢迎面试") != null);
        // reply to 张三's comment
        click(row(list, "感兴趣，私聊。"), R.id.llItem);
        assertEquals("回复：张三", ((EditText) dialog.findViewById(R.id.etComment)).getHint().toString());
        ((EditText) dialog.findViewById(R.id.etComment)).setText("已私信");
        click(dialog, R.id.tvComment);
        // The reply is drawn inside its parent comment's row, so the dialog list still has two
        // rows.
        waitUntil(() -> texts(row(list, "感兴趣，私聊。")).contains("回复 张三:已私信"));
        assertEquals(2, rows(list).size());
        // the feed row: 3 comments, the first lines
        click(dialog, R.id.ivClose);
        // Right after the dialog closes, the feed row's comment count at index 6 already reads 3,
        // before any refresh.
        assertEquals("3", texts(row(shownList(feed), LISI_POST)).get(6));
        refresh(feed);
        waitUntil(() -> texts(row(shownList(feed), LISI_POST)).contains("李四回复张三:"));
        List<String> row = texts(row(shownList(feed), LISI_POST));
        assertEquals("3", row.get(6));
        // After a refresh, indices 9 to 14 hold the first three comment lines as author-and-text
        // pairs, the reply labelled with both the replier and the replied-to author.
        assertEquals(asList("张三:", "感兴趣，私聊。", "李四:", "欢迎面试", "李四回复张三:", "已私信"), row.subList(9, 15));
    }

    @Test
    public void shareAPostToAFriendAndCopyItsLink() {
        NaviActivity feed = openFeed(login(AppRunner.PHONE));
        waitUntil(() -> row(shownList(feed), LISI_POST) != null);
        // The share button opens the menu dialog in the activity's own fragment manager.
        click(row(shownList(feed), LISI_POST), R.id.llShare);
        click(dialogView(feed.getSupportFragmentManager()), R.id.tvCopy);
        ClipboardManager cm = (ClipboardManager) feed.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is SHAREDTURL with the post id as the id query parameter.
        assertEquals(Url.SHAREDTURL + "?id=1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(row(shownList(feed), LISI_POST), R.id.llShare);
        click(dialogView(feed.getSupportFragmentManager()), R.id.tvFriend);
        pickFriend("李四");
        assertEquals("分享成功", toast());
        // The friend picked has user id "2"; the share arrives as a message in that conversation.
        Message m = lastMessageTo("2");
        assertEquals(RongUtil.DT_MSG, m.getObjectName());
        assertTrue(m.getContent().contains(LISI_POST));
        // The server's shareVolume for the post goes from 1 to 2 after one share to a friend.
        waitUntil(() -> "2".equals(post("1").get("shareVolume").getAsString()));
        refresh(feed);
        waitUntil(() -> "2".equals(text(row(shownList(feed), LISI_POST), R.id.tvShareVolume)));
    }

    @Test
    public void sendAUserCardToAFriendAndCopyItsLink() {
        NaviActivity feed = openFeed(login(AppRunner.PHONE));
        waitUntil(() -> row(shownList(feed), "寻找新能源项目合作。") != null);
        // The avatar on another seeded post opens that author's home page, whose user id is "3".
        click(row(shownList(feed), "寻找新能源项目合作。"), R.id.ivHead);
        UserHomePageActivity home = AppRunner.next();
        waitUntil(() -> texts(home.getWindow().getDecorView()).contains("王五"));
        // The home page's right-hand navi button opens the screen that holds the share action.
        click(home.getWindow().getDecorView(), R.id.ivRight);
        NaviActivity set = AppRunner.next();
        AppRunner.click(set, R.id.tvShare);
        click(dialogView(set.getSupportFragmentManager()), R.id.tvCopy);
        ClipboardManager cm = (ClipboardManager) set.getSystemService(Context.CLIPBOARD_SERVICE);
        // The user link is SHAREUSERURL with the user id appended directly, with no query key.
        assertEquals(Url.SHAREUSERURL + "3", cm.getPrimaryClip().getItemAt(0).getText().toString());
        AppRunner.click(set, R.id.tvShare);
        click(dialogView(set.getSupportFragmentManager()), R.id.tvFriend);
        pickFriend("李四");
        assertEquals("分享成功", toast());
        Message m = lastMessageTo("2");
        assertEquals(RongUtil.USER_MSG, m.getObjectName());
        // The card message carries the shared user's id as JSON and their name.
        assertTrue(m.getContent().contains("\"userId\":\"3\"") && m.getContent().contains("王五"));
    }

    /** Answers the image picker that the push screen started with the file. */
    private static void answerPicker(Activity push, File file) {
        // Robolectric records the picker start; this must run after the push screen launched it,
        // as there is otherwise no pending start to answer.
        Intent picker = shadowOf(push).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The result comes back as RESULT_OK with a file Uri, the shape of a real picker's reply.
        shadowOf(push).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickAddPicture(NaviActivity push) {
        // The grid is laid out first so its cells exist; the last cell holds the add button.
        ViewGroup grid = layout(push.findViewById(R.id.gvPic));
        click(grid.getChildAt(grid.getChildCount() - 1), R.id.tvAdd);
    }

    @Test
    public void publishWithAPictureAndAnAtFriendHeadsTheNewest() throws Exception {
        NaviActivity feed = openFeed(login(AppRunner.PHONE));
        waitUntil(() -> rows(shownList(feed)).size() == 4);
        AppRunner.click(feed, R.id.tvPush);
        NaviActivity push = AppRunner.next();
        assertTrue(AppRunner.fragment(push) instanceof PushDtFra);
        // Submitting with no content is refused with a toast.
        AppRunner.click(push, R.id.tvSubmit);
        assertEquals("请输入点推内容", toast());
        // a picked file with nothing in it gives no file to upload
        File empty = new File(push.getCacheDir(), "empty.png");
        // Creates a zero-byte file, which the push screen rejects with a failure toast, leaving
        // only the add cell in the grid.
        new FileOutputStream(empty).close();
        clickAddPicture(push);
        answerPicker(push, empty);
        assertEquals("图片处理失败", toast());
        assertEquals(1, layout((ViewGroup) push.findViewById(R.id.gvPic)).getChildCount());
        // a real picture is uploaded
        File png = new File(push.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(PNG);
        }
        clickAddPicture(push);
        answerPicker(push, png);
        // The server's files array starts with one seeded file, so 2 means this upload was stored.
        waitUntil(() -> server.state().getAsJsonArray("files").size() == 2);   // the seed's apk + this
        // The grid now holds the picture cell plus the add cell.
        assertEquals(2, layout((ViewGroup) push.findViewById(R.id.gvPic)).getChildCount());
        // @ a friend
        AppRunner.click(push, R.id.tvAt);
        pickFriend("李四");
        RecyclerView at = push.findViewById(R.id.rvAt);
        waitUntil(() -> row(at, "李四") != null);
        AppRunner.type(push, R.id.etContent, "新品发布会");
        AppRunner.click(push, R.id.tvSubmit);
        waitUntil(() -> "发布成功".equals(toast()));
        assertTrue(push.isFinishing());
        JsonObject stored = null;
        for (JsonElement e : server.state().getAsJsonArray("posts"))
            if ("新品发布会".equals(e.getAsJsonObject().get("dynamicContent").getAsString())) stored = e.getAsJsonObject();
        // The @ friend's id "2" is stored as a JSON array in userIds.
        assertEquals("[\"2\"]", stored.get("userIds").toString());
        String picture = stored.get("picture").getAsString();
        // The stored picture URL points under the server's /files/ path and serves back exactly
        // the written bytes.
        assertTrue(picture.startsWith(server.baseUrl() + "/files/"));
        assertArrayEquals(PNG, bytes(new URL(picture).openStream()));
        refresh(feed);
        waitUntil(() -> rows(shownList(feed)).size() == 5);
        RecyclerView rv = shownList(feed);
        // The new post heads the newest list at index 0 and shows one picture.
        assertEquals("新品发布会", texts(rv.getChildAt(0)).get(3));
        assertEquals(1, ((ViewGroup) rv.getChildAt(0).findViewById(R.id.nineGrid)).getChildCount());
    }

    @Test
    public void myPostsDeleteRemovesItFromEveryList() {
        MainActivity main = login(AppRunner.PHONE);
        // The Mine tab must be selected before its my-posts entry can be tapped.
        AppRunner.click(main, R.id.tvTabMine);
        AppRunner.click(main, R.id.tvWddt);
        NaviActivity mine = AppRunner.next();
        assertEquals("我的动态", mine.titleTv.getText().toString());
        RecyclerView rv = mine.findViewById(R.id.xRecyclerView);
        waitUntil(() -> rows(rv).size() == 1);
        // The logged-in user has one seeded post, with its content at index 3 of the row.
        assertEquals("欢迎各位老板来上海交流。", rows(rv).get(0).get(3));
        click(rv.getChildAt(0), R.id.ivDelete);
        waitUntil(() -> rows(rv).isEmpty());
        assertTrue(mine.findViewById(R.id.llNoData).isShown());
        // Deleting on the my-posts screen removes post "4" from the server itself.
        assertNull(post("4"));
        AppRunner.click(main, R.id.tvTabTs);
        NaviActivity feed = openFeed(main);
        // The feed opened afterwards has three posts left, and none of the texts of the whole list
        // match the deleted one.
        waitUntil(() -> rows(shownList(feed)).size() == 3);
        assertFalse(texts(shownList(feed)).contains("欢迎各位老板来上海交流。"));
    }
}
