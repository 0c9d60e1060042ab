/*
 * Shows one contact handed over through PassValueUtil under CONTACT_MODEL: its name or bare
 * number, a list of its numbers, and its photo from the system contacts provider, with buttons and
 * per-row callbacks to text or call. onCreate reads the model and finishes at once when none was
 * stored; initView then fills arrayNumber, which backs the DetailNumberAdapter, so the row
 * positions given to iscall and ismsg index that list. Calling a chosen row works by writing its
 * number into the model's callNo before Util.callNumber runs.
 */
package com.lanrerix.client.ui.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.DetailNumberAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 联系人详情
 */
public class ContactDetailActivity extends BaseActivity implements View.OnClickListener, DetailNumberAdapter.onClick {

	private ListView phoneList;
	private DetailNumberAdapter numberAdapter;
	private ContactModel model;
	private ArrayList<NumberModel> arrayNumber = new ArrayList<NumberModel>();
	private TextView name;
	private ImageView calllog_head01;
	private IContactLogic mContactLogic;
	public static final String CONTACT_MODEL = "contact_model";
	private TextView center;

	/**
	 * **************************初始化控件*******************************
	 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
		// The model comes through PassValueUtil, not the Intent; ContactFragment.onItemClick
		// stores it under this key just before starting this screen, so the same object is shared
		// with that list.
		model = (ContactModel) PassValueUtil.getValue(CONTACT_MODEL);
		if (model != null) {
			initView();
		} else {
			finish();
		}
	}

	private void initView() {
		Log.i("tag", new StringBuilder().append(model.getCallNo()).append("/")
				.append(model.getPinyin()).append("/")
				.append(model.getJianpin()).append("/")
				.append(model.getFirstLetter()).append("/")
				.append(model.getFullnumber()).append("/").toString()
		);
		// 返回键
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.person_info));
		name = (TextView) findViewById(R.id.calllog_name01);
		phoneList = (ListView) findViewById(R.id.phone_list01);

		// A contact without a name is treated as a bare number: callNo becomes both the title and
		// the only row. A named contact shows its phone list, and a null list leaves the screen
		// with no rows.
		if (StringUtil.isNullOrEmpty(model.getName())) {
			name.setText(model.getCallNo());
			NumberModel numberModel = new NumberModel();
			numberModel.number = model.getCallNo();
			arrayNumber.add(numberModel);
		} else {
			name.setText(model.getName());
			if (model.getPhoneList() != null) {
				arrayNumber.addAll(model.getPhoneList());
			}
		}
		calllog_head01 = (ImageView) findViewById(R.id.calllog_head01);

		findViewById(R.id.detail_call_btn_02).setOnClickListener(this);
		findViewById(R.id.detail_call_btn_03).setOnClickListener(this);

		// This activity is both the context and the row callback, so row taps arrive in iscall and
		// ismsg.
		numberAdapter = new DetailNumberAdapter(this, arrayNumber, this);
		phoneList.setAdapter(numberAdapter);

		// Runs last so model.getId() is read only after the view is set up; the photo falls back
		// to a default image.
		getHeadPhoto(calllog_head01);
	}

	/*** 回调处理 **/
	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	/**
	 * 短信 拨打电话
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.detail_call_btn_02:// 发短信
			// This button texts the first entry of the model's phone list, not arrayNumber, so it
			// does nothing when that list is null, empty or starts with a null number.
			if (model.getPhoneList() != null && model.getPhoneList().size() > 0
					&& model.getPhoneList().get(0).number != null) {
				ActivityUtil.sendSms(this, model.getPhoneList().get(0).number,
						"");
			}
			break;
		case R.id.detail_call_btn_03:// 拨打电话
			// Dials with the model as it stands; iscall uses the same call after setting callNo to
			// the chosen row.
			Util.callNumber(this, model);
			break;
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
	}

	/*** 删除联系当相关通话记录 **/
	private void delCallLog() {
		// Entries are removed by number for an unnamed contact and by name otherwise, the same
		// split initView uses for the title.
		if (StringUtil.isNullOrEmpty(model.getName())) {
			mContactLogic.delCallLogByNumber(model.getCallNo());
		} else {
			mContactLogic.delCallLogByName(model.getName());
		}
	}

	@Override
	public void finish() {
		super.finish();
		// iscall writes the chosen number into callNo. It is cleared here so the model does not
		// keep that number after this screen closes. A model with no name keeps it: callNo is its
		// only number.
		if (model != null && !StringUtil.isNullOrEmpty(model.getName())) {
			model.setCallNo("");
		}
	}

	/*** 选择拨号 ***/
	@Override
	public void iscall(int position) {
		// positions come from the adapter, which is backed by arrayNumber
		model.setCallNo(arrayNumber.get(position).number);
		Util.callNumber(this, model);
	}

	/*** 选择发短信 ***/
	@Override
	public void ismsg(int position) {
		ActivityUtil.sendSms(this, arrayNumber.get(position).number,
				"");
	}

	/**
	 * 获取联系人头像
	 */
	private void getHeadPhoto(ImageView image) {
		ContentResolver cr = getContentResolver();
		// model.getId() is used as the contacts-provider row id; with no photo the stream is null,
		// head stays null, and the default drawable below is shown.
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
				model.getId());
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
		Bitmap head = BitmapFactory.decodeStream(input);
		if (input != null) {
			try {
				// The stream is closed once decoding is done; a failed close is ignored because
				// the bitmap is already decoded.
				input.close();
			} catch (IOException e) {
			}
		}
		if (head != null) {
			image.setImageBitmap(head);
		} else {
			head = BitmapFactory.decodeResource(getResources(),
					R.drawable.call_head_default);
			image.setImageBitmap(head);
		}
	}
}
