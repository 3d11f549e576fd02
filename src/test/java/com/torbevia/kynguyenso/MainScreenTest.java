/*
 * Robolectric tests that drive ControlActivity, the main screen, against the news server
 * NewsTestSupport starts: saved articles, the settings and about dialogs, the drawer, back-press
 * handling down to the app's exit, and the Facebook login header. Each test clicks views found by
 * id or by fragment tag, then polls with waitFor until a fragment appears or disappears, because
 * feed loading and fragment transactions finish on the looper after the click returns. The helpers
 * saveHeadline, back, settle and trackers hold steps that several tests repeat. Each back also
 * asserts that closing a screen leaves the activity running.
 */
package com.torbevia.kynguyenso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.facebook.FacebookActivity;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;
import com.torbevia.kynguyenso.adapter.BookmarkItemAdapter;
import com.torbevia.kynguyenso.adapter.TabPagerAdapter;
import com.torbevia.kynguyenso.mainactivity.BaseScreen;
import com.torbevia.kynguyenso.mainactivity.ControlActivity;
import com.torbevia.kynguyenso.mainactivity.SplashScreenActivity;
import com.torbevia.kynguyenso.model.HeaderGridView;
import com.torbevia.kynguyenso.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends NewsTestSupport {

    /**
     * Takes and consumes the next intent the activity started and returns its data URI, so two
     * calls read two successive starts in order.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /** Opens the home feed's headline behind the header button, saves it and closes it. */
    private static void saveHeadline(ControlActivity activity, int button, int position) {
        // The header button opens the detail screen. The test passes position 0 for the first
        // header button and 1 for the second, and articleTitle waits until the page at that
        // position shows a loaded title.
        activity.findViewById(button).performClick();
        articleTitle(activity, "Detail Screen", position);
        // The article page is found by its tag "WebviewPager Layout: <position>". Clicking
        // webview_list_comment_btn on it is what stores the bookmark, as the later count of two
        // rows shows.
        activity.getSupportFragmentManager().findFragmentByTag("Detail Screen").getView()
                .findViewWithTag("WebviewPager Layout: " + position).findViewById(R.id.webview_list_comment_btn).performClick();
        // Waiting until the detail fragment is gone lets the next header click open a fresh detail
        // screen instead of finding the old one by its tag.
        back(activity, "Detail Screen");
    }

    @Test
    public void savedArticlesListOpenDeleteOneDeleteAllAndBack() {
        ControlActivity activity = startMain();
        saveHeadline(activity, R.id.base_header_btn_1, 0);
        saveHeadline(activity, R.id.base_header_btn_2, 1);

        activity.findViewById(R.id.setting_button_savedItem).performClick();
        // The fragment tag ends in a colon and a space, and every lookup must spell it the same
        // way.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Bookmark Screen: ") != null);
        View screen = activity.getSupportFragmentManager().findFragmentByTag("Bookmark Screen: ").getView();
        ListView list = screen.findViewById(R.id.bookmark_screen_activity_lv_items);
        // Two saves from two different headlines give two rows.
        assertEquals(2, list.getAdapter().getCount());

        tapRow(list, 1);
        assertEquals("Đánh giá điện thoại màn hình gập mới nhất", articleTitle(activity, "Detail Screen", 1));
        back(activity, "Detail Screen");

        // After the detail screen closes, the list lays out its rows again. Until both rows exist,
        // getChildAt(0) could return null.
        waitFor(() -> list.getChildCount() == 2);
        // Deleting the first visible row drops the count from 2 to 1. The row left is the article
        // that was row 1, so deletion removes only the tapped row and keeps the order of the rest.
        list.getChildAt(0).findViewById(R.id.itemlist_listview_bookmark_delete_button).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Đánh giá điện thoại màn hình gập mới nhất", ((Item) list.getAdapter().getItem(0)).getTitle());
        // The detail screen opens at the row's current list position, 0 now, not at the position
        // that article had before the delete.
        tapRow(list, 0);
        assertEquals("Đánh giá điện thoại màn hình gập mới nhất", articleTitle(activity, "Detail Screen", 0));
        back(activity, "Detail Screen");
        // A row reused for a bookmark without a description shows none.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The row first shows a non-empty description. The later empty string then proves that
        // getView clears a recycled row instead of leaving its old text.
        assertFalse(text(row, R.id.itemlist_listview_bookmark_tv_Desc).isEmpty());
        BookmarkItemAdapter rows = new BookmarkItemAdapter(activity);
        // This Item has a title but no description set, and it is bound into the same row view
        // that the real adapter already filled.
        Item bare = new Item();
        bare.setTitle("Không có mô tả");
        rows.add(bare);
        rows.getView(0, row, list);
        assertEquals("", text(row, R.id.itemlist_listview_bookmark_tv_Desc));

        // Delete-all empties the adapter in one click, with no confirmation step in between.
        screen.findViewById(R.id.bookmark_screen_delete_button).performClick();
        assertEquals(0, list.getAdapter().getCount());
        screen.findViewById(R.id.bookmark_screen_back).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Bookmark Screen: ") == null);
    }

    @Test
    public void settingsSaveRestoreEffectNoticeAndRate() {
        // This test doesn't wait for the feed to load, because the settings dialog doesn't need
        // it.
        ControlActivity activity = Robolectric.setupActivity(ControlActivity.class);
        activity.findViewById(R.id.setting_button).performClick();
        AlertDialog dialog = dialog(activity, "Setting Dialog");
        SeekBar font = dialog.findViewById(R.id.setting_view_font_seekBar);
        CheckBox saveMode = dialog.findViewById(R.id.setting_view_savemode_box);
        CheckBox effect = dialog.findViewById(R.id.setting_view_effect_box);
        // The shown size is the seek bar progress plus 10. The default progress 6 shows 16, and
        // the maximum 12 shows 22.
        assertEquals("16", text(dialog.getWindow().getDecorView(), R.id.setting_view_font_value));
        assertEquals(12, font.getMax());
        assertTrue(effect.isChecked());

        font.setProgress(12);
        assertEquals("22", text(dialog.getWindow().getDecorView(), R.id.setting_view_font_value));
        // Clicking a row's label toggles its check box. Save mode goes on after one click. Effect,
        // which starts checked, goes off, on and off after three clicks.
        dialog.findViewById(R.id.setting_view_savemode).performClick();
        dialog.findViewById(R.id.setting_view_effect).performClick();
        dialog.findViewById(R.id.setting_view_effect).performClick();
        dialog.findViewById(R.id.setting_view_effect).performClick();
        String effectTitle = text(dialog.getWindow().getDecorView(), R.id.setting_view_effect_title);
        // The restart note is equal at its first and last index, so it appears only once despite
        // three toggles. Together with contains, that means exactly once.
        assertEquals(effectTitle.indexOf("(Khởi động lại để áp dụng)"), effectTitle.lastIndexOf("(Khởi động lại để áp dụng)"));
        assertTrue(effectTitle.contains("(Khởi động lại để áp dụng)"));
        assertTrue(saveMode.isChecked());
        assertFalse(effect.isChecked());

        // Cancel puts the dialog's views back to their stored values and writes nothing: the "Font
        // Size" key is still absent.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(saveMode.isChecked());
        assertEquals(6, font.getProgress());
        assertEquals("16", text(dialog.getWindow().getDecorView(), R.id.setting_view_font_value));
        SharedPreferences preferences = activity.getSharedPreferences(ControlActivity.MY_PRE, Context.MODE_PRIVATE);
        assertFalse(preferences.contains("Font Size"));

        // The same dialog stays usable after cancel. The effect box isn't clicked again here.
        font.setProgress(12);
        dialog.findViewById(R.id.setting_view_savemode).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // getInt falls back to 0 and getBoolean falls back to the opposite of the expected value,
        // so each assertion passes only if OK actually wrote the key.
        assertEquals(22, preferences.getInt("Font Size", 0));
        assertTrue(preferences.getBoolean("Save Mode", false));
        assertFalse(preferences.getBoolean(ControlActivity.ENABLE_EFFECT, true));

        // The rating button starts a market URI for the app's own package.
        dialog.findViewById(R.id.setting_view_rating_btn).performClick();
        assertEquals("market://details?id=com.torbevia.kynguyenso", nextStarted(activity));
    }

    @Test
    public void aboutMailsTheAuthorAndTheDeveloperAndRates() {
        // The controller is kept so that the activity can be recreated later in the test.
        ActivityController<ControlActivity> controller = Robolectric.buildActivity(ControlActivity.class).setup();
        ControlActivity activity = controller.get();
        activity.findViewById(R.id.setting_button_contact).performClick();
        AlertDialog dialog = dialog(activity, "AuthDialog Dialog");
        dialog.findViewById(R.id.authority_button_feedback).performClick();
        // Each contact button starts a mailto intent with its own address and subject, and
        // nextStarted reads them in click order.
        assertEquals("mailto:tacgia@kynguyenso.example?subject=Góp ý cho tác giả", nextStarted(activity));
        dialog.findViewById(R.id.authority_button_contactDev).performClick();
        assertEquals("mailto:dev@torbevia.example?subject=Góp ý cho nhà phát triển", nextStarted(activity));
        dialog.findViewById(R.id.authority_rate_btn).performClick();
        assertEquals("market://details?id=com.torbevia.kynguyenso", nextStarted(activity));
        // Turning the screen builds the dialog again in the new activity.
        recreate(controller);
        assertTrue(dialog(controller.get(), "AuthDialog Dialog").isShowing());
    }

    /** Plays the renderer's part, which moves the drawer frame by frame, until it has settled. */
    private static void settle(DrawerLayout drawerLayout, View drawer, boolean open) {
        // waitFor calls this lambda again and again, so each poll advances the drawer's scroller
        // by one more step until it reaches the wanted state.
        waitFor(() -> {
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(drawer) == open;
        });
    }

    @Test
    public void drawerOpensAndClosesByButtonAndKeyAndItsButtonsMoveTheFeed() {
        // commit writes synchronously, and it happens before the activity is built, so the setting
        // is already stored when the screen starts.
        application.getSharedPreferences(ControlActivity.MY_PRE, Context.MODE_PRIVATE).edit()
                .putBoolean(ControlActivity.SAVED_STATE_SETTINGBUTTONMODE, true).commit();
        ControlActivity activity = startMain();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        View drawer = activity.findViewById(R.id.left_drawer);
        // The menu button toggles the drawer: the first click opens it and the second closes it.
        // The menu key below does the same.
        activity.findViewById(R.id.rootView_menu_Menu).performClick();
        settle(drawerLayout, drawer, true);
        activity.findViewById(R.id.rootView_menu_Menu).performClick();
        settle(drawerLayout, drawer, false);
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(drawerLayout, drawer, true);
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(drawerLayout, drawer, false);
        // Over an article the menu key leaves the drawer shut.
        activity.findViewById(R.id.base_header_btn_1).performClick();
        // Running the pending transaction now puts the detail screen in place before the key
        // press.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // isDrawerVisible is also true while the drawer is partly slid out. After a second of
        // looper time, this check proves the drawer never started to open.
        assertFalse(drawerLayout.isDrawerVisible(drawer));
        back(activity, "Detail Screen");

        HeaderGridView grid = activity.findViewById(R.id.base_frag_activity_lv_items);
        // The grid's count is taken before scrolling, so growth past it shows that more items were
        // loaded.
        int firstPage = grid.getCount();
        // A finger on the screen puts it in touch mode, where the grid keeps no selection.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callInstanceMethod(grid, "getViewRootImpl"),
                "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Selecting the last loaded item scrolls to the end, and the wait expects the grid to grow
        // and scroll down as a result.
        grid.setSelection(firstPage - 1);
        waitFor(() -> grid.getCount() > firstPage && grid.getFirstVisiblePosition() > 0);
        drawerLayout.openDrawer(drawer);
        settle(drawerLayout, drawer, true);
        // The home button closes the drawer and scrolls the grid back to its first position.
        activity.findViewById(R.id.setting_button_home).performClick();
        settle(drawerLayout, drawer, false);
        waitFor(() -> grid.getFirstVisiblePosition() == 0);

        // The pager holds one page, so the channel buttons leave it on page 0.
        ViewPager pager = activity.findViewById(R.id.pager);
        // The pager's only registered page is the home feed's BaseScreen.
        assertTrue(((TabPagerAdapter) pager.getAdapter()).getRegisteredFragment(0) instanceof BaseScreen);
        drawerLayout.openDrawer(drawer);
        settle(drawerLayout, drawer, true);
        activity.findViewById(R.id.setting_button_channel).performClick();
        settle(drawerLayout, drawer, false);
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.rootView_menu_channel).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backClosesTheTopScreenThenTwoQuickPressesEndTheAppWithGoodbye() {
        // The splash starts the main screen for result, so the main screen's result code can be
        // handed back to the splash at the end.
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // This is written after the splash is set up but before nextScreen lets its delayed work
        // run. A later start with FIRST_USE false opens the main screen instead of the welcome
        // screen, as StartTest shows.
        application.getSharedPreferences(ControlActivity.MY_PRE, Context.MODE_PRIVATE).edit()
                .putBoolean(ControlActivity.FIRST_USE, false).commit();
        ShadowActivity.IntentForResult main = StartTest.nextScreen(splash);
        // The main screen is built from the exact intent the splash sent.
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class, main.intent).setup().get();

        // Position 2 counts any header views of the drawer list. That row opens the fragment
        // tagged "Home Frag".
        tapRow((ListView) activity.findViewById(R.id.left_drawer), 2);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Home Frag") != null);
        ListView channel = activity.getSupportFragmentManager().findFragmentByTag("Home Frag").getView()
                .findViewById(R.id.home_frag_activity_lv_items);
        // Row 1 exists only once the channel list has more than one row.
        waitFor(() -> channel.getCount() > 1);
        tapRow(channel, 1);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Detail Screen") != null);
        // One back closes only the top screen: the detail screen goes, but the channel screen
        // stays.
        back(activity, "Detail Screen");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Home Frag"));
        back(activity, "Home Frag");
        activity.findViewById(R.id.setting_button_savedItem).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Bookmark Screen: ") != null);
        back(activity, "Bookmark Screen: ");

        // Once no screen is left to close, the first back shows the toast and keeps the app open.
        // A press 2.1 s later also keeps it open, but a press 1 s after that one finishes it. So
        // the time window for a second press lasts more than 1 s and at most 2.1 s.
        activity.onBackPressed();
        assertEquals("Nhấn lần nữa để thoát", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Handing the finished main screen's result code to the splash, as the system would, makes
        // the splash show its goodbye text and hide splash_text.
        shadowOf(splash).receiveResult(main.intent, shadowOf(activity).getResultCode(), null);
        assertEquals("Tạm biệt!", text(splash.getWindow().getDecorView(), R.id.splash_appname_text));
        assertEquals(View.GONE, splash.findViewById(R.id.splash_text).getVisibility());
    }

    /**
     * Presses back, waits until the fragment tagged closes is gone, and checks the press closed
     * only that screen and didn't end the app.
     */
    private static void back(ControlActivity activity, String closes) {
        activity.onBackPressed();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(closes) == null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void drawerHeaderHasFacebookLoginAndPictureAndLoginStartsTheSdkLogin() {
        // mReceivers is LocalBroadcastManager's private map keyed by receiver. Counting before the
        // activity starts means trackers that are already registered don't affect the final
        // comparison.
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(application), "mReceivers");
        long before = trackers(receivers);
        ActivityController<ControlActivity> controller = Robolectric.buildActivity(ControlActivity.class).setup();
        ControlActivity activity = controller.get();
        LoginButton login = activity.findViewById(R.id.facebook_layout_login_button);
        ProfilePictureView picture = activity.findViewById(R.id.facebook_layout_profile_pic);
        assertNotNull(picture);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The login button starts the Facebook SDK's own login activity.
        login.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
        // Pausing and resuming log the SDK's app events.
        controller.pause().resume();
        // Once the screen is gone, none of its trackers listen.
        controller.pause().stop().destroy();
        // The count returns to its value from before the screen was built, so every tracker the
        // screen registered has stopped listening.
        assertEquals(before, trackers(receivers));
    }

    /** How many of the SDK's token and profile trackers that the main screen made are listening. */
    private static long trackers(Map<?, ?> receivers) {
        // The SDK's tracker receivers are inner classes, so their names contain "Tracker$", and
        // this$0 is the tracker that owns them. A tracker made inside ControlActivity has a class
        // name such as ControlActivity$1, which startsWith matches.
        return receivers.keySet().stream().filter(receiver -> receiver.getClass().getName().contains("Tracker$")
                && ReflectionHelpers.getField(receiver, "this$0").getClass().getName().startsWith(ControlActivity.class.getName()))
                .count();
    }
}
