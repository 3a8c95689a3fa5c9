/*
 * Checks the message list and the screens its rows and pushes open. Each test logs in as the
 * adviser account, opens the list and taps rows through performItemClick. It then checks which
 * activity started, what that screen shows, and that the backend server marks the message read.
 * Message send times are changed in the backend state to cover every relative-time unit. Pushes
 * are simulated by broadcasting a notification-opened intent and opening the WelcomeActivity it
 * starts.
 */
package com.dorrivo.pcms.nissan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrivo.pcms.nissan.AppTestCase;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.utils.AppConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Jobs 10 (message list), 11 (wait-done), 12 (reminder), 13 (clue-assignment message) and
 * 14 (push opened), and the relative times they show.
 */
public class MessagesTest extends AppTestCase {

    /** Logs in as the adviser with messages and opens the message list once it has loaded. */
    private static InfoListActivity messageList() {
        login("zhangsan");
        InfoListActivity list = open(InfoListActivity.class, new Intent(app(), InfoListActivity.class));
        // The list fills its adapter only after its request returns.
        waitUntil(() -> list.lvInfo.getAdapter() != null);
        return list;
    }

    private static View row(InfoListActivity list, int position) {
        // Builds a fresh row view each time, so it reflects the adapter's current data.
        return list.lvInfo.getAdapter().getView(position, null, list.lvInfo);
    }

    private static String text(View row, int id) {
        return row.<TextView>findViewById(id).getText().toString();
    }

    private static void tap(InfoListActivity list, int position) {
        // The position doubles as the item id.
        list.lvInfo.performItemClick(row(list, position), position, position);
    }

    private boolean isRead(String id) {
        for (backend.BackendServer.Message message : backend.state.messages) {
            if (message.id.equals(id)) {
                return "1".equals(message.is_read);
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void messageListShowsUnreadMarksAndOpensByTypeThenReloads() {
        InfoListActivity list = messageList();
        assertEquals(6, list.lvInfo.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("线索分配", text(first, R.id.tv_info_name));
        assertEquals("您有一条新线索：曹先生", text(first, R.id.tv_info_describe));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_not_read).getVisibility());
        // Row 0 is unread and shows the marker; row 3 is already read and hides it.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.tv_not_read).getVisibility());

        tap(list, 1);
        assertEquals(RemindActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Opening a message marks it read on the server, and the reloaded list then hides its
        // marker.
        waitUntil(() -> row(list, 1).findViewById(R.id.tv_not_read).getVisibility() == View.GONE);
        assertTrue(isRead("4"));

        // A refresh refused with a logout code leaves the shown rows tappable.
        prefs().edit().putString(AppConstant.SP_LOGIN_KEY_KEY, "expired").commit();
        // onResume reloads the list. With an expired key, the server refuses and the app opens the
        // login screen.
        list.onResume();
        next(LoginActivity.class);
        // The rows shown before the refused reload still respond to taps.
        tap(list, 1);
        assertEquals(RemindActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void relativeTimesCoverEveryUnit() {
        // Send times are in seconds.
        long now = System.currentTimeMillis() / 1000;
        long[] ages = {10, 5 * 60, 2 * 3600, 3 * 86400, 40 * 86400};
        for (int i = 0; i < ages.length; i++) {
            backend.state.messages.get(i).sendtime = now - ages[i];
        }
        backend.state.messages.get(4).sendtime = now - 400L * 86400;
        // Messages 3 and 4 are re-aged to 40 and 400 days, so the five rows read as seconds,
        // minutes, hours, one month and one year. The day unit is covered by the reminder push
        // further down.
        backend.state.messages.get(3).sendtime = now - 40L * 86400;
        InfoListActivity list = messageList();
        List<String> times = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            times.add(text(row(list, i), R.id.tv_info_time));
        }
        assertEquals(List.of("刚刚", "5分钟前", "2小时前", "1月前", "1年前"), times);
    }

    @Test
    public void waitDoneShowsCountsMarksReadAndOpensTheClueList() {
        InfoListActivity list = messageList();
        // Row 2 is the wait-done message.
        tap(list, 2);
        WaitDoneActivity waitDone = next(WaitDoneActivity.class);
        assertEquals("您今天有待办的线索", waitDone.tvTheme.getText().toString());
        assertEquals("3", waitDone.tvNeedDeal.getText().toString());
        assertEquals("2", waitDone.tvNeedVisit.getText().toString());
        assertEquals("1", waitDone.tvNeedShop.getText().toString());
        assertEquals("2小时前", waitDone.tvTime.getText().toString());
        // The read mark is sent asynchronously after the screen opens.
        waitUntil(() -> isRead("1"));

        // Lets the click debouncer reset before the next click.
        idle();
        waitDone.rlNeedDeal.performClick();
        WebpageActivity page = next(WebpageActivity.class);
        // The to-be-processed entry opens the web page on the adviser's pending clue list, and the
        // wait-done screen finishes.
        assertEquals(backendUrl("/app/Wechat_clue/getlist/88/101/to_be_process/1?suffix=adviser"),
                shadowOf(page.wvWebpage).getLastLoadedUrl());
        assertTrue(waitDone.isFinishing());
    }

    @Test
    public void reminderShowsSenderAndContentAndMarksRead() {
        InfoListActivity list = messageList();
        tap(list, 1);
        RemindActivity remind = next(RemindActivity.class);
        assertEquals("客户今天到店", remind.tvTheme.getText().toString());
        assertEquals("发送者：王经理", remind.tvSender.getText().toString());
        assertEquals("客户曹先生今天下午到店看车，请提前准备。", remind.tvContent.getText().toString());
        assertEquals("10分钟前", remind.tvTime.getText().toString());
        waitUntil(() -> isRead("4"));
    }

    @Test
    public void clueMessageOpensTheClueOnlyWhileItIsStillTheUsers() {
        InfoListActivity list = messageList();
        // Row 0's clue still belongs to the user, so the detail web page opens for it.
        tap(list, 0);
        PushDetailActivity detail = next(PushDetailActivity.class);
        assertEquals(backendUrl("/app/Wechat_clue/detail/88/101/3001/200000/0/to_follow_up/1"),
                shadowOf(detail.wvWebpage).getLastLoadedUrl());
        waitUntil(() -> isRead("2"));

        // Rows 3 and 5 point at clues that were handed on or closed, so only a toast appears.
        tap(list, 3);
        waitUntil(() -> "您的该条线索已转交给其他人".equals(ShadowToast.getTextOfLatestToast()));
        tap(list, 5);
        waitUntil(() -> "您的该条线索已终结".equals(ShadowToast.getTextOfLatestToast()));

        // A session that ended on the server logs out with its message.
        prefs().edit().putString(AppConstant.SP_LOGIN_KEY_KEY, "expired").commit();
        // With an expired key, the server rejects the clue check, which logs the user out to the
        // login screen with a toast.
        tap(list, 0);
        next(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private static String backendUrl(String path) {
        // ROOT_ADDRESS holds the backend server's port for this test.
        return AppConstant.ROOT_ADDRESS + path;
    }

    private static void openPush(String json) {
        // Sends JPush's notification-opened action to the app's own package, carrying the push
        // JSON as the extra.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.setPackage(app().getPackageName());
        push.putExtra(JPushInterface.EXTRA_EXTRA, json);
        app().sendBroadcast(push);
        idle();
        // The receiver starts WelcomeActivity, which is opened here so its routing runs.
        open(WelcomeActivity.class, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void openedPushLogsInAgainAndRoutesByType() {
        login("zhangsan");
        // A clue push with status and fail fields routes to the detail web page.
        openPush("{\"type\":\"3\",\"id\":\"2\",\"msg\":{\"clue_id\":\"3001\",\"o_status\":\"200000\",\"o_fail\":\"0\"}}");
        PushDetailActivity detail = next(PushDetailActivity.class);
        assertEquals(backendUrl("/app/Wechat_clue/detail/88/101/3001/200000/0/to_follow_up/1"),
                shadowOf(detail.wvWebpage).getLastLoadedUrl());
        waitUntil(() -> isRead("2"));

        // A push for clue 3002, which was handed on, opens the screen that says so.
        openPush("{\"type\":\"3\",\"id\":\"3\",\"msg\":{\"clue_id\":\"3002\"}}");
        PushInfoLoseActivity lose = next(PushInfoLoseActivity.class);
        assertEquals("您的该条线索已转交给其他人", lose.tvLoseInfo.getText().toString());

        // Three days ago in seconds, so the reminder reads 3 days ago.
        long sent = System.currentTimeMillis() / 1000 - 3 * 86400;
        openPush("{\"type\":\"4\",\"id\":\"5\",\"msg\":{\"title\":\"回访提醒\",\"sender\":\"王经理\",\"content\":\"请回访\",\"sendtime\":\"" + sent + "\"}}");
        RemindActivity remind = next(RemindActivity.class);
        assertEquals("回访提醒", remind.tvTheme.getText().toString());
        assertEquals("3天前", remind.tvTime.getText().toString());

        // Type 5 opens the clue list.
        openPush("{\"type\":\"5\"}");
        next(CluesListActivity.class);
    }
}
