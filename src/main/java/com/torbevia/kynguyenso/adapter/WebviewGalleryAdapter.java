/*
 * Shows a paged gallery of images, one page per Bundle passed to setData. Each page has a progress
 * bar that is hidden once Picasso finishes, whether the load succeeds or fails. Each page takes
 * 80% of the pager width. The interface passed to the constructor is kept for click handling.
 */
package com.torbevia.kynguyenso.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torbevia.kynguyenso.R;
import com.torbevia.kynguyenso.interfaces.WebviewInterface;
import com.torbevia.kynguyenso.ultility.SubTools;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WebviewGalleryAdapter extends PagerAdapter {
	public static final String TAG = "PLO Reader";
	public static final String TAB = "Webview Gallery Adapter: ";
	
	/**
	 * Bundle keys for items; instantiateItem reads only the image key.
	 */
	public static final String SIMPLE_ITEM_TITLE = "BaseSimpleAdapter Title";
	public static final String SIMPLE_ITEM_LINK = "BaseSimpleAdapter Link";
	public static final String SIMPLE_ITEM_IMAGE = "BaseSimpleAdapter Image";

	private ArrayList<Bundle> SimpleData = new ArrayList<Bundle>();

	private String SimpleTitle;
	private String SimpleLink;
	private String SimpleImage;

	/**
	 * Snapshot of the list size at the last setData. It starts at 0, so the pager shows no pages
	 * until setData is called.
	 */
	private int Count;

	private WebviewInterface iClick;
	private Activity activity;

	public WebviewGalleryAdapter(Activity a, WebviewInterface i) {
		activity = a;
		iClick = i;
	}

	public void setData(ArrayList<Bundle>data){
		// Count is taken now, so items added to the same list later are not counted until setData
		// is called again.
		Count = data.size();
		SimpleData = data;
		
		getCount();
	}
	
	@Override
	public int getCount() {
		return Count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the inflated layout, cast back before the identity check.
		return view == ((LinearLayout) object);
	}

	@SuppressLint("NewApi")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.d(TAG, "Webview Gallery Adapter: instantiateItem: " + position);
		
		Bundle data = SimpleData.get(position);
		// getString yields null when the image key is absent, and that value goes to Picasso as
		// is.
		String img = data.getString(SIMPLE_ITEM_IMAGE);
		
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.webview_list_gallery_item, null);
		final ImageView imgView = (ImageView)layout.findViewById(R.id.webview_list_gallery_img);
		final ProgressBar pb = (ProgressBar)layout.findViewById(R.id.webview_list_gallery_pb);
		
		Button btn = (Button)layout.findViewById(R.id.webview_list_gallery_btn);
		btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
		
		new SubTools(activity);
		
		// Both callbacks hide the spinner, so it never stays up after a finished load, whether or
		// not the image arrived.
		Picasso.with(activity).load(img).into(imgView, new Callback() {
			
			@Override
			public void onSuccess() {
				pb.setVisibility(View.GONE);				
			}
			
			@Override
			public void onError() {	
				pb.setVisibility(View.GONE);
			}
		});
		
		((ViewPager) container).addView(layout,0);
		return layout;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((LinearLayout) object);
	}

	@Override
	public float getPageWidth(int position) {
		// Evaluates to 1 / 1.25 = 0.8, so each page takes 80% of the pager width.
		return 1f / 1f / 1.25f;
	}
}
