package com.dorrivik.shanglian;

import static com.dorrivik.shanglian.AppRunner.click;
import static com.dorrivik.shanglian.AppRunner.texts;
import static com.dorrivik.shanglian.AppRunner.type;
import static com.dorrivik.shanglian.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dorrivik.shanglian.userinterface.activity.MainActivity;
import com.dorrivik.shanglian.userinterface.activity.NaviActivity;
import com.dorrivik.shanglian.userinterface.activity.UserHomePageActivity;
import com.dorrivik.shanglian.userinterface.fragment.help.AnswerFra;
import com.dorrivik.shanglian.userinterface.fragment.help.HelpDetailFra;
import com.dorrivik.shanglian.userinterface.fragment.help.SelectHyFra;
import com.dorrivik.shanglian.userinterface.fragment.home.HelpFra;
import com.dorrivik.shanglian.userinterface.fragment.search.SearchResultFra;
import com.dorrivik.shanglian.stubserver.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Help requests (list, like, answer, mine), the supply/demand search and the people search. */
@RunWith(RobolectricTestRunner.class)
public class HelpSearchTest {
    /** The one stand-in server; AppRunner.login() resets it in place, so the reference stays good. */
    private final StandInServer server = AppRunner.server();

    @Test
    public void helpListShowsNewestAndHottestTabs() {
        MainActivity main = AppRunner.login();
        click(main, R.id.tvZxqz);
        NaviActivity help = AppRunner.next();
        assertTrue(AppRunner.fragment(help) instanceof HelpFra);
        assertEquals("在线求助", help.titleTv.getText().toString());
        // The help screen has two lists, one per tab: newest at index 0 and hottest at index 1.
        List<RecyclerView> tabs = lists(help, 2);
        assertEquals(Arrays.asList("需要外贸渠道", "求购办公场地", "提供软件定制开发"), titles(tabs.get(0)));
        // The first newest row holds the demand badge, the asker's name, the content and the
        // answer count.
        assertTrue(texts(row(tabs.get(0), 0)).containsAll(Arrays.asList("需", "赵六", "五金产品寻找海外买家。", "回答：1")));
        assertEquals(3, tabs.get(1).getAdapter().getItemCount());
    }

    @Test
    public void aHelpPageThatFailsToLoadIsAskedForAgain() {
        MainActivity main = AppRunner.login();
        // The server's private help list is edited while holding the server object's monitor.
        synchronized (server) {
            List<JsonObject> helps = ReflectionHelpers.getField(server, "helps");
            for (int i = 1; i <= 10; i++) {
                JsonObject copy = helps.get(0).deepCopy();
                // Ten deep copies of the first request get ids "901" to "9010" (i = 10 gives
                // "9010"), making 13 requests in all.
                copy.addProperty("id", "90" + i);
                helps.add(copy);
            }
        }
        click(main, R.id.tvZxqz);
        RecyclerView newest = lists(AppRunner.next(), 2).get(0);
        // The first page holds 10 of the 13.
        assertEquals(10, newest.getAdapter().getItemCount());
        // The refresh layout is the list's direct parent; the next page brings the remaining 3.
        FeedTest.loadMoreFailingOnce((View) newest.getParent());
        waitUntil(() -> newest.getAdapter().getItemCount() == 13);
    }

    @Test
    public void likeTogglesInListAndDetail() {
        MainActivity main = AppRunner.login();
        click(main, R.id.tvZxqz);
        NaviActivity help = AppRunner.next();
        RecyclerView newest = lists(help, 2).get(0);
        // Position 2 in the newest list is a request with no likes; one tap raises its count to 1.
        row(newest, 2).findViewById(R.id.llDz).performClick();
        waitUntil(() -> "1".equals(text(row(newest, 2), R.id.tvGiveNum)));
        // The help like is stored with giveType "2" against help id "1".
        assertEquals(1, likes("2", "1"));
        row(newest, 2).performClick();
        NaviActivity detail = AppRunner.next();
        assertTrue(AppRunner.fragment(detail) instanceof HelpDetailFra);
        waitUntil(() -> "提供软件定制开发".equals(text(detail, R.id.tvHelpTitle)));
        assertEquals("1", text(detail, R.id.tvGiveNum));
        // In the detail the like toggles: off to 0, then on to 1, each checked after the server
        // replies.
        click(detail, R.id.llDz);
        waitUntil(() -> "0".equals(text(detail, R.id.tvGiveNum)));
        assertEquals(0, likes("2", "1"));
        click(detail, R.id.llDz);
        waitUntil(() -> "1".equals(text(detail, R.id.tvGiveNum)));
        // back on the list, 最热 puts the liked request first
        AppRunner.backTo(help);
        waitUntil(() -> !titles(lists(help, 2).get(1)).isEmpty()
                && "提供软件定制开发".equals(titles(lists(help, 2).get(1)).get(0)));
    }

    @Test
    public void answerShowsOnReturnAndNotifiesTheAsker() {
        MainActivity main = AppRunner.login();
        click(main, R.id.tvZxqz);
        NaviActivity help = AppRunner.next();
        row(lists(help, 2).get(0), 0).performClick();
        NaviActivity detail = AppRunner.next();
        // The detail starts with one answer, shown in its list.
        waitUntil(() -> "回答：1".equals(text(detail, R.id.tvReplyNum)));
        assertTrue(texts(detail.findViewById(R.id.rv)).contains("我有渠道，可以聊聊。"));
        click(detail, R.id.tvAnswer);
        NaviActivity answer = AppRunner.next();
        assertTrue(AppRunner.fragment(answer) instanceof AnswerFra);
        click(answer, R.id.tvPush);
        assertEquals("请输入回答内容", AppRunner.toast());
        // An answer of only spaces is refused like an empty one; as the toast text is the same,
        // the count of toasts shown tells a new toast from the old one.
        type(answer, R.id.etContent, "   ");
        int toasts = ShadowToast.shownToastCount();
        click(answer, R.id.tvPush);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("请输入回答内容", AppRunner.toast());
        assertFalse(answer.isFinishing());
        type(answer, R.id.etContent, "我们也做外贸");
        click(answer, R.id.tvPush);
        // A successful answer finishes the answer screen.
        waitUntil(answer::isFinishing);
        assertEquals("回复成功", AppRunner.toast());
        AppRunner.backTo(detail);
        // Returning to the detail reloads it: the count is 2 and the new answer sits at position
        // 1.
        waitUntil(() -> "回答：2".equals(text(detail, R.id.tvReplyNum)));
        assertEquals("我们也做外贸", text(row(detail.findViewById(R.id.rv), 1), R.id.tvContent));
        // the asker (赵六) sees it among the messages
        MainActivity asker = AppRunner.signIn("13800000004", AppRunner.PASSWORD);
        click(asker, R.id.tvXx);
        NaviActivity messages = AppRunner.next();
        waitUntil(() -> texts(messages.getWindow().getDecorView()).contains("我们也做外贸"));
    }

    @Test
    public void myHelpRequestsOpenTheirDetail() {
        MainActivity main = AppRunner.login("13800000002", AppRunner.PASSWORD);
        click(main, R.id.tvTabMine);
        click(main, R.id.tvWdqz);
        NaviActivity mine = AppRunner.next();
        assertEquals("我的求助", mine.titleTv.getText().toString());
        // The my-requests screen has a single list holding this user's one request.
        RecyclerView rv = lists(mine, 1).get(0);
        assertEquals(Arrays.asList("提供软件定制开发"), titles(rv));
        row(rv, 0).performClick();
        NaviActivity detail = AppRunner.next();
        waitUntil(() -> "可承接APP和小程序开发。".equals(text(detail, R.id.tvHelpContent)));
        assertEquals("供", text(detail, R.id.tvSupplyDemand));
        assertEquals("技术总监/李记科技", text(detail, R.id.tvInfo));
    }

    @Test
    public void supplySearchAppliesKeywordIndustryAndChinaArea() {
        NaviActivity form = searchForm(R.id.tvGyxx);
        assertEquals("供应信息", form.titleTv.getText().toString());
        type(form, R.id.etKeyWord, "软件");
        pickIndustry(form, "互联网");
        assertEquals("互联网", text(form, R.id.tvIndustry));
        // Picking a foreign country sets the area text directly, without the wheel picker.
        click(form, R.id.tvArea);
        choose("美国");
        assertEquals("美国", text(form, R.id.tvArea));
        click(form, R.id.tvArea);
        // Picking China opens the three-wheel picker; the three labels are then joined by two
        // spaces.
        choose("中国");
        pick("上海市", "上海市", "徐汇区");
        assertEquals("上海市  上海市  徐汇区", text(form, R.id.tvArea));
        // The right navi button submits the form and starts a result screen.
        click(form, R.id.tvNaviRight);
        NaviActivity result = AppRunner.next();
        assertEquals("供应信息", result.titleTv.getText().toString());
        // Keyword, industry and area together leave one matching request.
        assertEquals(Arrays.asList("提供软件定制开发"), titles(lists(result, 2).get(0)));
        // closing the form lets it go
        Fragment search = AppRunner.fragment(form);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(form);
        assertFalse(EventBus.getDefault().isRegistered(search));
    }

    @Test
    public void demandSearchFiltersCombineAndNoMatchIsEmpty() {
        NaviActivity form = searchForm(R.id.tvXydd);
        assertEquals("需要得到", form.titleTv.getText().toString());
        type(form, R.id.etKeyWord, "没有这个词");
        click(form, R.id.tvNaviRight);
        NaviActivity none = AppRunner.next();
        // A keyword with no match gives an empty list and the no-data text.
        assertEquals(0, lists(none, 2).get(0).getAdapter().getItemCount());
        assertTrue(texts(none.getWindow().getDecorView()).contains("暂无数据"));
        // The form stays open under the results, so it can be edited and submitted again; each
        // submit starts a new result screen taken with next().
        type(form, R.id.etKeyWord, "办公");
        click(form, R.id.tvNaviRight);
        assertEquals(Arrays.asList("求购办公场地"), titles(lists(AppRunner.next(), 2).get(0)));
        // Adding an industry on top of the keyword leaves no match, so the filters combine.
        pickIndustry(form, "制造业");
        click(form, R.id.tvNaviRight);
        assertEquals(0, lists(AppRunner.next(), 2).get(0).getAdapter().getItemCount());
        // Clearing the keyword leaves only the industry filter, which matches a different request.
        type(form, R.id.etKeyWord, "");
        click(form, R.id.tvNaviRight);
        assertEquals(Arrays.asList("需要外贸渠道"), titles(lists(AppRunner.next(), 2).get(0)));
    }

    @Test
    public void peopleSearchByCurrentDistrictOpensTheHomepage() {
        MainActivity main = AppRunner.login("13800000004", AppRunner.PASSWORD);
        click(main, R.id.tvTabSearch);
        click(main, R.id.tvRm);
        NaviActivity form = AppRunner.next();
        assertEquals("人脉搜索", form.titleTv.getText().toString());
        // Filters people by their current district, chosen through the same country dialog and
        // wheel picker.
        click(form, R.id.tvXjArea);
        choose("中国");
        pick("上海市", "上海市", "徐汇区");
        click(form, R.id.tvNaviRight);
        NaviActivity result = AppRunner.next();
        assertTrue(AppRunner.fragment(result) instanceof SearchResultFra);
        RecyclerView rv = lists(result, 1).get(0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(texts(row(rv, 0)).containsAll(Arrays.asList("李四", "互联网")));
        row(rv, 0).performClick();
        UserHomePageActivity home = AppRunner.next();
        // The one result opens the home page of user "2", whose profile text then loads.
        assertEquals("2", home.getIntent().getStringExtra("userId"));
        waitUntil(() -> texts(home.getWindow().getDecorView()).contains("软件外包与咨询。"));
    }

    // ---- helpers

    private static NaviActivity searchForm(int label) {
        // Logs in with the default account, then opens the search tab before tapping the given
        // entry.
        MainActivity main = AppRunner.login();
        click(main, R.id.tvTabSearch);
        click(main, label);
        return AppRunner.next();
    }

    /** The tap on 行业 opens SelectHyFra; tapping a row there closes it and fills the form. */
    private static void pickIndustry(NaviActivity form, String name) {
        click(form, R.id.tvIndustry);
        NaviActivity select = AppRunner.next();
        assertTrue(AppRunner.fragment(select) instanceof SelectHyFra);
        ListView lv = select.findViewById(R.id.lvIndustry);
        waitUntil(() -> lv.getAdapter().getCount() > 0);
        // Clicks the item at the matched position with no view and id 0; selecting closes the
        // picker and fills the form.
        lv.performItemClick(null, indexOf(lv, name), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(select.isFinishing());
    }

    /** Taps a row of the latest SingleChooseDialog. */
    private static void choose(String item) {
        // Takes the last dialog Robolectric saw shown, so the caller must have just opened it.
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lvItems);
        lv.performItemClick(null, indexOf(lv, item), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(ListView lv, String item) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Matches on each adapter item's toString; a missing item throws AssertionError naming
            // it, rather than clicking at -1.
            if (item.equals(lv.getAdapter().getItem(i).toString())) {
                return i;
            }
        }
        throw new AssertionError(item);
    }

    /** Turns the wheels of the province/city/area picker to the given labels, then 确定. */
    private static void pick(String... labels) {
        // Labels are applied to the wheels in depth-first view order, one label per wheel.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < labels.length; i++) {
            NumberPicker p = wheels.get(i);
            // The old value is kept so the change listener gets the same arguments a real scroll
            // would give.
            int old = p.getValue(), value = Arrays.asList(p.getDisplayedValues()).indexOf(labels[i]);
            p.setValue(value);
            // setValue does not notify the listener, so the shadow's listener is called by hand,
            // letting the next wheel refill before it is set.
            if (shadowOf(p).getOnValueChangeListener() != null) {
                shadowOf(p).getOnValueChangeListener().onValueChange(p, old, value);
            }
        }
        // The positive button confirms the picked region.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's lists (count of them), once each has its rows or its no-data view from the server. */
    private static List<RecyclerView> lists(Activity a, int count) {
        List<RecyclerView> out = new ArrayList<>();
        waitUntil(() -> {
            out.clear();
            // Collects every RecyclerView on the screen, fresh on each poll.
            find(a.getWindow().getDecorView(), RecyclerView.class, out);
            for (RecyclerView rv : out) {
                View frame = (View) rv.getParent();
                // Walks up from each list to the nearest ancestor that contains a no-data view;
                // that frame pairs the list with its empty state.
                while (frame.findViewById(R.id.llNoData) == null) {
                    frame = (View) frame.getParent();
                }
                // An empty list whose no-data view is not shown is still loading, so polling goes
                // on.
                if (rv.getAdapter().getItemCount() == 0 && frame.findViewById(R.id.llNoData).getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            // Lists on pager pages may appear late, so at least count must be found; all found
            // lists are returned, possibly more.
            return out.size() >= count;
        });
        return out;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Reads every adapter position's title through row(), so titles come in adapter order.
            out.add(text(row(rv, i), R.id.tvHelpTitle));
        }
        return out;
    }

    /** The row view at a position, laid out tall enough to hold every row. */
    private static View row(RecyclerView rv, int position) {
        // The 20000-tall layout binds every row of these short lists;
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T> void find(View v, Class<T> type, List<T> out) {
        // Depth-first: a parent is added before its children.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Likes of one kind ("1" post, "2" help) on one item, as the server stored them. */
    private int likes(String type, String id) {
        int n = 0;
        for (JsonElement e : server.state().getAsJsonArray("likes")) {
            // Counts likes matching both the kind and the item id, so help and post likes on the
            // same id stay apart.
            if (type.equals(e.getAsJsonObject().get("giveType").getAsString()) && id.equals(e.getAsJsonObject().get("id").getAsString())) {
                n++;
            }
        }
        return n;
    }
}
