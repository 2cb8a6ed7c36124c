/*
 * Feeds a three-page ViewPager with the home, set meal and myself pages, titled from string
 * resources in that order. Each page's fragment is created on the first getItem call for its
 * position, and the same instance is returned on later calls.
 */
package com.vallerex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.vallerex.activity.R;
import com.vallerex.fragment.HomeFragment;
import com.vallerex.fragment.MySelfFragment;
import com.vallerex.fragment.SetMealFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
	private HomeFragment homeFragment = null;
	private SetMealFragment setMealFragment = null;
	private MySelfFragment mySelfFragment = null;

	private Fragment fragment;
	/**
	 * Page titles. The list's size is the page count, so the pager only asks for positions 0 to 2.
	 */
	private List<String> catalogs = new ArrayList<String>();

	public MyPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		catalogs.add(context.getString(R.string.main_home));
		catalogs.add(context.getString(R.string.set_meal));
		catalogs.add(context.getString(R.string.myself));
	}

	@Override
	public int getCount() {
		return catalogs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return catalogs.get(position);
	}

	/**
	 * Left empty and without a call to super, so pages that move out of range stay attached
	 * instead of being detached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Fragment getItem(int position) {
		// Positions outside 0 to 2 fall through and return the fragment handed out last.
		switch (position) {
		case 0:
			if (homeFragment == null) {
				homeFragment = HomeFragment.newInstance();
				fragment = homeFragment;
			} else {
				fragment = homeFragment;
			}
			break;
		case 1:
			fragment = HomeFragment.newInstance();
			
			if (setMealFragment == null) {
				setMealFragment = SetMealFragment.newInstance();
				fragment = setMealFragment;
			} else {
				fragment = setMealFragment;
			}
			break;
		case 2:
			if (mySelfFragment == null) {
				mySelfFragment = MySelfFragment.newInstance();
				fragment = mySelfFragment;
			} else {
				fragment = mySelfFragment;
			}
			break;
		default:
			break;
		}
		return fragment;
	}
}
