/*
 * Shows saved Item objects as list rows with a title, a channel name and a thumbnail whose URL is
 * cut out of the item description. getView fills a holder stored in a field, and filterChannel
 * writes the channel name through that same field, so it must run after the holder is set for the
 * current row. Tapping a thumbnail passes the item, alone in a new list at index 0, to the host
 * Activity cast to NewItemClickInterface. Errors while parsing the thumbnail URL are caught and
 * logged, and the row then gets no new image.
 */
package com.torbevia.kynguyenso.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.interfaces.NewItemClickInterface;
import com.torbevia.kynguyenso.model.Item;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;

public class savedItemAdapter extends ArrayAdapter<Item> {
	public static final String TAB = "SavedItemAdapter: ";
	public static final String TAG = "KNS Reader";
	
	/**
	 * Set on each getView call and read by filterChannel, so it only describes the row currently
	 * being bound.
	 */
	private ViewHolder viewHolder;
	
	Activity activity;
	NewItemClickInterface iClick;
	private String channelName;

	public savedItemAdapter(Activity activity) {
		super(activity,0);
		Log.i(TAG, TAB + "Activity()");
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call but kept only for new rows; recycled rows replace it
		// with the holder in their tag. The view lookups below run in both cases.
		viewHolder = new ViewHolder();
		
		if (convertView == null){
			convertView = activity.getLayoutInflater().inflate(R.layout.short_itemlist_listview, null);
			convertView.setTag(viewHolder);
			Log.i("ItemAdapter", " " + viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
			Log.i("ItemAdapter", " " + viewHolder);
		}
		viewHolder.tvTitle = (TextView)convertView.findViewById(R.id.short_itemlist_listview_tv_Title);
		viewHolder.tvChannel = (TextView)convertView.findViewById(R.id.short_itemlist_listview_tv_Channel);
		viewHolder.imgThum = (ImageView)convertView.findViewById(R.id.short_itemlist_listview_imgView);
		// Both typefaces are loaded from assets on every getView call.
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "clearsans-regular.ttf");
    	Typeface font2 = Typeface.createFromAsset(activity.getAssets(), "clearsans-italic.ttf");
    	viewHolder.tvTitle.setTypeface(font);
    	viewHolder.tvChannel.setTypeface(font2);
		
		// The activity must implement NewItemClickInterface, or this cast throws
		// ClassCastException.
		iClick = (NewItemClickInterface)activity;
		
		final Item item = getItem(position);
		viewHolder.tvTitle.setText(item.getTitle());
		// Relies on viewHolder already pointing at this row. Ids 0 to 5 pick a channel name; any
		// other id leaves the text as it was, which on a recycled row is the previous item's
		// channel.
		filterChannel(item.getChannelID());
		viewHolder.imgThum.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
					// The click target takes a list and an index, so the single item is wrapped in
					// a list and passed with index 0.
					ArrayList<Item> data = new ArrayList<Item>();
					data.add(item);
					iClick.NewItemClickInterface(data, 0);
	            }


	        });
		
		// set Thumb Image
		try {
			// getImgFromUrl throws when the description has fewer than five tokens or its fifth
			// token is too short. The catch logs the error, and Picasso is not called.
			String imgLink = getImgFromUrl(item.getDescription());
			Log.d(TAG, TAB + imgLink);

			Picasso.with(activity).load(imgLink).into(viewHolder.imgThum);
			
		} catch (Exception e) {
			Log.e(TAG, TAB + e);
		}

		return convertView;
	}

	@Override
	public void add(Item object) {
		super.add(object);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}

	@Override
	public Item getItem(int position) {
		Log.v(TAG, TAB + "itemPosition=" + position);
		Log.d(TAG, TAB + "itemDes:" + super.getItem(position).getLink());
		return super.getItem(position);			
	}

	@Override
	public void addAll(Collection<? extends Item> collection) {
		super.addAll(collection);
	}

	@Override
	public void addAll(Item... items) {
		super.addAll(items);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

	}

	@Override
	public void insert(Item object, int index) {
		super.insert(object, index);
	}
		
	private String editLink(String tmpLink){
		String tmpString = tmpLink;
		
		// Drops the first 13 characters unconditionally, so a link shorter than 13 characters
		// makes substring throw.
		Log.d(TAG, TAB + "editLink() : " + tmpLink.substring(13));
		
		tmpString = tmpLink.substring(13);
		
		return tmpString;
	}
	
	private String getImgFromUrl(String URL){
		String tmpLinkImg = null;
		
		// Takes the fifth space-separated token, then strips 5 characters from its front and 10
		// from its end. For a 40-character token this keeps characters 5 to 29.
		tmpLinkImg = URL.split(" ")[4];
		
		Log.v(TAG, TAB + "get Image link: " + tmpLinkImg.substring(5, (tmpLinkImg.length() -10) ));
		tmpLinkImg = tmpLinkImg.substring(5, (tmpLinkImg.length() -10) );
		
		return tmpLinkImg;
	}
	
	private int getSize(boolean getWidth){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height   = displaymetrics.heightPixels;
		int width    = displaymetrics.widthPixels;
		if(getWidth){
			return width;
		}
		else return height;
	}

	@Override
	public int getItemViewType(int position) {
		Log.d(TAG, TAB + "getItemViewType(" + position + ")");
		return super.getItemViewType(position);
	}
	
	private synchronized void filterChannel(long id){
		Log.v(TAG, TAB + id);
		// The long id is narrowed to int before the switch; cases 0 to 5 map to the six channel
		// name strings.
		int channelID = (int)id;
		switch (channelID){
        case 0:
        	viewHolder.tvChannel.setText(activity.getResources().getString(R.string.Nhipcongnghe_Name));
        	break;
        case 1:
        	viewHolder.tvChannel.setText(activity.getResources().getString(R.string.Thietbiso_Name));
        	break;
        case 2:
        	viewHolder.tvChannel.setText(activity.getResources().getString(R.string.Tuyetchieu_Name));
        	break;
        case 3:
        	viewHolder.tvChannel.setText(activity.getResources().getString(R.string.Doisongso_Name));
        	break;
        case 4:
        	viewHolder.tvChannel.setText(activity.getResources().getString(R.string.Thegioigame_Name));
        	break;
        case 5:
        	viewHolder.tvChannel.setText(activity.getResources().getString(R.string.Congdong_Name));
        	break;
        default:
        	break;
		}
	}
	
	private int randomImage(){
		int max = 11;
		int min = 1;

		int range = max - min + 1;
		// Math.random() is in [0, 1), so multiplying by the range of 11 and adding min 1 gives
		// values from 1 to 11 inclusive after truncation.
		int ran = (int)(Math.random() * range + min);
		Log.v(TAG, TAB + "random:" + ran);
		return ran;
	}
	
	/**
	 * Row views held per inflated row and looked up again on every getView call.
	 */
	static class ViewHolder {
		TextView tvTitle;
		TextView tvChannel;
		ImageView imgThum;
	}
}
