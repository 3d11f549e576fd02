/*
 * Supplies the fragments of a CustomViewpager, creating a new BaseScreen whatever the position. It
 * keeps a position-to-fragment map so callers can reach a page while it is alive. getCount fixes
 * the pager at one page, and the count and position setters only store values in fields.
 */
package com.torbevia.kynguyenso.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.torbevia.kynguyenso.mainactivity.BaseScreen;
import com.torbevia.kynguyenso.model.CustomViewpager;

/**
 * Adapter class for the ViewPager.
 * 
 * Supplies the fragments shown in the pager.
 * 
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Values stored by setCount and setItemPosition; getCount returns 1 without reading PageCount.
	 */
	private int PageCount = 2;
	private int PagePosition = 2;
	private CustomViewpager viewPager;
	private Activity activity;

	public TabPagerAdapter(FragmentManager fm, Activity a, CustomViewpager vp) {
		super(fm);
		this.activity = a;
		this.viewPager = vp;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		// Every position yields a new BaseScreen. FragmentStatePagerAdapter calls this only when
		// it has no live fragment for that position.
		switch (position) {
		case 0:
			fragment = new BaseScreen();
			break;
		default:

			fragment = new BaseScreen();
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return 1;
	}

	public void setCount(int count) {
		PageCount = count;
	}

	public void setItemPosition(int Pos) {
		PagePosition = Pos;
	}

	public int getItemPosition() {
		return PagePosition;
	}

	private int mCurrentView;

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Records the page the pager now shows; the result of the getItemPosition call is
		// discarded.
		mCurrentView = position;

		getItemPosition(object);

		super.setPrimaryItem(container, position, object);
	}

	/**
	 * Holds fragments only between instantiateItem and destroyItem, so getRegisteredFragment
	 * returns null for a page that is not alive.
	 */
	SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

	public Fragment getRegisteredFragment(int position) {
		return registeredFragments.get(position);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// The super call returns either an existing fragment or one from getItem, and recording it
		// here keeps the map in step with the pager.
		Object item = super.instantiateItem(container, position);
		registeredFragments.put(position, (Fragment) item);
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The entry is removed before the super call tears the fragment down, so the map never
		// hands out a destroyed page.
		registeredFragments.remove(position);
		super.destroyItem(container, position, object);
	}
}
