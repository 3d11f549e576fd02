/*
 * Shows the saved items from SaveDataRepository as a list in a dialog fragment and passes the
 * user's choices to the host activity. onAttach must run first: it stores the activity and casts
 * it to the two callback interfaces. onCreateView then builds the list, wires the back button to
 * BookmarkInterface and wires the delete button to a repository call followed by a reload. Each
 * reload, from the delete button or from deleteItem, builds a new adapter and a new ItemListener
 * from a fresh repository read. Row clicks go to HomeScreenInterface with the list and the clicked
 * position. The view, list and activity are held in static fields, so every instance shares them
 * and the latest call wins.
 */
package com.torbevia.kynguyenso.mainactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.adapter.BookmarkItemAdapter;
import com.torbevia.kynguyenso.adapter.ItemAdapter;
import com.torbevia.kynguyenso.interfaces.BookmarkInterface;
import com.torbevia.kynguyenso.interfaces.HomeScreenInterface;
import com.torbevia.kynguyenso.model.Item;
import com.torbevia.kynguyenso.repository.SaveDataRepository;
import com.torbevia.kynguyenso.ultility.SubTools;
import com.torbevia.kynguyenso.ultility.Tools;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BookmarkScreen extends DialogFragment {
    private static final String TAG = "PLO Reader";
    static final String TAB = "Bookmark Screen: ";

    private static final int DELTA = 50;

    private ArrayList<Item> itemList=new ArrayList<>();

    /**
     * Static, like lv and activity below, so a second instance's onCreateView replaces what the
     * first one stored.
     */
    private static View homeScreen;
    private static ItemAdapter adapter;
    /**
     * Set by onAttach through this.activity. The tools, adapters and repositories in this class
     * are all built on it.
     */
    static Activity activity;

    private static SwipeRefreshLayout swipeLayout;
    private static boolean currentNewFeedVisible;
    private Button loadMoreBtn;
    private static boolean newsfeedMode;
    static Button menuBtn;
    private static ListView lv;
    private static int CurrentChannelPosition;
    static Animation rotationAnimate;
    private TextView text;
    private BookmarkInterface iClick;
    /**
     * Static and public, so it outlives the instance. onCreateView writes it only when the
     * incoming bundle is non-null, which keeps the last non-null bundle.
     */
    public static Bundle mSavedInstanceState;
    private HomeScreenInterface homeInterface;
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        homeScreen = inflater.inflate(R.layout.bookmark_screen, container, false);
        TextView title = (TextView) homeScreen.findViewById(R.id.bookmark_screen_title);



        // Both helpers are built on the activity stored by onAttach. Creating the view before
        // attachment would hand them a null or stale activity.
        SubTools getTools = new SubTools(activity);
        Tools getTool = new Tools(activity);
        title.setTypeface(getTools.getTypeface(5));

        TextView deleteTitle = (TextView) homeScreen.findViewById(R.id.bookmark_screen_delete_tv);
        deleteTitle.setTypeface(getTools.getTypeface(3));

        ImageView backIcon = (ImageView) homeScreen.findViewById(R.id.bookmark_screen_back_imv);
        getTool.setVectorToImageView(backIcon,R.drawable.arrow_left);
        ImageView deleteIcon = (ImageView) homeScreen.findViewById(R.id.bookmark_screen_delete_imv);
        getTool.setVectorToImageView(deleteIcon, R.drawable.delete);




        if(savedInstanceState!=null)
            mSavedInstanceState=savedInstanceState;
        lv = (ListView) homeScreen.findViewById(R.id.bookmark_screen_activity_lv_items);
        swipeLayout = (SwipeRefreshLayout) homeScreen.findViewById(R.id.bookmark_screen_swipe_container);
        // Pull-to-refresh is turned off; nothing in this class refreshes the list by swiping.
        swipeLayout.setEnabled(false);

        Button backBtn = (Button) homeScreen.findViewById(R.id.bookmark_screen_back);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back action is left to the activity through the interface cast in onAttach.
                iClick.BookmarkInterfaceBack();
            }
        });



        // This local adapter hides the static field of the same name, so the field is not set
        // here.
        BookmarkItemAdapter adapter = new BookmarkItemAdapter(activity);
        SaveDataRepository saveData = new SaveDataRepository(activity);
        // If the repository returns null, no adapter or click listener is set and only the toast
        // appears.
        if(saveData.getAllItemsInChannels()!=null) {
            adapter.addAll(saveData.getAllItemsInChannels());
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The listener keeps the list it is given here. The delete paths rebuild the adapter
            // and give it a listener of the new list.
            ItemListener listener= new ItemListener(saveData.getAllItemsInChannels());
            lv.setOnItemClickListener(listener);

        }

        else
            Toast.makeText(activity,"No Content to display",Toast.LENGTH_SHORT).show();

        Button deleteButton = (Button) homeScreen.findViewById(R.id.bookmark_screen_delete_button);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting through the repository comes before the reload so the new adapter reads
                // the updated data. The adapter and the listener get the same list, so a clicked
                // position matches its row.
                SaveDataRepository saveData = new SaveDataRepository(activity);
                saveData.deleteItemOfChannel();
                BookmarkItemAdapter adapter = new BookmarkItemAdapter(activity);
                ArrayList<Item> items = saveData.getAllItemsInChannels();
                adapter.addAll(items);
                lv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lv.setOnItemClickListener(new ItemListener(items));
            }
        });




        return homeScreen;
    }

    /**
     * Returns the row view for an adapter position. Example: first visible position 5 with 4
     * children gives a last visible position of 8. pos 7 maps to child index 2. pos 10 is off
     * screen, so the adapter builds a new, unattached view for it.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // If the activity does not implement HomeScreenInterface, the cast throws before
            // iClick is assigned. Either failed cast is rethrown as a ClassCastException naming
            // the activity.
            homeInterface = (HomeScreenInterface) activity;
            iClick = (BookmarkInterface) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }

    }
    /**
     * This and the lifecycle methods below only log under TAG with the TAB prefix, then defer to
     * the superclass.
     */
    public void onStart() {
        Log.i(TAG,TAB+"onStart");

        super.onStart();
    }

    public boolean onContextItemSelected(MenuItem item) {
        Log.d(TAG,TAB+"onContextItemSelected");
        return super.onContextItemSelected(item);
    }

    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        Log.i(TAG,TAB+"onInflate("+activity+","+attrs+","+savedInstanceState);
        super.onInflate(activity, attrs, savedInstanceState);
    }

    public void onResume() {
        Log.i(TAG,TAB+"onResume()");
        super.onResume();
    }
    public void onPause() {
        Log.i(TAG,TAB+"onPause");
        super.onPause();
    }
    public void onDetach() {
        Log.i(TAG,TAB+"onDetach()");
        super.onDetach();
    }
    public void onStop() {
        Log.i(TAG,TAB+"onStop()");
        super.onStop();
    }
    /**
     * Removes a single item, then rebuilds the list the same way the delete button does.
     */
    public void deleteItem(Item item){
        SaveDataRepository saveData = new SaveDataRepository(activity);
        saveData.deleteItem(item);
        BookmarkItemAdapter adapter = new BookmarkItemAdapter(activity);
        ArrayList<Item> items = saveData.getAllItemsInChannels();
        adapter.addAll(items);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new ItemListener(items));
    }


    /**
     * Binds a click to the list it was built with, not to the adapter. Positions are only valid
     * while that list and the shown adapter hold the same items.
     */
    public class ItemListener implements AdapterView.OnItemClickListener{

        private ArrayList<Item> items = new ArrayList<>();
        public ItemListener(ArrayList<Item> items)
        {
            this.items=items;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any exception from the host activity is printed and swallowed, so a failing click
            // leaves the list in place.
            try {
                // Send the position to Activity
                homeInterface.HomeListItemClicked(items,position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
