/*
 * Drives the clue list screen and its two tabs, pending assignment and pending check, through
 * Robolectric against the test backend. openClues logs in, opens the screen and waits for the
 * first page of 10 rows. The tab fragments are then found by the tags ViewPager's fragment adapter
 * gives them, and rows are read through the adapter wrapped inside each XListView. clue(...) reads
 * the backend's record after an action, and idle() between clicks lets pending work finish so the
 * next click sees the updated list.
 */
package com.dorrivo.pcms.nissan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrivo.pcms.nissan.AppTestCase;
import com.dorrivo.pcms.nissan.R;
import com.dorrivo.pcms.nissan.activity.CluesListActivity;
import com.dorrivo.pcms.nissan.utils.AppConstant;
import com.dorrivo.pcms.nissan.view.NoScrollViewPager;
import com.dorrivo.pcms.nissan.view.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * Jobs 15 (clue list screen), 16 (pending-assignment tab) and 17 (pending-check tab), with
 * paging to the last page, filter "全部", the picker's cancel path and permission gating.
 */
public class CluesTest extends AppTestCase {
    /**
     * Screen under test, set by openClues or directly in a test before the fragment helpers are
     * used.
     */
    private CluesListActivity clues;

    private void openClues(String user) {
        login(user);
        // Clears earlier dialogs so that ShadowDialog's latest dialog later refers to one this
        // screen opened.
        ShadowDialog.reset();
        clues = open(CluesListActivity.class, new Intent(app(), CluesListActivity.class));
        // Waiting for the 10-row first page also waits for the assignment fragment to be attached.
        waitUntil(() -> distribution() != null && rows(distribution().mLvClues) == 10);
    }

    private WaitDistributionFrag distribution() {
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
        // so position 0 is the assignment tab and 1 the check tab; null until created.
        return (WaitDistributionFrag) clues.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
    }

    private WaitCheckFrag check() {
        return (WaitCheckFrag) clues.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
    }

    private static Adapter clueAdapter(XListView list) {
        // XListView wraps the clue adapter with its header and footer; unwrapping counts only clue
        // rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static int rows(XListView list) {
        return clueAdapter(list).getCount();
    }

    private static View row(XListView list, int position) {
        // Builds a fresh row with no recycled view, so it reflects the adapter's current data.
        return clueAdapter(list).getView(position, null, list);
    }

    private static String name(XListView list, int position) {
        return row(list, position).<TextView>findViewById(R.id.tv_name).getText().toString();
    }

    /**
     * Clicks the first option whose text matches and fails the test with that text if none does.
     */
    private static void choose(ListView options, String text) {
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View option = options.getAdapter().getView(i, null, options);
            if (text.equals(((TextView) option).getText().toString())) {
                options.performItemClick(option, i, i);
                return;
            }
        }
        throw new AssertionError(text);
    }

    /** Robolectric's TabHost keeps the tab indicators to itself; the title is read from there. */
    private static String tabTitle(TabHost tabHost, int tab) {
        // Switches the current tab as a side effect, so reading tab 1's title leaves tab 1
        // selected.
        tabHost.setCurrentTab(tab);
        View indicator = shadowOf(tabHost).getCurrentTabSpec() == null ? null
                : org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowTabHost.ShadowTabSpec>extract(
                        shadowOf(tabHost).getCurrentTabSpec()).getIndicatorAsView();
        return indicator.<TextView>findViewById(R.id.navigation_title).getText().toString();
    }

    @Test
    public void screenShowsBothTabsWithCountsWithoutSwipingAndBackLeaves() {
        openClues("manager");
        TabHost tabHost = clues.findViewById(R.id.tabhost);
        // The titles carry the backend's totals: 14 to assign and 4 to check.
        waitUntil(() -> "待分配(14)".equals(tabTitle(tabHost, 0)) && "待审核(4)".equals(tabTitle(tabHost, 1)));
        NoScrollViewPager pager = clues.findViewById(R.id.pager);
        long now = SystemClock.uptimeMillis();
        // A touch down is not consumed, so the pager cannot be swiped; only the tabs move it.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        tabHost.setCurrentTab(1);
        assertEquals(1, pager.getCurrentItem());
        waitUntil(() -> rows(check().mLvClues) == 4);

        // Keys other than back leave the screen open.
        clues.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(clues.isFinishing());
        clues.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(clues.isFinishing());
        // Leaving by back sets the flag that makes the web page reload.
        assertTrue(AppConstant.webNeedRefresh);
    }

    @Test
    public void assignmentTabPagesToTheLastPageRefreshesAndSortsByTime() {
        openClues("manager");
        XListView list = distribution().mLvClues;
        assertEquals("刘先生", name(list, 0));
        // The load-more footer is the last item of the wrapped adapter.
        View footer = findText(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "查看更多");
        footer.performClick();
        // 10 rows plus the remaining 4 make 14, the last page, so the footer hides.
        waitUntil(() -> rows(list) == 14);
        assertEquals(View.GONE, footer.getVisibility());

        // Pull down at the top of the list: one refresh back to the first page.
        long now = SystemClock.uptimeMillis();
        // After a down at y 10, moves go from y 60 to 360 in steps of 50 and the lift comes at
        // 400: a 390-pixel drag at the top of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 400; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, 400, 0));
        assertNotNull(findText(list.getAdapter().getView(0, null, list), "正在刷新..."));
        // The refresh goes back to page 1 (10 rows), resets the header text and shows the footer
        // again.
        waitUntil(() -> rows(list) == 10 && findText(list.getAdapter().getView(0, null, list), "下拉刷新") != null);
        assertEquals(View.VISIBLE, footer.getVisibility());

        idle();
        // The first click on the time sort switches to ascending order; the second switches back.
        distribution().getView().findViewById(R.id.ll_time).performClick();
        waitUntil(() -> "林女士".equals(name(list, 0)));
        assertEquals("asc", AppConstant.mWaitDistributionBean.getAsc_desc());
        idle();
        distribution().getView().findViewById(R.id.ll_time).performClick();
        waitUntil(() -> "刘先生".equals(name(list, 0)));

        // A refresh while a load-more is pending: page 1 replaces the rows, whichever reply comes first.
        distribution().onLoadMore();
        distribution().onRefresh();
        settle();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rows(list); i++) {
            // Each name must be unique, so no rows from the load-more reply were appended to page
            // 1.
            assertTrue(names.add(name(list, i)));
        }
        assertEquals("刘先生", name(list, 0));
    }

    /** Lets replies already on their way arrive. */
    private static void settle() {
        // Polls through waitUntil until 500 ms of wall-clock time have passed.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void leavingBeforeRepliesArriveIsQuiet() {
        login("manager");
        ActivityController<CluesListActivity> controller = Robolectric.buildActivity(CluesListActivity.class,
                new Intent(app(), CluesListActivity.class)).setup();
        clues = controller.get();
        waitUntil(() -> check() != null && rows(check().mLvClues) == 4);
        // A refresh and a pass are both in flight when the screen is destroyed.
        distribution().onRefresh();
        check().pass("2001");
        controller.pause().stop().destroy();
        // The pass still reaches the backend; settle then lets the other replies arrive on the
        // destroyed screen without failing the test.
        waitUntil(() -> "400000".equals(clue("2001").o_status));
        settle();
    }

    @Test
    public void filtersNarrowTheListAndAllClearsThem() {
        openClues("manager");
        WaitDistributionFrag frag = distribution();
        frag.mLlBuyGrade.performClick();
        // Opening the grade filter shows its option panel; choosing an option hides it again.
        assertEquals(View.VISIBLE, frag.mLlBuyGradeSelected.getVisibility());
        // Five grade options, including 全部.
        waitUntil(() -> frag.mLvBuyGrade.getAdapter().getCount() == 5);
        choose(frag.mLvBuyGrade, "A级");
        waitUntil(() -> rows(frag.mLvClues) == 4);
        assertEquals("A级", frag.mTvBuyGrade.getText().toString());
        assertEquals(View.GONE, frag.mLlBuyGradeSelected.getVisibility());
        for (int i = 0; i < 4; i++) {
            assertEquals("A级", row(frag.mLvClues, i).<TextView>findViewById(R.id.tv_level).getText().toString());
        }

        idle();
        frag.mLlChannel.performClick();
        waitUntil(() -> frag.mLvChannel.getAdapter().getCount() == 4);
        choose(frag.mLvChannel, "易车网");
        // Grade A and the 易车网 channel together leave one clue.
        waitUntil(() -> rows(frag.mLvClues) == 1);
        assertEquals("朱女士", name(frag.mLvClues, 0));

        idle();
        frag.mLlBuyGrade.performClick();
        waitUntil(() -> frag.mLvBuyGrade.getAdapter().getCount() == 5);
        // 全部 clears only the grade: the channel filter stays, giving 4 rows all from that channel,
        // and the label returns to its default.
        choose(frag.mLvBuyGrade, "全部");
        waitUntil(() -> rows(frag.mLvClues) == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("易车网/", row(frag.mLvClues, i).<TextView>findViewById(R.id.tv_source_and_time).getText().toString());
        }
        assertEquals("意向等级", frag.mTvBuyGrade.getText().toString());
        assertEquals("", AppConstant.mWaitDistributionBean.getSearch_arr().getWant_contact());
    }

    @Test
    public void assignGivesTheClueToThePickedAdviser() {
        openClues("manager");
        // Assigning from the first row opens the adviser picker dialog.
        row(distribution().mLvClues, 0).findViewById(R.id.btn_distribution).performClick();
        View picker = picker();
        assertNotNull(findText(picker, "选择顾问"));
        pickRow(2);
        clickText(picker, "确定");
        // The list still shows 10 rows but no longer starts with the assigned clue.
        waitUntil(() -> rows(distribution().mLvClues) == 10 && !"刘先生".equals(name(distribution().mLvClues, 0)));
        // The record now belongs to the adviser on picker row 2 (id 103) with status 200000.
        assertEquals("103", clue("1001").o_uid);
        assertEquals("200000", clue("1001").o_status);
    }

    @Test
    public void checkTabPassesAndRejectsToAnotherOrTheOwnAdviser() {
        openClues("manager");
        XListView list = check().mLvClues;
        waitUntil(() -> rows(list) == 4);
        // One page only: no load-more footer. Oldest first once the time sort is flipped.
        assertEquals(View.GONE, findText(list.getAdapter().getView(5, null, list), "查看更多").getVisibility());
        // The first click on the time sort puts another clue first; the second restores this
        // order.
        assertEquals("冯先生", name(list, 0));
        idle();
        check().getView().findViewById(R.id.ll_time).performClick();
        waitUntil(() -> "唐女士".equals(name(list, 0)));
        idle();
        check().getView().findViewById(R.id.ll_time).performClick();
        waitUntil(() -> "冯先生".equals(name(list, 0)));

        // Passing sets status 400000 and drops the row.
        row(list, 0).findViewById(R.id.btn_pass).performClick();
        waitUntil(() -> rows(list) == 3);
        assertEquals("400000", clue("2001").o_status);

        idle();
        // Rejecting to another adviser: picker row 0 moves the clue to adviser 101 with status
        // 200001.
        row(list, 0).findViewById(R.id.btn_rejected).performClick();
        View picker = picker();
        assertNotNull(findText(picker, "可分配其他顾问"));
        pickRow(0);
        clickText(picker, "确定");
        waitUntil(() -> rows(list) == 2);
        assertEquals("101", clue("2002").o_uid);
        assertEquals("200001", clue("2002").o_status);

        // The back key only closes the picker: nothing is sent.
        idle();
        row(list, 0).findViewById(R.id.btn_rejected).performClick();
        picker();
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After idle the clue still reads 300000, its status before any action.
        idle();
        assertEquals("300000", clue("2003").o_status);

        // The left button sends it back to its own adviser.
        row(list, 0).findViewById(R.id.btn_rejected).performClick();
        // Sending it back to its own adviser gives the same status, 200001, as passing it to
        // another adviser.
        clickText(picker(), "驳回给原顾问");
        waitUntil(() -> rows(list) == 1);
        assertEquals("103", clue("2003").o_uid);
        assertEquals("200001", clue("2003").o_status);
    }

    @Test
    public void buttonsAreGreyAndInertWithoutThePermission() {
        // The region login may assign but not check: assign stays blue and clickable, while pass
        // and reject are grey and not clickable.
        openClues("region");
        View assign = row(distribution().mLvClues, 0).findViewById(R.id.btn_distribution);
        assertTrue(assign.isClickable());
        assertEquals(R.drawable.corners_btn_bg_blue, shadowOf(assign.getBackground()).getCreatedFromResId());

        XListView list = check().mLvClues;
        waitUntil(() -> rows(list) == 4);
        View pass = row(list, 0).findViewById(R.id.btn_pass);
        assertFalse(pass.isClickable());
        assertFalse(row(list, 0).findViewById(R.id.btn_rejected).isClickable());
        assertEquals(R.drawable.corners_btn_bg_grey, shadowOf(pass.getBackground()).getCreatedFromResId());
        // Even a direct tap leaves the clue's status unchanged.
        tap(pass);
        assertEquals("300000", clue("2001").o_status);
    }
}
