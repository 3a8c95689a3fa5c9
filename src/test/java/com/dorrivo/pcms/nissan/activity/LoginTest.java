/*
 * Checks the login screen and the paths that reach it. A successful login stores the session in
 * shared preferences. Empty or refused credentials keep the user on the screen. The
 * remember-password row decides whether the password is saved and refilled. WelcomeActivity logs
 * in again from stored credentials or falls back to the login screen. A shake in a debug build
 * reveals a server choice that is applied and kept.
 */
package com.dorrivo.pcms.nissan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import com.dorrivo.pcms.nissan.AppTestCase;
import com.dorrivo.pcms.nissan.utils.AppConstant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 2 (log in), 3 (auto log-in) and 4 (server switch).
 */
public class LoginTest extends AppTestCase {

    /**
     * Opens a fresh login activity on each call, so it reloads whatever the preferences hold.
     */
    private static LoginActivity loginScreen() {
        return open(LoginActivity.class, new Intent(app(), LoginActivity.class));
    }

    private static void type(LoginActivity login, String name, String password) {
        login.etLoginName.setText(name);
        login.etLoginPassword.setText(password);
        // Runs the pending looper tasks before the click, so the click debouncer does not drop a
        // click that follows an earlier one.
        idle();
        login.btnLogin.performClick();
    }

    @Test
    public void loginStoresUserAndPermissionsAndOpensMainPage() {
        login("manager");
        assertTrue(prefs().getBoolean(AppConstant.SP_IS_LOGIN_KEY, false));
        assertEquals("王经理", prefs().getString(AppConstant.SP_LOGIN_NICKNAME_KEY, ""));
        // The permission list is stored as its printed form.
        assertEquals("[98, 100]", prefs().getString(AppConstant.SP_PERMISSIONS_KEY, ""));
        assertTrue(prefs().getBoolean(AppConstant.SP_LOGIN_DISTRIBUTION_KEY, false));
        assertTrue(prefs().getBoolean(AppConstant.SP_LOGIN_CHECK_KEY, false));
        // Only the key's length is checked, since its value changes on every login.
        assertEquals(32, prefs().getString(AppConstant.SP_LOGIN_KEY_KEY, "").length());
    }

    @Test
    public void emptyFieldOrRefusedLoginStaysOnLoginScreen() {
        LoginActivity login = loginScreen();
        type(login, "manager", "");
        // An empty password is refused before any request is sent, so the progress bar never
        // shows.
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.pbActivityLoadingData.getVisibility());

        type(login, "manager", "wrong");
        // The server's refusal arrives asynchronously, so the test waits for its toast before
        // checking that no screen was started.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void rememberPasswordRowDecidesWhetherThePasswordIsShownNextTime() {
        LoginActivity login = loginScreen();
        assertTrue(login.cbRememberPassword.isChecked());
        // Tapping the whole row toggles the checkbox, which starts checked.
        login.llRememberPassword.performClick();
        assertFalse(login.cbRememberPassword.isChecked());
        type(login, "zhangsan", "123456");
        next(WebpageActivity.class);
        // With the box unchecked, an empty password is stored after login.
        assertEquals("", prefs().getString(AppConstant.SP_LOGIN_PASSWORD_KEY, ""));

        LoginActivity again = loginScreen();
        // The name is refilled but the password is not, and the box stays unchecked.
        assertEquals("zhangsan", again.etLoginName.getText().toString());
        assertEquals("", again.etLoginPassword.getText().toString());
        assertFalse(again.cbRememberPassword.isChecked());
    }

    @Test
    public void storedLoginLogsInAgainOrFallsBackToLoginScreen() {
        // The password contains characters that have meaning in form encoding. Automatic login
        // only succeeds if it sends them encoded as the typed login did.
        for (backend.BackendServer.User user : backend.state.users) {
            user.password = "12+34&5";
        }
        type(loginScreen(), "zhangsan", "12+34&5");
        next(WebpageActivity.class);
        String oldKey = prefs().getString(AppConstant.SP_LOGIN_KEY_KEY, "");
        open(WelcomeActivity.class, new Intent(app(), WelcomeActivity.class));
        next(WebpageActivity.class);
        // Each automatic login obtains a new key.
        assertFalse(oldKey.equals(prefs().getString(AppConstant.SP_LOGIN_KEY_KEY, "")));

        // Changing the stored password makes the automatic login fail, which sends WelcomeActivity
        // to the login screen.
        prefs().edit().putString(AppConstant.SP_LOGIN_PASSWORD_KEY, "changed").commit();
        open(WelcomeActivity.class, new Intent(app(), WelcomeActivity.class));
        next(LoginActivity.class);
    }

    @Test
    public void shakeInDebugBuildChoosesServerAndRemembersIt() throws Exception {
        // IS_DBG is static, so it is reset in the finally block to keep later tests out of debug
        // mode.
        AppConstant.IS_DBG = true;
        LoginActivity login = loginScreen();
        assertEquals(View.GONE, login.rgChangeIp.getVisibility());
        SensorManager sensorManager = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // An acceleration of 20 on x on top of gravity on z is delivered to every registered
        // listener as a shake.
        SensorEvent shake = SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[]{20, 0, 9.8f}).build();
        shadowOf(sensorManager).sendSensorEventToListeners(shake);
        assertEquals(View.VISIBLE, login.rgChangeIp.getVisibility());

        // The staging host is reached through a proxy setting that points at the local stand-in.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        try {
            login.rbTest.setChecked(true);
            type(login, "manager", "123456");
            next(WebpageActivity.class);
        } finally {
            // The proxy properties are process-wide, so they are cleared here to keep other tests
            // connecting directly.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            AppConstant.IS_DBG = false;
        }
        assertEquals("http://staging-server.example", AppConstant.ROOT_ADDRESS);
        // A new login screen opens with the staging option already checked, showing the choice was
        // stored.
        assertTrue(loginScreen().rbTest.isChecked());
    }
}
