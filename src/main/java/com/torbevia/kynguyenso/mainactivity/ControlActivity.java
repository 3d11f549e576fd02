/*
 * Hosts a two-page ViewPager whose action-bar tabs are hidden, plus a side drawer that lists
 * channels between a Facebook login header and a footer of saved-items, settings and contact
 * buttons. Detail, home and bookmark fragments are pushed over android.R.id.content under fixed
 * back-stack tags. onBackPressed and the fragment callbacks pop those tags in a fixed priority
 * order. onCreate must run setUpFacebookSDK before createDrawer, because the drawer registers its
 * login button with the callbackManager created there and replaces the trackers started there.
 * Settings come from the MY_PRE preferences file, and the first-use flag in it is cleared once, on
 * pause or stop.
 */
package com.torbevia.kynguyenso.mainactivity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;
import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.adapter.ChannelItemAdapter;
import com.torbevia.kynguyenso.adapter.TabPagerAdapter;
import com.torbevia.kynguyenso.interfaces.BaseScreenInterface;
import com.torbevia.kynguyenso.interfaces.BookmarkInterface;
import com.torbevia.kynguyenso.interfaces.ChannelClickInterface;
import com.torbevia.kynguyenso.interfaces.HomeScreenInterface;
import com.torbevia.kynguyenso.interfaces.WebviewInterface;
import com.torbevia.kynguyenso.manager.NewRssManager;
import com.torbevia.kynguyenso.model.CustomViewpager;
import com.torbevia.kynguyenso.model.FloatingActionButton;
import com.torbevia.kynguyenso.model.Item;
import com.torbevia.kynguyenso.modul.SimpleGestureFilter;
import com.torbevia.kynguyenso.repository.ChannelRepository;
import com.torbevia.kynguyenso.repository.SaveDataRepository;
import com.torbevia.kynguyenso.ultility.SubTools;
import com.wnafee.vector.compat.ResourcesCompat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Implements five callback interfaces so that the fragments it pushes can route navigation,
 * sharing and saving back through this one activity, which owns every fragment transaction.
 */
public class ControlActivity extends FragmentActivity implements WebviewInterface,
        ChannelClickInterface, BaseScreenInterface, HomeScreenInterface, BookmarkInterface{
    public static final int CONTROL_ACTIVITY = 0;
    public static final String TAG = "KNS Reader";
    public static final String TAB = "ControlActivity: ";
    /**
     * Name of the preferences file that getSetting reads and that onPause and onStop write the
     * FIRST_USE flag into.
     */
    public static final String MY_PRE = "My preferences";
    /**
     * Separate preferences file written only by setWeather.
     */
    public static final String MY_WEATHER_PRE = "My weather preferences";
    public static final String SETTING_FRAG = "setting fragment";
    public static final String SETTING_FRAG_BEGIN = "begin setting fragment";
    public static String SECTION_FRAGMENT = "Section Fragment";
    public static String FIRST_USE = "First use ver2beta2";
    public static String ENABLE_EFFECT = "Enable Effect";
    public static final int VERSION_START_NUMBER = 0;
    public static final String SAVED_PRE = "Saved Behavior";
    public static final String SAVED_STATE_SAVEMODE = "Save Mode";
    public static final String SAVED_STATE_NIGHTMODE = "Night Mode";
    public static final String SAVED_STATE_NEWSFEEDMODE = "Realtime Mode";
    public static final String SAVED_STATE_SETTINGBUTTONMODE = "Enable Setting Button";
    public static final String SAVED_STATE_MOBILEDATA = "Mobile Data";
    public static final String LoadNews = "Load new News";
    public static final String DetailLoadNews = "Load detail new News";
    public static final String NEWSFEEDMODE_FREQUENCY = "Realtime Frequency";
    public static final int NEWSFEEDMODE_FREQUENCY_START_NUMBER = 5;
    public static final String NEWSFEEDMODE_FREQUENCY_MAX = "Realtime Frequency Max";
    public static final int NEWSFEEDMODE_FREQUENCY_MAX_NUMBER = 20;
    public static final String NEWSFEEDMODE_FREQUENCY_MIN = "Realtime Frequency MIN";
    public static final int NEWSFEEDMODE_FREQUENCY_MIN_NUMBER = 5;
    private static final int REAUTH_ACTIVITY_CODE = 100;
    private LoginButton loginButton;
    private ProfilePictureView profilePictureView;

    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    private AccessTokenTracker accessTokenTracker;
    private LoginManager loginManager;
    /**
     * Receives a profile that arrived while profilePictureView was still unset; setProfile stores
     * it here instead of touching the view.
     */
    private Profile pendingUpdateForUser;
    private ImageView MenuIcon;
    private int fontSizeMode;
    private boolean newsfeedMode;
    private boolean saveMode;
    private boolean nightMode;
    private boolean settingbuttonMode;
    private FloatingActionButton homeFab;
    private String[] mChannelNames;
    private String[] mChannelLinks;
    static ListView mDrawerLv;
    private ChannelRepository crep;
    private Animation reverseAnimate;
    private Animation rotationAnimate;
    private Animation transAnimate;

    final String[] fragName = {
            "com.knsreader.mymainactivity.BaseScreen",
            "com.knsreader.mymainactivity.HomeScreen",
            "com.knsreader.mymainactivity.DetailScreen",
    };
    private static boolean firstUse;
    private SimpleGestureFilter detector;

    public int currentPos = 0;
    public int currentChannel = -1;

    private ActionBarDrawerToggle mDrawerToggle;
    Drawable menuIcon;
    Drawable backMenuIcon;
    /**
     * Moving to a tab moves the pager to the same index; onPageSelected in createTabView does the
     * reverse, so tab selection and pager page stay paired.
     */
    ActionBar.TabListener tabListener = new ActionBar.TabListener() {
        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            viewPagerTab.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

        }
    };
    private ActionBar actionBar;
    private boolean horiTouched;
    public boolean swipeUp, swipeDown;
    public boolean taskFlag;
    private static boolean firstLoad = true;
    public static boolean onAnimating = false;
    /**
     * Tab variable
     */
    private CustomViewpager viewPagerTab;
    private TabPagerAdapter tabAdapter;
    /**
     * One action-bar tab is added per entry, so this order fixes the page indexes: the channel
     * buttons and onBackPressed treat index 1 as the channel page and index 0 as the starting
     * page.
     */
    private String[] tabName = {"Home", "Trang Tin"};
    /**
     * Read in onDrawerClosed: the floating button may reappear only when this is 0 or 1.
     */
    public int currentTab;
    static DrawerLayout drawerLayout;
    private Button settingBtn1, settingBtn2, settingBtn3, settingBtn4, settingBtn5;
    private CheckBox settingCb1, settingCb2, settingCb3;
    private ProgressBar rootViewPB;
    /**
     * Set by the first back press on page 0 and reset by a handler 2000 ms later; a second press
     * while it is still set finishes the activity.
     */
    private boolean doubleBackToExit = false;
    private boolean currentItemList = false;
    private boolean firstTime = true;
    private boolean onResettingFlip = false;
    /**
     * Fetched once when the activity object is built; the tag lookups and pops in onBackPressed
     * and the interface callbacks go through this field, while the methods that add fragments call
     * getSupportFragmentManager again.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Returns the static FirstUsesCheck flag, which starts true, not the firstUse value that
     * getSetting reads from preferences.
     */
    public static boolean isFirstUse() {
        return FirstUsesCheck;
    }
    public static boolean FirstUsesCheck = true;
    private SubTools getTools;
    /**
     * Define font size mode
     */
    public static final int FONT_SIZE_PHONE_START_NUMBER = 16;
    /**
     * getSetting uses the tablet value, 20, as the default when no "Font Size" preference is
     * stored.
     */
    public static final int FONT_SIZE_TABLET_START_NUMBER = 20;

    /**
     * setContentView must come before any findViewById, and setUpFacebookSDK before createDrawer.
     * For example, on a first launch the profile applied in setUpFacebookSDK finds
     * profilePictureView still null and is parked in pendingUpdateForUser, while the one applied
     * in createDrawer reaches the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.app_name));
        setTitleColor(getResources().getColor(R.color.White));
        setContentView(R.layout.main_activity_view);
        getTools = new SubTools(this);

        // The round progress spinner is styled and set indeterminate here but starts invisible.
        rootViewPB = (ProgressBar)findViewById(R.id.rootView_progressBar);
        rootViewPB.setIndeterminateDrawable(getResources().getDrawable(R.drawable.round_progress_dra));
        rootViewPB.setIndeterminate(true);
        rootViewPB.setVisibility(View.INVISIBLE);
        setUpFacebookSDK();
        getSetting();

        createTabView();
        createDrawer();
    }
    /**
     * Logs the Base64 SHA-1 digest of each signing certificate of the "com.torbevia.knsnews"
     * package, one line per signature. A missing package or digest algorithm is ignored, and then
     * nothing is logged.
     */
    public static void showHashKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    "com.torbevia.knsnews",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the encoded digest with a line break, so each logged key
                // hash carries one.
                Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    /**
     * sdkInitialize runs first because every later Facebook call here depends on it. The
     * callbackManager created next is the one onActivityResult forwards login results to, and the
     * one the drawer's login button registers with.
     */
    private void setUpFacebookSDK(){
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager=CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>(){
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException e) {

                    }
                });

        // Facebook trackers begin tracking when constructed, so this one immediately starts
        // pushing profile changes into setProfile.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                setProfile(currentProfile);
            }
        };
        // Set up the tracker for changes to current access token.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
                // A token change only asks for a fresh profile; the result arrives later through
                // profileTracker and then reaches setProfile.
                Profile.fetchProfileForCurrentAccessToken();
            }
        };

        // Requests a profile for the current token and applies whatever profile is already cached.
        // During onCreate the picture view is not found yet, so setProfile stores this value in
        // pendingUpdateForUser.
        Profile.fetchProfileForCurrentAccessToken();
        setProfile(Profile.getCurrentProfile());

        /**
         * Check key hash for facebook debugging
         */
        try {
            // Unlike showHashKey, this loop looks up the app's own package and computes each
            // signature digest without logging it; lookup and algorithm failures are swallowed.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.torbevia.kynguyenso",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    /**
     * Three cases: with no picture view yet the profile is only remembered; a null profile clears
     * the picture; otherwise the picture shows the profile's id.
     */
    private void setProfile(Profile profile) {
        if (profilePictureView == null) {
            pendingUpdateForUser = profile;
        } else if (profile == null) {
            profilePictureView.setProfileId(null);
        } else {
            profilePictureView.setProfileId(profile.getId());
        }
    }

    /**
     * Links the pager and the action-bar tabs both ways, then hides the action bar, so pages
     * change only by swipe or by the drawer and top-bar buttons.
     */
    private void createTabView(){
        viewPagerTab = (CustomViewpager)findViewById(R.id.pager);
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(),this,viewPagerTab);
        TextView logoText = (TextView)findViewById(R.id.base_frag_appName);
        logoText.setTypeface(getTools.getTypeface(3));
        MenuIcon = (ImageView)findViewById(R.id.rootView_menu_search_icon);
        Drawable icon =  ResourcesCompat.getDrawable(this , R.drawable.magnify);
        MenuIcon.setImageDrawable(icon);
        // MenuIcon is reused: after tinting the search icon it ends up pointing at the drawer menu
        // icon, the view that onDrawerOpened and onDrawerClosed swap between menu and back arrow.
        MenuIcon = (ImageView)findViewById(R.id.base_frag_app_menu_icon);
        icon =  ResourcesCompat.getDrawable(this , R.drawable.menu);
        MenuIcon.setImageDrawable(icon);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab calls tabListener, which sets the pager to the page it already
                // shows, so the round trip stops there.
                actionBar = getActionBar();
                actionBar.setSelectedNavigationItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter is attached before the tabs are added, so the first tab's selection has
        // pages to move to.
        viewPagerTab.setAdapter(tabAdapter);
        actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Each tab's tag is its display name.
        for (String tab_name : tabName) {
            actionBar.addTab(actionBar.newTab()
                    .setText(tab_name)
                    .setTabListener(tabListener)
                    .setTag(tab_name));
        }
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.hide();
    }

    /**
     * Builds the channel list with its headers and footer, then the drawer toggle and the
     * listeners for the drawer and top-bar buttons. Headers and footer are added before setAdapter
     * because older ListView versions reject header views added after an adapter is set.
     */
    private void createDrawer(){
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerLv = (ListView)findViewById(R.id.left_drawer);
        mChannelNames = getResources().getStringArray(R.array.Channel);
        mChannelLinks = getResources().getStringArray(R.array.NoChannelLink);
        // Posted so it runs after layout, when the list's layout params exist. The width grows by
        // 100 px when getTools.getSize(true) is at least 1080 and by 50 px when it is at least
        // 720; for example 1080 gives +100, 900 gives +50 and 600 leaves it unchanged.
        mDrawerLv.post(new Runnable() {
            @Override
            public void run() {
                Resources r = getResources();
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getTools.getSize(true) / 4,r.getDisplayMetrics());
                DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams)mDrawerLv.getLayoutParams();

                if (getTools.getSize(true) >= 1080){
                    params.width+=100;
                }
                else if(getTools.getSize(true) >= 720){
                    params.width+=50;
                }
                mDrawerLv.setLayoutParams(params);
            }
        });

        ChannelItemAdapter mStrAdapter = new ChannelItemAdapter(this, mChannelNames);


        LayoutInflater inflater = getLayoutInflater();
        LinearLayout headerImage = (LinearLayout)inflater.inflate(R.layout.channel_header, null);
        // Both headers are added as selectable, so they take list positions 0 and 1 and also reach
        // DrawerItemClickListener; the first channel name is therefore position 2.
        mDrawerLv.addHeaderView(headerImage, null, true);
        LinearLayout fbHeader = (LinearLayout)inflater.inflate(R.layout.facebook_login, null);
        mDrawerLv.addHeaderView(fbHeader, null, true);
        ImageView settingButtonHome = (ImageView)fbHeader.findViewById(R.id.setting_button_home_icon);
        ImageView settingButtonChannel = (ImageView)fbHeader.findViewById(R.id.setting_button_channel_icon);
        menuIcon =  ResourcesCompat.getDrawable(this , R.drawable.menu);
        backMenuIcon =  ResourcesCompat.getDrawable(this , R.drawable.arrow_left);
        Drawable icon =  ResourcesCompat.getDrawable(this , R.drawable.home);
        settingButtonHome.setImageDrawable(icon);
        icon =  ResourcesCompat.getDrawable(this , R.drawable.arrow_right_bold_circle);
        settingButtonChannel.setImageDrawable(icon);
        TextView homeTv = (TextView)fbHeader.findViewById(R.id.setting_button_home_title);
        TextView channelTv = (TextView)fbHeader.findViewById(R.id.setting_button_channel_title);
        loginButton = (LoginButton)fbHeader.findViewById(R.id.facebook_layout_login_button);
        // Read permissions requested when the user logs in through the drawer button.
        loginButton.setReadPermissions("user_likes", "user_photos", "user_posts", "user_status");
        loginButton.registerCallback(callbackManager
                , new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException e) {

                    }
                });
        // From here on setProfile reaches the picture view instead of only storing the profile.
        profilePictureView = (ProfilePictureView)fbHeader.findViewById(R.id.facebook_layout_profile_pic);
        // The trackers that setUpFacebookSDK started are replaced here, so they stop first.
        profileTracker.stopTracking();
        accessTokenTracker.stopTracking();
        // Replacement trackers with the same behaviour; these are the ones onDestroy stops.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                setProfile(currentProfile);
            }
        };
        // Set up the tracker for changes to current access token.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
                Profile.fetchProfileForCurrentAccessToken();
            }
        };

        // Now that profilePictureView is set, setProfile shows the current profile's picture at
        // once, or clears it when no one is logged in.
        Profile.fetchProfileForCurrentAccessToken();
        setProfile(Profile.getCurrentProfile());
        LinearLayout footerLayout = (LinearLayout)inflater.inflate(R.layout.setting_frag_view, null);
        // The footer is selectable too, so it reports the position after the last channel, which
        // is the channel count plus 2.
        mDrawerLv.addFooterView(footerLayout, null, true);
        ImageView savedItemIcon = (ImageView)footerLayout.findViewById(R.id.setting_button_savedItem_icon);
        icon =  ResourcesCompat.getDrawable(this , R.drawable.content_save_all);
        savedItemIcon.setImageDrawable(icon);
        ImageView settingIcon = (ImageView)footerLayout.findViewById(R.id.setting_button_icon);
        icon =  ResourcesCompat.getDrawable(this , R.drawable.settings);
        settingIcon.setImageDrawable(icon);
        ImageView contactIcon = (ImageView)footerLayout.findViewById(R.id.setting_button_contact_icon);
        icon =  ResourcesCompat.getDrawable(this , R.drawable.gmail);
        contactIcon.setImageDrawable(icon);
        TextView savedItemTitle = (TextView)footerLayout.findViewById(R.id.setting_button_savedItem_title);
        TextView settingTitle = (TextView)footerLayout.findViewById(R.id.setting_button_title);
        TextView contactTitle = (TextView)footerLayout.findViewById(R.id.setting_button_contact_title);
        homeTv.setTypeface(getTools.getTypeface(3));
        channelTv.setTypeface(getTools.getTypeface(3));
        savedItemTitle.setTypeface(getTools.getTypeface(3));
        settingTitle.setTypeface(getTools.getTypeface(3));
        contactTitle.setTypeface(getTools.getTypeface(3));
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.facebook_like_page,null);
        LinearLayout layout1 = (LinearLayout)inflater.inflate(R.layout.channel_footer,null);
        mDrawerLv.setFooterDividersEnabled(false);
        mDrawerLv.setAdapter(mStrAdapter);
        DrawerItemClickListener mDrawerItemClickListener = new DrawerItemClickListener();
        mDrawerLv.setOnItemClickListener(mDrawerItemClickListener);

        // The toggle's callbacks swap the top-bar icon between menu and back arrow as the drawer
        // opens and closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                android.R.drawable.arrow_up_float, android.R.drawable.ic_menu_add, android.R.drawable.arrow_down_float)
        {

            public void onDrawerClosed(View view){
                MenuIcon.setImageDrawable(menuIcon);
                // The floating button reappears on close only when the setting-button mode is on
                // and the current tab is 0 or 1.
                if(settingbuttonMode && currentTab != 2){
                    // No layout here holds the button, so homeFab can still be unset.
                    if ((currentTab == 1 || currentTab == 0) && homeFab != null){
                        homeFab.show();
                    }
                }
                super.onDrawerClosed(view);
            }
            public void onDrawerOpened(View view) {
                MenuIcon.setImageDrawable(backMenuIcon);
                super.onDrawerOpened(view);
            }

            public void onDrawerSlide(View drawerView, float slideOffset){
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        // The toggle is the drawer's only listener, so the icon swaps above depend on this
        // registration.
        drawerLayout.setDrawerListener(mDrawerToggle);

        Button homeButton = (Button)findViewById(R.id.setting_button_home);
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires the adapter's page 0 to be a BaseScreen; the drawer closes
                // only when that page exists.
                Log.d(TAG, TAB + tabAdapter.getItem(0));
                if(tabAdapter.getItem(0) != null){
                    BaseScreen baseScreen = (BaseScreen) tabAdapter.getItem(0);
                    baseScreen.scrollToTop();
                    drawerLayout.closeDrawer(mDrawerLv);
                }
            }
        });
        Button channelButton = (Button)findViewById(R.id.setting_button_channel);
        channelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the channel page and closes the drawer only when the pager is not
                // already on page 1; otherwise the drawer stays open.
                if(viewPagerTab.getCurrentItem() != 1){
                    viewPagerTab.setCurrentItem(1);
                    drawerLayout.closeDrawer(mDrawerLv);

                }
            }
        });
        Button menuButton = (Button)findViewById(R.id.rootView_menu_Menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer on each tap, whichever state it is in.
                if(drawerLayout.isDrawerOpen(mDrawerLv)){
                    drawerLayout.closeDrawer(mDrawerLv);
                }else{
                    drawerLayout.openDrawer(mDrawerLv);
                }
            }
        });
        Button searchButton = (Button)findViewById(R.id.rootView_menu_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Button rootchannelButton = (Button)findViewById(R.id.rootView_menu_channel);
        rootchannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the two pages: from page 1 it goes to 0, and from any other page
                // it goes to 1.
                if(viewPagerTab.getCurrentItem() != 1){
                    viewPagerTab.setCurrentItem(1);
                }else{
                    viewPagerTab.setCurrentItem(0);
                }
            }
        });
        Button drawerSettingButton = (Button)findViewById(R.id.setting_button);
        drawerSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings and contact views are built by SubTools; the drawer closes after
                // each.
                getTools.createSettingView();
                drawerLayout.closeDrawer(mDrawerLv);
            }
        });
        Button drawerContactButton = (Button)findViewById(R.id.setting_button_contact);
        drawerContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTools.createAuthorView();
                drawerLayout.closeDrawer(mDrawerLv);
            }
        });
        drawerContactButton.setTypeface(getTools.getTypeface(1));
        Button drawerSaveButton = (Button)findViewById(R.id.setting_button_savedItem);
        drawerSaveButton.setTypeface(getTools.getTypeface(1));
        drawerSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes a bookmark screen over the content. The tag "Bookmark Screen: ", trailing
                // colon and space included, must match the lookups in onBackPressed and the
                // bookmark callbacks exactly.
                drawerLayout.closeDrawer(mDrawerLv);
                FragmentManager fragman = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragTrans = fragman.beginTransaction();
                Fragment singleBookmark = new BookmarkScreen();
                fragTrans.setCustomAnimations(
                        R.anim.anim_push_in,
                        R.anim.anim_push_out,
                        R.anim.anim_push_in,
                        R.anim.anim_push_out
                );
                fragTrans.add(android.R.id.content,singleBookmark,"Bookmark Screen: ");
                fragTrans.addToBackStack("Bookmark Screen: ");
                fragTrans.commit();
            }
        });
    }
    public synchronized void setUpListNews(NewRssManager rss){

    }
    /**
     * Marks a drawer row as checked and closes the drawer.
     */
    private void selectedPosition(int position){
        mDrawerLv.setItemChecked(position, true);
        drawerLayout.closeDrawer(mDrawerLv);
    }
    /**
     * Level picks the back-stack tag: 1 for a first-level detail and 2 for a second level. An
     * existing fragment with that tag is popped immediately, together with everything above it,
     * before the new one is added, so each level appears once. Any other Level commits a
     * transaction that adds nothing.
     */
    private void createSingleDetail(int Level, String url,String title){
        FragmentManager fragman = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragTrans = fragman.beginTransaction();
        // A throwaway DetailScreen instance is used only to call its newInstance factory.
        Fragment newDetail = new DetailScreen().newInstance(this,url,title);
        fragTrans.setCustomAnimations(
                R.anim.anim_push_in,
                R.anim.anim_push_out,
                R.anim.anim_push_in,
                R.anim.anim_push_out
        );
        switch (Level){
            case 1:
                if(fragmentManager.findFragmentByTag("Detail Feed's Detail") != null){
                    fragmentManager.popBackStackImmediate("Detail Feed's Detail", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                fragTrans.add(android.R.id.content,newDetail, "Detail Feed's Detail");
                fragTrans.addToBackStack("Detail Feed's Detail");
                break;
            case 2:
                if(fragmentManager.findFragmentByTag("Detail Feed's Detail Level 2") != null){
                    fragmentManager.popBackStackImmediate("Detail Feed's Detail Level 2", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                fragTrans.add(android.R.id.content,newDetail, "Detail Feed's Detail Level 2");
                fragTrans.addToBackStack("Detail Feed's Detail Level 2");
                break;
        }
        fragTrans.commit();
    }
    /**
     * Each call adds another "Home Frag" on top without removing an earlier one. An inclusive pop
     * by that name also takes the matching entries directly below it, so stacked home screens
     * leave together.
     */
    private void createHomeScreen(int position){
        FragmentManager fragman = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragTrans = fragman.beginTransaction();
        Fragment newHome = new HomeScreen().newInstance(position);
        fragTrans.setCustomAnimations(
                R.anim.anim_push_in,
                R.anim.anim_push_out,
                R.anim.anim_push_in,
                R.anim.anim_push_out
        );
        // position comes straight from the caller; drawer clicks pass list positions that include
        // the two headers.
        fragTrans.add(android.R.id.content,newHome, "Home Frag");
        fragTrans.addToBackStack("Home Frag");
        fragTrans.commit();
    }

    /**
     * Public entry point for fragments to open the drawer.
     */
    public void openDrawer(){
        drawerLayout.openDrawer(mDrawerLv);
    }

    /**
     * Defaults when nothing is stored: first use true, save mode false, night mode false, newsfeed
     * true, setting button false, font size 20. Any exception thrown while checkUISetting updates
     * the setting widgets is swallowed, so preference loading still completes.
     */
    public void getSetting(){
        SharedPreferences getPreferences = getSharedPreferences(MY_PRE,
                Context.MODE_PRIVATE);
        firstUse = getPreferences.getBoolean(FIRST_USE, true);
        saveMode = getPreferences.getBoolean(SAVED_STATE_SAVEMODE, false);
        nightMode = getPreferences.getBoolean(SAVED_STATE_NIGHTMODE, false);
        newsfeedMode = getPreferences.getBoolean(SAVED_STATE_NEWSFEEDMODE, true);
        settingbuttonMode = getPreferences.getBoolean(SAVED_STATE_SETTINGBUTTONMODE, false);
        fontSizeMode = getPreferences.getInt("Font Size",FONT_SIZE_TABLET_START_NUMBER);
        try{
            checkUISetting();
        }catch (Exception e){

        }
    }
    /**
     * The image checkbox is inverted: it is checked when save mode is off, meaning images are
     * shown. The setting-button and newsfeed checkboxes follow their modes directly.
     */
    private void checkUISetting(){
        if(settingbuttonMode){
            settingBtn1.setText(getResources().getString(R.string.ShowSettingButton));
            settingCb1.setChecked(true);
        }else{
            settingBtn1.setText(getResources().getString(R.string.HideSettingButton));
            settingCb1.setChecked(false);
        }
        if(saveMode){
            settingBtn2.setText(getResources().getString(R.string.NoImage));
            settingCb2.setChecked(false);
        }else{
            settingBtn2.setText(getResources().getString(R.string.HaveImage));
            settingCb2.setChecked(true);
        }
        if(newsfeedMode){
            settingBtn3.setText(getResources().getString(R.string.ShowNewFeed));
            settingCb3.setChecked(true);
        }else{
            settingBtn3.setText(getResources().getString(R.string.HideNewFeed));
            settingCb3.setChecked(false);
        }
    }
    /**
     * The preference keys are the text of string resources, so a translated resource changes the
     * key. The humidity argument is stored under the WeatherDesc key, and commit writes
     * synchronously.
     */
    public void setWeather(String City, String temp, String humidity){
        SharedPreferences settingPre = this.getSharedPreferences(MY_WEATHER_PRE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPre.edit();
        editor.putString(getResources().getString(R.string.City), City);
        editor.putString(getResources().getString(R.string.Temp), temp);
        editor.putString(getResources().getString(R.string.WeatherDesc), humidity);
        editor.commit();
    }
    private void callDetailFab(boolean close){

    }
    /**
     * Restyles the default toast view: rounded background and white text in its
     * android.R.id.message TextView.
     */
    private void customToast(String Message){
        Toast toast = Toast.makeText(getApplicationContext(),
                Message,
                Toast.LENGTH_SHORT);

        View view = toast.getView();
        view.setBackgroundResource(R.drawable.curve_conner_toast);

        TextView text = (TextView) view.findViewById(android.R.id.message);
        text.setTextColor(getResources().getColor(R.color.White));
        toast.show();
    }

    /**
     * No existing "Detail Screen" is removed first, so repeated calls stack several under the same
     * tag.
     */
    public void createDetailScreen(ArrayList<Item> items, int position){
        FragmentManager fragman = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragTrans = fragman.beginTransaction();
        Fragment newDetail = new DetailScreen().newInstance(this,items,position);
        fragTrans.setCustomAnimations(
                R.anim.anim_push_in,
                R.anim.anim_push_out,
                R.anim.anim_push_in,
                R.anim.anim_push_out
        ).add(android.R.id.content,newDetail,"Detail Screen")
        .addToBackStack("Detail Screen").commit();
    }
    /**
     * When a "Detail Feed's Detail" exists, its pop is queued before this transaction commits, so
     * the old page leaves before the new one is added under the same tag. Unlike
     * createSingleDetail, the pop here is not immediate.
     */
    public void crateQuickDetailScreen(String Url){
        FragmentManager fragman = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragTrans = fragman.beginTransaction();
        Fragment singleDetail = new DetailScreen().newInstance(this, Url);
        fragTrans.setCustomAnimations(
                R.anim.anim_push_in,
                R.anim.anim_push_out,
                R.anim.anim_push_in,
                R.anim.anim_push_out
        );
        if(fragman.findFragmentByTag("Detail Feed's Detail") != null){
            fragman.popBackStack("Detail Feed's Detail", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragTrans.add(android.R.id.content,singleDetail, "Detail Feed's Detail");
        }else{
            fragTrans.add(android.R.id.content,singleDetail, "Detail Feed's Detail");
        }
        fragTrans.addToBackStack("Detail Feed's Detail");
        fragTrans.commit();
    }
    /**
     * Drawerlayout controller
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener{
        /**
         * The position counts the two header rows and goes unchanged to createHomeScreen, so
         * tapping a header also opens a home screen, with 0 or 1.
         */
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            Log.d(TAG, TAB +"ItemClicked  " + position);
            createHomeScreen(position);
            drawerLayout.closeDrawer(mDrawerLv);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets first claim on menu items, such as the home button.
        if(mDrawerToggle.onOptionsItemSelected(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator after any restored drawer state has been applied.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected action-bar tab under the key "tab".
        outState.putInt("tab", getActionBar().getSelectedNavigationIndex());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes FIRST_USE false only once: firstUse is static, so after this it stays false for
        // every later instance in the process. onStop repeats the check in case pause did not
        // clear it.
        if(firstUse){
            SharedPreferences checkFirstUse = getSharedPreferences(MY_PRE
                    , Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = checkFirstUse.edit();
            edit.putBoolean(FIRST_USE, false);
            edit.commit();
            firstUse = false;
        }
        // Pairs with activateApp in onResume for Facebook app-event logging.
        AppEventsLogger.deactivateApp(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // So that FIRST_USE just only appear 1 time when user begin first open of using
        if(firstUse){
            SharedPreferences checkFirstUse = getSharedPreferences(MY_PRE
                    , Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = checkFirstUse.edit();
            edit.putBoolean(FIRST_USE, false);
            edit.commit();
            firstUse = false;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the drawer unless a "Detail Screen" fragment is present; the event
        // is passed on to super in every case.
        if(event.getKeyCode()==KeyEvent.KEYCODE_MENU && getSupportFragmentManager().findFragmentByTag("Detail Screen") == null)
        {
            if(drawerLayout.isDrawerOpen(mDrawerLv)){
                drawerLayout.closeDrawer(mDrawerLv);
            }else{
                drawerLayout.openDrawer(mDrawerLv);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // Pops in a fixed priority: second-level detail, first-level detail, detail screen,
        // bookmark, home screen. For example, with both a "Detail Screen" and a "Detail Feed's
        // Detail" present, only the latter is removed.
        if(fragmentManager.findFragmentByTag("Detail Feed's Detail Level 2") != null){
            fragmentManager.popBackStack("Detail Feed's Detail Level 2", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }else
        if(fragmentManager.findFragmentByTag("Detail Feed's Detail") != null){
            fragmentManager.popBackStack("Detail Feed's Detail", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }else
        if(fragmentManager.findFragmentByTag("Detail Screen") != null){
            fragmentManager.popBackStack("Detail Screen", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }else
        if(fragmentManager.findFragmentByTag("Bookmark Screen: ") != null){
            fragmentManager.popBackStack("Bookmark Screen: ", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }else
        if(fragmentManager.findFragmentByTag("Home Frag") != null){
            fragmentManager.popBackStack("Home Frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        else
        if(viewPagerTab.getCurrentItem() == 1){
            // With no overlay fragments, back on page 1 scrolls smoothly to page 0 instead of
            // leaving.
            viewPagerTab.setCurrentItem(0, true);
        }else if(viewPagerTab.getCurrentItem() == 0){
            // On page 0 the first press shows a toast and arms the flag; a second press within
            // 2000 ms sets RESULT_OK and finishes.
            if(doubleBackToExit)
            {
                setResult(RESULT_OK);
                finish();
            }
            else
            {
                doubleBackToExit = true;
                customToast(getResources().getString(R.string.PressAgainToExit));
                // Created on the UI thread, so the reset runs on the main looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExit = false;
                    }
                }, 2000);
            }
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the callbackManager so that the Facebook login started from the
        // drawer delivers its outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the trackers created in createDrawer, which replaced the first pair.
        profileTracker.stopTracking();
        accessTokenTracker.stopTracking();
    }
    LoginManager getLoginManager() {
        // Created on first use and reused afterwards.
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }
    @TargetApi(15)
    @Override
    public void ChannelClicked(ArrayList<Item> items, int position) {
        // Both ChannelClicked overloads reuse the screen builders: an item list opens a detail
        // pager at position, and a bare position opens a home screen.
        createDetailScreen(items, position);
    }

    @Override
    public void ChannelClicked(int Position) {
        createHomeScreen(Position);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    private boolean isDown = false;
    @Override
    public void BaseScreenInterfaceSingleUrl(String Url,String title) {
        // Single URLs from the base screen always open at detail level 1.
        createSingleDetail(1, Url,title);
    }

    @Override
    public void BaseScreenInterfaceEffect(boolean FadeIn) {
    }

    @Override
    public void BaseScreenInterfaceLoadmore() {
        // Opens a home screen with position 0, the same value the drawer passes for a tap on its
        // first header.
        createHomeScreen(0);
    }

    @Override
    public void HomeListItemClicked(ArrayList<Item> items, int position) {
        createDetailScreen(items, position);
    }

    @Override
    public void HomeListLoadingData(boolean isLoading) {

    }

    @Override
    public void HomeScreenBack() {
        // Pops every home screen stacked under the tag; it does nothing when none exists.
        if(fragmentManager.findFragmentByTag("Home Frag") != null){
            fragmentManager.popBackStack("Home Frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void BookmarkInterfaceBack() {
        if(fragmentManager.findFragmentByTag("Bookmark Screen: ") != null){
            fragmentManager.popBackStack("Bookmark Screen: ", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void BookmarkInterfaceDeleteItem(Item item) {
        if(fragmentManager.findFragmentByTag("Bookmark Screen: ") != null){
            // Forwards the deletion to the open bookmark screen; without one, nothing happens.
            BookmarkScreen singleBookmark = (BookmarkScreen)(fragmentManager.findFragmentByTag("Bookmark Screen: "));
            singleBookmark.deleteItem(item);
        }
    }

    /**
     * Detail screen interface zone
     */
    @Override
    public void WebviewInterfaceRelateNew(String link) {
        // Related links reuse the quick detail path, which replaces any open "Detail Feed's
        // Detail" page.
        crateQuickDetailScreen(link);
    }

    @Override
    public void WebviewInterfaceShareClicked(String link, String title) {
        try {
            // The link goes in as the text and the title plus a newline as the subject; any
            // exception while starting the chooser shows an error toast.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title + "\n");
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "error!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void WebviewInterfaceSaveArticle(Item item) {
        SaveDataRepository saveData = new SaveDataRepository(this);
        // The saving toast is shown before the check. An item counts as already saved when the
        // repository finds its title, so two items with the same title are treated as duplicates.
        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.SavingItem), Toast.LENGTH_SHORT).show();
        try{
            if(saveData.hasObject(item.getTitle())) Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.SavedItem), Toast.LENGTH_SHORT).show();
            else{
                saveData.insertItem(item);
                Toast.makeText(getApplicationContext(), getString(R.string.ItemSaved), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "error!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void WebviewInterfaceBackButton() {
        // Follows the same priority as onBackPressed but stops at the detail screens; bookmark and
        // home screens stay, and the pager page does not change.
        if(fragmentManager.findFragmentByTag("Detail Feed's Detail Level 2") != null){
            fragmentManager.popBackStack("Detail Feed's Detail Level 2", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }else
        if(fragmentManager.findFragmentByTag("Detail Feed's Detail") != null){
            fragmentManager.popBackStack("Detail Feed's Detail", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }else
        if(fragmentManager.findFragmentByTag("Detail Screen") != null){
            fragmentManager.popBackStack("Detail Screen", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void WebviewInterfaceOpenConfigPanel() {

    }

    @Override
    public void WebviewInterfaceCreateQuickWebView(String Url) {
        crateQuickDetailScreen(Url);
    }

    @Override
    public void WebviewInterfaceGallery(ArrayList<String> imageLink) {

    }
    @Override
    public void WebviewInterfaceSearchButton() {

    }

    @Override
    public void WebviewInterfaceOpenBrowser(String url) {

    }

    @Override
    public void WebviewInterfaceReportLink(String link) {

    }
}
