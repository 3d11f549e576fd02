/*
 * Shows one news channel as a list with a highlighted header story, loading its JSON feed in the
 * background and appending further pages as the user scrolls. onCreateView builds the list and
 * starts an ItemTask for page one. That task resets the adapter, header and ID list, then puts the
 * first feed item in the header and the rest in the list. Scrolling near the end starts a
 * loadMoreTask for the next page, skipping IDs already shown. The tasks share the static activity
 * set in onAttach, the static channel position, the page counter and the isLoading flag, so
 * onAttach must run before onCreateView.
 */
package com.torbevia.kynguyenso.mainactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.adapter.ItemAdapter;
import com.torbevia.kynguyenso.interfaces.HomeScreenInterface;
import com.torbevia.kynguyenso.manager.RssManager;
import com.torbevia.kynguyenso.model.Item;
import com.torbevia.kynguyenso.ultility.ServicesTool;
import com.torbevia.kynguyenso.ultility.Tools;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreen extends Fragment {
	
	public static final String TAB = "Home Screen: ";
	public static final String FRAG_TAG = "Home Frag";

	// JSON keys of the feed
	public static final String TAG_CID = "cid";
	public static final String TAG_DESC = "description";
	public static final String TAG_FEEDS = "feeds";
	public static final String TAG_FEEDS_TYPE = "feed's type";
	public static final String TAG_IMAGE = "image";
	public static final String TAG_POSTID = "posid";
	public static final String TAG_TIME = "time";
	public static final String TAG_TITLE = "title";
	public static final String TAG_URL = "url";
	public static final String TAG_VIEW = "views";

	private static final String TAG = "PLO Reader";
	/**
	 * Static, so every HomeScreen instance shares one channel. onCreateView sets it to the stored
	 * argument minus one: an argument of 3 gives 2. If reading the argument throws, it falls back
	 * to 1.
	 */
	private static int CurrentChannelPosition = 1;
	/**
	 * Set in onAttach and used by the tasks, the adapter and Picasso, which all run after
	 * attachment.
	 */
	static Activity activity;
	static Button menuBtn;
	static Animation rotationAnimate;

	private HomeScreenInterface homeInterface;
	private ArrayList<Item> itemList = new ArrayList<Item>();

	/**
	 * Stores the position under CURRENT_CHANNEL. onCreateView subtracts one when reading it back,
	 * so callers pass a 1-based position. The cast reads the static activity, which is only set
	 * once some instance has been attached.
	 */
	public Fragment newInstance(int ChannelPosition) {
		Log.d(TAG, TAB + "new Home Instance:" + ChannelPosition + "|"
				+ isRunning);

		HomeScreen f = new HomeScreen();
		homeInterface = (HomeScreenInterface) activity;

		Bundle data = new Bundle();
		data.putInt(CURRENT_CHANNEL, ChannelPosition);
		f.setArguments(data);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public static final String RSS_LINK = "rss link";
	public static final String POPUP_TITLE = "Popup Title";
	public static final String POPUP_LINK = "Popup Link";
	public static final String REFRESH_CONSTANT = "rc";
	public static final String CURRENT_CHANNEL = "Current Channel Position";

	private TextView hotTitle;
	private TextView hotDesc;
	private ImageView hotThumb;
 

	private static SwipeRefreshLayout swipeLayout;

	/**
	 * Stays 1 until the first ItemTask finishes and sets it to 2. Each finished loadMoreTask then
	 * adds one. onScroll only loads more while it is above 1, so extra pages wait for the first
	 * load.
	 */
	private int CurrentHomePage = 1;

	private static ItemAdapter adapter;
	private static ListView lv;

	private View homeScreen;

	private static RssManager rssManager;
	private Tools getTools;
	public static Bundle mSavedInstanceState;
	/**
	 * IDs of every item shown since the last ItemTask, which recreates the list in its
	 * onPreExecute. loadMoreTask reads it only after the page counter has passed 1, which happens
	 * once the list exists.
	 */
	private ArrayList<String> contentIDList;
	private boolean isRunning = false;
	/**
	 * Progress bar shown only while a loadMoreTask runs.
	 */
	private ProgressBar PBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d(TAG, TAB + "onCreateView");
		getTools = new Tools(activity);
		homeScreen = inflater.inflate(R.layout.home_frag_view, container, false);
		try {
			// getArguments() is null when the fragment was not built by newInstance. The resulting
			// exception is caught here and channel 1 is used.
			CurrentChannelPosition = getArguments().getInt(CURRENT_CHANNEL) - 1;
		} catch (Exception e) {
			CurrentChannelPosition = 1;
		}
		Log.d(TAG, TAB + "CurrentChannelPosition:" + CurrentChannelPosition);
		CurrentHomePage = 1;

		if (savedInstanceState != null) {
			mSavedInstanceState = savedInstanceState;

		}
		lv = (ListView) homeScreen.findViewById(R.id.home_frag_activity_lv_items); 
		LinearLayout headerNews = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.itemlist_header, null);
		// The header takes list position 0, so adapter row n appears at list position n + 1.
		// ItemListener depends on this offset.
		lv.addHeaderView(headerNews, null, true);
		lv.setHeaderDividersEnabled(false);
		PBar = (ProgressBar) homeScreen
				.findViewById(R.id.home_frag_activity_lv_pb);

		hotThumb = (ImageView) homeScreen.findViewById(R.id.itemlist_header_imageView1);
		hotTitle = (TextView) homeScreen.findViewById(R.id.itemlist_header_title);
		hotDesc = (TextView) homeScreen.findViewById(R.id.itemlist_header_desc);
		 ImageView icon = (ImageView) homeScreen.findViewById(R.id.home_frag_channel_menu_imv);  
		getTools.setVectorToImageView(icon, R.drawable.arrow_left);
		
		hotTitle.setTypeface(getTools.getTypeface(1));

		hotDesc.setTypeface(getTools.getTypeface(3));

		Button backButton = (Button) homeScreen
				.findViewById(R.id.home_frag_channel_menu);
		
		// ---------------------------set action for menu
		// button----------------------------
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button only forwards to the hosting activity through
				// HomeScreenInterface.
				homeInterface.HomeScreenBack();
			}
		});
		// ---------------------------end button action----------------------------

		//-------------------------for swipe refresh---------------------------------
		swipeLayout = (SwipeRefreshLayout) homeScreen
				.findViewById(R.id.home_frag_swipe_container);
		swipeLayout.setColorScheme(R.color.BlackRed, R.color.BaseColor);

		// Pull-to-refresh starts a fresh ItemTask. Its onPreExecute empties the list and ID set,
		// and onPostExecute sets the page counter back to 2.
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				Log.d(TAG, TAB + "setOnRefreshListener:"+ CurrentChannelPosition);
				ItemTask newItemTask = new ItemTask(CurrentChannelPosition);
				newItemTask.execute();
			}
		});
		//------------------------end swipe refresh-----------------------------

		ScrollListener scrollListener = new ScrollListener();
		lv.setOnScrollListener(scrollListener);
		adapter = new ItemAdapter(activity);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		// A new, empty manager for this view. ItemTask.onPreExecute replaces it again before any
		// items are added.
		rssManager = new RssManager();
		rssManager.clearList();
			// The initial page-one load. It needs homeScreen, the header views and getTools, all
			// assigned above.
			ItemTask newItemTask = new ItemTask(CurrentChannelPosition);
			newItemTask.execute();
		

		return homeScreen;
	}

	public void refresh() {
	}

	/**
	 * Stores the value as given, with no subtraction. The next onCreateView overwrites it from the
	 * fragment arguments.
	 */
	public static void setCurrentChannel(int Position) {
		CurrentChannelPosition = Position;
	}

	public static int currentChannel() {
		return CurrentChannelPosition;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		HomeScreen.activity = activity;
		try {
			// Fails fast with a ClassCastException if the host activity does not implement
			// HomeScreenInterface, since the buttons and item clicks call through it.
			homeInterface = (HomeScreenInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onStart() {
		Log.i(TAG, TAB + "onStart");
		super.onStart();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Log.d(TAG, TAB + "onContextItemSelected");
		return super.onContextItemSelected(item);
	}

	// Called when a fragment is being created as part of a view layout
	// inflation, typically from setting the content view of an activity.
	@Override
	public void onInflate(Activity activity, AttributeSet attrs,
			Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);

	}



	@Override
	public void onResume() {
		Log.i(TAG, TAB + "onResume()");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i(TAG, TAB + "onPause");
		super.onPause();
	}

	@Override
	public void onDetach() {
		Log.i(TAG, TAB + "onDetach()");
		super.onDetach();
	}

	@Override
	public void onStop() {
		Log.i(TAG, TAB + "onStop()");
		super.onStop();
	}
 
	private class ScrollListener implements AbsListView.OnScrollListener {

		private int currentVisibleItemCount;

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			isScrollCompleted();
			Picasso picasso = Picasso.with(activity);
			// image loading pauses only while flinging
			if (scrollState != SCROLL_STATE_IDLE
					&& scrollState != SCROLL_STATE_TOUCH_SCROLL) {
				picasso.pauseTag(activity);
			} else {
				picasso.resumeTag(activity);
			}
		}

		private void isScrollCompleted() {
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Counts rows below the visible window, including the header in the total. Example:
			// total 40, first visible 30, visible 7 gives 3, which is 5 or fewer, so a page load
			// starts.
			this.currentVisibleItemCount = totalItemCount
					- (firstVisibleItem + visibleItemCount);
			
			//Load more content
			if (currentVisibleItemCount <= 5 &&  CurrentHomePage > 1 && !isLoading) {
				loadMoreTask newTask = new loadMoreTask(CurrentHomePage);
				newTask.execute();
			}
		}
	}

	/**
	 * Holds the full result list, including the header item. A clicked list position therefore
	 * indexes it directly: the header is position 0, which maps to item 0.
	 */
	public class ItemListener implements AdapterView.OnItemClickListener {
		private ArrayList<Item> items;

		public ItemListener(ArrayList<Item> item) {
			this.items = item;

			Log.d(TAG, TAB + "ItemListener:" + items.size());
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.d(TAG, TAB + "Item Clicked:" + position);

			homeInterface.HomeListItemClicked(items, position);
		}

	}


	// Class ItemTask---------------------------------------------------------------------------------
	class ItemTask extends AsyncTask<String, Void, ArrayList<Item>> {

		/**
		 * Captured at construction, so a later change to the static channel does not affect a
		 * running task.
		 */
		private int ChannelPosition;
		ProgressDialog pdia;

		public ItemTask(int position) {
			this.ChannelPosition = position;
		}

		@Override
		protected ArrayList<Item> doInBackground(String... args) {
			try {
				ServicesTool newSerTools = new ServicesTool(activity);
				String jsonStr = newSerTools.makeServiceCall(getTools.getChannelLink(activity, ChannelPosition), ServicesTool.GET,
						null);

				String id = new String();
				String title = new String();
				String cid = new String();
				String thumbnail_url = new String();
				String desc = new String();
				String link = new String();
				String pubDate = new String();
				String views = new String();

				ArrayList<Item> list = new ArrayList<Item>();
				// A null response gives an empty list. A JSONException part-way keeps the items
				// parsed so far. Any other exception, such as a non-numeric ID in Long.parseLong,
				// makes the task return null.
				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);
						// Getting JSON Array node
						JSONArray feeds = jsonObj.getJSONArray(TAG_FEEDS);

						// looping through All Items
						for (int j = 0; j < feeds.length(); j++) {
							JSONObject e = feeds.getJSONObject(j);

							// getString throws JSONException when a key is missing, which ends the
							// loop at that entry.
							id = e.getString(TAG_POSTID);
							cid = e.getString(TAG_CID);
							title = e.getString(TAG_TITLE);
							link = e.getString(TAG_URL);
							pubDate = e.getString(TAG_TIME);
							thumbnail_url = e.getString(TAG_IMAGE);
							desc = e.getString(TAG_DESC);
							views = e.getString(TAG_VIEW);
							
							
							
							Item it = new Item();
							it.setUsable(false);
							it.setContentID(Long.parseLong(id));
							it.setTitle(title);
							it.setLink(link);
							it.setImage(thumbnail_url);
							it.setView(views);
							it.setPubDate(pubDate);
							it.setDescription(desc);
							list.add(it);
							// Runs on the worker thread. The list was created in onPreExecute,
							// before doInBackground starts.
							contentIDList.add(id);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return list;
			} catch (Exception e) {
				return null;
			}
		}

		
		@Override
		protected void onPreExecute() {
			// Set the spinner to true
			isRunning = true;
			isLoading = true; 
			swipeLayout = (SwipeRefreshLayout) homeScreen
					.findViewById(R.id.home_frag_swipe_container);
			// Posting defers the spinner change to the view's message queue instead of applying it
			// during this call.
			swipeLayout.post(new Runnable() {

				@Override
				public void run() {
					swipeLayout.setRefreshing(true);
				}
			});
			
			lv = (ListView) homeScreen.findViewById(R.id.home_frag_activity_lv_items);
			adapter = new ItemAdapter(activity);
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			rssManager = new RssManager();
			contentIDList = new ArrayList<String>();
			rssManager.clearList();
			
			hotThumb = (ImageView) homeScreen.findViewById(R.id.itemlist_header_imageView1);
			// Every header image load uses this same size: the first getSize value for width and a
			// third of the second for height.
			Picasso.with(activity).load(R.drawable.image_holder).resize(Tools.getSize(activity, true), Tools.getSize(activity, false)/3).centerInside().into(hotThumb);
			lv.setOnItemClickListener(null);
			hotTitle = (TextView) homeScreen.findViewById(R.id.itemlist_header_title);
			hotTitle.setText(null);

			hotDesc = (TextView) homeScreen.findViewById(R.id.itemlist_header_desc);
			hotTitle.setText(null);
			hotDesc.setText(null);

			getTools = new Tools(activity);
		}

		
		@Override
		protected void onPostExecute(final ArrayList<Item> result) {
			// Runs whether or not items arrived. A null or empty result still sets the page to 2
			// and leaves the header and list cleared.
			isLoading = false;
			CurrentHomePage = 2;
			swipeLayout.post(new Runnable() {

				@Override
				public void run() {
					swipeLayout.setRefreshing(false);
				}
			});
			
			if (result != null && result.size() > 0) {
					try {
						 // Cuts the URL before its first case-insensitive match of the pattern and
						 // asks for a 500-wide image. Example: "a/b.JPG" becomes
						 // "a/b.jpg?width=500". Other images keep their address.
						 String imageLink = result.get(0).getImage().toLowerCase().contains(".jpg")
								 ? result.get(0).getImage().split("(?i).jpg")[0] + ".jpg?width=500" : result.get(0).getImage();
						if(imageLink == null || imageLink == ""){
							imageLink = "Holder";
						}
						// Titles may contain HTML markup, so they are rendered through
						// Html.fromHtml.
						hotTitle.setText(Html.fromHtml(result.get(0).getTitle()));
						try{
							
						String desc = Tools.getDataDesc(result.get(0).getDescription());
					 
						// Keeps up to 16 words (i from 0 to 15) when getSize(true) is at most 720,
						// otherwise up to 31. "..." is added only if more words follow. Example:
						// 20 words on a small screen gives 16 words plus "...". Exactly 16 words
						// hits the break first, so no "..." is added.
						String[] shortenDesc = desc.split(" ");
						String tmpDesc = new String();
						if(getTools.getSize(true) <= 720){ 
						for(int i=0; i<=15; i++){
							tmpDesc += shortenDesc[i] + " ";
							if(i == shortenDesc.length-1){
								break;
							}else if (i==15){
								tmpDesc += "...";
							}
						} 
						}else{
							for(int i=0; i<=30; i++){
								tmpDesc += shortenDesc[i] + " ";
								if(i == shortenDesc.length-1){
									break;
								}else if (i==30){
									tmpDesc += "...";
								}
							}
						}
						
						
						// An empty description hides the view so the header has no blank gap.
						if (!desc.equals("")){
							hotDesc.setVisibility(View.VISIBLE);
							hotDesc.setText(tmpDesc);
						}else{
							hotDesc.setVisibility(View.GONE);
						}
						}catch(Exception e){}
						// Three-step image fallback: the rewritten link, then the raw link with
						// "?" appended, then the bundled no-image drawable.
						try{ //lazy load
							 Picasso
							  .with(activity.getApplicationContext())
							  .load(imageLink)
							  .resize(Tools.getSize(activity, true),
							    Tools.getSize(activity, false) / 3)
							    .centerCrop()
							  .into(hotThumb, new Callback() {

							   @Override
							   public void onError() {

							    // Second attempt uses the address exactly as the feed gave it,
							    // with "?" appended.
							    String imageLink = result.get(0).getImage() + "?";
								if(imageLink == null || imageLink == ""){
									imageLink = "Holder";
								}
							    Picasso
							     .with(activity.getApplicationContext())
							     .load(imageLink)
							     .resize(Tools.getSize(activity, true),
							    		 Tools.getSize(activity, false) / 3).centerCrop()
							     .into(hotThumb, new Callback() {

							      @Override
							      public void onError() {
							       Picasso
							        .with(activity)
							        .load(R.drawable.app_noiamge)
							        .resize(Tools.getSize(activity,
							          true), Tools.getSize(activity,
							          false) / 3).centerInside()
							        .into(hotThumb);
							      }

							      @Override
							      public void onSuccess() {
							      }

							     });
							   }

							   @Override
							   public void onSuccess() {
							   }

							  });
							hotThumb.setVisibility(View.VISIBLE); 
						}catch(Exception e){
							Picasso.with(activity)
							.load(R.drawable.app_noiamge)
							.resize(Tools.getSize(activity, true),
									Tools.getSize(activity, false) / 3)
							.centerInside().into(hotThumb);
						}
						
						// The listener gets every result, while the adapter gets all but the
						// first. Example: tapping list position 3 opens result.get(3), which is
						// adapter row 2.
						ItemListener listener  = new ItemListener(result);
						lv.setOnItemClickListener(listener);
						ArrayList<Item> tmpResult = new ArrayList<Item>();
						tmpResult.addAll(result);
						tmpResult.remove(0);
						adapter.addAll(tmpResult);
						adapter.notifyDataSetChanged();

						isRunning = false;

						// The manager keeps the whole first page, including the header item, so
						// indexes built from it later keep the same header offset.
						rssManager.addItem(result);
						
					} catch (Exception e) {
						// On any failure the list is emptied and the header shows the placeholder
						// image. The page counter was already set to 2 above.
						isRunning = false;
						try{
						adapter.clear();
						adapter.notifyDataSetChanged();
						}catch(Exception empty){}
						Picasso.with(activity).load(R.drawable.image_holder).resize(Tools.getSize(activity, true), Tools.getSize(activity, false)/3).centerInside().into(hotThumb);
					}

				}
	
		}

	}

	// Class loadMoreTask------------------------------------------------------------------------------
	private boolean isLoading = true;


	public class loadMoreTask extends AsyncTask<Void, Void, ArrayList<Item>> {
		private int PageCount;

		public loadMoreTask(int page) {
			this.PageCount = page;
			Log.d(TAG, TAB + PageCount);
		}

		@Override
		protected ArrayList<Item> doInBackground(Void... params) {
			try {
				ServicesTool newSerTools = new ServicesTool(activity);
				Tools getTools = new Tools(activity);
				ArrayList<Item> list = new ArrayList<Item>();
				// The page number is appended with "&page=". Example: page 2 requests the channel
				// link followed by "&page=2".
				String jsonStr = newSerTools.makeServiceCall(getTools.getChannelLink(activity,CurrentChannelPosition)
						+ "&page=" + PageCount, ServicesTool.GET, null);

				String id = new String();
				String title = new String();
				String cid = new String();
				String link = new String();
				String pubDate = new String();
				String thumbnail_url = new String();
				String description = new String();
				String views = new String();

				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);
						// Getting JSON Array node
						JSONArray feeds = jsonObj.getJSONArray(TAG_FEEDS);

						// looping through All Items
						for (int j = 0; j < feeds.length(); j++) {
							JSONObject e = feeds.getJSONObject(j);

							id = e.getString(TAG_POSTID);
							cid = e.getString(TAG_CID);
							// Unlike the first page, titles here pass through ShortenString.
							title = getTools.ShortenString(e.getString(TAG_TITLE),12);
							link = e.getString(TAG_URL);
							pubDate = e.getString(TAG_TIME);
							thumbnail_url = e.getString(TAG_IMAGE);
							description = e.getString(TAG_DESC);
							views = e.getString(TAG_VIEW);

							Item it = new Item();
							it.setUsable(false);
							it.setContentID(Long.parseLong(id));
							it.setTitle(title);
							it.setLink(link);
							it.setImage(thumbnail_url);
							it.setView(views);
							it.setPubDate(pubDate);
							it.setDescription(description);
							
							// skip items already shown
							if(!contentIDList.contains(id)){
								list.add(it);
								contentIDList.add(id);
							}
						}
						// A fully parsed page is returned even if empty. A JSONException falls
						// through to return null, discarding the items parsed so far.
						return list;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				return null;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPreExecute() {
			PBar.setVisibility(View.VISIBLE);
			// Set the spinner to true
			isLoading = true;
			PBar = (ProgressBar) homeScreen
					.findViewById(R.id.home_frag_activity_lv_pb);

			lv = (ListView) homeScreen.findViewById(R.id.home_frag_activity_lv_items);
			// The Handler is created on the main thread, so the spinner change runs there after
			// this method returns.
			new Handler().post(new Runnable() {
	            @Override
	            public void run() {
	                swipeLayout.setRefreshing(true);
	            }
	        });
			 
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<Item> result) {
			// Runs even when result is null.
			swipeLayout.setRefreshing(false);
			PBar.setVisibility(View.GONE);
			if (result != null) { 
				// The listener is rebuilt over the manager's accumulated list, so clicks on rows
				// from later pages resolve there.
				rssManager.addItem(result);
				ItemListener listener  = new ItemListener(rssManager.getItem());
				lv.setOnItemClickListener(listener);
				adapter.addAll(result);
				adapter.notifyDataSetChanged();
				Log.d(TAG,TAB+ adapter.getCount()+"|"+rssManager.getSize());
			}
			// Advances even when the page failed. Example: if page 3 returns null, the next scroll
			// requests page 4.
			CurrentHomePage++;
			isLoading = false;
		}
	}

}
