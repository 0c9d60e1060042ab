/*
 * Runs a pull-to-refresh "discover" screen with an ad pager, an interaction list and a link grid,
 * all filled from the market logic's interaction request. Both onStart and a downward pull call
 * requestInteraction. The reply arrives in handleStateMessage as REQUEST_SHOP_INTERACTION_SUCCESS,
 * which stops the refresh spinner, swaps in a new ad adapter or shows the fallback image, and
 * refills the two lists in place. mMarketLogic comes from initLogics, and the refresh listener and
 * onStart depend on it already being set when they run.
 */
package com.lanrerix.client.ui.membership;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.adapter.KeyboardAdapter;
import com.lanrerix.client.ui.adapter.MemberGridAdapter;
import com.lanrerix.client.ui.setting.SettingActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.interact.data.BasicClassIfication;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix.platform.request.market.interact.data.ShopInteractionResult;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

public class VKMemFragment extends BaseFragment implements View.OnClickListener {
	private ImageView setting;
	// 我的广告
	private ArrayList<AdModel> adArray = new ArrayList<AdModel>();
	private LinearLayout ad_high;// 广告view
	/**
	 * Starts out wrapping adArray and is replaced by a new adapter each time a result carries an
	 * ad list, so the auto-scroll case always pages through the adapter currently shown.
	 */
	private KeyboardAdapter adPagerAdapter;
	private LinearLayout hdLayout;// 活动
	private ImageView daial_ad;
	private TipViewPager keyboard_viewpager;
	private ScrollGridView gv_bianming;
	private ScrollListView lv_interaction;

	private IMarketLogic mMarketLogic;

	private ArrayList<AdModel> appArray = new ArrayList<AdModel>();
	private ArrayList<AdModel> fixedArray = new ArrayList<AdModel>();
	PullToRefreshScrollView mPullRefreshScrollView;

	private ArrayList<InteractionBodyModel> interactionList = new ArrayList<InteractionBodyModel>();
	private ArrayList<InteractionBodyModel> bianmingList = new ArrayList<InteractionBodyModel>();
	private ArrayList<BasicClassIfication> arraylist = new ArrayList<BasicClassIfication>();

	private MemberGridAdapter interactionAdapter;
	private MemberGridAdapter bianmingAdapter;
	private TextView center;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_member_vk, null);
		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.pull_refresh_scrollview);
		// PULL_FROM_START limits refreshing to a pull down from the top of the scroll view.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// The spinner this starts is stopped only in handleStateMessage, on
						// LOGIN_SUCCESS, LOGIN_ERROR or REQUEST_SHOP_INTERACTION_SUCCESS.
						mMarketLogic.requestInteraction();
						
					}
				});
		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText("发现");
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.right_ll);
		setting = (ImageView) view.findViewById(R.id.right_image1);
		setting.setImageResource(R.drawable.addsetting);
		setting.setOnClickListener(this);
		daial_ad = (ImageView) view.findViewById(R.id.daial_ad);

		keyboard_viewpager = (TipViewPager) view
				.findViewById(R.id.keyboard_viewpager);
		setPagerLayout();
		// Placeholder adapter so the pager has an adapter before the first reply; its click
		// callback does nothing.
		adPagerAdapter = new KeyboardAdapter(getActivity(), adArray);
		adPagerAdapter.setListener(new PagerCallback() {

			@Override
			public void onClick(int position) {

			}
		});
		keyboard_viewpager.setAdapter(adPagerAdapter);

		gv_bianming = (ScrollGridView) view.findViewById(R.id.gv_bianming);
		lv_interaction = (ScrollListView) view.findViewById(R.id.product_list);
		// Both adapters keep references to interactionList and bianmingList. Those lists must be changed in
		// place with clear and addAll, never reassigned, or the adapters keep showing the old
		// lists.
		interactionAdapter = new MemberGridAdapter(getActivity(), interactionList,
				"list");
		lv_interaction.setAdapter(interactionAdapter);

		bianmingAdapter = new MemberGridAdapter(getActivity(), bianmingList,
				"grid");
		gv_bianming.setAdapter(bianmingAdapter);

		lv_interaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes interactionList directly, so the list must stay in step with what
				// the adapter shows.
				Util.onAppClick(getActivity(), interactionList.get(position));
			}
		});

		gv_bianming.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Util.onAppClick(getActivity(), bianmingList.get(position));
			}
		});

		hdLayout = (LinearLayout) view.findViewById(R.id.hd_layout);
		// Notifies both adapters so the lists draw with whatever they hold at this point, which is
		// normally empty until the first reply.
		setGridView();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back to this fragment reloads the ads and both lists.
		mMarketLogic.requestInteraction();
	}

	private void setPagerLayout() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);

		switch (msg.what) {
		case LogicMessageType.UserMessage.LOGIN_SUCCESS:
			mPullRefreshScrollView.onRefreshComplete();
			setGridView();
			break;
		case LogicMessageType.UserMessage.LOGIN_ERROR:
			mPullRefreshScrollView.onRefreshComplete();
			break;
		case LogicMessageType.ContactMessage.KEYBOARD_AD_LAYOUT:
			setPagerLayout();
			break;
		case LogicMessageType.TaskMessage.VIEWPAGER_SCROLL:
			// The count guard keeps the modulo below from dividing by zero when there are no ads.
			if (adPagerAdapter.getCount() > 0) {
				int index = keyboard_viewpager.getViewPager().getCurrentItem() + 1;
				// Wraps around: with 3 ads and page 2 showing, index becomes 3, and 3 % 3 = 0
				// sends the pager back to the first page.
				index = index % adPagerAdapter.getCount();
				keyboard_viewpager.getViewPager().setCurrentItem(index, true);
			}

			break;
		case LogicMessageType.MarketMessage.REQUEST_SHOP_INTERACTION_SUCCESS:
			mPullRefreshScrollView.onRefreshComplete();
			// Both lists are emptied before the reply is read, so a reply without classList or
			// linklist leaves that section empty rather than showing old items.
			interactionList.clear();
			bianmingList.clear();
			ShopInteractionResult rt = (ShopInteractionResult) msg.obj;
			// With an ad list the pager shows and the static daial_ad image hides; otherwise the
			// static image shows in its place.
			if (rt != null && rt.adlsit != null ) {

				// A fresh adapter is built over the reply's own ad list rather than copying into
				// adArray, and setAdapter below attaches it.
				adPagerAdapter = new KeyboardAdapter(getActivity(), rt.adlsit);
				adPagerAdapter.setListener(new PagerCallback() {

					@Override
					public void onClick(int position) {

					}
				});
				keyboard_viewpager.setAdapter(adPagerAdapter);
				keyboard_viewpager.setVisibility(View.VISIBLE);
				daial_ad.setVisibility(View.GONE);
			}else{
				keyboard_viewpager.setVisibility(View.GONE);
				daial_ad.setVisibility(View.VISIBLE);
			}
			if (rt.classList != null) {
				// addAll into the same list object the adapter holds; notifyDataSetChanged then
				// redraws it.
				interactionList.addAll(rt.classList);
				interactionAdapter.notifyDataSetChanged();

			}
			if (rt.linklist != null) {
				bianmingList.addAll(rt.linklist);
				bianmingAdapter.notifyDataSetChanged();

			}
			break;
		case LogicMessageType.MsgMessage.MESSAGE_READ:
			setGridView();
			break;
		default:
			break;
		}
	}

	/**
	 * 清楚已有数据
	 */
	private void clearData() {

		adArray.clear();
		keyboard_viewpager.notifyDataSetChanged();
		appArray.clear();

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// Fetches the shared market logic by its interface; every request in this fragment goes
		// through this instance.
		mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	private void setGridView() {
		appArray.clear();
		// Resets appArray to exactly the contents of fixedArray on each call.
		appArray.addAll(fixedArray);

		interactionAdapter.notifyDataSetChanged();
		bianmingAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_image1:
			// The settings icon on the right of the title bar opens SettingActivity.
			startActivity(
					new Intent(getActivity(), SettingActivity.class));
			break;
		default:
			break;
		}

	}

	private void releaseImageView(ImageView imageview) {
		Drawable dr = imageview.getDrawable();
		if (dr != null) {
			dr.setCallback(null);
		}
		imageview.setImageDrawable(null);
		imageview.setBackgroundDrawable(null);

	}
}
