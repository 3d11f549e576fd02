/*
 * Tests how the splash chooses the next screen. A first start copies the fonts into the app's
 * files directory and opens HelloSomeOne with request code 11. Once the welcome screen reports
 * FINISH_HELLOING, the splash opens ControlActivity, and a later start goes there directly. A
 * cancelled welcome opens nothing and leaves the splash running. nextScreen is also used by
 * MainScreenTest and StartApp.
 */
package com.torbevia.kynguyenso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.torbevia.kynguyenso.mainactivity.ControlActivity;
import com.torbevia.kynguyenso.mainactivity.HelloSomeOne;
import com.torbevia.kynguyenso.mainactivity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    /** Lets the splash's handler and font task run, and returns the screen it opens. */
    static ShadowActivity.IntentForResult nextScreen(SplashScreenActivity splash) {
        ShadowActivity shadow = shadowOf(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadow.peekNextStartedActivityForResult() != null;
        });
        return shadow.getNextStartedActivityForResult();
    }

    @Test
    public void firstStartWelcomesThenOpensTheMainScreenAndLaterStartsGoStraightThere() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        ShadowActivity.IntentForResult hello = nextScreen(splash);

        for (String font : new String[]{"clearsans-regular.ttf", "clearsans-bold.ttf",
                "clearsans-italic.ttf", "icielpanton-light.otf"}) {
            // The font name is the failure message, so a failed check names the font that is
            // missing or empty.
            assertTrue(font, new File(application.getFilesDir(), font).length() > 0);
        }
        assertEquals(HelloSomeOne.class.getName(), hello.intent.getComponent().getClassName());
        assertEquals(11, hello.requestCode);

        // FINISH_HELLOING is the code the welcome screen sets when it finishes, as WelcomeTest
        // checks.
        shadowOf(splash).receiveResult(hello.intent, SplashScreenActivity.FINISH_HELLOING, null);
        ShadowActivity.IntentForResult main = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(ControlActivity.class.getName(), main.intent.getComponent().getClassName());

        ActivityController<ControlActivity> control = Robolectric.buildActivity(ControlActivity.class, main.intent).setup();
        ListView drawer = control.get().findViewById(R.id.left_drawer);
        // Header and footer views are subtracted, so this counts only the drawer's own rows.
        assertEquals(6, drawer.getAdapter().getCount() - drawer.getHeaderViewsCount() - drawer.getFooterViewsCount());
        // The main screen is torn down before the second splash starts.
        control.pause().stop().destroy();

        // The application and its stored state carry over from the first run within this test, so
        // this start skips the welcome screen.
        SplashScreenActivity later = Robolectric.setupActivity(SplashScreenActivity.class);
        Intent next = nextScreen(later).intent;
        assertEquals(ControlActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void welcomeEndingWithoutItsResultLeavesTheSplashShowing() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        ShadowActivity.IntentForResult hello = nextScreen(splash);
        // A cancelled result starts no further screen, and the splash stays open.
        shadowOf(splash).receiveResult(hello.intent, android.app.Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        assertFalse(splash.isFinishing());
    }
}
