/*
 * Robolectric tests for the 我的 → 设置 screen and the screens it opens, checked through views,
 * toasts, shadow intents and the server's JSON state. Most tests call settings(), which sets the
 * server field and logs in before opening the screen. Tests that must change the server first,
 * such as raising its version, call AppRunner.server() and openSettings themselves. loginRefused
 * and loaded wait on toasts, dialogs and running calls. The input and map screens are opened
 * directly through ActivitySwitcher with argument bundles.
 */
package com.dorrivik.shanglian;

import static com.dorrivik.shanglian.AppRunner.click;
import static com.dorrivik.shanglian.AppRunner.next;
import static com.dorrivik.shanglian.AppRunner.settle;
import static com.dorrivik.shanglian.AppRunner.texts;
import static com.dorrivik.shanglian.AppRunner.toast;
import static com.dorrivik.shanglian.AppRunner.type;
import static com.dorrivik.shanglian.AppRunner.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.stubserver.StandInServer;
import com.dorrivik.shanglian.userinterface.activity.MainActivity;
import com.dorrivik.shanglian.userinterface.activity.NaviActivity;
import com.dorrivik.shanglian.userinterface.fragment.WebFra;
import com.dorrivik.shanglian.userinterface.fragment.login.LoginFragment;
import com.dorrivik.shanglian.userinterface.fragment.map.LocationFra;
import com.dorrivik.shanglian.userinterface.fragment.system.HelpDetailFra;
import com.dorrivik.shanglian.userinterface.fragment.system.UserInputFra;
import com.dorrivik.shanglian.util.MapNavigationUtil;
import com.dorrivik.shanglian.util.SharePrefUtil;
import com.dorrivik.shanglian.widget.BottomMenuFra;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

/** Me → 设置: version, web pages, help, feedback, cache, password, phone, logout/deletion; input and map screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set by settings() or by the test itself; tests read state() and smsCode from it afterwards.
     */
    private StandInServer server;

    /** Logs in as 张三 and opens 我的 → 设置 (its version_update answered). */
    private NaviActivity settings() {
        server = AppRunner.server();
        return openSettings(AppRunner.login());
    }

    private static NaviActivity openSettings(MainActivity main) {
        click(main, R.id.tvTabMine);
        // Waits for the profile name, so the mine tab has loaded before 设置 is tapped.
        waitUntil(() -> texts(main.findViewById(R.id.tvNickName)).contains("张三"));
        click(main, R.id.tvSet);
        NaviActivity set = next();
        // settle runs the queued work, so the request the screen starts on opening has answered
        // before a test taps its rows.
        settle();
        return set;
    }

    private static File apk(Activity activity) {
        // Falls back to the internal cache when there is no external cache directory; the download
        // is expected at the same place.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, "shanglian.apk");
    }

    /** The login screen refuses phone/password with the server's note. */
    private static void loginRefused(String phone, String password) {
        // An empty uid makes the new MainActivity open the login screen, which next() then
        // returns.
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "uid", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        NaviActivity login = next();
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, password);
        // Clearing old toasts means an earlier identical toast cannot satisfy the wait below.
        ShadowToast.reset();
        click(login, R.id.tvLogin);
        waitUntil(() -> "账号或密码错误".equals(toast()));
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. Returns null when
     * no view in the tree matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Until every loading dialog (SpotsCallBack) is closed and every call finished: all answers are in. */
    private static void loaded() {
        // Only visible ProgressDialog instances count as loading; other dialogs may stay open.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing())
                && AppRunner.callsRunning() == 0);
    }

    @Test
    public void newerVersionDownloadsTheApkBehindTheDialog() throws Exception {
        server = AppRunner.server();
        MainActivity main = AppRunner.login();
        // Raising the server version after login but before opening settings makes the check find
        // a newer version.
        server.setVersion("2");
        NaviActivity set = openSettings(main);
        click(set, R.id.tvBbgx);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("新版本升级"));
        // No file exists before the dialog's commit button is tapped.
        assertFalse(apk(set).exists());
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        waitUntil(() -> apk(set).length() > 0);
        // ISO-8859-1 maps each byte to one char, so the check sees the raw header: a zip archive,
        // as an APK is, starts with PK.
        assertTrue(new String(Files.readAllBytes(apk(set).toPath()), "ISO-8859-1").startsWith("PK"));
    }

    @Test
    public void sameOrOlderVersionIsTheLatestAndDownloadsNothing() {
        NaviActivity set = settings();
        // At the same version, the check only toasts.
        click(set, R.id.tvBbgx);
        assertEquals("当前已是最新版本！", toast());
        set.finish();
        // An older server version must also count as latest. The newest dialog is unchanged, so no
        // upgrade dialog opened and no apk was written.
        server.setVersion("0");
        set = openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        Dialog before = ShadowDialog.getLatestDialog();
        click(set, R.id.tvBbgx);
        settle();
        assertEquals("当前已是最新版本！", toast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(apk(set).exists());
    }

    @Test
    public void webPagesLoadTheirAddressesFromTheServer() throws Exception {
        NaviActivity set = settings();
        // Parallel arrays: row i must open a web page titled titles[i] whose URL ends in pages[i].
        int[] rows = {R.id.tvGywm, R.id.tvYhxy, R.id.tvYszc};
        String[] titles = {"关于我们", "用户协议", "隐私政策"};
        String[] pages = {"3/1", "1/1", "2/1"};
        for (int i = 0; i < rows.length; i++) {
            click(set, rows[i]);
            assertWebPage(next(), titles[i], server.baseUrl() + "/appmanger/web/page/protocol/" + pages[i], titles[i]);
        }
        // 首页 banner, mode 3: the page of item 13
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Waits until the banner holds its three items.
        waitUntil(() -> pager.getAdapter().getCount() == 3);
        // After jumping to item 2 and laying out, the child order does not follow item order, so
        // the rightmost child is taken as the last page.
        pager.setCurrentItem(2, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 300);
        View third = pager.getChildAt(0);
        for (int i = 1; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() > third.getLeft()) third = pager.getChildAt(i);
        }
        third.performClick();
        // Pages opened from the banner have an empty title.
        assertWebPage(next(), "", server.baseUrl() + "/appmanger/web/page/protocol/13/2", "商链上线");
    }

    private static void assertWebPage(NaviActivity web, String title, String url, String pageText) throws Exception {
        // Checks the fragment, the title, and the WebView's last loaded URL. It then fetches that
        // URL itself so the page text comes from the server. The \A delimiter reads the whole
        // stream as one token.
        assertTrue(AppRunner.fragment(web) instanceof WebFra);
        assertEquals(title, web.titleTv.getText().toString());
        WebView view = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains(pageText));
        }
    }

    @Test
    public void usageHelpListsQuestionsAndOpensTheirPages() throws Exception {
        NaviActivity set = settings();
        click(set, R.id.tvSybz);
        NaviActivity help = next();
        assertEquals("使用帮助", help.titleTv.getText().toString());
        RecyclerView rv = help.findViewById(R.id.rv);
        // Waits for both questions. The RecyclerView is then measured and laid out so it has child
        // views to read and click.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        assertEquals("[如何添加好友？, 如何发布点推？]", texts(rv).toString());
        rv.getChildAt(1).findViewById(R.id.llItem).performClick();
        assertWebPage(next(), "如何发布点推？", server.baseUrl() + "/appmanger/web/page/protocol/22/3", "输入文字并选择图片");
        // system.HelpDetailFra (no caller in the app) shows a question and its answer
        Bundle args = new Bundle();
        args.putString("questionTitle", "如何添加好友？");
        args.putString("answer", "在通讯录点右上角添加好友。");
        // Starts the fragment directly with its bundle, since no screen opens it.
        ActivitySwitcher.startFragment(set, HelpDetailFra.class, args);
        NaviActivity detail = next();
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("问题详情", "如何添加好友？", "在通讯录点右上角添加好友。")));
    }

    /** 意见反馈, with the photo permissions granted. */
    private NaviActivity feedback() {
        // Grants storage and camera permissions before the feedback screen's add cell is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(settings(), R.id.tvYjfk);
        return next();
    }

    @Test
    public void feedbackWithSixPhotosIsSavedAndTheScreenCloses() throws Exception {
        NaviActivity fb = feedback();
        // Empty content is refused with a toast before anything else.
        click(fb, R.id.btn_submit);
        assertEquals("请填写反馈内容", toast());
        // An 8×8 PNG in the cache serves as the picked image for both picks.
        File png = new File(fb.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView grid = fb.findViewById(R.id.gvPic);
        // The first pick sends one image as data only. The second sends five through ClipData, so
        // the grid ends at six.
        for (int pick = 0; pick < 2; pick++) {
            // Builds the last cell straight from the adapter, so no layout is needed to reach the
            // add cell.
            grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.tvAdd).performClick();
            Intent picker = shadowOf(fb).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            Intent data = new Intent().setData(Uri.fromFile(png));
            if (pick == 1) {   // then five more at once
                data.setClipData(ClipData.newRawUri("", Uri.fromFile(png)));
                for (int i = 0; i < 4; i++) data.getClipData().addItem(new ClipData.Item(Uri.fromFile(png)));
            }
            shadowOf(fb).receiveResult(picker, Activity.RESULT_OK, data);
            // Waits for each pick's uploads before the next pick starts.
            loaded();
        }
        assertEquals(6, grid.getAdapter().getCount());   // no 添加 cell after six
        type(fb, R.id.et_content, "希望增加夜间模式");
        click(fb, R.id.btn_submit);
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功"));
        JsonObject saved = server.state().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", saved.get("content").getAsString());
        // Uploaded URLs are joined with '|'. All six must be present, and the last must be served
        // from the server's /files/ path.
        String[] urls = saved.get("feedBackUrl").getAsString().split("\\|");
        assertEquals(6, urls.length);
        assertTrue(urls[5].startsWith(server.baseUrl() + "/files/"));
        // Confirming the success dialog closes the feedback screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        settle();
        assertTrue(fb.isFinishing());
    }

    @Test
    public void aDeletedFeedbackPhotoTakesOnlyItsOwnUploadAway() throws Exception {
        NaviActivity fb = feedback();
        GridView grid = fb.findViewById(R.id.gvPic);
        Uri a = HomePageTest.png(fb, "a"), b = HomePageTest.png(fb, "b");
        // a's upload runs offline and fails, b's succeeds, and deleting cell 0 then removes a.
        AppRunner.offline(() -> RelationsTest.pick(fb, grid, a));   // its upload fails
        RelationsTest.pick(fb, grid, b);
        RelationsTest.cell(fb, grid, 0).findViewById(R.id.tvDel).performClick();
        type(fb, R.id.et_content, "图片");
        click(fb, R.id.btn_submit);
        waitUntil(() -> server.state().getAsJsonArray("feedbacks").size() == 1);
        // Only b's URL is stored, so the field is one URL whose bytes must match b.png.
        String url = server.state().getAsJsonArray("feedbacks").get(0).getAsJsonObject().get("feedBackUrl").getAsString();
        try (java.io.InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(fb.getCacheDir(), "b.png").toPath()), HomePageTest.readAll(in));
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        NaviActivity set = settings();
        // Writes a 10-byte file into an img folder in both caches. Clearing must remove the folder
        // itself, not only its file.
        File[] dirs = {set.getCacheDir(), set.getExternalCacheDir()};
        for (File dir : dirs) {
            new File(dir, "img").mkdirs();
            Files.write(new File(dir, "img/a.png").toPath(), new byte[10]);
        }
        click(set, R.id.tvQchc);
        assertEquals("清空缓存成功！", toast());
        for (File dir : dirs) assertFalse(new File(dir, "img").exists());
    }

    @Test
    public void changePasswordWithTheSmsCode() {
        NaviActivity set = settings();
        click(set, R.id.tvCzdlmm);
        NaviActivity psw = next();
        assertTrue(texts(psw.findViewById(R.id.tvPhone)).contains(AppRunner.PHONE));
        click(psw, R.id.tvGetCode);
        waitUntil(() -> "验证码已发送".equals(toast()));
        String code = server.smsCode(AppRunner.PHONE);
        // a wrong code: SetNewPswFra gets it and the server refuses
        type(psw, R.id.etCode, "000000".equals(code) ? "111111" : "000000");
        click(psw, R.id.tvNext);
        // Next closes the code screen without the code being refused there.
        assertTrue(psw.isFinishing());
        NaviActivity newPsw = next();
        type(newPsw, R.id.etPsw, "abc123");
        type(newPsw, R.id.etPswAgain, "abc124");
        click(newPsw, R.id.tvConfirm);
        // A mismatch is caught locally, before any request.
        assertEquals("密码输入不一致", toast());
        type(newPsw, R.id.etPswAgain, "abc123");
        click(newPsw, R.id.tvConfirm);
        waitUntil(() -> "验证码错误".equals(toast()));
        // After the server refuses the code, the new-password screen stays open for another try.
        assertFalse(newPsw.isFinishing());
        // the right code
        click(set, R.id.tvCzdlmm);
        psw = next();
        type(psw, R.id.etCode, code);
        click(psw, R.id.tvNext);
        newPsw = next();
        type(newPsw, R.id.etPsw, "abc123");
        type(newPsw, R.id.etPswAgain, "abc123");
        click(newPsw, R.id.tvConfirm);
        // A final copy lets the lambda capture it, because newPsw is reassigned above.
        NaviActivity done = newPsw;
        waitUntil(done::isFinishing);
        assertEquals("成功！", toast());
        // The old password is now refused, and the new one logs in as uid 1.
        loginRefused(AppRunner.PHONE, AppRunner.PASSWORD);
        assertEquals("1", SharePrefUtil.getString(AppRunner.signIn(AppRunner.PHONE, "abc123"), "uid", ""));
    }

    @Test
    public void changePhoneWithACodeSentToTheNewPhone() {
        NaviActivity set = settings();
        click(set, R.id.tvChangePhone);
        NaviActivity phone = next();
        type(phone, R.id.etPhone, "13900000009");
        click(phone, R.id.tvGetCode);
        // Waits until the server has recorded a code for the new number.
        waitUntil(() -> server.smsCode("13900000009") != null);
        type(phone, R.id.etCode, server.smsCode("13900000009"));
        click(phone, R.id.tvConfirm);
        waitUntil(phone::isFinishing);
        assertEquals("修改成功", toast());
        // The old phone no longer logs in, and the new phone with the same password logs in as uid
        // 1.
        loginRefused(AppRunner.PHONE, AppRunner.PASSWORD);
        assertEquals("1", SharePrefUtil.getString(AppRunner.signIn("13900000009", AppRunner.PASSWORD), "uid", ""));
    }

    @Test
    public void logoutAndDeleteAccountReturnToTheLoginScreen() {
        server = AppRunner.server();
        MainActivity main = AppRunner.login();
        NaviActivity set = openSettings(main);
        click(set, R.id.tvTcdl);
        // Confirms the logout dialog with its right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        settle();
        // The default null comes back as "", so uid was stored as an empty string, not removed.
        assertEquals("", SharePrefUtil.getString(set, "uid", null));
        assertTrue(main.isFinishing());   // EVT_LOGOUT
        assertTrue(set.isFinishing());
        assertTrue(AppRunner.fragment(next()) instanceof LoginFragment);
        // 注销账号 as 李四
        MainActivity main2 = AppRunner.signIn("13800000002", AppRunner.PASSWORD);
        click(main2, R.id.tvTabMine);
        waitUntil(() -> texts(main2.findViewById(R.id.tvNickName)).contains("李四"));
        click(main2, R.id.tvSet);
        set = next();
        click(set, R.id.tvZxzh);
        Dialog hint = ShadowDialog.getLatestDialog();
        // Deleting the account asks for confirmation first. Confirming removes the user's phone
        // from the server and sends the app back to login.
        assertTrue(texts(hint.getWindow().getDecorView()).contains("您确定要注销账号吗？"));
        hint.findViewById(R.id.tvRight).performClick();
        NaviActivity login = next();
        assertTrue(AppRunner.fragment(login) instanceof LoginFragment);
        assertEquals("", SharePrefUtil.getString(set, "uid", null));
        assertTrue(main2.isFinishing());
        assertFalse(server.state().getAsJsonArray("users").toString().contains("13800000002"));
        loginRefused("13800000002", AppRunner.PASSWORD);
    }

    @Test
    public void inputScreenKeepsItsLengthLimitsAndReturnsTheText() {
        MainActivity main = AppRunner.login();
        // Parallel arrays indexed by the type argument: hint, too-long toast and length limit.
        String[] hints = {"请输入昵称", "请输入个性签名", "请输入群昵称", "请输入备注名称"};
        String[] tooLong = {"昵称不能超过10个字", "签名不能超过50个字", "昵称不能超过10个字", "备注不能超过10个字"};
        int[] limits = {10, 50, 10, 10};
        for (int t = 0; t < 4; t++) {
            Bundle args = new Bundle();
            args.putInt("type", t);
            ActivitySwitcher.startFragment(main, UserInputFra.class, args);
            NaviActivity input = next();
            EditText et = input.findViewById(R.id.etContent);
            assertEquals(hints[t], et.getHint().toString());
            click(input, R.id.tvConfirm);
            // Types 0 to 2 refuse empty input, then input one character over the limit. Type 3
            // accepts empty input, so its first tap already finishes.
            if (t < 3) {
                assertEquals("请输入内容", toast());
                // new char[n] holds n NUL chars, each replaced by 字, giving exactly n characters.
                // For example, type 1 gets 51 and is refused, then gets 50.
                type(input, R.id.etContent, new String(new char[limits[t] + 1]).replace('\0', '字'));
                click(input, R.id.tvConfirm);
                assertEquals(tooLong[t], toast());
                assertFalse(input.isFinishing());
                type(input, R.id.etContent, new String(new char[limits[t]]).replace('\0', '字'));
                click(input, R.id.tvConfirm);
            }
            assertTrue(input.isFinishing());   // type 3 may be empty
            // Result code 1, with content of exactly the limit's length, or empty for type 3.
            assertEquals(1, shadowOf(input).getResultCode());
            assertEquals(t < 3 ? limits[t] : 0, shadowOf(input).getResultIntent().getStringExtra("content").length());
        }
    }

    @Test
    public void locationShowsTheMarkerAndHandsOffToGaodeOrBaidu() {
        MainActivity main = AppRunner.login();
        Bundle args = new Bundle();
        args.putString("poi", "上海市浦东新区世纪大道1号");
        args.putDouble("lat", 31.23);
        args.putDouble("lng", 121.5);
        ActivitySwitcher.startFragment(main, LocationFra.class, args);
        NaviActivity map = next();
        assertEquals("位置信息", map.titleTv.getText().toString());
        // The address label's parent is the marker view that opens the menu.
        View marker = (View) map.findViewById(R.id.tvAddress).getParent();
        assertTrue(texts(marker).containsAll(java.util.Arrays.asList("上海市浦东新区世纪大道1号", "导航")));
        String[] items = {"高德地图", "百度地图"};
        // The Baidu URI is expected with the point converted by GCJ2BD; the Gaode URI uses 31.23
        // and 121.5 as given.
        LatLng bd = MapNavigationUtil.GCJ2BD(new LatLng(31.23, 121.5));
        String[] wanted = {"amapuri://route/plan/?sourceApplication=com.dorrivik.shanglian&dlat=31.23&dlon=121.5&dname=上海市浦东新区世纪大道1号&",
                "baidumap://map/direction?destination=latlng:" + bd.latitude + "," + bd.longitude + "|name:上海市浦东新区世纪大道1号&"};
        String[] packages = {"com.autonavi.minimap", "com.baidu.BaiduMap"};
        // Each round reopens the menu by tapping the marker and picks one app by its label. The
        // started intent must target that app's package and begin with its expected URI; the full
        // URI is the failure message.
        for (int i = 0; i < 2; i++) {
            marker.performClick();
            settle();
            BottomMenuFra menu = (BottomMenuFra) map.getSupportFragmentManager().findFragmentByTag("Menu");
            withText(menu.getView(), items[i]).performClick();
            Intent nav = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(packages[i], nav.getPackage());
            assertTrue(nav.getDataString(), nav.getDataString().startsWith(wanted[i]));
        }
    }
}
