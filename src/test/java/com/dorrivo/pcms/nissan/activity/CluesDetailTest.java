/*
 * Checks the clue detail screen end to end. Each test logs in as a role, opens the clue list and
 * waits until a tab's fragment has loaded rows. It then taps the first row and waits for the
 * detail screen's field list. From there it uses the assign, reject or pass buttons and the picker
 * dialog, and checks the clue records the backend server now holds. The manager covers both tabs
 * and an empty adviser list; the agent covers the disabled, greyed buttons.
 */
package com.dorrivo.pcms.nissan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivo.pcms.nissan.AppTestCase;
import com.dorrivo.pcms.nissan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 18 (clue detail), opened from a row of either tab of the clue list.
 */
public class CluesDetailTest extends AppTestCase {

    /** Opens the clue list and taps the first row of the tab, which opens the clue's detail. */
    private static CluesDetailActivity detailFromTab(String user, int tab) {
        // Logging in can leave the update dialog behind. Resetting the shadow dialogs makes
        // picker() see only dialogs opened by the detail screen.
        login(user);
        ShadowDialog.reset();
        CluesListActivity clues = open(CluesListActivity.class, new Intent(app(), CluesListActivity.class));
        ListView[] list = new ListView[1];
        waitUntil(() -> {
            // FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>",
            // so the tab is found by its index.
            android.support.v4.app.Fragment frag = clues.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
            list[0] = frag == null ? null : frag.getView().findViewById(R.id.lv_clues);
            // The wrapping adapter also counts header and footer rows, so more than two is taken
            // to mean at least one clue row has arrived.
            return list[0] != null && list[0].getAdapter().getCount() > 2;
        });
        ListAdapter rows = ((HeaderViewListAdapter) list[0].getAdapter()).getWrappedAdapter();
        // The row view's own click handler opens the detail, so clicking the freshly built view is
        // enough without the list's item click.
        rows.getView(0, null, list[0]).performClick();
        CluesDetailActivity detail = next(CluesDetailActivity.class);
        // The detail screen loads its fields with a request of its own, so the test waits for its
        // adapter.
        waitUntil(() -> detail.lvCluesDetail.getAdapter() != null);
        return detail;
    }

    /**
     * Builds a fresh row view from the adapter and reads one TextView, so no row needs to be laid
     * out on screen.
     */
    private static String field(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void detailShowsFieldsAndLogAndAssignsFromThePendingAssignmentTab() {
        CluesDetailActivity detail = detailFromTab("manager", 0);
        assertEquals("线索详情", detail.tvTitle.getText().toString());
        // The seeded clue yields eight field rows.
        assertEquals(8, detail.lvCluesDetail.getAdapter().getCount());
        assertEquals("客户姓名", field(detail.lvCluesDetail, 0, R.id.tv_clues_detail_name_key));
        assertEquals("刘先生", field(detail.lvCluesDetail, 0, R.id.tv_clues_detail_name_value));
        assertEquals(View.VISIBLE, detail.tvCluesDetailRecord.getVisibility());
        assertEquals("线索由汽车之家进入", field(detail.lvCluesDetailFollowupRecord, 0, R.id.tv_followup_item));
        // The pass button is hidden on the pending-assignment tab.
        assertEquals(View.GONE, detail.btnCluesDetailSuccess.getVisibility());

        detail.btnCluesDetailDistribution.performClick();
        View picker = picker();
        assertNotNull(findText(picker, "选择顾问"));
        // Row 1 of the wheel is the adviser expected below: owner 102, and a log entry naming the
        // assignee.
        pickRow(1);
        clickText(picker, "确定");
        waitUntil(detail::isFinishing);
        assertEquals("102", clue("1001").o_uid);
        // Assigning moves the status from 100000, which the empty-list test shows as the starting
        // value, to 200000.
        assertEquals("200000", clue("1001").o_status);
        assertEquals("王经理将线索分配给李四", clue("1001").log.get(0).get("detail"));
    }

    @Test
    public void emptyAdviserListAssignsNobody() {
        // Advisers are cleared before the screen opens, so the picker shows no rows to choose.
        backend.state.advisers.clear();
        CluesDetailActivity detail = detailFromTab("manager", 0);
        detail.btnCluesDetailDistribution.performClick();
        clickText(picker(), "确定");
        idle();
        // With no adviser to confirm, the screen stays open and the clue keeps its status.
        assertFalse(detail.isFinishing());
        assertEquals("100000", clue("1001").o_status);
    }

    @Test
    public void pendingCheckDetailRejectsToTheOriginalAdviserWithTheLeftButton() {
        // Tab 1 lists clues awaiting a check, where the assign button is hidden.
        CluesDetailActivity detail = detailFromTab("manager", 1);
        assertEquals(View.GONE, detail.btnCluesDetailDistribution.getVisibility());
        detail.btnCluesDetailReject.performClick();
        // The reject picker has its own button to return the clue to its previous owner, 101, with
        // status 200001.
        clickText(picker(), "驳回给原顾问");
        waitUntil(detail::isFinishing);
        assertEquals("101", clue("2001").o_uid);
        assertEquals("200001", clue("2001").o_status);
    }

    @Test
    public void pendingCheckDetailRejectsToAnotherAdviserOrPasses() {
        CluesDetailActivity detail = detailFromTab("manager", 1);
        detail.btnCluesDetailReject.performClick();
        // Row 2 of the reject wheel hands the clue to owner 103.
        pickRow(2);
        clickText(picker(), "确定");
        waitUntil(detail::isFinishing);
        assertEquals("103", clue("2001").o_uid);

        // Opens a second detail directly with the same extras a list row passes: source, clue_id
        // and u_id.
        CluesDetailActivity next = open(CluesDetailActivity.class, new Intent(app(), CluesDetailActivity.class)
                .putExtra("source", "wait_check").putExtra("clue_id", "2002").putExtra("u_id", "102"));
        idle();
        next.btnCluesDetailSuccess.performClick();
        waitUntil(next::isFinishing);
        // Passing the check sets status 400000.
        assertEquals("400000", clue("2002").o_status);
    }

    @Test
    public void buttonsAreGreyAndInertWithoutThePermission() {
        CluesDetailActivity detail = detailFromTab("agent", 0);
        // Without the permission, each button is made non-clickable and given the grey background
        // resource.
        assertFalse(detail.btnCluesDetailDistribution.isClickable());
        assertEquals(R.drawable.btn_shape_noclick, shadowOf(detail.btnCluesDetailDistribution.getBackground()).getCreatedFromResId());
        // tap sends real touch events, which a non-clickable view ignores, so no picker should
        // appear.
        tap(detail.btnCluesDetailDistribution);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        detail = detailFromTab("agent", 1);
        assertTrue(detail.btnCluesDetailReject.isShown());
        assertFalse(detail.btnCluesDetailReject.isClickable());
        assertFalse(detail.btnCluesDetailSuccess.isClickable());
        tap(detail.btnCluesDetailSuccess);
        // The pass tap changed nothing, so the clue keeps the status the second tab shows it with.
        assertEquals("300000", clue("2001").o_status);
    }
}
