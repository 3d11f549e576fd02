/*
 * Robolectric tests of the home grid and of a channel's list, run against the test server. The
 * home adapter puts a header holding five headlines in its first two slots and grid entries after
 * it; scrolling near the end appends the next page with advert and special cards, and
 * pull-to-refresh swaps in a new adapter. server.publish adds a newer article, which shifts later
 * pages by one, and server.stop makes every later call fail.
 */
package com.torbevia.kynguyenso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.torbevia.kynguyenso.adapter.BaseItemAdapter;
import com.torbevia.kynguyenso.adapter.ItemAdapter;
import com.torbevia.kynguyenso.mainactivity.ControlActivity;
import com.torbevia.kynguyenso.model.AdvertHolder;
import com.torbevia.kynguyenso.model.HeaderGridView;
import com.torbevia.kynguyenso.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends NewsTestSupport {

    @Test
    public void homeFeedShowsFiveHeadlinesThenTheGridAndOpensArticles() {
        ControlActivity activity = startMain();
        HeaderGridView grid = activity.findViewById(R.id.base_frag_activity_lv_items);
        // The header is the grid's first child and fills the adapter's first two slots.
        View header = grid.getChildAt(0);
        assertEquals("Trí tuệ nhân tạo thay đổi cách doanh nghiệp Việt làm việc", text(header, R.id.base_header_tv_1));
        assertEquals("Đánh giá điện thoại màn hình gập mới nhất", text(header, R.id.base_header_tv_2));
        assertEquals("Mạng 5G phủ sóng thêm mười tỉnh thành trong năm tới", text(header, R.id.base_header_tv_2_1));
        assertEquals("Mẹo tiết kiệm pin điện thoại trong mùa lạnh", text(header, R.id.base_header_tv_3));
        assertEquals("Gia đình trẻ sống khoẻ với thiết bị theo dõi sức khoẻ", text(header, R.id.base_header_tv_4));
        BaseItemAdapter adapter = (BaseItemAdapter) grid.getAdapter();
        assertEquals("Startup công nghệ Việt gọi vốn thành công vòng hạt giống", adapter.getItem(2).getTitle());
        // 2 + 7 is the two header slots plus seven entries; with the five headlines that makes a
        // first page of twelve articles.
        assertEquals(2 + 7, adapter.getCount());
        // The last row has no row after it to pair with: it is a normal card.
        assertEquals(BaseItemAdapter.TYPE_NORMAL, adapter.getItemViewType(adapter.getCount() - 1));
        // The header's two grid slots open nothing by themselves.
        grid.performItemClick(header, 0, 0);
        // Runs any fragment transaction the click queued, so the null check shows that nothing
        // opened.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Detail Screen"));

        header.findViewById(R.id.base_header_btn_2).performClick();
        assertEquals("Đánh giá điện thoại màn hình gập mới nhất", articleTitle(activity, "Detail Screen", 1));
        activity.onBackPressed();

        // Row 3 is article 6: rows 0 and 1 hold articles 0 to 4, so row n holds article n + 3.
        tapRow(grid, 3);
        assertEquals("Giải đấu thể thao điện tử lớn nhất năm khởi tranh", articleTitle(activity, "Detail Screen", 6));
        activity.onBackPressed();

        // The tab-separated record becomes the newest article on the server, to be picked up by
        // the refresh.
        server.publish("1100\t2\t10\tFri, 18 Dec 2026 08:00:00 GMT\tHải Đăng\t"
                + "http://kynguyenso.phapluattp.vn/thiet-bi-so/tin-moi-1100.html\tTin mới nhất\tMô tả\t<p>Nội dung</p>");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.base_frag_swipe_container);
        // Swipe gestures are not simulated here, so the layout's private listener is read by
        // reflection and called as a pull would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The refresh installs a new adapter; waiting for its entries and laid-out children makes
        // the header readable.
        waitFor(() -> grid.getAdapter() != adapter && grid.getAdapter().getCount() > 2 && grid.getChildCount() > 0);
        assertNotSame(adapter, grid.getAdapter());
        assertEquals("Tin mới nhất", text(grid.getChildAt(0), R.id.base_header_tv_1));
    }

    @Test
    public void scrollingNearTheEndAppendsTheNextPageWithAdvertAndSpecialCards() {
        ControlActivity activity = startMain();
        HeaderGridView grid = activity.findViewById(R.id.base_frag_activity_lv_items);
        BaseItemAdapter adapter = (BaseItemAdapter) grid.getAdapter();
        int firstPage = adapter.getCount();
        // Selecting the last loaded entry brings the end into view, which triggers loading of the
        // next page.
        grid.setSelection(firstPage - 1);
        waitFor(() -> adapter.getCount() > firstPage);

        // Page 2 is the 13th to 24th articles: adverts before its 1st and 11th entries, and a
        // special card before each entry over 500 views.
        List<Item> page = new ArrayList<>();
        for (int i = firstPage; i < adapter.getCount(); i++) {
            page.add(adapter.getItem(i));
        }
        assertTrue(page.get(0).isAdvert());
        assertEquals("Học trực tuyến trở thành thói quen của người đi làm", page.get(1).getTitle());
        int adverts = 0, specials = 0;
        for (int i = 0; i < page.size(); i++) {
            Item item = page.get(i);
            if (item.isAdvert()) {
                adverts++;
            } else if (item.getSpecial()) {
                specials++;
                assertTrue(Integer.parseInt(item.getView()) > 500);
                // A special card is followed by the same article as an ordinary entry.
                assertEquals(item.getTitle(), page.get(i + 1).getTitle());
                int type = adapter.getItemViewType(firstPage + i);
                // Special cards take a left or right type rather than the normal one.
                assertTrue(type == BaseItemAdapter.TYPE_SPECIAL_LEFT || type == BaseItemAdapter.TYPE_SPECIAL_RIGHT);
            }
        }
        assertEquals(2, adverts);
        assertEquals(3, specials);
        // 12 articles plus 2 adverts and 3 specials make 17 entries.
        assertEquals(12 + adverts + specials, page.size());

        // firstPage + 1 skips the advert that opens the page and lands on its first article.
        int position = firstPage + 1;
        Item tapped = adapter.getItem(position);
        tapRow(grid, position);
        // The detail pager opens at the article's getPos value, not at its grid position.
        assertEquals(tapped.getTitle(), articleTitle(activity, "Detail Screen", tapped.getPos()));
    }

    @Test
    public void advertCardsShowABannerAndOpenItsLinkAndHeaderButtonFiveOpensTheStore() {
        // Images and links of every advert entry are gathered, since the test cannot tell which
        // advert a card will show.
        Set<String> images = new HashSet<>(), links = new HashSet<>();
        for (ArrayList<String> advert : AdvertHolder.getAdvertArray()) {
            images.add(advert.get(0));
            links.add(advert.get(1));
        }
        ControlActivity activity = startMain();
        // With logging on, Picasso logs each request with its URL, so the banner request can be
        // found afterwards.
        Picasso.with(activity).setLoggingEnabled(true);
        HeaderGridView grid = activity.findViewById(R.id.base_frag_activity_lv_items);

        // Header button 5 starts the store page by its market address.
        grid.getChildAt(0).findViewById(R.id.base_header_btn_5).performClick();
        assertEquals("market://details?id=com.torbevia.ploreader",
                shadowOf(activity).getNextStartedActivity().getDataString());

        BaseItemAdapter adapter = (BaseItemAdapter) grid.getAdapter();
        int firstPage = adapter.getCount();
        grid.setSelection(firstPage - 1);
        waitFor(() -> adapter.getCount() > firstPage);
        // Scrolls the first appended entry, the page's opening advert, into view.
        grid.setSelection(firstPage);
        waitFor(() -> grid.getFirstVisiblePosition() <= firstPage && grid.getLastVisiblePosition() >= firstPage);
        // Child indexes count from the first visible position, so the advert is child firstPage
        // minus that position.
        View advert = grid.getChildAt(firstPage - grid.getFirstVisiblePosition());

        boolean bannerLoaded = false;
        // Any Picasso log line naming one of the advert images shows a banner was requested.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Picasso")) {
            for (String image : images) {
                bannerLoaded |= log.msg.contains(image);
            }
        }
        assertTrue(bannerLoaded);
        advert.findViewById(R.id.advert_item_btn).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), links.contains(opened.getDataString()));
        // The card keeps to the advert it shows, tap after tap.
        for (int tap = 0; tap < 5; tap++) {
            advert.findViewById(R.id.advert_item_btn).performClick();
            assertEquals(opened.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void drawerChannelOpensItsFeedLoadsMoreWithoutRepeatsAndBackClosesIt() {
        ControlActivity activity = startMain();
        // Drawer row 2 opens a channel's list in the "Home Frag" fragment.
        tapRow((ListView) activity.findViewById(R.id.left_drawer), 2);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Home Frag") != null);
        View screen = activity.getSupportFragmentManager().findFragmentByTag("Home Frag").getView();
        ListView list = screen.findViewById(R.id.home_frag_activity_lv_items);
        // The list holds a header view as well, so more than one entry means articles have
        // arrived.
        waitFor(() -> list.getAdapter().getCount() > 1);
        assertEquals("Trí tuệ nhân tạo thay đổi cách doanh nghiệp Việt làm việc", text(screen, R.id.itemlist_header_title));
        // The header view makes the list wrap its adapter, which is unwrapped so counts cover
        // articles only.
        ItemAdapter adapter = (ItemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(11, adapter.getCount());
        assertEquals("Startup công nghệ Việt gọi vốn thành công vòng hạt giống", adapter.getItem(1).getTitle());
        // On a narrow screen the header keeps the description's first 16 words.
        assertEquals("Trí tuệ nhân tạo thay đổi cách doanh nghiệp Việt làm việc: những điều bạn đọc ...",
                text(screen, R.id.itemlist_header_desc).trim());

        // A newer article pushes the last one shown onto page 2, which must not show it again.
        server.publish("1100\t1\t10\tFri, 18 Dec 2026 08:00:00 GMT\tHải Đăng\t"
                + "http://kynguyenso.phapluattp.vn/nhip-cong-nghe/tin-moi-1100.html\tTin mới nhất\tMô tả\t<p>Nội dung</p>");
        // Scrolling to the last entry loads page 2 from the server, which now holds the published
        // article.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> adapter.getCount() > 11);
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(adapter.getItem(i).getContentID());
        }
        // 14 entries with 14 distinct content ids show the article pushed onto page 2 was not
        // added twice.
        assertEquals(14, adapter.getCount());
        assertEquals(14, ids.size());
        // Past the last page nothing more comes.
        list.setSelection(list.getCount() - 1);
        // Waits for the scroll to land, then idles a second so any further load would have time to
        // arrive.
        waitFor(() -> list.getFirstVisiblePosition() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(14, adapter.getCount());

        screen.findViewById(R.id.home_frag_channel_menu).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Home Frag") == null);
    }

    @Test
    public void homeFeedStaysEmptyWhenTheSiteCannotBeReached() {
        // Stopped before the activity starts, so even the first feed call fails.
        server.stop();
        ControlActivity activity = Robolectric.setupActivity(ControlActivity.class);
        waitFor(() -> activity.findViewById(R.id.base_frag_swipe_container) != null);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.base_frag_swipe_container);
        // Both must hold: refreshing has ended and an adapter is set, empty or not.
        waitFor(() -> !swipe.isRefreshing() && ((HeaderGridView) activity.findViewById(R.id.base_frag_activity_lv_items)).getAdapter() != null);
        // An extra second lets any late update show before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A failed load leaves an empty adapter rather than none, with the spinner stopped.
        assertEquals(0, ((HeaderGridView) activity.findViewById(R.id.base_frag_activity_lv_items)).getAdapter().getCount());
        assertFalse(swipe.isRefreshing());
    }
}
