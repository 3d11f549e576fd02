/*
 * Tests HelloSomeOne, the welcome screen, and how it is reached. While its scenes still run, back
 * only shows a wait toast and Next is disabled. Once Next is enabled, both back and Next finish it
 * with FINISH_HELLOING. Destroying it stops the backdrop's looping animation. A second test opens
 * the welcome screen from the settings dialog's help button.
 */
package com.torbevia.kynguyenso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;

import com.torbevia.kynguyenso.mainactivity.ControlActivity;
import com.torbevia.kynguyenso.mainactivity.HelloSomeOne;
import com.torbevia.kynguyenso.mainactivity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends AppTestSupport {

    @Test
    public void welcomeAsksToWaitUntilItsScenesEndThenBackAndNextFinishIt() {
        ActivityController<HelloSomeOne> controller = Robolectric.buildActivity(HelloSomeOne.class).setup();
        HelloSomeOne hello = controller.get();
        // Until the scenes end, back shows the wait toast and the screen stays open.
        hello.onBackPressed();
        assertEquals("Vui lòng đợi trong giây lát…", ShadowToast.getTextOfLatestToast());
        assertFalse(hello.isFinishing());
        assertFalse(hello.findViewById(R.id.hello_next).isEnabled());

        waitFor(() -> hello.findViewById(R.id.hello_next).isEnabled());
        // Once Next is enabled, back finishes the screen with the splash's FINISH_HELLOING code.
        hello.onBackPressed();
        assertTrue(hello.isFinishing());
        assertEquals(SplashScreenActivity.FINISH_HELLOING, shadowOf(hello).getResultCode());

        // Resetting the result to 0 makes the next assertion prove that the Next button sets
        // FINISH_HELLOING on its own.
        hello.setResult(0);
        hello.findViewById(R.id.hello_next).performClick();
        assertEquals(SplashScreenActivity.FINISH_HELLOING, shadowOf(hello).getResultCode());
        // The backdrop's endless swing ends with the screen.
        ValueAnimator swing = ReflectionHelpers.getField(hello, "ovalAnimator");
        assertTrue(swing.isRunning());
        controller.pause().stop().destroy();
        assertFalse(swing.isRunning());
    }

    @Test
    public void settingsHelpOpensTheWelcomeScreen() {
        ControlActivity activity = Robolectric.setupActivity(ControlActivity.class);
        activity.findViewById(R.id.setting_button).performClick();
        // The help button starts HelloSomeOne with a plain start, not a start for result.
        dialog(activity, "Setting Dialog").findViewById(R.id.setting_view_help_btn).performClick();
        assertEquals(HelloSomeOne.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
