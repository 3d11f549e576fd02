/*
 * Runs the app from its launcher, SplashScreenActivity, through the welcome screen when the splash
 * opens it, then on to the main screen. For each screen it prints the visible texts and saves a
 * PNG under target/, and it ends by listing the home feed's header texts and grid titles. It
 * asserts nothing, so it fails only when a wait or a view lookup fails. The fixed qualifiers give
 * every run the same screen size and density: 360dp at xxhdpi's scale of 3 makes each picture 1080
 * pixels wide.
 */
package com.torbevia.kynguyenso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbevia.kynguyenso.adapter.BaseItemAdapter;
import com.torbevia.kynguyenso.mainactivity.ControlActivity;
import com.torbevia.kynguyenso.mainactivity.HelloSomeOne;
import com.torbevia.kynguyenso.mainactivity.SplashScreenActivity;
import com.torbevia.kynguyenso.model.HeaderGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app from its launcher, SplashScreenActivity, with the stand-in news server,
 * along the real start path, and prints what each screen shows (pictures go to target/).
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends NewsTestSupport {

    @Test
    public void start() throws Exception {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        show("Splash screen", splash);
        ShadowActivity.IntentForResult next = StartTest.nextScreen(splash);

        // The welcome screen is opened only on a first start. This branch plays it through and
        // then takes the splash's next started intent, which is the main screen.
        if (next.intent.getComponent().getClassName().equals(HelloSomeOne.class.getName())) {
            HelloSomeOne hello = Robolectric.buildActivity(HelloSomeOne.class, next.intent).setup().get();
            waitFor(() -> !texts(hello.getWindow().getDecorView()).isEmpty());
            show("Welcome screen", hello);
            // Next becomes enabled only when the welcome scenes have ended.
            waitFor(() -> hello.findViewById(R.id.hello_next).isEnabled());
            show("Welcome screen, at its end", hello);
            hello.findViewById(R.id.hello_next).performClick();
            // The splash gets the welcome screen's result code, as the system would hand it over
            // when the welcome screen finishes.
            shadowOf(splash).receiveResult(next.intent, shadowOf(hello).getResultCode(), null);
            next = shadowOf(splash).getNextStartedActivityForResult();
        }

        ControlActivity main = startMain(next.intent);
        show("Main screen", main);
        BaseItemAdapter feed = (BaseItemAdapter) ((HeaderGridView) main.findViewById(R.id.base_frag_activity_lv_items)).getAdapter();
        System.out.println("  Home feed, header:");
        for (int id : new int[]{R.id.base_header_tv_1, R.id.base_header_tv_2, R.id.base_header_tv_2_1,
                R.id.base_header_tv_3, R.id.base_header_tv_4}) {
            System.out.println("    " + ((TextView) main.findViewById(id)).getText());
        }
        System.out.println("  Home feed, grid:");
        // Printing starts at index 2. startMain has already waited for more than two items, so at
        // least one title is printed.
        for (int i = 2; i < feed.getCount(); i++) {
            System.out.println("    " + feed.getItem(i).getTitle());
        }
    }

    /** Prints the texts on the screen and saves its picture as target/start-<n>.png. */
    private static void show(String name, Activity activity) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Waiting for layout matters here because createBitmap throws when given a width or height
        // of 0.
        waitFor(() -> screen.getWidth() > 0);
        System.out.println(name + ": " + String.join(" | ", texts(screen)));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // View animations advance with the window's drawing time, which only a device's frames move
        // on: draw a few frames as the clock runs, so the picture shows the screen once they've run.
        Object window = ReflectionHelpers.getField(screen, "mAttachInfo");
        // Ten frames of 16 ms move the animations about 160 ms forward. eraseColor(0) clears the
        // bitmap to transparent before each draw, so only the last frame remains.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ReflectionHelpers.setField(window, "mDrawingTime", SystemClock.uptimeMillis());
            picture.eraseColor(0);
            screen.draw(new Canvas(picture));
        }
        // Runs of non-word characters become one dash, then the name is lowercased. For example,
        // "Welcome screen, at its end" becomes start-welcome-screen-at-its-end.png.
        File file = new File("target", "start-" + name.replaceAll("\\W+", "-").toLowerCase() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (picture: " + file + ")");
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE, whether INVISIBLE or
     * GONE, is skipped along with its whole subtree, and empty TextViews add nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
