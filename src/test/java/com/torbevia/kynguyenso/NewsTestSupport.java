package com.torbevia.kynguyenso;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.torbevia.kynguyenso.mainactivity.ControlActivity;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;

/**
 * Runs the stand-in news server from stubs/ and points the app's plain http at it.
 */
public abstract class NewsTestSupport extends AppTestSupport {

    protected NewsServer server;

    @Before
    public void startNewsServer() throws IOException {
        server = new NewsServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopNewsServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The main screen, once its home feed has loaded. */
    protected ControlActivity startMain() {
        return startMain(null);
    }

    /** The main screen started by the intent, once its home feed has loaded. */
    protected static ControlActivity startMain(Intent intent) {
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class, intent).setup().get();
        waitFor(() -> {
            AbsListView grid = activity.findViewById(R.id.base_frag_activity_lv_items);
            return grid != null && grid.getAdapter().getCount() > 2 && grid.getChildCount() > 0;
        });
        return activity;
    }

    /** Scrolls the list to the position and taps the row there. */
    protected static void tapRow(AbsListView list, int position) {
        list.setSelection(position);
        waitFor(() -> list.getFirstVisiblePosition() <= position && list.getLastVisiblePosition() >= position);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    /** The title that the article page at that position shows once its article has loaded. */
    protected static String articleTitle(ControlActivity activity, String tag, int position) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag(tag);
        waitFor(() -> {
            View page = detail.getView().findViewWithTag("WebviewPager Layout: " + position);
            return page != null && ((TextView) page.findViewById(R.id.webview_list_title_tv)).length() > 0;
        });
        View page = detail.getView().findViewWithTag("WebviewPager Layout: " + position);
        assertNotNull(page);
        return text(page, R.id.webview_list_title_tv);
    }
}
