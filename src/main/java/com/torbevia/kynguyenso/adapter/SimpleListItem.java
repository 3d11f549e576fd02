/*
 * Fills one ListView row per Bundle with a title cut to 14 words and rendered as HTML, reusing
 * inflated rows through a holder kept in each view's tag. Items come in through the inherited
 * ArrayAdapter methods, and getView reads only the ITEM_TITLE key. Alongside sit private helpers
 * for trimming links, pulling an image URL out of HTML, reading the screen size and loading a
 * thumbnail in an AsyncTask.
 */
package com.torbevia.kynguyenso.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevia.kynguyenso.R;
import com.squareup.picasso.Picasso;

public class SimpleListItem extends ArrayAdapter<Bundle>{
	public static final String TAG = "PLO Reader";
	public static final String TAB = "ItemAdapter: ";
	/**
	 * Bundle keys that callers use when filling items; getView reads only ITEM_TITLE.
	 */
	public static final String ITEM_TITLE = "Item Title";
	public static final String ITEM_LINK = "Item Link";
	public static final String ITEM_IMAGE = "Item Image";
	public static final String ITEM_NEW = "Item New";
	
	public ViewHolder viewHolder;
	
	Activity activity;
	
	public SimpleListItem(Activity activity) {
		// Passes 0 as the resource id because getView inflates its own layout and never relies on
		// ArrayAdapter's default view.
		super(activity,0);
		this.activity = activity; 
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Bundle i = getItem(position);
		ViewHolder viewHolder;
		
		// A new row gets a new holder stored in its tag. A recycled row hands back the holder made
		// when it was first inflated, which skips findViewById.
		if (convertView == null){
			viewHolder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.itemlist_listview, null);
			viewHolder.tvTitle = (TextView)convertView.findViewById(R.id.itemlist_listview_tv_Title);
			
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String tmpTitle = i.getString(ITEM_TITLE);
		// Same 14-word cut as the related-news cards: words 0 to 13 are kept, and "..." is added
		// only when more words remain. The title must not be null.
		String[] shortenTitle = tmpTitle.split(" ");
		String title = new String();
		for(int j = 0; j <= 13; j++){
			title += shortenTitle[j];
			title += " ";
			if(j == shortenTitle.length-1) break;
			if(j == 13) title += "...";
		}
		// Html.fromHtml interprets tags and entities in the title, so markup in a title shows as
		// formatted text.
		viewHolder.tvTitle.setText(Html.fromHtml(title));

		return convertView;
	}

	@Override
	public Bundle getItem(int position) {
		return super.getItem(position);
	}
		
	private String editLink(String tmpLink){
		String tmpString = tmpLink;
		if(tmpString.startsWith("http://plo.vnhttp")){
			tmpString = tmpLink.substring(13);
		}
		return tmpString;
	}
	
	private String getImgFromUrl(String URL){
		String tmpLinkImg = null;
		try {
			// Takes the first <img tag and the src value inside it, then cuts at the first .jpg
			// and adds the extension back. For ' <img src="a/b.jpg?x=1" />' the chain gives
			// a/b.jpg?x=1 and then a/b.jpg. Any missing piece throws
			// ArrayIndexOutOfBoundsException, which the catch turns into an empty string.
			String[] tmpLinkImg2 = URL.split("<img")[1].split("/>")[0].split("src=\"")[1].split("\"")[0].split(".jpg");
			tmpLinkImg = tmpLinkImg2[0]+".jpg";
		} catch (Exception e) {
			tmpLinkImg = "";
			e.printStackTrace();
		}
		return tmpLinkImg;
	}
	
	private int getSize(boolean getWidth){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Reads the default display's pixel metrics; the flag picks width (true) or height
		// (false).
		int height   = displaymetrics.heightPixels;
		int width    = displaymetrics.widthPixels;
		if(getWidth){
			return width;
		}
		else return height;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public void setNotifyOnChange(boolean notifyOnChange) {
		super.setNotifyOnChange(notifyOnChange);
	}

	@Override
	public void add(Bundle object) {
		super.add(object);
	}

	@Override
	public void addAll(Bundle... items) {
		super.addAll(items);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * Loads imageLink into Image and swaps the description view for the image. On an exception it
	 * shows the description text instead and hides the image.
	 */
	private class LoadImageTask extends AsyncTask<Void, Void, Void>{
		private String tmpDesc;
		private String imageLink;
		private TextView Desc;
		private ImageView Image;

		public LoadImageTask(String link, String Desc, TextView tv, ImageView img){
			this.imageLink = link;
			this.tmpDesc = Desc;
			this.Desc = tv;
			this.Image = img;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Picasso.with(activity).load(imageLink).into(Image);
				Image.setVisibility(View.VISIBLE);
				Desc.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
				if(tmpDesc != ""){
					Desc.setText(tmpDesc);
					Desc.setVisibility(View.VISIBLE);
				}
				Image.setVisibility(View.GONE);
			}
			return null;
		}
		
	}
	
	/**
	 * Row views cached per inflated row; getView fills only tvTitle.
	 */
	private static class ViewHolder {
		TextView tvTitle;
		ViewGroup mViewGroup;
	}

}
