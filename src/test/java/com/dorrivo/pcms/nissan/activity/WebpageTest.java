/*
 * Tests the web page screen that login opens: the address it loads for each role, which links stay
 * inside the WebView, how the back key follows the page, the JavaScript bridges the page calls and
 * the one-time update offer. Each test gets the page from login(...) and reaches the bridges
 * through the shadow WebView's registered JavaScript interfaces, calling their methods directly as
 * the page script would. The refresh flag in AppConstant and the latest alert dialog are static,
 * so tests check them right after the action that changes them.
 */
package com.dorrivo.pcms.nissan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.dorrivo.pcms.nissan.AppTestCase;
import com.dorrivo.pcms.nissan.utils.AppConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 5 (main page), 6 (main page bridges) and 7 (update check).
 */
public class WebpageTest extends AppTestCase {

    /**
     * Returns the object the activity registered under that JavaScript name.
     */
    private static Object bridge(WebpageActivity page, String name) {
        return shadowOf(page.wvWebpage).getJavascriptInterface(name);
    }

    /**
     * Sends a single back key-down; the result tells whether the activity consumed it.
     */
    private static boolean back(WebpageActivity page) {
        return page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pageUrlIsBuiltForTheUsersRole() {
        WebpageActivity page = login("manager");
        // The query carries the role label, the platform, the URL-encoded display name, the login
        // name, the stored login key, the phone, fixed values for this test user, the device id
        // and an empty _url.
        assertEquals(AppConstant.ROOT_ADDRESS + "/app/html/src/html/index.html?_t=经销商&t=and&_n=" + Uri.encode("王经理") + "&_un=manager&_k="
                        + prefs().getString(AppConstant.SP_LOGIN_KEY_KEY, "") + "&_tel=13800000002&_ci=88&_ou=201&_ts=88&_devid="
                        + AppConstant.DEVICE_ID + "&_url=", shadowOf(page.wvWebpage).getLastLoadedUrl());
        // Keeps the device-id part of the expected address from passing with an empty id.
        assertTrue(AppConstant.DEVICE_ID.length() > 0);

        page = login("agent");
        // Each role loads a different page: the agent role gets app-agent.html.
        assertTrue(shadowOf(page.wvWebpage).getLastLoadedUrl().startsWith(
                AppConstant.ROOT_ADDRESS + "/app/html/src/html/app-agent.html?_t=代理商&t=and&_n=" + Uri.encode("钱代理")));

        page = login("zhangsan");
        // The adviser login loads the clue page with suffix=adviser instead of an html page.
        assertTrue(shadowOf(page.wvWebpage).getLastLoadedUrl().startsWith(
                AppConstant.ROOT_ADDRESS + "/app/Wechat_clue/index?suffix=adviser&t=and&_n=" + Uri.encode("张三") + "&_un=zhangsan"));
    }

    @Test
    public void linksToOtherSitesOpenOutsideThePage() {
        WebpageActivity page = login("manager");
        String home = shadowOf(page.wvWebpage).getLastLoadedUrl();
        WebViewClient client = shadowOf(page.wvWebpage).getWebViewClient();
        // An address outside ROOT_ADDRESS is claimed by the client (true), is not loaded in the
        // WebView and goes out as an ACTION_VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(page.wvWebpage, "http://other.example/page"));
        assertEquals(home, shadowOf(page.wvWebpage).getLastLoadedUrl());
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://other.example/page", view.getDataString());

        // An address under ROOT_ADDRESS is loaded in the same WebView.
        client.shouldOverrideUrlLoading(page.wvWebpage, AppConstant.ROOT_ADDRESS + "/app/html/next.html");
        assertEquals(AppConstant.ROOT_ADDRESS + "/app/html/next.html", shadowOf(page.wvWebpage).getLastLoadedUrl());
    }

    @Test
    public void backKeyFollowsThePagesGoBackValue() {
        WebpageActivity page = login("zhangsan");
        WebpageActivity.GoBackJavaScriptInterface goBack = (WebpageActivity.GoBackJavaScriptInterface) bridge(page, "goBackObj");
        // With goBackUrl set to canback and WebView history present, back steps the WebView back
        // one page and the screen stays open.
        goBack.setGoBackUrl("canback");
        shadowOf(page.wvWebpage).setCanGoBack(true);
        assertTrue(back(page));
        assertEquals(1, shadowOf(page.wvWebpage).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // With home, the first back only shows the press-again toast; the next one finishes the
        // screen.
        goBack.setGoBackUrl("home");
        assertTrue(back(page));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        back(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void returningFromTheClueListReloadsThePage() {
        login("manager");
        ActivityController<WebpageActivity> controller = Robolectric.buildActivity(WebpageActivity.class,
                new Intent(app(), WebpageActivity.class)).setup();
        WebpageActivity page = controller.get();
        ((WebpageActivity.ToCluesListScriptInterface) bridge(page, "DMA")).Mobile("{\"method\":\"todoList\"}");
        controller.pause();
        CluesListActivity clues = next(CluesListActivity.class);
        clues.mIvLeft.performClick();
        assertTrue(clues.isFinishing());
        // Leaving the clue list sets the shared refresh flag for the page.
        assertTrue(AppConstant.webNeedRefresh);
        // Kept to show that the reload on resume uses the same address.
        String url = shadowOf(page.wvWebpage).getLastLoadedUrl();
        controller.resume();
        // The flag is cleared only by the reload in onResume.
        assertFalse(AppConstant.webNeedRefresh);
        assertEquals(url, shadowOf(page.wvWebpage).getLastLoadedUrl());
    }

    @Test
    public void pageBridgesOpenScreensReturnPermissionsAndLogOut() {
        WebpageActivity page = login("manager");
        ((WebpageActivity.ToPersonalJavaScriptInterface) bridge(page, "toPersonalObj")).toPersonal();
        next(PersonalActivity.class);

        WebpageActivity.ToCluesListScriptInterface dma = (WebpageActivity.ToCluesListScriptInterface) bridge(page, "DMA");
        // getPermissions answers at once with the user's permission codes as a list string.
        assertEquals("[98, 100]", dma.Mobile("{\"method\":\"getPermissions\"}"));
        dma.Mobile("{\"method\":\"todoList\"}");
        next(CluesListActivity.class);

        ((WebpageActivity.LogoutJavaScriptInterface) bridge(page, "qianke")).finishqk();
        // finishqk on the qianke bridge logs out: the page finishes, the stored login flag turns
        // false and login opens.
        assertTrue(page.isFinishing());
        assertFalse(prefs().getBoolean(AppConstant.SP_IS_LOGIN_KEY, true));
        next(LoginActivity.class);
    }

    @Test
    public void newerVersionIsOfferedOncePerRun() {
        login("zhangsan");
        // Logging in shows the update dialog with the backend's version notes; its positive button
        // opens the version's address in a view intent.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(backend.state.version.content, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.state.version.url, view.getDataString());

        // The earlier dialog is cleared so that a null here proves reopening the page in the same
        // run did not offer the update again.
        ShadowAlertDialog.reset();
        open(WebpageActivity.class, new Intent(app(), WebpageActivity.class));
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
