/*
 * Supplies the pages of a ViewPager, one per news item, each showing an article in a WebView with
 * a header, thumbnail, share, save and feedback buttons and a related-news strip. instantiateItem
 * inflates a page layout, stores it in the shared static frame field and starts a WebTask. The
 * task's onPreExecute wires the layout, its doInBackground fetches the article as JSON and turns
 * the body into HTML, and its onPostExecute fills the views and loads either that HTML or the
 * article's own link. Links clicked inside a page are routed by customWebViewClient, and button
 * actions reach the hosting activity through WebviewInterface. A pull-to-refresh rebuilds every
 * page through resetView.
 */
package com.torbevia.kynguyenso.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.share.model.ShareLinkContent;
import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.interfaces.ScrollInterface;
import com.torbevia.kynguyenso.interfaces.WebviewInterface;
import com.torbevia.kynguyenso.model.Item;
import com.torbevia.kynguyenso.model.ObservableScrollView;
import com.torbevia.kynguyenso.modul.BitmapTransform;
import com.torbevia.kynguyenso.ultility.ServicesTool;
import com.torbevia.kynguyenso.ultility.SubTools;
import com.torbevia.kynguyenso.ultility.Tools;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wnafee.vector.compat.ResourcesCompat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages are plain LinearLayouts, so the view itself serves as the key object. The page count comes
 * from PageCount, which only setUrl and setItem change.
 */
public class WebviewAdapter extends PagerAdapter {

    /**
     * Host activity. The constructor casts it to WebviewInterface, so it must implement that
     * interface or construction throws ClassCastException.
     */
    Activity activity;

    /**
     * Passed down to setupQuickView for each page as its HomeList argument.
     */
    private boolean HotNews;

    /**
     * Bundle keys for each related-news entry built in WebTask.doInBackground and handed to
     * RelatedWebviewAdapter.
     */
    private String RELATEDNEWS_TITLE = "Title";
    private String RELATEDNEWS_LINK = "Link";
    private String RELATEDNEWS_IMAGE = "Image";

    public static final String TAG = "KNS Reader";
    public static final String TAB = "WebviewPager: ";
    public static final String TAB_LAYOUT = "WebviewPager Layout: ";

    /**
     * Set only by setUrl, together with QuickTask, when the adapter shows a single link.
     */
    private String QuickUrl, QuickTitle;

    // Item is news atickle
    private ArrayList<Item> itemList = new ArrayList<>();

    private int Position = 0;

    /**
     * User agent strings. onPostExecute applies phoneUA only when the API gave no article body and
     * the page falls back to loading the article link directly.
     */
    String phoneUA = "Mozilla/5.0 (iPhone; U; CPU iPhone OS 5_1_1 like Mac OS X; en) AppleWebKit/534.46.0 (KHTML, like Gecko) CriOS/19.0.1084.60 Mobile/9B206 Safari/7534.48.3";
    String tableUA = "Mozilla/5.0 (Linux; Android 4.4.4; LG-V500 Build/KTU84Q) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/40.0.2214.109 Safari/537.36";
    String pcUA = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/40.0.2214.111 Safari/537.36";

    /**
     * Same object as activity. It receives the back, share, save and related-link actions from
     * every page.
     */
    WebviewInterface iClick;

    private boolean QuickTask = false;

    /**
     * Number of pages reported by getCount. It is kept apart from itemList, so it changes only
     * when setUrl or setItem runs, not when the list is edited elsewhere.
     */
    private int PageCount = 0;

    /**
     * Request method codes passed to ServicesTool.makeServiceCall. Only GET is used here.
     */
    public static final int GET = 1;
    public static final int POST = 2;

    /**
     * Static and shared by all instances. Each instantiateItem call overwrites it with the newest
     * page, and setUpArticleLayout reads it instead of taking a layout argument. That method must
     * therefore run while this field still points at the page being set up.
     */
    private static LinearLayout frame;

    private boolean enable = false;

    private boolean onAnimating = false;

    /**
     * Like title, reassigned for every page set up, so it refers to the most recently built page.
     */
    private SwipeRefreshLayout swipeLayout;

    private ProgressBar progressBar;

    private TextView title, state;

    // Declare the Different Tag in Json Model
    public static final String TAG_NEWS = "content";
    /**
     * Keys read from the article API's JSON. TAG_NEWS names the array of entries; the rest are
     * fields of each entry, and title, url and image are also read from each related-news object.
     */
    public static final String TAG_TITLE = "title";
    public static final String TAG_DESC = "description";
    public static final String TAG_BODY = "body";
    public static final String TAG_TIME = "time";
    public static final String TAG_AUTHOR = "author";
    public static final String TAG_LINK = "url";
    public static final String TAG_RELATEDNEWS = "relatednews";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_ZONEID = "zoneid";
    public static final String TAG_CID = "cid";

    /**
     * Read from preferences in setUpArticleLayout each time a page is set up, so a changed font
     * size or image-saving setting applies only to pages built afterwards.
     */
    int currentFontSize;
    boolean saveMode;

    private int currentPos;

    private int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int position) {
        this.currentPos = position;
    }

    /**
     * HomeList becomes HotNews. The activity must implement WebviewInterface, since it is cast
     * here.
     */
    public WebviewAdapter(Activity activity, boolean HomeList) {
        this.activity = activity;
        iClick = (WebviewInterface) this.activity;
        this.HotNews = HomeList;
    }

    /**
     * Switches to single-page mode. The adapter shows only this link, from a fresh one-item list,
     * so a list passed to setItem earlier is not altered. The count changes without
     * notifyDataSetChanged, so callers set this before attaching the adapter or notify afterwards,
     * because ViewPager expects getCount to change only with a notification.
     */
    public void setUrl(String url, String title) {
        // Get the Url Here to Process Global Task
        this.QuickUrl = url;
        this.QuickTask = true;
        this.QuickTitle = title;
        // The one page is built from an item holding the link, as the list pages are.
        Item item = new Item();
        item.setTitle(title);
        item.setLink(url);
        itemList = new ArrayList<>();
        itemList.add(item);
        this.PageCount = 1;
        getCount();
    }


    /**
     * Keeps the caller's list itself, not a copy. The page count is taken now, so items added to
     * that list later are not shown until setItem is called again. As with setUrl, a count change
     * needs notifyDataSetChanged or a fresh setAdapter by the caller.
     */
    public void setItem(ArrayList<Item> mAdapter) {
        itemList = mAdapter;
        this.PageCount = itemList.size();
        getCount();
    }

    @Override
    public int getCount() {
        return PageCount;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }


    boolean reset;

    /**
     * Forces every page to be rebuilt. While reset is true, getItemPosition returns POSITION_NONE,
     * so notifyDataSetChanged makes ViewPager destroy each page and call instantiateItem again,
     * which starts a new WebTask per page. reset must be cleared afterwards, or later
     * notifications would keep rebuilding all pages.
     */
    public void resetView() {
        reset = true;
        getItemPosition(null);
        notifyDataSetChanged();
        reset = false;
    }

    /**
     * Outside resetView this falls back to PagerAdapter's POSITION_UNCHANGED, so existing pages
     * are kept across notifications.
     */
    public int getItemPosition(Object object) {
        if (reset) return POSITION_NONE;
        else return super.getItemPosition(object);
    }

    // We add the view into the Layout of whole current ViewPager's
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflate the layout that contains the WebView.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        // The ViewPager supplies its own when the view is added.
        frame = (LinearLayout) inflater.inflate(R.layout.webview_list, null);

        // Gives each page a tag built from its position; for example, position 2 gets
        // "WebviewPager Layout: 2".
        frame.setTag(TAB_LAYOUT + position);

        // Starts loading the page. The task's onPreExecute runs before this call returns and reads
        // the frame field that was just set above.
        setupQuickView(itemList.get(position), itemList.get(position).getLink(), HotNews, frame, position);

        new ShareLinkContent.Builder().setContentUrl(Uri.parse(itemList.get(position).getLink())).build();

        // Special items are not added to the container, yet the layout is still returned as the
        // page object. That position then shows no view, while isViewFromObject still matches it.
        if (!(itemList.get(position).getSpecial())) {
            ((ViewPager) container).addView(frame, 0);
        }
        return frame;
    }

    /**
     * Each page gets its own WebTask, so pages load independently of one another.
     */
    private void setupQuickView(Item i, String link, boolean HomeList, LinearLayout frame, int position) {
        WebTask downloadData = new WebTask(i, link, frame, iClick, position);
        // AsyncTask runs onPreExecute synchronously on the calling thread, here the UI thread,
        // before the background work begins.
        downloadData.execute();
    }

    /**
     * Wires the parts of the page held in frame that do not depend on article data: icons,
     * thumbnail size, scroll-driven header fades, font settings, and the back, feedback and
     * refresh actions. Data-dependent parts are set later in WebTask.onPostExecute.
     */
    private void setUpArticleLayout(Item item) {
        final SubTools getTools = new SubTools(activity);

        final ObservableScrollView TopScrollView = (ObservableScrollView) frame.findViewById(R.id.webview_list_scrollview);
        final RelativeLayout layout = (RelativeLayout) frame.findViewById(R.id.webview_list_navi);
        final View naviBar = frame.findViewById(R.id.webview_list_navi_bg);
        final LinearLayout layout1 = (LinearLayout) frame.findViewById(R.id.webview_list_author_ll);
        final WebView webview = (WebView) frame.findViewById(R.id.webview_list_wv);
        final TextView articleTitle = (TextView) frame.findViewById(R.id.webview_list_tv_articleTitle);
        final ImageView authorImage = (ImageView) frame.findViewById(R.id.webview_list_author_icon);
        Drawable icon = ResourcesCompat.getDrawable(activity, R.drawable.account_location);
        authorImage.setImageDrawable(icon);

        ImageView backImage = (ImageView) frame.findViewById(R.id.webview_list_back_img);
        icon = ResourcesCompat.getDrawable(activity, R.drawable.arrow_left);
        backImage.setImageDrawable(icon);

        final ImageView configIcon = (ImageView) frame.findViewById(R.id.webview_list_configsetting_icon);
        Tools getTool1 = new Tools(activity);
        getTool1.setVectorToImageView(configIcon, R.drawable.gmail);

        final ImageView config = (ImageView) frame.findViewById(R.id.webview_list_comment_imv);
        getTool1.setVectorToImageView(config, R.drawable.content_save_all);

        final ImageView like = (ImageView) frame.findViewById(R.id.webview_list_like_imv);
        getTool1.setVectorToImageView(like, R.drawable.heart);

        // Set up the thumblink size
        ImageView thumbnail = (ImageView) frame.findViewById(R.id.webview_list_thumb);
        // The thumbnail height is a third of getTools.getSize(false). onPostExecute loads the
        // image at the same height, so the crop matches the slot.
        RelativeLayout.LayoutParams webviewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getTools.getSize(false) / 3);
        thumbnail.setLayoutParams(webviewParams);

        // As the article scrolls, the navigation bar fades in, the author icon fades out and the
        // article title grows from zero to full size. All three changes happen over the first
        // quarter of getSize(false) pixels.
        TopScrollView.setScrollViewListener(new ScrollInterface() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (scrollView == TopScrollView) {
                    naviBar.setAlpha(getAlphaforActionBar(y));
                    authorImage.setAlpha(getReverseAlphaforActionBar(y));
                    articleTitle.setScaleX(getScaleforActionBar(y));
                    articleTitle.setScaleY(getScaleforActionBar(y));
                }
            }

            // Falls linearly from 1 to 0 as y goes from 0 to maxDist. maxDist is computed with
            // integer division before becoming a float. For example, if getSize(false) returns
            // 1600, maxDist is 400 and y = 100 gives 1 - 0.25 = 0.75. If maxDist is 0, every
            // positive y takes the first branch, so there is no division by zero.
            private float getReverseAlphaforActionBar(int y) {
                float maxDist = getTools.getSize(false) / 4, minDist = 0;
                if (y > maxDist) {
                    return 0f;
                } else if (y <= minDist) {
                    return 1f;
                } else {
                    return 1f - y / maxDist;
                }
            }

            // Mirror of getReverseAlphaforActionBar. With maxDist 400, y = 100 gives 0.25, and at
            // or above the top (y <= 0) the bar is fully transparent.
            private float getAlphaforActionBar(int y) {
                float maxDist = getTools.getSize(false) / 4, minDist = 0;
                if (y > maxDist) {
                    return 1f;
                } else if (y <= minDist) {
                    return 0f;
                } else {
                    return 1f / maxDist * y;
                }
            }

            // Same curve as the alpha, used as a scale. At the top of the article (y <= 0) the
            // title is scaled to zero and invisible, and it reaches full size once y passes
            // maxDist.
            private float getScaleforActionBar(int y) {
                float maxDist = getTools.getSize(false) / 4, minDist = 0;
                if (y > maxDist) {
                    return 1f;
                } else if (y <= minDist) {
                    return 0f;
                } else {
                    return 1f / maxDist * y;
                }
            }

        });

        final ImageView fbShare = (ImageView) frame.findViewById(R.id.webview_list_author_icon);

        ImageView bottomFBIcon = (ImageView) frame.findViewById(R.id.webview_list_bottom_facebook_icon);
        // The bottom share icons are decoded at 150x150 pixels by Picasso, whatever size the views
        // have.
        Picasso.with(activity).load(R.drawable.app_facebook_icon).resize(150, 150).into(bottomFBIcon);

        ImageView bottomTwitterIcon = (ImageView) frame.findViewById(R.id.webview_list_bottom_twitter_icon);
        Picasso.with(activity).load(R.drawable.app_twitter_icon).resize(150, 150).into(bottomTwitterIcon);

        ImageView bottomGoogleIcon = (ImageView) frame.findViewById(R.id.webview_list_bottom_google_icon);
        Picasso.with(activity).load(R.drawable.app_google_icon).resize(150, 150).into(bottomGoogleIcon);

        // Preferences are read through SubTools under these keys. saveMode turns off automatic
        // image loading in the WebView below.
        currentFontSize = getTools.getIntPre("Font Size");
        saveMode = getTools.getBooleanPre("Save Mode");

        title = (TextView) frame.findViewById(R.id.webview_list_tv_Title);
        final TextView descTv = (TextView) frame.findViewById(R.id.webview_list_desc_tv);
        final TextView tmpTV = (TextView) frame.findViewById(R.id.webview_list_configsetting_tv);

        descTv.setTextSize(currentFontSize);
        tmpTV.setTypeface(getTools.getTypeface(3));

        webview.getSettings().setDefaultFontSize(currentFontSize);

        webview.getSettings().setLoadsImagesAutomatically(!saveMode);

        Button backBtn = (Button) frame.findViewById(R.id.webview_list_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // The activity decides what going back means.
                iClick.WebviewInterfaceBackButton();
            }
        });

        Button configBtn = (Button) frame.findViewById(R.id.webview_list_bottom_configbutton);

        configBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a mail app addressed to the developer string resource, with the feedback
                // subject. If no app handles the intent, startActivity throws
                // ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse("mailto:" + activity.getResources().getString(R.string.DevEmail) + "?subject=" + activity.getResources().getString(R.string.FeedBackToDev));
                i.setData(data);
                activity.startActivity(i);
            }
        });


        Button likeBtn = (Button) frame.findViewById(R.id.webview_list_like_btn);


        //Call Swipe Layout
        swipeLayout = (SwipeRefreshLayout) frame.findViewById(R.id.webview_list_wv_swipe_container);


        // Set the color of Swipe Refresh Layout
        swipeLayout.setColorScheme(R.color.BlackRed,
                R.color.BaseColor,
                R.color.Rainbow_Red,
                R.color.Rainbow_Purple);
        // A pull to refresh on any page rebuilds all pages through resetView, not just this one.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetView();
            }
        });
    }

    /**
     * Shows the related-article entries in a nested ViewPager. The pager must sit in a
     * LinearLayout, since its params are cast to LinearLayout.LayoutParams. Height example: with
     * getSize(true) = 1080 and getSize(false) = 1920, the height is 1920 / 4 = 480; with
     * getSize(true) = 720, the /3 branch gives 640.
     */
    public void createRelatedNews(ViewPager pager, ArrayList<Bundle> related) {
        RelatedWebviewAdapter adapter = new RelatedWebviewAdapter(activity, related);
        Tools getTools = new Tools(activity);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pager.getLayoutParams();
        // The pager height follows the screen size.
        if (getTools.getSize(true) > 720) {
            params.height = getTools.getSize(false) / 4;
        } else {
            params.height = getTools.getSize(false) / 3;
        }

        pager.setLayoutParams(params);

        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /* Error Stability: 0+ (Load Never)- 1+ (Window Appear)- 2+ (After)...*/
    class customWebViewClient extends WebViewClient {

        /**
         * Refresh spinner of the owning page. It is stopped when a load finishes or a link is
         * handed to the activity.
         */
        SwipeRefreshLayout sw;
        /**
         * Counts finished page loads. While it is 0, in-site navigations during the first load
         * stay in this WebView; from 1 on, in-site links are handed to the activity instead.
         */
        int stability;

        /**
         * setUpWebViewClient creates a fresh client for each page load, so the count starts at
         * zero per page and per rebuild.
         */
        public customWebViewClient(SwipeRefreshLayout sw) {
            this.sw = sw;
            stability = 0;
        }

        /**
         * Runs for every resource the page requests, and the resource URL is what gets checked,
         * not the page URL. The hiding script can therefore be injected many times per page. Each
         * run only sets display to none again, so repeats leave the same result.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (url.startsWith("http://kynguyenso.phapluattp.vn/")) {
                view.loadUrl("javascript:(function() { "
                        + "document.getElementsByTagName('header')[0].style.display='none'; "
                        + "document.getElementsByTagName('ul')[0].style.display='none'; "
                        + "document.getElementsByTagName('footer')[0].style.display='none'; "
                        + "document.getElementsByClassName('col-md-8 col-md-pull-16')[0].style.display='none'; "
                        + "document.getElementsByClassName('other-news')[0].style.display='none'; "
                        + "document.getElementsByClassName('fb-comments')[0].style.display='none'; "
                        + "document.getElementsByClassName('fb-like')[0].style.display='none'; "
                        + "document.getElementsByClassName('tag')[0].style.display='none'; "
                        + "document.getElementsByClassName('navbar-wrap')[0].style.display='none'; "
                        + "document.getElementById('adsctl00_AdsTop4').style.display='none';"
                        + "document.getElementById('contentinterested').style.display='none';" +
                        "})()");
            }
            if (url.startsWith("http://m.phapluattp.vn/")) {
                view.loadUrl("javascript:(function() { "
                        + "document.getElementsByTagName('header')[0].style.display='none'; "
                        + "document.getElementsByClassName('story prev-story')[0].style.display='none';"
                        + "document.getElementsByClassName('story next-story')[0].style.display='none';"
                        + "document.getElementsByClassName('article-comments')[0].style.display='none';"
                        + "})()");
            }
        }

        /**
         * Counts the finish and stops the spinner by posting to the refresh layout's message
         * queue.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            stability++;
            sw.post(new Runnable() {
                @Override
                public void run() {
                    sw.setRefreshing(false);
                }
            });
        }

        /**
         * Returning false lets the WebView load the URL itself; true means the link was handled
         * here. Upload and sub-site prefixes are checked first and load in place. A host outside
         * the site opens through ACTION_VIEW in another app. Remaining in-site links load in place
         * until the first page finishes, then go to the activity's related-article handler. A link
         * to another site goes external even during the first load, since that branch ignores
         * stability.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean check = false;
            if (url.startsWith("http://phapluattp.vn/Uploaded") || url.startsWith("http://netluat.phapluattp.vn/")) {
                check = false;
            } else if (!"m.phapluattp.vn".equals(Uri.parse(url).getHost()) &&
                    !"phapluattp.vn".equals(Uri.parse(url).getHost()) &&
                    !url.startsWith("m.phapluattp.vn") &&
                    !url.startsWith("http://phapluattp.vn") &&
                    !url.startsWith("http://kynguyenso.phapluattp.vn/")) {
                // Links outside the site open in an external app
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(i);
                check = true;
            } else {
                if (stability >= 1) {
                    iClick.WebviewInterfaceRelateNew(url);
                    sw.setRefreshing(false);
                    check = true;
                }
            }
            return check;
        }
    }

    /**
     * True when the Facebook SDK currently holds an access token. Expiry is not checked here.
     */
    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * Installs a new customWebViewClient tied to the page's refresh layout.
     */
    private void setUpWebViewClient(WebView view, SwipeRefreshLayout sw, boolean globalTask) {
        customWebViewClient newClient = new customWebViewClient(sw);
        view.setWebViewClient(newClient);
    }

    /**
     * Special pages were never added to the container. removeView on a view that is not a child
     * finds no index and does nothing.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((LinearLayout) view);
    }


    // Touch Listener For imageview and animate it

    private class touchListener implements View.OnTouchListener {

        private ImageView imgView;
        /**
         * True from the start of the zoom-out until the zoom-in ends, so presses during the whole
         * sequence start no new animation.
         */
        private boolean buttonAnimating = false;

        public touchListener(ImageView imv) {
            imgView = imv;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // On a press, the view zooms out, waits 500 ms after that ends, then zooms back in.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!buttonAnimating) {
                    Animation animate = AnimationUtils.loadAnimation(activity, R.anim.anim_zoom_out);
                    animate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            buttonAnimating = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            final Animation animate1 = AnimationUtils.loadAnimation(activity, R.anim.anim_zoom_in);
                            animate1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    buttonAnimating = false;
                                }
                            });
                            // Created on the UI thread, where animation callbacks run, so the
                            // delayed zoom-in also runs there.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    imgView.startAnimation(animate1);
                                }
                            }, 500);
                        }
                    });
                    imgView.startAnimation(animate);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {

            }
            // Returning false leaves the touch unconsumed, so the view's own click handling still
            // runs.
            return false;
        }

    }

    /**
     * Loads one page. onPreExecute sets up the layout and starts the spinner on the UI thread,
     * doInBackground fetches the article JSON off the UI thread and builds HTML, and onPostExecute
     * fills the views. Fields written in doInBackground are read in onPostExecute, which AsyncTask
     * runs after it on the UI thread.
     */
    private class WebTask extends AsyncTask<Void, Void, String> {
        // URL which want to load in Webview : HTML String HERE
        private String mUrl, Author, Body, Title, Pubdate, Desc, ChannelString, ChannelColor, ThumbLink;
        // ProgressBar that Show the process
        private SwipeRefreshLayout SwipeLayout;
        // Item Model that contain it data
        private Item item;
        /**
         * Filled in doInBackground with one Bundle per related entry, under the RELATEDNEWS_*
         * keys.
         */
        private ArrayList<Bundle> RelatedData;
        private WebviewInterface IClick;
        private LinearLayout frame;
        private WebView mWebView;
        private SwipeRefreshLayout mProgressBar;
        private Long CommentID;
        private int Position;
        /**
         * Article ID used in the API request. It comes from the item, or is parsed from the item's
         * link when the item holds 0.
         */
        private long ContentID;
        private boolean singleArticle = false;


        // Constructor of Web Task
        public WebTask(Item i, String url, LinearLayout frame, WebviewInterface iclick, int position) {
            this.Position = position;
            this.IClick = iclick;
            if (i != null) {
                this.item = i;
                this.mUrl = i.getLink();
                this.frame = frame;

                this.ContentID = i.getContentID();

                if (this.ContentID == 0) {
                    Tools getTool = new Tools(activity);

                    this.ContentID = Long.parseLong(getTool.getArticleIDFromString(this.mUrl));
                }

            } else {
                this.mUrl = url;
            }
        }

        /**
         * Returns one of three results: generated HTML; null when the API gave no body, so the
         * original page is loaded; or the error HTML when an exception skips the building steps.
         */
        @Override
        protected String doInBackground(Void... arg0) {
            Log.d(TAG, TAB + "doInBackground");
            // Default HTML on error
            String s = "<html><p>Error: Something Wrong!!!</p></html>";

            try {

                // The article ID is the only parameter of the request.
                String URI = "http://phapluattp.vn/api/media.json?contentid=" + ContentID;

                ServicesTool newSerTool = new ServicesTool(activity.getApplicationContext());

                Tools getTool = new Tools(activity);

                // A null response skips parsing, leaving body empty, so the method returns null.
                String jsonStr = newSerTool.makeServiceCall(URI, GET, null);

                String newslink = new String();
                String title = new String();
                String time = new String();
                String body = new String();
                String author = new String();
                String desc = new String();
                String newsImage = new String();
                String thumbLink = new String();
                String zoneid = new String();
                String cid = new String();

                int RelateCount = 0;

                RelatedData = new ArrayList<>();

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting Feeds Data Node
                        JSONArray feeds = jsonObj.getJSONArray(TAG_NEWS);

                        // looping through All Feeds
                        for (int i = 0; i < feeds.length(); i++) {
                            // Each entry overwrites the fields, so with several entries the last
                            // one is shown. Related items from all entries accumulate in
                            // RelatedData.
                            JSONObject c = feeds.getJSONObject(i);

                            // getString throws JSONException when a key is missing. That ends the
                            // loop, and the values already read are kept.
                            title = c.getString(TAG_TITLE);
                            this.Title = title;

                            time = c.getString(TAG_TIME);
                            body = c.getString(TAG_BODY);
                            author = c.getString(TAG_AUTHOR);
                            desc = c.getString(TAG_DESC);
                            zoneid = c.getString(TAG_ZONEID);
                            cid = c.getString(TAG_CID);


                            String image = c.getString(TAG_IMAGE);

                            // A missing or malformed relatednews array is ignored, so the article
                            // still shows without related items.
                            try {
                                JSONArray d1 = c.getJSONArray(TAG_RELATEDNEWS);

                                for (int j = 0; j < d1.length(); j++) {
                                    // Only indices 0 to 2 are kept; later entries are skipped
                                    // without being parsed.
                                    if (j < 3) { // Only the first 3 related news.
                                        RelateCount++;
                                        JSONObject e = d1.getJSONObject(j);
                                        String title1 = e.getString(TAG_TITLE);
                                        String link1 = e.getString(TAG_LINK);
                                        String image1 = e.getString(TAG_IMAGE);

                                        // JPEG links are cut after the extension and given a width
                                        // parameter; for example, "a/b.jpg?v=2" becomes
                                        // "a/b.jpg?width=500".
                                        if (image1.contains(".jpg")) image1 = image1.split(".jpg")[0] + ".jpg?width=500";

                                        Bundle relatedata = new Bundle();
                                        relatedata.putString(RELATEDNEWS_TITLE, title1);
                                        relatedata.putString(RELATEDNEWS_LINK, link1);
                                        relatedata.putString(RELATEDNEWS_IMAGE, image1);

                                        RelatedData.add(relatedata);
                                    }
                                }
                            } catch (Exception e) {
                            }

                            // Only a jpg gets the resized address; other images keep theirs.
                            this.ThumbLink = image.contains(".jpg") ? image.split(".jpg")[0] + ".jpg?width=500" : image;

                            // Full size picture on large screens
                            if (getTool.getSize(true) >= 720 && image.contains(".jpg")) {
                                // When getSize(true) is at least 720, a JPEG thumbnail drops the
                                // width parameter, so "a/b.jpg?v=2" becomes "a/b.jpg". Non-JPEG
                                // images keep their link in every case.
                                this.ThumbLink = image.split(".jpg")[0] + ".jpg";
                            }

                        }
                    } catch (JSONException e1) {
                        // Parse errors are only logged. Fields read before the error are still
                        // used below.
                        e1.printStackTrace();
                    }

                }

                // These fields are read later by onPostExecute and by its button listeners.
                this.Body = body;
                this.Author = author;
                this.Title = title;
                this.Pubdate = time;
                // Line breaks written as "< br/>" and opening div tags in the description become
                // spaces before the text is shown through Html.fromHtml.
                this.Desc = desc.replaceAll("< br/>", " ").replaceAll("<div>", " ");
                // Inline styles are dropped inside tags only; the text keeps the word.
                body = body.replaceAll("style(?=[^<>]*>)", " ");

                // Wraps the body in a white page, with the author right-aligned at the end. By
                // this point a tag such as <p style="x"> has already become <p  ="x">.
                // onPostExecute inserts the font style before the closing html tag.
                s = "<html style='background: #ffffff'><body>"
                        + body
                        + "<div class='Author' style='text-align:right; font-family:clearSansBold;  padding-right: 10px'>"
                        + author
                        + "</div>"
                        + "</body>"
                        + "</html>";
                // Without an article body from the API there is no generated HTML.
                if (body.isEmpty()) s = null;

            } catch (Exception e) {

            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {


            // Stops the spinner started in onPreExecute. The null-result branch below restarts it
            // while the original page loads.
            try {
                SwipeLayout.post(new Runnable() {
              @Override
              public void run() {
              SwipeLayout.setRefreshing(false);
              }
              });
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Tools getTools = new Tools(activity);
            final SubTools getTool = new SubTools(activity);
            // Set The ImageView Here
            final TextView tv;
            try {
                final ImageView thumbnail = (ImageView) frame.findViewById(R.id.webview_list_thumb);
                // ThumbLink starts as an empty string in onPreExecute, so this check passes even
                // without API data. Picasso's load rejects an empty path by throwing, and the
                // catch then shows the placeholder.
                if (ThumbLink != null) {
                    try {
                        // Cropped to the full width from getSize(true) and a third of
                        // getSize(false), the slot size set in setUpArticleLayout. A failed
                        // download also falls back to the placeholder.
                        Picasso.with(activity).load(ThumbLink)
                                .transform(new BitmapTransform(getTools.getSize(true), getTools.getSize(false) / 3))
                                .resize(getTools.getSize(true), getTools.getSize(false) / 3).centerCrop()
                                .into(thumbnail, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError() {
                                        Picasso.with(activity).load(R.drawable.app_noiamge)
                                                .resize(getTools.getSize(true), getTools.getSize(false) / 3)
                                                .centerInside().into(thumbnail);
                                    }
                                });
                    } catch (Exception e) {
                        Picasso.with(activity).load(R.drawable.app_noiamge)
                                .resize(getTools.getSize(true), getTools.getSize(false) / 3).centerInside()
                                .into(thumbnail);
                    }
                }
            } catch (Exception e) {
            }

            try {

                // A new client for this load, so its finished-load count starts at zero for this
                // page.
                setUpWebViewClient(mWebView, SwipeLayout, false);

                mWebView.getSettings().setJavaScriptEnabled(true);

                mWebView.setWebChromeClient(new WebChromeClient());

                Button shareWebviewBtn = (Button) frame.findViewById(R.id.webview_list_bottom_share_button);

                shareWebviewBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares the item link with the title from the API. The title is empty
                        // when the API returned no entry.
                        if (mUrl != null) {
                            iClick.WebviewInterfaceShareClicked(mUrl, Title);
                        }


                    }
                });


                Button saveArticle = (Button) frame.findViewById(R.id.webview_list_comment_btn);
                saveArticle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a new Item from the loaded data at click time. The activity
                        // decides how it is stored.
                        Item mItem = new Item();

                        //Declare The Newest Item , and set in Save Article
                        mItem.setImage(ThumbLink);
                        mItem.setTitle(Title);
                        mItem.setLink(mUrl);
                        mItem.setDescription(Desc);
                        iClick.WebviewInterfaceSaveArticle(mItem);
                    }
                });


                TextView authorTv = (TextView) frame.findViewById(R.id.webview_list_author_tv);
                authorTv.setText(Author);
                authorTv.setTypeface(getTools.getTypeface(3));

                TextView titleTv = (TextView) frame.findViewById(R.id.webview_list_title_tv);
                titleTv.setText(Title);
                titleTv.setTypeface(getTools.getTypeface(3));

                TextView dateTv = (TextView) frame.findViewById(R.id.webview_list_date_tv);
                dateTv.setText(Pubdate);
                dateTv.setTypeface(getTools.getTypeface(3));

                TextView channelTv = (TextView) frame.findViewById(R.id.webview_list_channel_tv);
                // The channel name comes from the link, not from the API.
                channelTv.setText(getTools.getChannelNameFromLink(mUrl));
                channelTv.setTypeface(getTools.getTypeface(3));

                TextView descTv = (TextView) frame.findViewById(R.id.webview_list_desc_tv);
                // Desc is rendered as HTML, so any tags left in it format the text.
                descTv.setText(Html.fromHtml(Desc));
                descTv.setTypeface(getTools.getTypeface(1));

                TextView articleTitle = (TextView) frame.findViewById(R.id.webview_list_tv_articleTitle);
                articleTitle.setText(Title);

                ImageView authorImage = (ImageView) frame.findViewById(R.id.webview_list_author_icon);

                // SubTools picks the author picture from the author name.
                getTool.setAuthorAva(authorImage, Author);
                // Without generated HTML, load the original page instead
                if (result == null) {
                    // Falls back to the article URL with the phoneUA user agent and shows the
                    // spinner until customWebViewClient.onPageFinished stops it. Returning here
                    // also skips the related-news strip.
                    mWebView.getSettings().setUserAgentString(phoneUA);
                    SwipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            SwipeLayout.setRefreshing(true);
                        }
                    });
                    mWebView.loadUrl(mUrl);
                    return;
                } else {
                    try {
                        // Both the generated HTML and the error HTML end with the closing html
                        // tag, so this insert point is found in each case.
                        final int hedpos = result.indexOf("</html>");
                        StringBuilder builder = new StringBuilder(result);
                        builder = builder.insert(hedpos, getTools.getFontStyle(activity));
                        // Using mUrl as the base URL lets relative links and images in the body
                        // resolve against the article's address. Clicked links still pass through
                        // customWebViewClient.
                        mWebView.loadDataWithBaseURL(mUrl, builder.toString(), "text/html", "utf-8", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Set The Related News title here
                tv = (TextView) frame.findViewById(R.id.webview_list_webview_relatedPager_title);
                // tv is assigned only when this block completes. An exception returns early, so
                // the related-news step below always has tv set.
                tv.setTypeface(getTools.getTypeface(4));
            } catch (Exception e) {
                e.printStackTrace();

                return;
            }

            // Set The Related News Here

            try {
                // The related pager and its title appear only when at least one related entry was
                // parsed.
                if (RelatedData.size() > 0) {
                    ViewPager relatedLayout = (ViewPager) frame.findViewById(R.id.webview_list_webview_relatedPager);
                    createRelatedNews(relatedLayout, RelatedData);

                    tv.setVisibility(TextView.VISIBLE);
                }
            } catch (Exception e) {
            }
        }


        /**
         * Runs on the thread calling execute, here inside instantiateItem. The shared frame field
         * therefore still holds this task's layout when setUpArticleLayout reads it.
         */
        @Override
        protected void onPreExecute() {
            // Set up the new layout at here
            super.onPreExecute();
            Log.d(TAG, TAB + "onPreExecute");
            // Initalize Everything Here.
            setUpArticleLayout(item);

            SwipeLayout = (SwipeRefreshLayout) frame.findViewById(R.id.webview_list_wv_swipe_container);
            mWebView = (WebView) frame.findViewById(R.id.webview_list_wv);
            // Empty rather than null, so onPostExecute always attempts the thumbnail load.
            ThumbLink = new String();
            // The spinner shows while the article is fetched, and onPostExecute turns it off.
            SwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    SwipeLayout.setRefreshing(true);
                }
            });

        }
    }
}
