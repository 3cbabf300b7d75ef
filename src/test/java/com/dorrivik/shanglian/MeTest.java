/*
 * Robolectric tests of the Me tab: editing the profile, submitting certification up to an unpaid
 * fee, and the wallet's balance, detail list and withdrawals. Each test starts with mine(), which
 * stores a fresh server in the static field, logs in and waits for the nickname, so pickImage and
 * me() then read the current test's server. pickImage, chooseItem and confirmPicker answer the
 * image picker, list dialogs and region picker the screens open, settling the main thread so the
 * app's callbacks have run before the next step. Results are checked on screen and in the server's
 * JSON state.
 */
package com.dorrivik.shanglian;

import static com.dorrivik.shanglian.AppRunner.click;
import static com.dorrivik.shanglian.AppRunner.texts;
import static com.dorrivik.shanglian.AppRunner.toast;
import static com.dorrivik.shanglian.AppRunner.type;
import static com.dorrivik.shanglian.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;


import com.dorrivik.shanglian.stubserver.StandInServer;
import com.dorrivik.shanglian.userinterface.activity.MainActivity;
import com.dorrivik.shanglian.userinterface.activity.NaviActivity;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.user.UserRzFra;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Me tab: profile, certification, wallet. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Set by mine(); every test starts with mine(), so the helpers below always see this test's
     * server.
     */
    static StandInServer server;

    /** The Me tab of a fresh login. */
    static MainActivity mine() {
        // Fetched before login so the field refers to the server the login and every later call go
        // to.
        server = AppRunner.server();
        MainActivity main = AppRunner.login();
        click(main, R.id.tvTabMine);
        // The nickname view showing the seeded name means the tab has loaded the profile.
        waitUntil(() -> texts(main.findViewById(R.id.tvNickName)).contains("张三"));
        return main;
    }

    static void grant(String... permissions) {
        // Granted on the application's shadow, so permission checks from any activity pass without
        // a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Picks a small PNG in the system picker that the PictureSelector stand-in started. */
    static void pickImage(Activity activity) throws Exception {
        File png = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8×8 PNG, written on each call and replacing any earlier pick.png.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The app started the picker for a result; the plain start recorded on the application is
        // drained so later getNextStartedActivity calls do not see it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The file count is taken before answering, so the wait below detects this upload and not
        // an earlier one.
        int stored = server.state().getAsJsonArray("files").size();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // the upload is stored, then its answer has run
        waitUntil(() -> server.state().getAsJsonArray("files").size() > stored);
        AppRunner.settle();
    }

    /** Waits until the app's loading dialog has closed and its call has finished (its request answered). */
    static void loaded() {
        // Ends only when the newest dialog is no ProgressDialog or is closed and AppRunner reports
        // no running calls, so a closed dialog alone does not end the wait while a call is still
        // open.
        waitUntil(() -> (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing())
                && AppRunner.callsRunning() == 0);
    }

    /** Taps an item of the latest list dialog. */
    static void chooseItem(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvItems);
        // Items come from the dialog's lvItems list; position is also passed as the item id.
        list.performItemClick(null, position, position);
        AppRunner.settle();
    }

    /** Confirms the region picker at its first choice. */
    static void confirmPicker() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Settles so the picker's choice is written into the form before the next check.
        AppRunner.settle();
    }

    /** Lays a list out so that its rows exist. */
    static View layout(View view) {
        // Same exact 720×1280 size as HomePageTest.layout; returning the view lets calls chain
        // straight into texts().
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    /** 张三 as the server keeps him. */
    static JsonObject me() {
        // users[0] is the logged-in account; state() is read on each call, so later changes are
        // seen.
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void editProfileShowsOnTheMeTabAndTheHomepage() throws Exception {
        MainActivity main = mine();
        click(main, R.id.llUserInfo);
        NaviActivity info = AppRunner.next();
        // titleTv is a field of NaviActivity holding the page title.
        assertEquals("个人资料", info.titleTv.getText().toString());
        // The form fields are filled from the server asynchronously, so the test waits for the
        // nickname.
        waitUntil(() -> texts(info.findViewById(R.id.etnickname)).contains("张三"));

        // a required field left empty is refused with the code's toast
        type(info, R.id.etcompanyProfile, "");
        click(info, R.id.tvSave);
        // The empty-field toast comes straight from the save tap, and the activity stays open.
        assertEquals("请输入公司简介", toast());
        assertFalse(info.isFinishing());
        type(info, R.id.etcompanyProfile, "进出口贸易");

        // the avatar: the permission asked for through the code's dialog, then the picker
        click(info, R.id.flHead);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();   // 去申请
        // Reads what the activity asked for, grants it, then calls onRequestPermissionsResult by
        // hand; the new int array is all zeros, which equals PERMISSION_GRANTED for every entry.
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        grant(asked.requestedPermissions);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        pickImage(info);
        type(info, R.id.etnickname, "张三丰");
        click(info, R.id.rbNv);
        // tvcountryName opens a list dialog; item 0 and the region picker's first choice give the
        // address checked below.
        click(info, R.id.tvcountryName);
        chooseItem(0);
        confirmPicker();
        assertEquals("北京市  北京市  东城区", texts(info.findViewById(R.id.etresidenceAddress)).get(0));
        // tvHjd opens a second region picker, accepted at its first choice.
        click(info, R.id.tvHjd);
        confirmPicker();
        click(info, R.id.tvSave);
        // Save finishes the activity once the server has answered; the toast is checked after
        // that.
        waitUntil(info::isFinishing);
        assertEquals("保存成功！", toast());

        JsonObject me = me();
        assertEquals("张三丰", me.get("nickName").getAsString());
        // The rbNv radio is stored as sex 2.
        assertEquals("2", me.get("sex").getAsString());
        // headImg points to the uploaded avatar under /files/.
        assertTrue(me.get("headImg").getAsString().contains("/files/"));
        assertEquals("东城区", me.get("nowAreaName").getAsString());
        assertEquals("北京市", me.get("provinceName").getAsString());

        // back on the Me tab, then my homepage through 我的动态
        AppRunner.backTo(main);
        // Back on the Me tab the nickname and the address line must show the saved values.
        waitUntil(() -> texts(main.findViewById(R.id.tvNickName)).contains("张三丰"));
        assertTrue(texts(main.findViewById(R.id.tvResidenceAddress)).contains("现居地:北京市  北京市  东城区"));
        click(main, R.id.tvWddt);
        NaviActivity posts = AppRunner.next();
        View list = posts.findViewById(R.id.xRecyclerView);
        // Lays the list out on every poll, so its first row and that row's ivHead exist once the
        // posts arrive.
        waitUntil(() -> layout(list).findViewById(R.id.ivHead) != null);
        // findViewById returns the first ivHead in the list, the avatar on the top post.
        list.findViewById(R.id.ivHead).performClick();
        UserHomePageActivity home = AppRunner.next();
        waitUntil(() -> texts(home.findViewById(R.id.tvNickName)).contains("张三丰"));
    }

    @Test
    public void certificationIsSubmittedAndItsFeeStaysUnpaid() throws Exception {
        MainActivity main = mine();
        // CALL_PHONE lets the customer-service tap start ACTION_CALL; storage is granted for the
        // five image picks.
        grant(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("未认证", texts(main.findViewById(R.id.tvState)).get(0));
        // While the state reads 未认证, llWdrz opens the certification intro page.
        click(main, R.id.llWdrz);
        NaviActivity intro = AppRunner.next();
        assertEquals("认证", intro.titleTv.getText().toString());
        // the remote page is read back once, and shown again from the UI thread
        WebView web = intro.findViewById(R.id.webView);
        // The URL first loaded, kept to compare after the page-finished callbacks.
        String page = shadowOf(web).getLastLoadedUrl();
        // The JavaScript bridge object is called from a separate thread and joined, the way a
        // WebView calls its bridges.
        Thread bridge = new Thread(() -> ((UserRzFra.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("local_obj")).showSource("<p>认证须知</p>"));
        bridge.start();
        bridge.join();
        // Nothing is loaded on the bridge thread itself; the load waits for the main looper.
        assertNull(shadowOf(web).getLastLoadData());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the loaded data holds the source passed to showSource.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<p>认证须知</p>"));
        shadowOf(web).getWebViewClient().onPageFinished(web, "data:text/html," + shadowOf(web).getLastLoadData().data);
        // Finishing the data page must not load the remote page again; the last loaded URL is
        // still the original.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // Finishing the remote page makes the client load a javascript: URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        click(intro, R.id.tvNaviRight);   // 联系客服
        // The call intent is started on the application, so it is read from the application's
        // shadow.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
        click(intro, R.id.tvGo);
        // tvGo closes the intro and opens the form, the next started activity.
        assertTrue(intro.isFinishing());
        NaviActivity form = AppRunner.next();
        type(form, R.id.etuserName, "张三");
        type(form, R.id.etpostName, "上海张氏贸易");
        click(form, R.id.llHy);
        NaviActivity industries = AppRunner.next();
        ListView list = industries.findViewById(R.id.lvIndustry);
        // Waits until the industry list has loaded its four entries.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        // Position 2 is the third entry; picking it closes the list and the form shows its name,
        // while the server later records industry 3.
        list.performItemClick(null, 2, 2);
        assertTrue(industries.isFinishing());
        AppRunner.settle();
        assertEquals("制造业", texts(form.findViewById(R.id.tvIndustry)).get(0));
        click(form, R.id.llHjcs);
        confirmPicker();
        click(form, R.id.llXjcs);
        confirmPicker();
        // The rbYse choice is stored as veterans 1, checked below.
        click(form, R.id.rbYse);
        // Each of the five image slots opens the picker and uploads one PNG; pickImage waits for
        // each upload before the next.
        for (int id : new int[]{R.id.ivBusinessLicense, R.id.ivFrontCard, R.id.ivReverseCard, R.id.ivMp, R.id.ivOther}) {
            click(form, id);
            pickImage(form);
        }
        click(form, R.id.tvSubmit);
        // Submit answers with the payment dialog, recognised once its tvAlipay view exists.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvAlipay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥99.00", texts(pay.findViewById(R.id.tvPrice)).get(0));
        pay.findViewById(R.id.tvAlipay).performClick();
        waitUntil(() -> "支付失败！".equals(toast()));
        // A failed payment leaves the form open.
        assertFalse(form.isFinishing());

        JsonObject authen = server.state().getAsJsonArray("authens").get(0).getAsJsonObject();
        assertEquals("3", authen.get("industry").getAsString());
        assertEquals("1", authen.get("veterans").getAsString());
        // The five picked images are stored under these field names, each pointing at an uploaded
        // file.
        for (String image : new String[]{"businessLicense", "frontCard", "reverseCard", "businessCard", "otherCard"}) {
            assertTrue(authen.get(image).getAsString().contains("/files/"));
        }
        // The submission is stored before payment and already sets isCertified to 2, which the Me
        // tab shows as 认证中.
        assertEquals("2", me().get("isCertified").getAsString());

        // the Me tab shows 认证中 and refuses a second start
        form.finish();
        AppRunner.backTo(main);
        waitUntil(() -> texts(main.findViewById(R.id.tvState)).contains("认证中"));
        click(main, R.id.llWdrz);
        // A second tap only shows this toast; no activity is started.
        assertEquals("认证已提交，请耐心等待审核！", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void walletDetailShowsEveryKindAndAsksForAFailedPageAgain() {
        MainActivity main = mine();
        // Holds the server's monitor while its private commissions list is changed through
        // reflection.
        synchronized (server) {
            List<JsonObject> commissions = ReflectionHelpers.getField(server, "commissions");
            // Adds ten copies of the first commission, each with type 3 and amount 5.00, so the
            // detail list holds at least eleven entries.
            for (int day = 10; day < 20; day++) {
                JsonObject other = commissions.get(0).deepCopy();
                other.addProperty("type", "3");
                other.addProperty("commissionNum", "5.00");
                other.addProperty("createTime", "2024-05-" + day + " 10:00:00");
                commissions.add(other);
            }
        }
        click(main, R.id.tvWdqb);
        View detail = AppRunner.next().findViewById(R.id.xRecyclerView);
        // A copied row showing 5.00 means the first page has loaded.
        waitUntil(() -> texts(FeedTest.layout(detail)).contains("5.00"));
        // loadMoreFailingOnce gets the list's parent, the refresh layout around it.
        FeedTest.loadMoreFailingOnce((View) detail.getParent());
        // The test ends once the row showing +120.00 appears after the failed page was asked for
        // again.
        waitUntil(() -> texts(FeedTest.layout(detail)).contains("+120.00"));
    }

    @Test
    public void walletShowsBalanceDetailAndWithdraws() {
        MainActivity main = mine();
        click(main, R.id.tvWdqb);
        Activity wallet = AppRunner.next();
        // The seeded balance, shown formatted with a currency sign.
        waitUntil(() -> texts(wallet.findViewById(R.id.tvBalance)).contains("¥200.00"));
        View detail = wallet.findViewById(R.id.xRecyclerView);
        waitUntil(() -> texts(layout(detail)).contains("+120.00"));
        // texts(detail) reads the rows laid out by the wait above, so the label is checked on the
        // same rows.
        assertTrue(texts(detail).contains("会员分成"));

        // past the balance: refused
        type(wallet, R.id.etAmount, "500");
        click(wallet, R.id.tvWithdraw);
        waitUntil(() -> "提现金额不能超过可提现余额".equals(toast()));
        // The refused withdrawal leaves the server balance unchanged at 200.00.
        assertEquals("200.00", me().get("balanceCommission").getAsString());

        type(wallet, R.id.etAmount, "50");
        click(wallet, R.id.tvWithdraw);
        // Withdrawing 50 from 200.00 leaves ¥150.00 on screen once the server answers.
        waitUntil(() -> texts(wallet.findViewById(R.id.tvBalance)).contains("¥150.00"));
        assertEquals("提现成功", toast());
        // The withdrawal also appears as a -50.00 row in the detail list.
        waitUntil(() -> texts(layout(wallet.findViewById(R.id.xRecyclerView))).contains("-50.00"));
    }
}
