/*
 * Checks that the launcher intent names the welcome screen and that, with no stored login, the app
 * moves on to the login screen. It then prints that screen's class name and each visible text or
 * hint, and renders the whole window into a PNG under target so the start screen can be looked at
 * after the run.
 */
package com.dorrivo.pcms.nissan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivo.pcms.nissan.AppTestCase;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 1 (start). Also the README's start command: it starts the app from its launcher intent,
 * prints the screen that opens with its visible texts and writes target/start-screen.png.
 */
public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensLoginWhenNoLoginIsStored() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The launcher entry must point at the welcome screen, not straight at login.
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        open(WelcomeActivity.class, launcher);

        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.btnLogin.isShown());
        assertTrue(login.llRememberPassword.isShown());

        System.out.println("Screen: " + login.getClass().getSimpleName());
        printTexts(login.getWindow().getDecorView());
        View root = login.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the window must already be measured
        // at this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the test run's working directory; if target does not exist,
        // opening the stream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first; a view that is not shown is skipped together with all of
     * its children.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Prefers the text, falls back to the hint in parentheses, and gives an empty string,
            // which is not printed, when the text is empty and the hint is null.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
