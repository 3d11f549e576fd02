/*
 * A fragment that loads a channel's news feed as JSON and shows it in a header grid with
 * pull-to-refresh and endless scrolling. ItemTask fetches page one, rebuilds the adapter and
 * RssManager, and sets CurrentHomePage to 2. ScrollListener then starts a loadMoreTask for each
 * later page when the grid nears its end. The isRunning and isLoading flags keep these tasks from
 * starting while another is running. Views, the adapter, the manager and the host activity sit in
 * static fields, so every instance of the class shares them, and clicks are reported to the host
 * through HomeScreenInterface.
 */
package com.torbevia.kynguyenso.mainactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.adapter.BaseItemAdapter;
import com.torbevia.kynguyenso.interfaces.HomeScreenInterface;
import com.torbevia.kynguyenso.manager.RssManager;
import com.torbevia.kynguyenso.model.HeaderGridView;
import com.torbevia.kynguyenso.model.Item;
import com.torbevia.kynguyenso.ultility.ServicesTool;
import com.torbevia.kynguyenso.ultility.Tools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseScreen extends Fragment {
    private static final String TAG = "PLO Reader";
    private static final String TAB = "Base Screen: ";
    public static final String FRAG_TAG = "Home Frag";
    public static final String TAG_FEEDS_TYPE = "feed's type";
    public static final String RSS_LINK = "rss link";
    /**
     * Keys of the feed JSON. The parsing code uses the same strings as literals rather than these
     * constants.
     */
    public static final String TAG_FEEDS = "feeds";
    public static final String TAG_CID = "cid";
    public static final String TAG_POSTID = "posid";
    public static final String TAG_TITLE = "title";
    public static final String TAG_URL = "url";
    public static final String TAG_DESC = "description";
    public static final String TAG_TIME = "time";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_VIEW = "views";
    public static final String POPUP_LINK = "Popup Link";
    public static final String POPUP_TITLE = "Popup Title";
    public final static String REFRESH_CONSTANT = "rc";

    public static final String CURRENT_CHANNEL = "Current Channel Position";

    /**
     * Static, so the grid, the swipe layout, the adapter and the inflated root view are shared by
     * every instance. Whichever instance last ran onCreateView or ItemTask.onPreExecute decides
     * which views the tasks update.
     */
    private static HeaderGridView lv;
    private static SwipeRefreshLayout swipeLayout;
    private static int CurrentChannelPosition = 0;
    private ProgressBar PBar;

    private static RssManager rssManager;
    private ArrayList<String> contentIDList;
    private Tools getTools;
    static Button menuBtn;
    private ArrayList<Item> itemList = new ArrayList<Item>();
    static Animation rotationAnimate;
    static Activity activity;
    public static Bundle mSavedInstanceState;

    private static View homeScreen;
    /**
     * Number of the next page that loadMoreTask asks for. It is 1 until the first ItemTask
     * finishes, and ScrollListener only loads more once it is above 1.
     */
    private int CurrentHomePage = 1;
    /**
     * True while a first-page or next-page task runs. It starts true, so scrolling before the
     * first load ends starts no extra page.
     */
    private boolean isLoading = true;
    /**
     * True from ItemTask.onPreExecute to its onPostExecute. While it is set, newInstance only
     * shows a toast instead of starting another download.
     */
    private boolean isRunning = false;

    private static BaseItemAdapter adapter;

    private HomeScreenInterface homeInterface;

    /**
     * Builds a new fragment whose arguments carry the channel position, then refreshes this
     * instance's grid for that channel if no first-page task is running. It relies on the static
     * activity that onAttach set earlier, for both the interface cast and the toast.
     */
    public  Fragment newInstance(int ChannelPosition) {
        Log.d(TAG, TAB + "new Home Instance:" + ChannelPosition + "|" + isRunning);
        BaseScreen f = new BaseScreen();
        homeInterface = (HomeScreenInterface) activity;
        //Pass the Channel position to a bundle to send those later to the Page
        Bundle data = new Bundle();
        data.putInt(CURRENT_CHANNEL, ChannelPosition);
        f.setArguments(data);
        // ItemTask.onPreExecute runs inside execute on this thread, so isRunning is already true
        // when this call returns, and a second call right after only shows the toast.
        if (!isRunning) {
            CurrentChannelPosition = ChannelPosition;
            ItemTask newItemTask = new ItemTask(CurrentChannelPosition);
            newItemTask.execute();
        } else {
            Toast.makeText(activity, "Still Downloading", Toast.LENGTH_SHORT).show();
        }
        return f;
    }

    /**
     * Any failure here, such as a null grid before the first onCreateView, is caught and printed,
     * so calling this early does no harm beyond a log.
     */
    public void scrollToTop() {
        try {
            lv.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, TAB + "onCreateView");
        getTools = new Tools(activity);
        homeScreen = inflater.inflate(R.layout.base_frag_view, container, false);

        // getArguments returns null when the fragment was created without arguments, and the
        // exception that follows lands in the catch, which falls back to channel 0.
        try {
            //Restore the channel position passed in the arguments, so the program knows which channel to load
            CurrentChannelPosition = getArguments().getInt(CURRENT_CHANNEL);
        } catch (Exception e) {
            CurrentChannelPosition = 0;
        }

        // Every new view starts again from page one. ItemTask.onPostExecute moves the counter on
        // to 2.
        CurrentHomePage = 1;

        if (savedInstanceState != null) {
            mSavedInstanceState = savedInstanceState;
        }
        lv = (HeaderGridView) homeScreen.findViewById(R.id.base_frag_activity_lv_items);
        PBar = (ProgressBar) homeScreen.findViewById(R.id.base_frag_activity_lv_pb);
        swipeLayout = (SwipeRefreshLayout) homeScreen.findViewById(R.id.base_frag_swipe_container);
        swipeLayout.setColorScheme(R.color.BlackRed, R.color.BaseColor);
        // A pull starts a full first-page reload of the current channel. That task clears the
        // adapter and RssManager before it fetches.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, TAB + "setOnRefreshListener:" + CurrentChannelPosition);
                ItemTask newItemTask = new ItemTask(CurrentChannelPosition);
                newItemTask.execute();
            }
        });

        final ScrollListener scrollListener = new ScrollListener();
        lv.setOnScrollListener(scrollListener);

        adapter = new BaseItemAdapter(activity);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        rssManager = new RssManager();
        rssManager.clearList();

        // Starts the first load. Its onPreExecute replaces the adapter made just above with a
        // fresh one.
        ItemTask newItemTask = new ItemTask(CurrentChannelPosition);
        newItemTask.execute();

        return homeScreen;
    }

    /**
     * Click handler that also gives its item list to the adapter as the optimized list. A new
     * listener replaces the old one after each successful load.
     */
    public class ItemListener implements AdapterView.OnItemClickListener {
        private ArrayList<Item> items;

        public ItemListener(ArrayList<Item> item) {

            this.items = item;
            adapter.setOptimizedItemList(item);
        }

        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {
            // Positions 0 and 1 are ignored. For any other position, the clicked item's own pos
            // value, not the grid position, is passed to the host together with the full list.
            if (position >= 2) {
                int fixPos = adapter.getItem(position).getPos();
                Log.d(TAG, TAB + "Item Clicked:" + fixPos + "|" + adapter.getItem(position).getTitle());
                homeInterface.HomeListItemClicked(items, fixPos);
            }

        }

    }

    /**
     * Returns the on-screen child when pos is visible, or else asks the adapter to build a new
     * view. For example, with first visible 10 and 5 children, the last visible is 14, so pos 12
     * gives child index 2 and pos 20 gives an adapter view.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView
                .getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition
                + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter()
                    .getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Static, so it changes the channel for every instance. The next ItemTask built from
     * CurrentChannelPosition loads that channel.
     */
    public static void setCurrentChannel(int Position) {
        CurrentChannelPosition = Position;
    }

    public static int currentChannel() {
        return CurrentChannelPosition;
    }

    /**
     * Loads page one of a channel. The results go to the grid, to the click listener and to
     * RssManager.
     */
    class ItemTask extends AsyncTask<String, Void, ArrayList<Item>> {
        ProgressDialog pdia;
        private int ChannelPosition;
        /**
         * Holds copies of the first five feed entries for the adapter's fixed slots. It is created
         * in onPreExecute, which runs before doInBackground fills it.
         */
        private ArrayList<Item> FirstDataBundle;

        public ItemTask(int position) {
            this.ChannelPosition = position;
        }

        /**
         * Returns an empty list when the service gives null. On a JSONException it returns the
         * items parsed before the bad entry. It returns null for any other exception, such as a
         * non-numeric posid breaking Long.parseLong.
         */
        @Override
        protected ArrayList<Item> doInBackground(String... d) {
            try {
                ServicesTool newSerTools = new ServicesTool(activity);
                String jsonStr = newSerTools.makeServiceCall(getTools.getChannelLink(activity, ChannelPosition), ServicesTool.GET, null);
                String postid = new String();
                String cid = new String();
                String url = new String();
                String desc = new String();
                String title = new String();
                String image = new String();
                String time = new String();
                String view = new String();


                ArrayList<Item> list = new ArrayList<Item>();

                if (jsonStr != null) {
                    try {

                        JSONObject jsonObj = new JSONObject(jsonStr);
                        int Count = 0;


                        // Getting JSON Array node
                        JSONArray feeds = jsonObj.getJSONArray("feeds");

                        for (int j = 0; j < feeds.length(); j++) {
                            JSONObject e = feeds.getJSONObject(j);

                            postid = e.getString("posid");
                            cid = e.getString("cid");
                            title = e.getString("title");
                            url = e.getString("url");
                            time = e.getString("time");
                            image = e.getString("image");
                            desc = e.getString("description");
                            view = e.getString("views");
                            // Entries 0 to 4 are added twice, once to FirstDataBundle without a
                            // publication time and once to the main list. Each copy's pos is its
                            // index j in the feed.
                            Item it;

                            //Build the first 5 Items separately so that they can be placed in their slot in onPostExecute
                            if (j < 5) {
                                it = new Item();
                                it.setUsable(false);
                                it.setContentID(Long.parseLong(postid));
                                it.setTitle(title);
                                it.setLink(url);
                                it.setImage(image);
                                it.setView(view);
                                it.setDescription(desc);
                                it.setSpecial(false);
                                it.setPos(j);
                                FirstDataBundle.add(it);
                            }

                            // Every entry, the first five included, goes into the returned list.
                            // Each posid is also recorded in contentIDList.
                            it = new Item();
                            it.setUsable(false);
                            it.setContentID(Long.parseLong(postid));
                            it.setTitle(title);
                            it.setLink(url);
                            it.setImage(image);
                            it.setView(view);
                            it.setPubDate(time);
                            it.setDescription(desc);
                            it.setSpecial(false);
                            it.setPos(j);
                            list.add(it);
                            Count++;
                            contentIDList.add(postid);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return list;
            } catch (Exception e) {
                // A null result makes onPostExecute skip filling the grid, but it still clears the
                // flags and the spinner.
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            // isRunning is cleared in onPostExecute, whatever the result. Until then newInstance
            // only shows a toast.
            isRunning = true;
            isLoading = true;
            homeInterface.HomeListLoadingData(true);
            swipeLayout.post(new Runnable() {
                @Override public void run() {
                    swipeLayout.setRefreshing(true);
                }
            });

            // Resets all shared state for a fresh load, so a refresh replaces the grid's content
            // instead of adding to it.
            lv = (HeaderGridView) homeScreen.findViewById(R.id.base_frag_activity_lv_items);
            adapter = new BaseItemAdapter(activity);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            rssManager = new RssManager();
            contentIDList = new ArrayList<>();
            rssManager.clearList();

            getTools = new Tools(activity);
            // Must be created here on the UI thread before doInBackground adds to it. Otherwise
            // the add calls would fail and the whole result would become null.
            FirstDataBundle = new ArrayList<>();
        }

        @Override
        protected void onPostExecute(ArrayList<Item> result) {
            // Flags and the spinner are reset before the result is checked, so a failed or empty
            // load still lets later loads and newInstance run.
            homeInterface.HomeListLoadingData(false);
            isLoading = false;
            isRunning = false;
            //Set the next page to load to 2, as the first Page has been loaded.
            CurrentHomePage = 2;
            swipeLayout.post(new Runnable() {
                @Override public void run() {
                    swipeLayout.setRefreshing(false);
                }
            });

            // An empty list (null JSON string or no feeds) leaves the freshly cleared adapter
            // empty.
            if (result != null && result.size() > 0)
                try {
                    ItemListener listener = new ItemListener(result);
                    lv.setOnItemClickListener(listener);

                    //Keep the first 2 Items, skip items 2 to 4, then add the rest.
                    ArrayList<Item> tmpArray = new ArrayList<Item>();
                    // The grid gets items 0 and 1, then items 5 onward. Items 0 to 4 go through
                    // setFirstData instead. With 8 results, tmpArray holds indices 0, 1, 5, 6 and
                    // 7, which is five items.
                    tmpArray.add(result.get(0));
                    if (result.size() > 1) tmpArray.add(result.get(1));
                    for (int i1 = 5; i1 < result.size(); i1++) {
                        tmpArray.add(result.get(i1));
                    }
                    //Set the first 5 Items in their Slot
                    adapter.setFirstData(FirstDataBundle);

                    // Add all the remaining items to the adapter
                    adapter.addAll(tmpArray);
                    adapter.notifyDataSetChanged();

                    rssManager.addItem(result);

                } catch (Exception e) {
                    //Fail Retrieving data
                    try {
                        // If building the grid fails partway, the adapter is emptied so it does
                        // not show half a page. A second failure is ignored.
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    } catch (Exception exception) {
                    }
                }
        }
    }

    /**
     * Keeps the host in a static field that the tasks and newInstance use. It fails fast if the
     * host does not implement HomeScreenInterface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        BaseScreen.activity = activity;
        try {
            homeInterface = (HomeScreenInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }

    }

    @Override
    public void onStart() {
        Log.i(TAG, "Base Screen: onStart");
        super.onStart();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Log.d(TAG, TAB + "onContextItemSelected");
        return super.onContextItemSelected(item);
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

    }

    @Override
    public void onResume() {
        Log.i(TAG, "Base Screen: onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "Base Screen: onPause");
        super.onPause();
    }

    @Override
    public void onDetach() {
        Log.i(TAG, "Base Screen: onDetach()");
        super.onDetach();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "Base Screen: onStop()");
        super.onStop();
    }

    /**
     * Drives paging and image loading as the grid scrolls.
     */
    private class ScrollListener implements AbsListView.OnScrollListener {

        private int currentVisibleItemCount;

        @Override
        public void onScrollStateChanged(final AbsListView view,
                                         final int scrollState) {
            isScrollCompleted();
            Picasso picasso = Picasso.with(activity);
            // Picasso requests tagged with the activity resume when the grid is idle or dragged by
            // touch, and pause during a fling.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                picasso.resumeTag(activity);
            } else {
                picasso.pauseTag(activity);
            }
        }

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem,
                             final int visibleItemCount, final int totalItemCount) {
            // Number of items below the last visible one. With 40 total, first visible 30 and 6
            // visible, it is 4, which is 5 or fewer, so a next page is requested.
            currentVisibleItemCount = totalItemCount - (firstVisibleItem + visibleItemCount);

            // Load the next page when only a few items remain below the visible ones
            if (currentVisibleItemCount <= 5) {
                // isLoading becomes true in loadMoreTask.onPreExecute during execute, so the
                // repeated onScroll calls that follow do not start duplicate page loads.
                if (CurrentHomePage > 1 && !isLoading) {
                    loadMoreTask newTask = new loadMoreTask(CurrentHomePage);
                    newTask.execute();

                }
            }
        }

        private void isScrollCompleted() {
        }

    }

    /**
     * Fetches one later page of the current channel. The parsed items are added to RssManager and
     * the adapter.
     */
    public class loadMoreTask extends AsyncTask<Void, Void, ArrayList<Item>> {
        private int PageCount;

        public loadMoreTask(int page) {
            this.PageCount = page;
            Log.d(TAG, TAB + PageCount);
        }

        @Override
        protected ArrayList<Item> doInBackground(Void... arg0) {
            try {
                ServicesTool newSerTools = new ServicesTool(activity);
                Tools getTools = new Tools(activity);
                ArrayList<Item> list = new ArrayList<Item>();

                // The page number is added as a query parameter to the channel link.
                // CurrentChannelPosition is read at run time, so a channel change in between
                // affects this request.
                String jsonStr = newSerTools.makeServiceCall(getTools.getChannelLink(activity, CurrentChannelPosition) + "&page=" + PageCount, ServicesTool.GET, null);
                String postid = new String();
                String cid = new String();
                String url = new String();
                String desc = new String();
                String title = new String();
                String image = new String();
                String time = new String();
                String view = new String();

                if (jsonStr != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray feeds = jsonObj.getJSONArray("feeds");

                        // Numbering continues from one past the pos of the item RssManager returns
                        // for its current size. Every item added in this page shares that running
                        // count.
                        int count = rssManager.getItems(rssManager.getSize()).getPos();
                        count++;
                        Log.d(TAG, TAB + "CountItem:" + count);
                        for (int j = 0; j < feeds.length(); j++) {
                            JSONObject e = feeds.getJSONObject(j);
                            postid = e.getString("posid");
                            cid = e.getString("cid");
                            title = getTools.ShortenString(e.getString("title"), 12);
                            url = e.getString("url");
                            time = e.getString("time");
                            image = e.getString("image");
                            desc = e.getString("description");
                            view = e.getString("views");

                            Item it;
                            /**
                             * Ads Item
                             */
                            if (j % 10 == 0) {
                                it = new Item();
                                it.setAdvert(true);
                                it.setSpecial(false);
                                it.setPos(count);
                                list.add(it);
                            }
                            else if (Integer.parseInt(view) > 500) {

                                it = new Item();
                                it.setUsable(false);
                                it.setContentID(Long.parseLong(postid));
                                it.setTitle(title);
                                it.setLink(url);
                                it.setImage(image);
                                it.setView(view);
                                it.setPubDate(time);
                                it.setDescription(desc);
                                it.setSpecial(true);
                                it.setPos(count);
                                list.add(it);
                                Log.d(TAG, TAB + "CountItem:" + count + "|" + it.getPos() + "|" + it.getTitle() + "|" + list.size());
                            }
                            // The regular item is added for every entry. A non-numeric views value
                            // throws NumberFormatException before this point, and the outer catch
                            // turns the page into null.
                            it = new Item();
                            it.setUsable(false);
                            it.setContentID(Long.parseLong(postid));
                            it.setTitle(title);
                            it.setLink(url);
                            it.setImage(image);
                            it.setView(view);
                            it.setPubDate(time);
                            it.setDescription(desc);
                            it.setSpecial(false);
                            it.setPos(count);
                            list.add(it);
                            count++;
                            Log.d(TAG, TAB + "CountItem:" + count + "|" + it.getPos() + "|" + it.getTitle() + "|" + list.size());

                        }
                        // On a JSONException or any other exception, or a null response, execution
                        // falls through to return null.
                        return list;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }


        @Override
        protected void onPostExecute(ArrayList<Item> result) {
            swipeLayout.setRefreshing(false);
            PBar.setVisibility(View.GONE);

            // A null page leaves the grid unchanged. The page counter below still advances.
            if (result != null) {
                rssManager.addItem(result);
                // The click list covers all of RssManager's items except special copies and
                // adverts, so the pos values of regular items line up with this list.
                ArrayList<Item> optimizedList =  new ArrayList<Item>();
                for(Item i: rssManager.getItem()){
                    if(!i.getSpecial() && !i.isAdvert()){
                        optimizedList.add(i);
                    }
                }

                ItemListener listener = new ItemListener(optimizedList);
                lv.setOnItemClickListener(listener);


                //Append the new items to the gridView adapter
                adapter.addAll(result);
                adapter.notifyDataSetChanged();
                Log.d(TAG, TAB + adapter.getCount() + "|" + rssManager.getSize());
            }
            // The counter goes up whether or not this page loaded, so the next scroll asks for the
            // page after it.
            CurrentHomePage++;
            isLoading = false;
        }

        @Override
        protected void onPreExecute() {
            // The bottom progress bar is shown before the shared view fields are looked up again
            // from homeScreen.
            PBar.setVisibility(View.VISIBLE);
            isLoading = true;
            PBar = (ProgressBar) homeScreen.findViewById(R.id.base_frag_activity_lv_pb);
            lv = (HeaderGridView) homeScreen.findViewById(R.id.base_frag_activity_lv_items);

            // Posts the refresh indicator to this thread's queue, so it shows after the current
            // event finishes, in the same way ItemTask uses swipeLayout.post.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(true);
                }
            });

            super.onPreExecute();
        }

    }


}
