/*
 * Robolectric tests of the app's entry path. Each test starts from AppRunner.server() or
 * AppRunner.login() and checks visible texts, toasts, started activities and the uid and token
 * stored through SharePrefUtil. Network answers arrive asynchronously, so every check that depends
 * on one is wrapped in waitUntil, while taps and screen switches in between are checked directly.
 * The Chinese strings must match the shown texts exactly, so changing a message in the app means
 * changing it here.
 */
package com.dorrivik.shanglian;

import static com.dorrivik.shanglian.AppRunner.texts;
import static com.dorrivik.shanglian.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dorrivik.shanglian.entity.BaseBean;
import com.dorrivik.shanglian.httputils.BaseCallback;
import com.dorrivik.shanglian.httputils.OkHttpHelper;
import com.dorrivik.shanglian.httputils.Url;
import com.dorrivik.shanglian.userinterface.activity.MainActivity;
import com.dorrivik.shanglian.userinterface.activity.NaviActivity;
import com.dorrivik.shanglian.userinterface.fragment.login.LoginFragment;
import com.dorrivik.shanglian.userinterface.fragment.main.FriendFra;
import com.dorrivik.shanglian.util.SharePrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;

/** The start: login screen, login, the five tabs, an expired token. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutUidTheLoginScreenShows() {
        AppRunner.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored uid, MainActivity finishes on start, and the screen shown is the
        // NaviActivity it launched, which hosts LoginFragment under the title 登录.
        assertTrue(main.isFinishing());
        NaviActivity login = AppRunner.next();
        assertTrue(AppRunner.fragment(login) instanceof LoginFragment);
        assertEquals("登录", login.titleTv.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersNoteAndStays() {
        AppRunner.server();
        Robolectric.buildActivity(MainActivity.class).setup();
        NaviActivity login = AppRunner.next();
        AppRunner.type(login, R.id.etPhone, AppRunner.PHONE);
        AppRunner.type(login, R.id.etPassword, "wrong");
        AppRunner.click(login, R.id.tvLogin);
        // The wrong password is answered with a toast. The next checks make sure nothing else was
        // started and no uid was saved, so a failed login leaves no session behind.
        waitUntil(() -> "账号或密码错误".equals(AppRunner.toast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals("", SharePrefUtil.getString(login, "uid", ""));
    }

    @Test
    public void seededLoginOpensTheFiveTabs() {
        MainActivity main = AppRunner.login();
        // A login must store both uid and token. anUnknownTokenLogsOutToTheLoginScreen relies on
        // the token being read back from this preference.
        assertFalse(SharePrefUtil.getString(main, "uid", "").isEmpty());
        assertFalse(SharePrefUtil.getString(main, "token", "").isEmpty());
        View root = main.getWindow().getDecorView();
        // 首页: the carousel from query_carousel
        waitUntil(() -> ((android.view.ViewGroup) main.findViewById(R.id.banner)).getChildCount() > 0);
        AppRunner.click(main, R.id.tvTabFriend);
        // The friend and mine tabs load their data when first shown, so each switch waits for a
        // seeded name to appear instead of asserting at once.
        waitUntil(() -> texts(root).contains("李四"));
        AppRunner.click(main, R.id.tvTabMine);
        waitUntil(() -> texts(root).contains("张三"));
        // The search and message tabs are only opened, with no wait for data. The last check is
        // that the tab container is still displayed after these switches.
        AppRunner.click(main, R.id.tvTabSearch);
        AppRunner.click(main, R.id.tvTabMessage);
        assertTrue(main.findViewById(R.id.container).isShown());
    }

    @Test
    public void eachAnswerReachesItsCallbackOnceOnTheMainThread() {
        AppRunner.server();
        List<Thread> seen = new CopyOnWriteArrayList<>();
        // Calls OkHttpHelper directly, with no screen involved. The callback records the thread of
        // onResponse and of onSuccess, the two calls expected for a good answer.
        OkHttpHelper.getInstance().get(RuntimeEnvironment.getApplication(), Url.queryCarousel, null, new BaseCallback<BaseBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
                seen.add(Thread.currentThread());
            }

            @Override
            public void onSuccess(Response response, BaseBean bean) {
                seen.add(Thread.currentThread());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
        waitUntil(() -> seen.size() >= 2);
        // settle() runs any work still pending after both entries arrived. That way a second
        // delivery would show up as extra entries and fail the exact comparison below.
        AppRunner.settle();
        // The list must hold exactly two entries, and both must be the test's own thread, which
        // under Robolectric is the main looper's thread.
        assertEquals(Arrays.asList(Thread.currentThread(), Thread.currentThread()), seen);
    }

    @Test
    public void aFriendListRefreshWithNoNetworkEnds() {
        MainActivity main = AppRunner.login();
        AppRunner.click(main, R.id.tvTabFriend);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("李四"));
        // get() throws if no FriendFra is attached, so this also checks that the friend tab
        // created its fragment.
        View friends = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FriendFra).findFirst().get().getView();
        // While offline, dragging refreshLayout by 600 starts a refresh that must fail with the
        // network toast.
        AppRunner.offline(() -> {
            FeedTest.drag(friends.findViewById(R.id.refreshLayout), 600);
            waitUntil(() -> "网络错误，请检查网络".equals(AppRunner.toast()));
        });
        FeedTest.layout(friends.findViewById(R.id.refreshLayout));
        // After a fresh layout, recyclerView back at top 0 shows that the failed refresh ended and
        // the list is no longer pushed down.
        assertEquals(0, friends.findViewById(R.id.recyclerView).getTop());
    }

    @Test
    public void anUnknownTokenLogsOutToTheLoginScreen() {
        MainActivity main = AppRunner.login();
        // Lets the login's pending work finish before the stored token is replaced, so only the
        // request made by the tab switch carries "unknown".
        AppRunner.settle();
        SharePrefUtil.saveString(main, "token", "unknown");
        // Opening the mine tab sends a request with the unknown token. The expected result is a
        // logout: a new login screen, the uid cleared, the expiry toast and MainActivity
        // finishing.
        AppRunner.click(main, R.id.tvTabMine);
        NaviActivity login = AppRunner.next();
        assertTrue(AppRunner.fragment(login) instanceof LoginFragment);
        assertEquals("", SharePrefUtil.getString(main, "uid", ""));
        assertEquals("身份过期，请登录", AppRunner.toast());
        assertTrue(main.isFinishing());
    }
}
