/*
 * Feeds a ViewPager with one card per related-news Bundle, each card showing a shortened title, a
 * square thumbnail and a button. The host Activity is also the click target: the constructor casts
 * it to WebviewInterface, and a button tap hands that card's link to WebviewInterfaceRelateNew.
 * Thumbnails load through Picasso and fall back to a bundled placeholder when loading fails or
 * when building the request throws. Pages are narrower than the pager, so more than one shows at a
 * time, and how many is chosen from the Tools screen size.
 */
package com.torbevia.kynguyenso.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.interfaces.WebviewInterface;
import com.torbevia.kynguyenso.modul.BitmapTransform;
import com.torbevia.kynguyenso.ultility.Tools;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled") public class RelatedWebviewAdapter extends PagerAdapter {
	public static final String TAG = "PLO Reader";
	public static final String TAB = "WebviewPager: ";

	/**
	 * Backing list read by position. It is the caller's list, assigned as is, so getCount follows
	 * its current size each time it is called.
	 */
	private ArrayList<Bundle> RelatedList;
	/**
	 * Bundle keys read in instantiateItem, so each card's Bundle must hold its title, link and
	 * image under these keys.
	 */
	private String RELATEDNEWS_TITLE = "Title";
	private String RELATEDNEWS_LINK = "Link";
	private String RELATEDNEWS_IMAGE = "Image";
	
	// Related news tags
			public static final String TAG_RELATEDNEWS = "relatednews";
			public static final String TAG_LINK = "url";
			public static final String TAG_TITLE = "title";
			public static final String TAG_IMAGE = "image";
			public static final String TAG_DESC = "description";
			public static final String TAG_ZONEID = "zoneid";
			public static final String TAG_CID = "cid";
			public static final String TAG_AUTHOR = "author";
			public static final String TAG_TIME = "time";
			public static final String TAG_BODY = "body";
			public static final String TAG_NEWS = "content";
	
	private WebviewInterface iClick;
	private Activity activity;

	@SuppressWarnings("static-access")
    public RelatedWebviewAdapter(Activity a, ArrayList<Bundle> list) {
		activity = a;
		// The activity must implement WebviewInterface, otherwise this cast throws
		// ClassCastException when the adapter is built.
		iClick = (WebviewInterface) activity;
		RelatedList = list;
	}

	@Override
	public int getItemPosition(Object object) {
		// Delegates to PagerAdapter, whose default reports every page as unchanged, so
		// notifyDataSetChanged does not rebuild cards that already exist.
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return RelatedList.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the inflated layout itself, so an identity
		// comparison matches a view to its page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Bundle data = RelatedList.get(position);
		// getString returns null for an absent key, and a null title makes the split below throw.
		final String relatetitle = data.getString(RELATEDNEWS_TITLE);
		final String relatelink = data.getString(RELATEDNEWS_LINK);
		final String relateimage = data.getString(RELATEDNEWS_IMAGE);

		Tools getTools = new Tools(activity);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.related_news_frame, null);
		TextView relatedTitle = (TextView) layout.findViewById(R.id.related_frame_textView);
		final ImageView relatedThumb = (ImageView) layout.findViewById(R.id.related_frame_imageView);
		Button relatedButton = (Button) layout.findViewById(R.id.related_frame_button);

		// Keeps at most 14 words: the loop stops at the last word, and "..." is appended only when
		// index 13 is reached with words still left. A 20-word title gives words 0 to 13 plus
		// "..."; a 14-word title breaks at j = 13 before the ellipsis check; a 3-word title breaks
		// at j = 2.
		String[] shortenTitle = relatetitle.split(" ");
		String title = new String();
		for(int j = 0; j <= 13; j++){
			title += shortenTitle[j];
			title += " ";
			if(j == shortenTitle.length-1) break;
			if(j == 13) title += "...";
		}
		relatedTitle.setText(title);
		relatedTitle.setTypeface(getTools.getTypeface(3));

		relatedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each listener captures its own card's link, so the callback receives the link of
				// the card that was tapped.
				iClick.WebviewInterfaceRelateNew(relatelink);
			}
		});

		// create a thumb square image
		final int Size;
		// Both branches give half of getSize(true), so the thumbnail side is that half on any
		// screen; for example, 1080 gives 540.
		if (getTools.getSize(true) > 720) {
			Size = getTools.getSize(true) / 2;
		} else {
			Size = getTools.getSize(true) / 2;
		}
		
		try {
			// Crop, transform and resize all target Size by Size, so the thumbnail comes out
			// square.
			Picasso.with(activity).load(relateimage).centerCrop().transform(new BitmapTransform(Size, Size)).resize(Size, Size).into(relatedThumb, new Callback() {

				@Override
				public void onSuccess() {

				}

				@Override
				public void onError() {
					// Switches to CENTER_INSIDE so the placeholder is shown whole instead of
					// cropped.
					relatedThumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					Picasso.with(activity).load(R.drawable.app_noiamge).centerInside().resize(Size, Size).into(relatedThumb);
				}
			});
		} catch (Exception e) {
			// Same fallback as onError, but for failures thrown while the request is being set up
			// rather than reported by Picasso.
			relatedThumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			Picasso.with(activity).load(R.drawable.app_noiamge).centerInside().resize(Size, Size).into(relatedThumb);

			e.printStackTrace();
		}

		((ViewPager) container).addView(layout);
		// The layout is both the child added to the pager and the page key that isViewFromObject
		// and destroyItem later receive.
		return layout;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((LinearLayout) object);
	}
		
	@Override
	public float getPageWidth(int position) {

		Tools getTools = new Tools(activity);
		
		float nbPages;

		// Above 720, 2.5 pages are visible, so each is 1/2.5 = 0.4 of the pager width. Otherwise
		// it is 1/1.5, about 0.67, so one full page and part of the next are visible.
		if (getTools.getSize(true) > 720)
			nbPages = 2.5f;
		else
			nbPages = 1.5f;

		return 1f / nbPages;
	}
}
