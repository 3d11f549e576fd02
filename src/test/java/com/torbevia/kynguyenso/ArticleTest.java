/*
 * Robolectric tests of the article detail screen, run through the main activity against the test
 * server. Each test sets activity, through openFirstArticle or startMain, before page() or
 * centreColour is used, since the lookups go through it. Pages of the "Detail Screen" pager are
 * found by their position tag, and pictures are judged by one centre pixel. The tests cover
 * rendering with saved settings, the fallback when the site stops answering, state across rotation
 * and restore, link routing, saving, sharing and feedback mail.
 */
package com.torbevia.kynguyenso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.torbevia.kynguyenso.mainactivity.ControlActivity;
import com.torbevia.kynguyenso.repository.SaveDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Native graphics give decoded bitmaps real pixels, which centreColour reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleTest extends NewsTestSupport {

    /**
     * The home feed's first headline link, expected as base URL, saved link and shared text.
     */
    static final String FIRST = "http://kynguyenso.phapluattp.vn/nhip-cong-nghe/tri-tue-nhan-tao-thay-doi-cach-doanh-nghiep-viet-lam-viec-1050.html";

    /**
     * Assigned at the start of every test; page() and the fragment and intent checks read it.
     */
    private ControlActivity activity;

    /** Opens the first headline of the home feed and returns its loaded page. */
    private View openFirstArticle() {
        activity = startMain();
        // Header button 1 holds the first headline, so the detail pager opens at position 0.
        activity.findViewById(R.id.base_header_btn_1).performClick();
        articleTitle(activity, "Detail Screen", 0);
        return page("Detail Screen", 0);
    }

    /**
     * Pages carry the tag "WebviewPager Layout: " plus their position; findViewWithTag gives null
     * until that page exists, which callers wait on.
     */
    private View page(String tag, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView()
                .findViewWithTag("WebviewPager Layout: " + position);
    }

    /** The colour at the centre of the picture that the image view shows once it has one. */
    private static int centreColour(View page, int id) {
        ImageView image = page.findViewById(id);
        // The picture is set after the page appears, so frames run until a BitmapDrawable is in
        // place.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        android.graphics.Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Integer halves pick the middle: a 101x60 bitmap is sampled at (50,30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void articlePageShowsTheArticleWithTheSavedSettingsAndPagesOn() {
        // Written before the activity starts so the first page is built with a font size of 20 and
        // Save Mode on.
        application.getSharedPreferences(ControlActivity.MY_PRE, Context.MODE_PRIVATE).edit()
                .putInt("Font Size", 20).putBoolean("Save Mode", true).commit();
        View page = openFirstArticle();
        assertEquals("Trí tuệ nhân tạo thay đổi cách doanh nghiệp Việt làm việc", text(page, R.id.webview_list_title_tv));
        assertEquals("Thu, 17 Dec 2026 08:00:00 GMT", text(page, R.id.webview_list_date_tv));
        assertEquals("Tiểu Minh", text(page, R.id.webview_list_author_tv));
        assertEquals("Nhịp công nghệ", text(page, R.id.webview_list_channel_tv));
        assertTrue(text(page, R.id.webview_list_desc_tv).endsWith("những điều bạn đọc cần biết trong tuần này."));
        // The centre colour here differs from the default author icon colour checked in
        // anAuthorWithoutAPictureKeepsTheAuthorIcon.
        assertEquals(0xFF7E57C2, centreColour(page, R.id.webview_list_author_icon));
        // The site's picture is not served here, so the thumbnail falls back to the no-image art.
        assertEquals(0xFFBDBDBD, centreColour(page, R.id.webview_list_thumb));

        WebView web = page.findViewById(R.id.webview_list_wv);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        // The body is loaded as data with the article link as base URL, so relative links and
        // images resolve against the article page.
        assertEquals(FIRST, loaded.baseUrl);
        assertTrue(loaded.data.contains("Theo các chuyên gia"));
        assertTrue(loaded.data.contains("@font-face"));
        assertEquals(20, web.getSettings().getDefaultFontSize());
        // Save Mode on shows up as the web view not loading images by itself.
        assertFalse(web.getSettings().getLoadsImagesAutomatically());

        ((ViewPager) activity.findViewById(R.id.detail_frag_weblist)).setCurrentItem(1);
        // Showing page 1 makes the pager build its neighbour, page 2, under the default off-screen
        // limit of one, so page 2's title can be read.
        assertEquals("Mạng 5G phủ sóng thêm mười tỉnh thành trong năm tới", articleTitle(activity, "Detail Screen", 2));

        page.findViewById(R.id.webview_list_back).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Detail Screen") == null);
    }

    @Test
    public void withoutTheSiteAnswerThePageLoadsTheArticleItself() {
        activity = startMain();
        // The feed has already loaded, so only the article request fails.
        server.stop();
        activity.findViewById(R.id.base_header_btn_1).performClick();
        // The fragment can exist before its first page view does, so both are awaited.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Detail Screen") != null
                && page("Detail Screen", 0) != null);
        WebView web = page("Detail Screen", 0).findViewById(R.id.webview_list_wv);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // With no answer from the site the web view loads the article link directly instead of
        // HTML data.
        assertEquals(FIRST, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theArticlePagerKeepsItsPageWhenTurnedAndItsArticlesWhenRestored() {
        // Built through a controller, unlike startMain, so the test can recreate it and take its
        // saved state.
        ActivityController<ControlActivity> controller = Robolectric.buildActivity(ControlActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.base_header_btn_2) != null);
        activity.findViewById(R.id.base_header_btn_2).performClick();
        articleTitle(activity, "Detail Screen", 1);
        ((ViewPager) activity.findViewById(R.id.detail_frag_weblist)).setCurrentItem(2);
        // recreate unpauses frames around the turn so the new activity lays out at once.
        recreate(controller);
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.detail_frag_weblist) != null);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.detail_frag_weblist)).getCurrentItem());

        // A new process gets only the saved state.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // setup(saved) builds a fresh activity from the bundle alone; finding page 2 with its
        // title shows the article list came back with the state.
        activity = Robolectric.buildActivity(ControlActivity.class).setup(saved).get();
        assertEquals("Mạng 5G phủ sóng thêm mười tỉnh thành trong năm tới", articleTitle(activity, "Detail Screen", 2));
    }

    @Test
    public void relatedCardsAndSiteLinksOpenInTheAppAndOtherLinksOutside() {
        View page = openFirstArticle();
        ViewPager related = page.findViewById(R.id.webview_list_webview_relatedPager);
        assertEquals(3, related.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.webview_list_webview_relatedPager_title).getVisibility());
        // The pager adds its page views on layout, so the first card may not exist yet.
        waitFor(() -> related.getChildCount() > 0);
        // A related card opens its article in the separate "Detail Feed's Detail" fragment rather
        // than in the detail pager.
        related.getChildAt(0).findViewById(R.id.related_frame_button).performClick();
        assertEquals("Mạng 5G phủ sóng thêm mười tỉnh thành trong năm tới",
                articleTitle(activity, "Detail Feed's Detail", 0));

        WebView web = page.findViewById(R.id.webview_list_wv);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String inSite = "http://kynguyenso.phapluattp.vn/thiet-bi-so/tai-nghe-chong-on-tam-trung-dang-mua-nhat-nam-1041.html";
        // Before the page finishes loading, the client lets the web view follow site links itself;
        // only after onPageFinished does it take them over and open them in the app.
        assertFalse(client.shouldOverrideUrlLoading(web, inSite));
        client.onPageFinished(web, FIRST);
        assertTrue(client.shouldOverrideUrlLoading(web, inSite));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Tai nghe chống ồn tầm trung đáng mua nhất năm", articleTitle(activity, "Detail Feed's Detail", 0));
        // The new quick detail took the place of the related one.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Off-site links are reported as handled and passed to the system as an ACTION_VIEW
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.example.com/nguon-tin"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://www.example.com/nguon-tin", outside.getDataString());

        activity.onBackPressed();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Detail Feed's Detail") == null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Detail Screen"));
    }

    @Test
    public void anAuthorWithoutAPictureKeepsTheAuthorIcon() {
        activity = startMain();
        // Grid row 7 is article 10: rows 0 and 1 are the header holding articles 0 to 4, so row n
        // holds article n + 3.
        tapRow((AbsListView) activity.findViewById(R.id.base_frag_activity_lv_items), 7);
        articleTitle(activity, "Detail Screen", 10);
        View page = page("Detail Screen", 10);
        assertEquals("Hải Đăng", text(page, R.id.webview_list_author_tv));
        // Matches the default author icon, unlike the first article's author.
        assertEquals(0xFF546E7A, centreColour(page, R.id.webview_list_author_icon));
    }

    @Test
    public void saveStoresTheArticleOnceAndSaysSo() {
        View page = openFirstArticle();
        page.findViewById(R.id.webview_list_comment_btn).performClick();
        assertEquals("Đã lưu bài viết", ShadowToast.getTextOfLatestToast());
        assertEquals(FIRST, new SaveDataRepository(activity).getAllItemsInChannels().get(0).getLink());

        // The second tap finds the link already stored: a different toast and still one saved
        // item.
        page.findViewById(R.id.webview_list_comment_btn).performClick();
        assertEquals("Bài viết này đã được lưu", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new SaveDataRepository(activity).getAllItemsInChannels().size());
    }

    @Test
    public void shareOpensTheChooserWithTheLinkAndTitle() {
        View page = openFirstArticle();
        page.findViewById(R.id.webview_list_bottom_share_button).performClick();
        // Sharing goes through a chooser wrapping the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(FIRST, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Trí tuệ nhân tạo thay đổi cách doanh nghiệp Việt làm việc\n", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void feedbackMailsTheDeveloper() {
        View page = openFirstArticle();
        page.findViewById(R.id.webview_list_bottom_configbutton).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // Feedback opens a mailto address with ACTION_VIEW, the subject carried inside the URI.
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:dev@torbevia.example?subject=Góp ý cho nhà phát triển", mail.getData().toString());
    }
}
