/*
 * Robolectric tests of the Messages and Friends tabs: notifications, one-to-one and group chats,
 * group-send, tags, contact statistics and scanning a QR image. When a test needs another action
 * to have happened first, as() logs an account in over its own OkHttp client and calls the server
 * directly, so the app under test only sees the outcome. UI steps use find and tap, which locate
 * shown views by text, and menu, input and pick, which drive the ⋯ popup, the text dialog and the
 * gallery result. Chat results are read from RongIMClient and group data from
 * AppRunner.server().state().
 */
package com.dorrivik.shanglian;

import static com.dorrivik.shanglian.AppRunner.click;
import static com.dorrivik.shanglian.AppRunner.next;
import static com.dorrivik.shanglian.AppRunner.texts;
import static com.dorrivik.shanglian.AppRunner.toast;
import static com.dorrivik.shanglian.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.stubserver.StandInServer;
import com.dorrivik.shanglian.userinterface.activity.MainActivity;
import com.dorrivik.shanglian.userinterface.activity.NaviActivity;
import com.dorrivik.shanglian.userinterface.fragment.WebFra;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import io.rong.imkit.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Notifications, conversations, groups, group-send, tags, contact statistics and the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Body for Url.operatingFriend, applying option 1 to application 1; after it, later steps
     * expect a second friend in the lists.
     */
    private static final String ACCEPT_ZHAOLIU = "{\"id\":\"1\",\"optionType\":\"1\"}";

    @Test
    public void notificationsShowLikesCommentsAndAnswersThenSystemMessages() throws Exception {
        MainActivity main = AppRunner.login("13800000002", AppRunner.PASSWORD);
        // The app runs as the second account while as() posts a reply from AppRunner.PHONE's
        // account, so the reply lands among this user's notifications.
        as(AppRunner.PHONE, Url.replySeekHelp, "{\"id\":\"1\",\"content\":\"想做个小程序\"}");
        click(main, R.id.tvXx);
        NaviActivity list = next();
        View root = list.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("想做个小程序"));
        // Likes, comments and answers all show in the one notification list.
        assertTrue(texts(root).containsAll(Arrays.asList("提供软件定制开发", "供",
                "李记科技招聘安卓工程师。", "赞了你的动态", "感兴趣，私聊。")));
        // tvSystem opens a separate list for system messages.
        click(list, R.id.tvSystem);
        NaviActivity sys = next();
        waitUntil(() -> texts(sys.getWindow().getDecorView()).contains("完善资料可获得更多人脉推荐。"));
    }

    @Test
    public void aChatStartedFromAFriendRowShowsAsAConversationOnBothSides() {
        MainActivity main = AppRunner.login();
        View root = main.getWindow().getDecorView();
        click(main, R.id.tvTabFriend);
        waitUntil(() -> texts(root).contains("李四"));
        // tap climbs from the name to its clickable row; on the friends tab that opens a chat.
        tap(root, "李四");
        ConversationActivity chat = next();
        send(chat, "明天见");
        chat.finish();
        click(main, R.id.tvTabMessage);
        // The Messages tab lists the conversation with its last message.
        waitUntil(() -> texts(root).contains("明天见"));
        tap(root, "李四");
        ConversationActivity again = next();
        // Reopening the chat shows the own message with the 我： prefix.
        assertTrue(texts(again.getWindow().getDecorView()).contains("我：明天见"));
        // The other account, signed in separately, must see the same message.
        MainActivity friend = AppRunner.signIn("13800000002", AppRunner.PASSWORD);   // 李四
        click(friend, R.id.tvTabMessage);
        waitUntil(() -> texts(friend.getWindow().getDecorView()).contains("明天见"));
    }

    @Test
    public void aGroupNeedsTwoFriendsThenGetsItsAvatarAndOpens() throws Exception {
        StandInServer server = AppRunner.server();
        MainActivity main = AppRunner.login();
        // Storage and camera are granted before any screen checks them.
        grant();
        click(main, R.id.tvTabMessage);
        NaviActivity pick = menu(main, "创建群聊");
        tap(shown(pick, "李四"), "李四");
        click(pick, R.id.tvConfirm);
        // One friend plus the creator makes two members; the code asks for at least three and
        // refuses.
        assertEquals("群聊人数不能少于三人", toast());
        pick.finish();

        // Adds the second friend needed for a group of three.
        as(AppRunner.PHONE, Url.operatingFriend, ACCEPT_ZHAOLIU);
        NaviActivity pick2 = menu(main, "创建群聊");
        // Waits until the second friend is listed, then taps the first.
        tap(shown(pick2, "赵六"), "李四");
        tap(pick2.getWindow().getDecorView(), "赵六");
        // one avatar upload per tap (plus the seeded apk)
        waitUntil(() -> server.state().getAsJsonArray("files").size() == 4);
        // Lets the upload callbacks finish before confirming.
        AppRunner.settle();
        click(pick2, R.id.tvConfirm);
        // Naming the group in the input dialog creates it and opens its conversation.
        input("商友群");
        ConversationActivity chat = next();
        assertTrue(texts(chat.getWindow().getDecorView()).contains("商友群"));
        assertTrue(pick2.isFinishing());
        JsonObject group = server.state().getAsJsonArray("groups").get(0).getAsJsonObject();
        assertEquals("商友群", group.get("nickName").getAsString());
        // The creator's own id comes first among the member ids.
        assertEquals("[\"1\",\"2\",\"4\"]", group.get("userIds").toString());
        // The group avatar was uploaded to the server's /files/ route.
        assertTrue(group.get("headImg").getAsString().startsWith(server.baseUrl() + "/files/"));
    }

    @Test
    public void aGroupFromTheGroupListOpensAndShowsAsAConversation() throws Exception {
        MainActivity main = AppRunner.login();
        as(AppRunner.PHONE, Url.operatingFriend, ACCEPT_ZHAOLIU);
        // Creates the group over as() as the same account, so the app's group list shows it
        // without any UI step.
        as(AppRunner.PHONE, Url.createGroupChat, "{\"nickName\":\"周末群\",\"userIds\":[\"2\",\"4\"]}");
        click(main, R.id.tvTabFriend);
        click(main, R.id.tvQl);
        NaviActivity groups = next();
        tap(shown(groups, "周末群"), "周末群");
        ConversationActivity chat = next();
        send(chat, "周末一起爬山");
        chat.finish();
        View root = main.getWindow().getDecorView();
        click(main, R.id.tvTabMessage);
        // The group's conversation appears on the Messages tab with the last message sent.
        waitUntil(() -> texts(root).contains("周末一起爬山"));
        assertTrue(texts(root).contains("周末群"));
    }

    @Test
    public void groupSendSelectsAllAndSendsTheTextToEach() throws Exception {
        MainActivity main = AppRunner.login();
        as(AppRunner.PHONE, Url.operatingFriend, ACCEPT_ZHAOLIU);
        click(main, R.id.tvTabMessage);
        NaviActivity pick = menu(main, "群发助手");
        tap(shown(pick, "赵六"), "李四");
        // Select-all after one pick keeps that friend chosen and adds the other.
        click(pick, R.id.tvNaviRight);   // 全选: 李四 stays chosen
        click(pick, R.id.tvConfirm);
        NaviActivity send = next();
        assertTrue(texts(send.getWindow().getDecorView()).containsAll(Arrays.asList("李四", "赵六")));
        AppRunner.type(send, R.id.etContent, "周五开会");
        click(send, R.id.tvSend);
        // The toast comes straight from the send tap.
        assertEquals("发送成功", toast());
        // Each recipient's private conversation must end with the text; 2 and 4 are the friend ids
        // stored in the group test above.
        for (String friend : new String[]{"2", "4"}) {
            assertEquals("周五开会", RongIMClient.getInstance().getOrCreate(Conversation.ConversationType.PRIVATE, friend, null)
                    .getLatestMessage().getContent());
        }
    }

    @Test
    public void tagsAreListedAddedAndShowTheFriendsAddedToThem() throws Exception {
        MainActivity main = AppRunner.login();
        click(main, R.id.tvTabFriend);
        click(main, R.id.tvBq);
        NaviActivity tags = next();
        View root = tags.getWindow().getDecorView();
        click(tags, R.id.tvNewTag);
        // Creates the tag through the input dialog; the list then shows it.
        input("客户");
        waitUntil(() -> texts(root).contains("客户"));
        tap(root, "客户");
        // Opens the tag, then the add-friend screen for it.
        click(tags, R.id.tvAddFriend);
        NaviActivity pick = next();
        tap(shown(pick, "李四"), "李四");
        click(pick, R.id.tvConfirm);
        // The friend picked for the tag is listed on the tag's screen.
        waitUntil(() -> texts(root).contains("李四"));
    }

    @Test
    public void contactStatisticsCountAllSameIndustryAndSameAreaFriends() throws Exception {
        MainActivity main = AppRunner.login();
        as(AppRunner.PHONE, Url.operatingFriend, ACCEPT_ZHAOLIU);   // 赵六: other industry, other city
        click(main, R.id.tvTabFriend);
        click(main, R.id.tvRmsj);
        // Two friends in all, each statistic line counting one of them.
        View root = shown(next(), "我的好友 （2）");
        assertTrue(texts(root).containsAll(Arrays.asList("行业好友 （1）", "地区好友 （1）")));
    }

    @Test
    public void aQrImageOpensAHomepageOrAPageAndOtherImagesGiveTheToast() throws Exception {
        MainActivity main = AppRunner.login();
        grant();
        click(main, R.id.tvTabMessage);
        NaviActivity scan = menu(main, "扫一扫");
        // A QR code with a foreign scheme decodes but is refused with this toast.
        pick(scan, image("weixin://foreign"));
        waitUntil(() -> "不能识别此二维码".equals(toast()));
        // A blank image holds no QR code, which gives a different toast.
        pick(scan, image(null));
        waitUntil(() -> "该图片无法识别二维码".equals(toast()));
        // a fixed address: some QR images of other addresses don't decode (zxing), whatever the port
        String page = "http://127.0.0.1/appmanger/web/page/protocol/3/1";
        pick(scan, image(page));
        NaviActivity web = next();
        // A web address opens a WebFra that receives it as its url argument.
        assertTrue(AppRunner.fragment(web) instanceof WebFra);
        assertEquals(page, AppRunner.fragment(web).getArguments().getString("url"));
        // This text opens a homepage that shows the second seeded account's name.
        pick(scan, image("lxkj_sl2"));
        Activity home = next();
        waitUntil(() -> texts(home.getWindow().getDecorView()).contains("李四"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as phone, in a session of its own, and calls the stand-in server with a JSON body. */
    private static JsonObject as(String phone, String url, String json) throws Exception {
        // A fresh OkHttpClient, so this session and its token stay apart from the app's own.
        OkHttpClient http = new OkHttpClient();
        MediaType type = MediaType.parse("application/json");
        // The JSON is built by string joining; phone is placed inside quotes as it stands.
        String login = "{\"phone\":\"" + phone + "\",\"password\":\"" + AppRunner.PASSWORD + "\"}";
        String token;
        try (Response r = http.newCall(new Request.Builder().url(Url.login).post(RequestBody.create(type, login)).build()).execute()) {
            // The token is read from data.token of the login answer.
            token = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        }
        // The token is sent as it stands in the Authorization header.
        try (Response r = http.newCall(new Request.Builder().url(url).header("Authorization", token)
                .post(RequestBody.create(type, json)).build()).execute()) {
            JsonObject out = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // Fails with the whole answer as the message unless code is 0.
            assertEquals(out.toString(), "0", out.get("code").getAsString());
            return out;
        }
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Waits until the activity shows the text; gives its window. */
    private static View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains(text));
        return root;
    }

    /** Taps the shown text: its list row or its clickable parent. */
    private static void tap(View root, String text) {
        // The first shown TextView whose entire text equals text.
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        // Walks up the parents: a view whose parent is an AdapterView is clicked as an item,
        // otherwise the first view with a click listener is clicked; if neither is found, or no
        // TextView matched, nothing is clicked.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
        }
        // Idles the main looper so the click's effects have run before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, java.util.function.Predicate<View> wanted) {
        // Depth-first search; a view that is not shown is skipped with its whole subtree, and the
        // first match wins.
        if (!view.isShown()) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void send(Activity chat, String text) {
        View root = chat.getWindow().getDecorView();
        ((EditText) find(root, v -> v instanceof EditText)).setText(text);
        tap(root, "发送");
    }

    /** Messages tab ⋯ menu item. */
    private static NaviActivity menu(MainActivity main, String item) {
        click(main, R.id.ivMore);
        // The menu is a popup whose content is a ListView of item strings.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks the entry whose string equals the wanted item; the started activity is
            // returned afterwards.
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        return next();
    }

    /** Types into the InputDialog and confirms. */
    private static void input(String text) {
        // The input dialog is the latest dialog; its etContent and tvConfirm are filled and
        // pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etContent)).setText(text);
        dialog.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 图片 → the gallery answers with the image. */
    private static void pick(NaviActivity scan, File image) {
        // tvNaviRight on the scan screen asks the gallery for an image.
        click(scan, R.id.tvNaviRight);
        ShadowActivity.IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
        // Drains the plain start recorded on the application, so later calls do not see it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the gallery itself
        shadowOf(scan).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /** A PNG with the QR code of the text (zxing core), or a blank one. */
    private static File image(String text) throws Exception {
        // A 240-pixel white square; with text it is overwritten pixel by pixel, black where the QR
        // matrix bit is set.
        int size = 240;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // Encoding at 240×240 gives a matrix of that size, so each pixel maps to one matrix
            // cell.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // createTempFile gives a new name on each call, so earlier images are not overwritten.
        File file = File.createTempFile("qrcode", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
