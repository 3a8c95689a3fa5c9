/*
 * Drives the personal screen, the feedback screen and the expired-session path through
 * Robolectric, using the shared AppTestCase helpers for logging in, opening screens and waiting.
 * Each test logs in first, so a login key is stored before any screen asks the server. The logout
 * test depends on its order: it logs out first, then reopens screens with the dropped key and
 * expects each one to lead back to login.
 */
package com.dorrivo.pcms.nissan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrivo.pcms.nissan.AppTestCase;
import com.dorrivo.pcms.nissan.utils.AppConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 8 (personal screen) and 9 (feedback), and code 202 logging out.
 */
public class PersonalTest extends AppTestCase {

    /**
     * Toast text each screen is expected to show once the server answers code 202 for a stale key.
     */
    private static final String EXPIRED = "登录已失效，请重新登录";

    /**
     * Opens the given screen with a plain explicit intent that carries no extras.
     */
    private static <T extends android.app.Activity> T screen(Class<T> cls) {
        return open(cls, new Intent(app(), cls));
    }

    @Test
    public void personalScreenShowsUserAndUnreadCountAndOpensMessagesAndFeedback() {
        login("zhangsan");
        PersonalActivity personal = screen(PersonalActivity.class);
        assertEquals("张三", personal.tvNickname.getText().toString());
        assertEquals("V1.0", personal.tvVersion.getText().toString());
        // The unread count is filled in only after a server reply, so the test polls until it
        // reads 3 instead of asserting at once.
        waitUntil(() -> "3".equals(personal.tvInfoNum.getText().toString()));

        personal.rlPushInfo.performClick();
        next(InfoListActivity.class);
        // Lets queued main-thread work finish before the second click on the same screen.
        idle();
        personal.rlFeedback.performClick();
        next(FeedbackActivity.class);
    }

    @Test
    public void logoutEndsTheSessionAndAnExpiredKeyLogsOut() {
        login("zhangsan");
        PersonalActivity personal = screen(PersonalActivity.class);
        idle();
        personal.btnLogout.performClick();
        next(LoginActivity.class);
        assertTrue(personal.isFinishing());
        // The default of true makes this fail if the flag was removed instead of being set to
        // false.
        assertFalse(prefs().getBoolean(AppConstant.SP_IS_LOGIN_KEY, true));

        // The key the logout dropped now answers 202 on every screen that asks with it.
        PersonalActivity again = screen(PersonalActivity.class);
        next(LoginActivity.class);
        assertEquals(EXPIRED, ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());

        ShadowToast.reset();
        screen(InfoListActivity.class);
        next(LoginActivity.class);
        assertEquals(EXPIRED, ShadowToast.getTextOfLatestToast());

        // Submitting feedback with the dropped key also leads to login and closes the feedback
        // screen.
        FeedbackActivity feedback = screen(FeedbackActivity.class);
        feedback.etFeedbackContent.setText("建议");
        feedback.btnSubmit.performClick();
        next(LoginActivity.class);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackCountsCharactersRefusesEmptyTextAndSendsIt() {
        login("zhangsan");
        FeedbackActivity feedback = screen(FeedbackActivity.class);
        feedback.btnSubmit.performClick();
        assertEquals("请输入您的反馈意见", ShadowToast.getTextOfLatestToast());

        feedback.etFeedbackContent.setText("希望增加筛选");
        // Six characters typed, out of a 200-character limit.
        assertEquals("6/200", feedback.tvInputNum.getText().toString());
        idle();
        feedback.btnSubmit.performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("反馈成功，我们会尽快处理您的问题，谢谢", ShadowToast.getTextOfLatestToast());
        // The backend records each feedback as the sender's login name, a colon and a space, then
        // the text.
        assertEquals("zhangsan: 希望增加筛选", backend.state.feedback.get(0));
    }
}
