/*
 * Reward-detail screen with three tabs above a ViewPager of three fragments, kept in sync both
 * ways. Tapping a tab highlights it and moves the pager to that index, and a swipe fires
 * onPageSelected, which highlights the matching tab. Before each change, hideView clears all three
 * tabs so that one highlight remains. Tab index 0, 1 and 2 must match the order of the fragments
 * in pagerViews.
 */
package com.vallerex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerex.fragment.ErrorCorrectionRewardFragment;
import com.vallerex.fragment.InvitationCodeFragment;
import com.vallerex.fragment.ReleaseBonusFragment;
import com.vallerex.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励明细
 */
public class RewardDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ImageView back;
	private TextView title;
	private TabLayout fristViewTop, secondViewTop,thirdViewTop;
	private ViewPager viewPager;
	/**
	 * Built once in initData; index 0 is error-correction rewards, 1 is release bonus and 2 is
	 * invitation code, matching the tab indices used in onClick and onPageSelected.
	 */
	private List<Fragment> pagerViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_detail);
		findById();
		setListener();
		initData();
	}

	private void findById() {
		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);
		fristViewTop = (TabLayout) findViewById(R.id.reward_detail_first_top_layout);
		secondViewTop = (TabLayout) findViewById(R.id.reward_detail_second_top_layout);
		thirdViewTop = (TabLayout) findViewById(R.id.reward_detail_third_top_layout);
		viewPager = (ViewPager) findViewById(R.id.rewar_view_pager);
	}

	private void setListener() {
		back.setOnClickListener(this);
		fristViewTop.setOnClickListener(this);
		secondViewTop.setOnClickListener(this);
		thirdViewTop.setOnClickListener(this);
	}

	private void initData() {
		title.setText("奖励明细");
		fristViewTop.setText(R.string.error_correction_reward_detail);
		secondViewTop.setText(R.string.rental_reward_detail);
		thirdViewTop.setText(R.string.invitation_code_reward_detail);

		pagerViews = new ArrayList<Fragment>();
		pagerViews.add(new ErrorCorrectionRewardFragment());
		pagerViews.add(new ReleaseBonusFragment());
		pagerViews.add(new InvitationCodeFragment());
		// The adapter reads pagerViews, so the list has to be filled before this call.
		viewPager.setAdapter(new MypagerviewAdapt(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new OnPageChange());
		// The pager starts on item 0, so the first tab is highlighted to match.
		hideView();
		fristViewTop.showView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reward_detail_first_top_layout:
			hideView();
			fristViewTop.showView();
			viewPager.setCurrentItem(0);
			break;
		case R.id.reward_detail_second_top_layout:
			hideView();
			secondViewTop.showView();
			viewPager.setCurrentItem(1);
			break;
		case R.id.reward_detail_third_top_layout:
			hideView();
			thirdViewTop.showView();
			viewPager.setCurrentItem(2);
			break;
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Clears every tab's highlight; callers then show exactly one.
	 */
	private void hideView() {
		fristViewTop.hideView();
		secondViewTop.hideView();
		thirdViewTop.hideView();
	}

	public class MypagerviewAdapt extends FragmentPagerAdapter {
		public MypagerviewAdapt(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Returns the fragment already created in initData for this index, rather than creating a
		 * new one.
		 */
		@Override
		public Fragment getItem(int arg0) {
			return pagerViews.get(arg0);
		}

		@Override
		public int getCount() {
			return pagerViews.size();
		}

		/**
		 * Empty body in place of FragmentPagerAdapter's destroyItem, so a page scrolled out of
		 * range is not detached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	private class OnPageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Handles swipes by highlighting the tab for the new index; any index other than 0, 1 or 2
		 * changes nothing.
		 */
		@Override
		public void onPageSelected(int switchPageNum) {
			if (switchPageNum == 0) {
				hideView();
				fristViewTop.showView();
			} else if (switchPageNum == 1) {
				hideView();
				secondViewTop.showView();
			} else if (switchPageNum == 2) {
				hideView();
				thirdViewTop.showView();
			}
		}
	}
}
