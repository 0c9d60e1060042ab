/*
 * Shows the user's VIP grade screen. onCreate requests grade info. The REQUEST_GRADE_SUCCESS reply
 * sets the header avatar and name from the grade whose code matches the user's current gradecode,
 * then loads every grade into the pager. The upgrade button sends the code of the grade on the
 * current pager page.
 */
package com.lanrerix.client.ui.membership.member;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.GradeInfoAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;
import com.lanrerix.platform.request.distribution.data.GradeinfoResult;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

public class DistributionActivity extends BaseActivity implements
		View.OnClickListener {
	private IUserLogic mUserLogic;
	private TipViewPager vip_viewpager;
	/**
	 * Shared with gradeinfoadapter, so it is only changed in place by initdata and never
	 * reassigned.
	 */
	public ArrayList<Gradinfo> gradinfoLists = new ArrayList<Gradinfo>();
	private GradeInfoAdapter gradeinfoadapter;
	private ImageView distributionhead;
	private TextView name;
	private String myOwnUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribution);

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText("vip特权");
		center.setVisibility(View.VISIBLE);

		distributionhead = (ImageView) findViewById(R.id.distributionhead);
		name = (TextView) findViewById(R.id.name);
		findViewById(R.id.upgrade).setOnClickListener(this);

		vip_viewpager = (TipViewPager) findViewById(R.id.vip_viewpager);
		gradeinfoadapter = new GradeInfoAdapter(this, gradinfoLists);
		vip_viewpager.setAdapter(gradeinfoadapter);
		// Needs mUserLogic to have been set by initLogics before this point; the reply comes back
		// through handleStateMessage.
		mUserLogic.gradeinfo();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case LogicMessageType.UserMessage.REQUEST_GRADE_SUCCESS:
			GradeinfoResult result = (GradeinfoResult) msg.obj;
			if (result != null)
				myOwnUrl = result.myOwnUrl;
			if (result.gradinfoList != null) {
				for (Gradinfo g : result.gradinfoList) {
					// If several grades match, the last one wins; if none match, the avatar and
					// name keep their layout defaults.
					if (g.code.equals(result.gradecode)) {
						ImageLoaderManager.getIntance().display(DistributionActivity.this,
								g.thumb, distributionhead,
								R.drawable.ic_launcher,R.drawable.ic_launcher);
						
						name.setText(g.name);
					}
				}
			}
			if (result.gradinfoList != null) {
				initdata(result.gradinfoList);
			}
			break;
		// 升级结果：提示后重新取等级
		case LogicMessageType.UserMessage.UPDATE_GRADE_SUCCESS:
			showToast(((DistributionInfoResult) msg.obj).msg);
			mUserLogic.gradeinfo();
			break;

		default:
			break;
		}
	}

	private void initdata(ArrayList<Gradinfo> gradinfoList) {
		gradinfoLists.clear();
		// clear then addAll keeps the adapter's list reference valid; the pager is then told to
		// redraw.
		gradinfoLists.addAll(gradinfoList);
		vip_viewpager.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.upgrade:// 升级为当前页的等级
			// Guards the lookup before grade data has arrived. The current page index maps
			// straight into gradinfoLists because the pager's adapter holds this same list.
			if (gradinfoLists.size() > 0) {
				mUserLogic.updateGrade(gradinfoLists.get(vip_viewpager.getViewPager().getCurrentItem()).code);
			}
			break;
		default:
			break;
		}
	}
}
