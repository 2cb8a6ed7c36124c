/*
 * Shows an account screen with two tabs over a two-page swipe pager, the first page a landlord
 * recharge fragment and the second a housing one. onCreate binds views, attaches listeners, then
 * fills text and builds the pager, in that order since each step uses fields the one before sets.
 * Tab clicks and page swipes both keep the highlighted tab and the visible page in step.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerex.fragment.RechargeHousingFragment;
import com.vallerex.fragment.RechargeLandlordFragment;
import com.vallerex.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AccountActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ImageView back;
	private TextView title;

	private TabLayout findLandlordTab, findHousingTab;
	private ViewPager accontViewPager;
	/**
	 * Pager pages in display order; index 0 pairs with the landlord tab and index 1 with the
	 * housing tab, matching the indices used in onClick and onPageSelected.
	 */
	private List<Fragment> pagerViews;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);

		findById();
		setListener();
		initData();
	}

	private void findById() {
		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);

		findLandlordTab = (TabLayout) findViewById(R.id.account_find_landlord);
		findHousingTab = (TabLayout) findViewById(R.id.account_find_housing);
		accontViewPager = (ViewPager) findViewById(R.id.accont_view_pager);
	}

	private void setListener() {
		back.setOnClickListener(this);

		findLandlordTab.setOnClickListener(this);
		findHousingTab.setOnClickListener(this);
	}

	private void initData() {
		title.setText("账户");
		findLandlordTab.setText(R.string.find_landlord);
		findHousingTab.setText(R.string.find_housing);
		// Page 0 is shown first, so the landlord tab starts highlighted.
		findLandlordTab.showView();
		findHousingTab.hideView();

		pagerViews = new ArrayList<Fragment>();
		pagerViews.add(new RechargeLandlordFragment());
		pagerViews.add(new RechargeHousingFragment());

		accontViewPager.setAdapter(new MypagerviewAdapt(
				getSupportFragmentManager()));
		accontViewPager.setOnPageChangeListener(new OnPageChange());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab click shows its own tab, hides the other and moves the pager; when the page
		// actually changes, onPageSelected applies the same show/hide again.
		case R.id.account_find_landlord:
			findLandlordTab.showView();
			findHousingTab.hideView();
			accontViewPager.setCurrentItem(0);
			break;
		case R.id.account_find_housing:
			findHousingTab.showView();
			findLandlordTab.hideView();
			accontViewPager.setCurrentItem(1);
			break;
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the prebuilt fragments from pagerViews, so getItem hands back the same instance for a
	 * position rather than creating a new one.
	 */
	public class MypagerviewAdapt extends FragmentPagerAdapter {

		public MypagerviewAdapt(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return pagerViews.get(arg0);
		}

		@Override
		public int getCount() {
			return pagerViews.size();
		}

		/**
		 * A no-op override: the base class's detach step is skipped, so a fragment scrolled away
		 * stays attached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

	}

	@SuppressWarnings("deprecation")
	// 页卡切换监听
	private class OnPageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Positions other than 0 and 1 change nothing; with two pages none occur.
			if (position == 0) {
				findLandlordTab.showView();
				findHousingTab.hideView();
			} else if (position == 1) {
				findHousingTab.showView();
				findLandlordTab.hideView();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
}
