/*
 * Pages through welcome screens built from two string arrays, one page per title, with an enter
 * button on the last page only. firstRun is read once in onCreate from flag_show_guidepage.
 * Pressing enter clears that flag and, only when firstRun was set, routes to ChooseActivity when
 * no credentials are saved or to MainActivity when they are; in every case the screen then
 * finishes.
 */
package com.lanrerix.client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

/**
 * 欢迎页。首次启动时LogoActivity打开它后即关闭，所以离开最后一页时由这里按LogoActivity的规则进入下一页；
 * 从设置打开时只关闭
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager mPager;
	private String[] titles;
	private String[] texts;
	/** 打开时仍要显示欢迎页，即首次启动 */
	private boolean firstRun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// Read here, before onClick can clear the flag, so the routing decision reflects how this
		// screen was opened.
		firstRun = PlatformConfig.getBoolean("flag_show_guidepage");
		titles = getResources().getStringArray(R.array.guide_titles);
		texts = getResources().getStringArray(R.array.guide_texts);
		mPager = (ViewPager) findViewById(R.id.guide_pager);
		mPager.setAdapter(new GuideAdapter());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_enter_btn:
			// Clearing the flag before the check below is harmless because firstRun still holds
			// the value read in onCreate.
			PlatformConfig.setValue("flag_show_guidepage", false);
			if (firstRun) {
				String phone = PlatformConfig.getString("user_phoneno");
				String password = PlatformConfig.getString("user_password");
				// A stored phone and a stored password are both needed for MainActivity; for
				// example, a saved phone with an empty password still goes to ChooseActivity.
				if (StringUtil.isNullOrEmpty(phone) || StringUtil.isNullOrEmpty(password)) {
					startActivity(new Intent(this, ChooseActivity.class));
				} else {
					startActivity(new Intent(this, MainActivity.class));
				}
			}
			finish();
			break;
		default:
			break;
		}
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count follows titles, so texts needs at least as many entries, or
			// instantiateItem throws for the later pages.
			return titles.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = View.inflate(GuideActivity.this, R.layout.item_guide_page, null);
			((TextView) page.findViewById(R.id.guide_page_title)).setText(titles[position]);
			((TextView) page.findViewById(R.id.guide_page_text)).setText(texts[position]);
			// 最后一页才有进入按钮
			if (position == titles.length - 1) {
				View enter = page.findViewById(R.id.guide_enter_btn);
				enter.setVisibility(View.VISIBLE);
				enter.setOnClickListener(GuideActivity.this);
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity check finds it.
			return view == object;
		}
	}
}
