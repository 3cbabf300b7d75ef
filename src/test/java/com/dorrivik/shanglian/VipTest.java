package com.dorrivik.shanglian;

import static com.dorrivik.shanglian.AppRunner.click;
import static com.dorrivik.shanglian.AppRunner.texts;
import static com.dorrivik.shanglian.AppRunner.toast;
import static com.dorrivik.shanglian.AppRunner.type;
import static com.dorrivik.shanglian.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.dorrivik.shanglian.userinterface.activity.MainActivity;
import com.dorrivik.shanglian.userinterface.activity.NaviActivity;
import com.dorrivik.shanglian.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Explore tab: VIP membership and its payment answers, VIP welfare, 广告展示 and 印件. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /** Explore → VIP会员, with the first card's price on the button. */
    static NaviActivity vip(MainActivity main) {
        click(main, R.id.tvVipHy);
        NaviActivity vip = AppRunner.next();
        // The button text comes from the first tier once the tiers have loaded, so waiting for
        // this text also waits for the network answer.
        waitUntil(() -> texts(vip.findViewById(R.id.tvOpen)).contains("立即开通 ¥30 1个月"));
        return vip;
    }

    /** 立即开通, then a pay button of the PayDialog. */
    static void open(NaviActivity vip, int payButton, String price) {
        click(vip, R.id.tvOpen);
        // Right after the tap, the latest dialog may still be an older one. Waiting until it
        // contains tvAlipay picks out the pay dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvAlipay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        // price is the first text under tvPrice, for example "¥68" after switching to the second
        // card.
        assertEquals(price, texts(pay.findViewById(R.id.tvPrice)).get(0));
        pay.findViewById(payButton).performClick();
    }

    /** WeChat's pay answer as WeChat delivers it to WXPayEntryActivity. */
    static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes errCode and the other PayResp fields into the extras that
        // WXPayEntryActivity will read.
        resp.toBundle(extras);
        // The extra keys, the package name and a checksum computed by the SDK's own helper over
        // sdkVersion 1 and the same package dress the intent as a message from the WeChat app.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 1, "com.tencent.mm"));
        // WXPayEntryActivity must finish right after handling the answer. settle() then lets the
        // screens waiting for the result react to it.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
        AppRunner.settle();
    }

    @Test
    public void withNoTiersOpenDoesNothingAndClosingLetsTheScreenGo() {
        // The server is kept in MeTest's static field, through which the state reads in this class
        // go.
        MeTest.server = AppRunner.server();
        MainActivity main = AppRunner.login();
        AppRunner.offline(() -> {
            click(main, R.id.tvVipHy);
            NaviActivity vip = AppRunner.next();
            waitUntil(() -> "网络错误，请检查网络".equals(toast()));
            // Offline, no tiers are loaded, so 立即开通 must neither crash nor close the VIP screen.
            click(vip, R.id.tvOpen);
            assertFalse(vip.isFinishing());
            Fragment screen = AppRunner.fragment(vip);
            // onDestroy is run directly, and the screen's fragment must then no longer be
            // registered on the default EventBus.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(vip);
            assertFalse(EventBus.getDefault().isRegistered(screen));
        });
    }

    @Test
    public void vipCardsAgreementAndAnUnpaidOpening() {
        MeTest.server = AppRunner.server();
        MainActivity main = AppRunner.login();
        NaviActivity vip = vip(main);
        assertEquals("会员", vip.titleTv.getText().toString());
        ViewPager pager = vip.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager holds three cards. MeTest.layout lays the pager out so the texts of its pages
        // can be read.
        assertTrue(texts(MeTest.layout(pager)).contains("基础权益"));
        assertEquals("钻石会员权益", texts(vip.findViewById(R.id.tvMemberName33)).get(0));
        assertEquals("免费加好友专属标识优先推荐", texts(vip.findViewById(R.id.tvQy2)).get(0));
        // Choosing the second card must update the button to that card's price and term, here ¥68
        // for 1个月.
        pager.setCurrentItem(1);
        waitUntil(() -> texts(vip.findViewById(R.id.tvOpen)).contains("立即开通 ¥68 1个月"));

        click(vip, R.id.tvCkxy);
        Activity agreement = AppRunner.next();
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("用户协议"));
        WebView web = agreement.findViewById(R.id.webView);
        // The agreement page is loaded from the test server, so the expected URL is built from
        // server.baseUrl().
        assertEquals(MeTest.server.baseUrl() + "/appmanger/web/page/protocol/1/1", shadowOf(web).getLastLoadedUrl());

        open(vip, R.id.tvAlipay, "¥68");
        waitUntil(() -> "支付失败！".equals(toast()));
        assertFalse(vip.isFinishing());
        // The server still recorded one order, for rightId 201 with state "0", while the user's
        // vipLeveData stays empty.
        JsonObject order = MeTest.server.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("201", order.get("rightId").getAsString());
        assertEquals("0", order.get("state").getAsString());
        assertEquals("", MeTest.me().get("vipLeveData").getAsString());
    }

    @Test
    public void aPaidAlipayAnswerOpensAndCloses() {
        NaviActivity vip = vip(AppRunner.login());
        PayTask.setNextResultStatus("9000");
        open(vip, R.id.tvAlipay, "¥30");
        waitUntil(vip::isFinishing);
        assertEquals("开通成功", toast());
    }

    @Test
    public void weChatPayAnswersReachTheWaitingScreens() {
        MainActivity main = AppRunner.login();
        click(main, R.id.tvTabMine);
        // Opens the form reached through llWdrz and tvGo first, so two screens wait on the WeChat
        // result: this form and the VIP screen.
        click(main, R.id.llWdrz);
        NaviActivity intro = AppRunner.next();
        click(intro, R.id.tvGo);
        NaviActivity form = AppRunner.next();
        click(main, R.id.tvTabTs);
        NaviActivity vip = vip(main);
        open(vip, R.id.tvWechat, "¥30");
        MeTest.loaded();
        // no WeChat here: nothing answers; a failed answer leaves both screens
        weChatAnswers(-2);
        assertEquals("支付失败！", toast());
        assertFalse(vip.isFinishing() || form.isFinishing());
        // Only errCode 0 closes both screens. Each of them shows its own toast, so showedToast is
        // checked for both texts instead of only the latest toast.
        weChatAnswers(0);
        assertTrue(vip.isFinishing() && form.isFinishing());
        assertTrue(ShadowToast.showedToast("开通成功") && ShadowToast.showedToast("请等待审核"));
    }

    @Test
    public void welfareAttractAndPrintShortcuts() {
        MeTest.server = AppRunner.server();
        MainActivity main = AppRunner.login();
        click(main, R.id.tvVipFl);
        Activity welfare = AppRunner.next();
        ListView first = welfare.findViewById(R.id.lvWelfare);
        waitUntil(() -> first.getAdapter().getCount() == 2);
        // Tapping the first of the two top-level entries loads its second level, whose first item
        // is checked by text.
        first.performItemClick(null, 0, 0);
        ListView second = welfare.findViewById(R.id.lvSecond);
        waitUntil(() -> second.getAdapter().getCount() == 2);
        assertEquals("合作酒店九折", second.getAdapter().getItem(0));

        click(main, R.id.tvGgzs);
        NaviActivity attract = AppRunner.next();
        assertEquals("广告展示", attract.titleTv.getText().toString());
        ListView types = attract.findViewById(R.id.lvType);
        waitUntil(() -> types.getAdapter().getCount() == 2);
        type(attract, R.id.etContent, "招募华东代理");
        click(attract, R.id.tvSubmit);
        // Submitting without a type is refused at once, so the toast is checked without waiting.
        assertEquals("请选择类型", toast());
        // The item at position 1 is saved with type "2", as the server state below shows.
        types.performItemClick(null, 1, 1);
        click(attract, R.id.tvSubmit);
        waitUntil(attract::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject saved = MeTest.server.state().getAsJsonArray("attracts").get(0).getAsJsonObject();
        assertEquals("2", saved.get("type").getAsString());
        assertEquals("招募华东代理", saved.get("content").getAsString());

        click(main, R.id.tvYj);
        Activity print = AppRunner.next();
        // For the print shortcut, only the title text is checked.
        assertTrue(texts(print.getWindow().getDecorView()).contains("印件"));
    }
}
