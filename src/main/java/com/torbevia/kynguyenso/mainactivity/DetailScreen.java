/*
 * Shows web pages in a ViewPager through WebviewAdapter, either a single link or a swipeable list
 * of items starting at a given position. A newInstance variant stores its input in the fragment's
 * arguments. onCreate reads those arguments back into fields and retains the instance.
 * onCreateView inflates the pager, and onViewCreated fills the adapter. In quick mode it holds one
 * item built from the link; otherwise it holds the whole list, jumps to the position and reports
 * each selected page to the adapter. onDetach clears the WebViews of the current page and its two
 * neighbours before the fragment leaves its activity.
 */
package com.torbevia.kynguyenso.mainactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.adapter.WebviewAdapter;
import com.torbevia.kynguyenso.model.Item;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class DetailScreen extends Fragment {

    public static final String TAG = "KNS Reader";
    public static final String TAB = "DetailScreen: ";
    public static final String FRAG_TAG = "Detail Screen";
    public static final String FRAG_SUB_TAG = "Detail Feed's Detail";
    public static final String FRAG_SUB_TAG_LEVEL2 = "Detail Feed's Detail Level 2";
    private ArrayList<Item> itemList = new ArrayList<>();
    private int currentPosition;
    /**
     * Static, so it is shared by all instances; onDestroy sets it back to null.
     */
    static View detailScreen;
    private String currentTitle;
    private String currentLink;
    private  WebviewAdapter webAdapter;
    Activity activity;
    public static final String REFRESH_DETAIL ="refresh Detail View";
    public static final String FONT_SIZE="Font Size";
    public static final int FONT_SIZE_Large=22;
    public static final int FONT_SIZE_Large2=19;
    public static final int FONT_SIZE_Normal=16;
    public static final int FONT_SIZE_Small=10;
    public static final int FONT_SIZE_Small2=13;
    public static final String SAVE_MODE = "Save Mode";
    public static final String RECEIVER_MODE = "Receive Mode";
    /**
     * Passed to WebviewAdapter in onViewCreated; nothing in this class sets it to true.
     */
    private boolean HotNews=false;
    private boolean QuickTask = false;
    Context context;
    public static final int FRAG_LEVEL_1 = 1;
    public static final int FRAG_LEVEL_2 = 2;
    private static final String ACTIVITY_DATA= "Activity";
    private static final String POSITION_DATA= "Position";
    private static final String ITEMS_DATA= "Items";
    private static final String LINK_DATA= "Link";
    private static final String TITLE_DATA= "Title";
    private static final String QUICK_DATA= "Quick";
    private ViewPager viewPager;
    /**
     * List mode. The state goes into the arguments, which onCreate reads back into the fields,
     * also for a fragment that the system restores.
     */
    public DetailScreen newInstance(Activity activity, ArrayList<Item> items, int Position) {
        @SuppressLint("ValidFragment")
        DetailScreen fragment = new DetailScreen();
        // The items travel as a Serializable ArrayList, so every Item must be serializable for the
        // state to be saved.
        Bundle args = new Bundle();
        args.putSerializable(ITEMS_DATA, items);
        args.putInt(POSITION_DATA, Position);
        // The activity is not put in the arguments; onAttach and onCreateView replace it with the
        // attached activity anyway.
        fragment.activity=activity;
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Quick mode with a title. The title lands in currentTitle, but onViewCreated gives the page
     * item an empty title.
     */
    public final DetailScreen newInstance(Activity activity, String link,String detailTitle) {
        @SuppressLint("ValidFragment")
        DetailScreen fragment = new DetailScreen();
        Bundle args = new Bundle();
        fragment.activity=activity;
        args.putString(LINK_DATA, link);
        args.putString(TITLE_DATA, detailTitle);
        args.putBoolean(QUICK_DATA, true);
        fragment.setArguments(args);
        return fragment;
    }
    public String currentLink()
    {
        return currentLink;
    }
    /**
     * Quick mode without a title, so currentTitle is read back as null.
     */
    public DetailScreen newInstance(Activity activity, String link) {
        @SuppressLint("ValidFragment")
        DetailScreen fragment = new DetailScreen();
        Bundle args = new Bundle();
        fragment.activity=activity;
        args.putString(LINK_DATA, link);
        args.putBoolean(QUICK_DATA, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state comes from the arguments, which a fragment restored after its process ended
        // still has.
        Bundle args = getArguments();
        // Requires arguments, which every newInstance method sets. Missing keys fall back to
        // defaults. In quick mode itemList stays the empty list, currentPosition becomes 0 and
        // QuickTask is true. In list mode currentLink and currentTitle are null and QuickTask is
        // false.
        if (args.containsKey(ITEMS_DATA)) itemList = (ArrayList<Item>) args.getSerializable(ITEMS_DATA);
        currentPosition = args.getInt(POSITION_DATA);
        currentLink = args.getString(LINK_DATA);
        currentTitle = args.getString(TITLE_DATA);
        QuickTask = args.getBoolean(QUICK_DATA);
        // Retaining the instance keeps the fields across configuration changes.
        setRetainInstance(true);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        detailScreen=null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // The application context outlives the activity, so it is taken separately from it.
        context = getActivity().getApplicationContext();
        detailScreen = inflater.inflate(R.layout.detail_frag_view, container, false);
        viewPager = (ViewPager) detailScreen.findViewById(R.id.detail_frag_weblist);
        // Keeps one page built on each side of the current one, which is why onDetach looks at
        // three positions.
        viewPager.setOffscreenPageLimit(1);

        return detailScreen;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webAdapter= new WebviewAdapter(activity,HotNews);
        viewPager.setAdapter(webAdapter);
        if(QuickTask)
        {
            // The single quick page has an empty title and is marked usable so the adapter will
            // show the link.
            Item item = new Item(); item.setTitle(""); item.setLink(currentLink);
            item.setUsable(true);
            ArrayList<Item> quickItems= new ArrayList<>();
            quickItems.add(item);
            webAdapter.setItem(quickItems);
            webAdapter.notifyDataSetChanged();

        }
        else {

            webAdapter.setItem(itemList);
            webAdapter.notifyDataSetChanged();
            // Runs after the items are set, because on an empty adapter the ViewPager ignores
            // setCurrentItem and stays on page 0.
            viewPager.setCurrentItem(currentPosition);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    // Only later page changes reach the adapter. The listener is attached after
                    // the jump to currentPosition.
                    webAdapter.setCurrentPos(arg0);
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
    }

    @Override
    public  void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onAttach(Activity activity) {
        // Keeps the previous activity reference if a null one is passed.
        if(activity!=null)
        {
            this.activity=activity;
        }
        super.onAttach(activity);
    }


    @Override
    public void onDetach() {
        Log.i(TAG, TAB+"onDetach");
        try {
            // Pages are found by WebviewAdapter's layout tag plus their position. A missing page
            // throws and is caught here.
            WebView wv = (WebView) viewPager.findViewWithTag(WebviewAdapter.TAB_LAYOUT + (viewPager.getCurrentItem())).findViewById(R.id.webview_list_wv);
            wv.loadUrl(null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        try {
            // At position 0 no page is tagged -1, so this block always throws and is silently
            // ignored there.
            WebView wv = (WebView) viewPager.findViewWithTag(WebviewAdapter.TAB_LAYOUT + (viewPager.getCurrentItem() - 1)).findViewById(R.id.webview_list_wv);
            wv.loadUrl(null);
        }
        catch(Exception e)
        {

        }
        try {
            // On the last page there is no next page, so this lookup fails the same way and is
            // ignored.
            WebView wv = (WebView) viewPager.findViewWithTag(WebviewAdapter.TAB_LAYOUT + (viewPager.getCurrentItem() + 1)).findViewById(R.id.webview_list_wv);
            wv.loadUrl(null);
        }
        catch(Exception e)
        {

        }
        // Runs after the three cleanups so the pager and its pages are still reachable while they
        // run.
        super.onDetach();
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }


}
