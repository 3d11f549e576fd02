package com.torbevia.kynguyenso;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.pm.Signature;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import java.util.function.BooleanSupplier;

/**
 * What every app test needs: the Facebook SDK's binding refused as the platform would, and a way
 * to wait for the app's background tasks while the main looper delivers their results.
 */
public abstract class AppTestSupport {

    protected Application application;

    @Before
    public void setUpApplication() {
        // Frames run only as the clock moves, so looping animations don't keep idle() busy.
        ShadowChoreographer.setPaused(true);
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // An installed app is always signed; Robolectric's own package has no signature.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .signatures = new Signature[]{new Signature("00")};
    }

    /** Runs the main looper frame by frame until the condition holds, for at most a minute. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Turns the screen. recreate() lays the new activity out at once, so frames may not wait for the clock. */
    protected static void recreate(ActivityController<?> controller) {
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        controller.recreate();
        ShadowChoreographer.setPaused(true);
    }

    /** The app's dialog shown under the tag, once its show listener has run (after a frame, as on a device). */
    protected static AlertDialog dialog(Activity activity, String tag) {
        waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return dialog;
    }
}
