/*
 * Shows a "life" screen with an ad pager above a grid of article shortcuts. The grid starts with
 * one locally built entry from initData, then initViews wires the title bar, sends a "subhome"
 * home request and binds both adapters to the shared articleslists and adlists. Replies come back
 * through handleStateMessage, which appends server articles to the grid and hands ads to
 * showadlist. The same handler moves the pager forward on each scroll tick.
 */
package com.lanrerix.client.ui.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.ui.adapter.ArrayListAdapter;
import com.lanrerix.client.ui.adapter.NewKeyboardAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.newplatform.home.data.HomeAdModel;
import com.lanrerix.platform.request.newplatform.home.data.HomeArticlesModel;
import com.lanrerix.platform.request.newplatform.home.data.RequestHomeItem;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

public class LifeActivity extends BaseActivity implements OnClickListener {
	private TipViewPager life_viewpager;
	private NewKeyboardAdapter adAdapter;
	private ArrayListAdapter<HomeArticlesModel> lifAdapter;
	private ScrollGridView gv_life;
	private ImageView setting;
	/**
	 * Backing list of the grid adapter; the adapter reads this same instance, so changes show only
	 * after notifyDataSetChanged.
	 */
	private ArrayList<HomeArticlesModel> articleslists = new ArrayList<HomeArticlesModel>();
	/**
	 * Backing list of the pager adapter; showadlist refills it in place instead of swapping it, so
	 * the adapter keeps the same reference.
	 */
	private ArrayList<HomeAdModel> adlists = new ArrayList<HomeAdModel>();
	private INewPlatFormLogic mNewPlatFormLogic;
	private ImageView daial_ad;
	/**
	 * initData must run before initViews, so the local entry is already in articleslists when the
	 * grid adapter is built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life);
		initData();
		initViews();
	}

	private void initViews() {
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.life));
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		// Uses mNewPlatFormLogic, which only initLogics assigns, so initLogics must have run
		// before this point. The request goes out before the adapters exist; the handler's null
		// check on lifAdapter covers a reply that arrives before they do.
		mNewPlatFormLogic.requestHome("subhome");
		daial_ad = (ImageView) findViewById(R.id.life_ad);
		life_viewpager = (TipViewPager) findViewById(R.id.life_viewpager);
		adAdapter = new NewKeyboardAdapter(LifeActivity.this, adlists);
		adAdapter.setListener(new PagerCallback() {
			@Override
			public void onClick(int position) {
			}
		});
		life_viewpager.setAdapter(adAdapter);
		gv_life = (ScrollGridView) findViewById(R.id.gv_life);
		lifAdapter = new ArrayListAdapter<HomeArticlesModel>(LifeActivity.this, articleslists) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when the grid offers one and inflates a new one only
				// otherwise.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_member_grid, null);
				}
				HomeArticlesModel model = list.get(position);
				// 本地条目没有图片地址，显示它自己的图标
				ImageLoaderManager.getIntance().display(mContext, model.thumb,
						(ImageView) convertView.findViewById(R.id.member_item_thumb), model.resId, model.resId);
				((TextView) convertView.findViewById(R.id.member_item_title)).setText(model.title);
				return convertView;
			}
		};
		gv_life.setAdapter(lifAdapter);
	}

	/**
	 * Copies the given ads into adlists. An empty list hides the pager and shows the fixed life_ad
	 * image instead; a non-empty list does the reverse.
	 */
	public void showadlist(ArrayList<HomeAdModel> adlist) {
		adlists.clear();
		adlists.addAll(adlist);
		if (adlists.isEmpty()) {
			life_viewpager.setVisibility(View.GONE);
			daial_ad.setVisibility(View.VISIBLE);
		} else {
			life_viewpager.setVisibility(View.VISIBLE);
			daial_ad.setVisibility(View.GONE);
		}
		life_viewpager.notifyDataSetChanged();
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {

		case LogicMessageType.TaskMessage.VIEWPAGER_SCROLL:
			// The count guard keeps the modulo below from dividing by zero when there are no ads.
			if (adAdapter.getCount() > 0) {
				/** 获取当前tab的标签 */
				int ci = life_viewpager.getViewPager().getCurrentItem();
				/** 下一个标签的坐标 */
				int next = (ci + 1) % adAdapter.getCount(); // next >= 0
				// Wraps to the first page after the last: with 3 ads and current item 2, next is
				// (2 + 1) % 3 = 0, reached with an animated scroll.
				life_viewpager.getViewPager().setCurrentItem(next, true);
			}
			break;

		case LogicMessageType.HomeMessage.REQUEST_LIFE_SUCCESS:
			RequestHomeItem rhi = (RequestHomeItem) message.obj;
			if (rhi.homearticleslist != null) {
				// Appends instead of replacing, so the local entry stays at index 0 and the server
				// articles follow it; with 3 articles the grid shows 4 items.
				articleslists.addAll(rhi.homearticleslist);
				if (lifAdapter != null) {
					lifAdapter.notifyDataSetChanged();
				}
			}
			// Ads are touched only when the reply carries a list; a null homead leaves the current
			// pager as it is.
			if (rhi.homead != null) {
				showadlist(rhi.homead);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mNewPlatFormLogic = LogicFactory
				.getLogicByClass(INewPlatFormLogic.class);
	}

	/**
	 * Builds the single local grid entry. It sets a drawable resId but no thumb, so getView falls
	 * back to that icon.
	 */
	private void initData() {
		HomeArticlesModel ham = new HomeArticlesModel();
		ham.title = getString(R.string.express);
		ham.url = "http://www.kuaidi100.com/";
		ham.resId = R.drawable.mem_yue;
		ham.opentype = 4;
		articleslists.add(ham);
	}

	/**
	 * Only the title bar's back button is handled, and it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			this.finish();
			break;
		default:
			break;
		}
	}

}
