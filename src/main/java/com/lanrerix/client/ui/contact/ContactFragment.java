/*
 * Contacts tab: lists the contacts held by IContactLogic, with an optional service-number entry
 * first, a search box that swaps the list for search results, a letter side bar that jumps to
 * indexed positions, and a randomly chosen ad banner. mContactList is the one list the adapter
 * shows; setContactList and onSearchContact both clear it, refill it and notify the adapter.
 * onCreate uses mContactLogic, so initLogics must have set it before then, and it starts
 * loadContact when the logic holds no contacts. The list is filled in onCreateView when loading
 * has already finished, or later when handleStateMessage receives LOAD_SUCCESS. Tapping a row
 * hands that contact to ContactDetailActivity through PassValueUtil.
 */
package com.lanrerix.client.ui.contact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Types;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.widget.SideBar;
import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.ContactListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderListener;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 联系人界面
 */
public class ContactFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView mListView;
	private ImageView ivTopRight;
	private ContactListAdapter mAdapter;
	private IContactLogic mContactLogic;
	private ArrayList<ContactModel> mContactList = new ArrayList<ContactModel>();
	private ImageView contact_top_iv, contact_top_iv_clean;
	private SideBar mSideBar;
	private TextView mLetterText;
	private ArrayList<NumberModel> service_number_list;
	private NumberModel snumber;
	private TextView center = null;
	private ArrayList<AdModel> adModels;
	private AdModel ad = null;
	private EditText editSearch;
	private ArrayList<ContactModel> arrayResult = new ArrayList<ContactModel>();// 存放搜索结果
	private String keyNumber = "";// 搜索关键字
	private boolean searchRest = true;// 是否清空结果集
	private ContactModel service_number;
	private boolean searching;
	private HashMap<String, Integer> letterMap;

	private void onSearchContact() {
		// searchRest is never changed in this class, so it is always passed as true. The results
		// replace mContactList, so the service-number entry does not show while searching.
		arrayResult = mContactLogic.searchContact(keyNumber, searchRest);
		mContactList.clear();
		mContactList.addAll(arrayResult);
		mAdapter.notifyDataSetChanged();
	}

	// 字母头点击回调
	SideBar.OnTouchingBarHeadListener barHeadListener = new SideBar.OnTouchingBarHeadListener() {
		@Override
		public void onTouchingBarHead() {
			// The bar head jumps back to the first row.
			mListView.setSelection(0);
		}
	};
	// 字母点击回调
	SideBar.OnTouchingLetterChangedListener letterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
		@Override
		public void onTouchingLetterChanged(String s) {
			if (letterMap != null) {
				// letterMap maps a letter to a list position; a letter with no entry is ignored,
				// and the whole map may be null until LOAD_LETTERMAP arrives.
				Integer position = letterMap.get(s);
				if (position != null) {
					mListView.setSelection(position);
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading runs only when the logic has no contacts yet, so re-creating the tab reuses the
		// list already loaded.
		if (mContactLogic.getContactList() == null
				|| mContactLogic.getContactList().isEmpty()) {
			mContactLogic.loadContact();
		}
		// This map may still be null or out of date here; handleStateMessage reads it again on
		// LOAD_LETTERMAP.
		letterMap = mContactLogic.getLetterMap();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		View view = inflater.inflate(R.layout.fragment_contact, null);
		editSearch = (EditText) view.findViewById(R.id.ev_search);
		editSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mListView.setVisibility(View.VISIBLE);
				// Any non-empty text starts a search with the whole text as the key; clearing the
				// box restores the full list. The list is made visible in both cases.
				if (s.length() > 0) {
					keyNumber = s.toString();// 关键字
					searching = true;
					onSearchContact();
				} else {
					searching = false;
					setContactList();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		ivTopRight = (ImageView) view.findViewById(R.id.right_image);
		ivTopRight.setImageResource(R.drawable.add_contact);
		ivTopRight.setVisibility(View.VISIBLE);
		view.findViewById(R.id.right_ll).setVisibility(View.VISIBLE);
		ivTopRight.setOnClickListener(this);

		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.contact));

		mListView = (ListView) view.findViewById(R.id.contact_list);
		mLetterText = (TextView) view.findViewById(R.id.tv_letter);

		mSideBar = (SideBar) view.findViewById(R.id.sidebar);
		mSideBar.setTextView(mLetterText);

		mSideBar.setOnTouchingBarHeadListener(barHeadListener);
		mSideBar.setOnTouchingLetterChangedListener(letterChangedListener);

		// The adapter holds mContactList itself, so the list must be changed in place with clear
		// and addAll, never replaced by a new object.
		mAdapter = new ContactListAdapter(getActivity(), mContactList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		contact_top_iv = (ImageView) view.findViewById(R.id.contact_top_iv);
		contact_top_iv_clean = (ImageView) view
				.findViewById(R.id.contact_top_iv_delete);
		contact_top_iv.setOnClickListener(this);
		contact_top_iv_clean.setOnClickListener(this);

		// 取广告数据显示广告
		adModels = AdDao.getInstance(getActivity()).getAdList(Types.AdType.CONTACT);
		// With one ad it is used directly; with several one is picked uniformly, e.g. three ads
		// give nextInt(3), an index from 0 to 2. The banner and its close button are hidden when
		// there is no ad, when imgurl is not an http URL, or when the image fails to load.
		if (adModels != null && adModels.size() > 0) {
			if (adModels.size() == 1)
				ad = adModels.get(0);
			else {
				Random random = new Random();
				ad = adModels.get(random.nextInt(adModels.size()));
			}
			if (ad.imgurl != null && StringUtil.isHttpUrl(ad.imgurl)) {
				ImageLoaderManager.getIntance().display(this, ad.imgurl,
						contact_top_iv, new ImageLoaderListener() {

							@Override
							public void onLoadFinish(Object operation,
									ImageView imageView, Bitmap loadedImage) {
								// A null bitmap means the load failed, so the banner and its close
								// button are hidden rather than left empty.
								if (loadedImage != null) {
									imageView.setImageBitmap(loadedImage);
								} else {
									contact_top_iv.setVisibility(View.GONE);
									contact_top_iv_clean
											.setVisibility(View.GONE);
								}

							}
						});
			} else {
				contact_top_iv.setVisibility(View.GONE);
				contact_top_iv_clean.setVisibility(View.GONE);
			}
		} else {
			contact_top_iv.setVisibility(View.GONE);
			contact_top_iv_clean.setVisibility(View.GONE);
		}
		// The list is filled now only if loading has finished and contacts exist; otherwise
		// LOAD_SUCCESS fills it later.
		if (!mContactLogic.isLoadContactRunning()
				&& mContactLogic.getContactList() != null
				&& !mContactLogic.getContactList().isEmpty()) {
			setContactList();
		}
		return view;
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		case LogicMessageType.ContactMessage.LOAD_SUCCESS:// 联系人加载完成
			// While a search text is shown, the search runs again over the loaded list.
			if (searching) {
				onSearchContact();
			} else {
				setContactList();
			}
			break;
		case LogicMessageType.ContactMessage.LOAD_LETTERMAP:// 字母索引加载完成
			letterMap = mContactLogic.getLetterMap();
			break;
		}
	}

	private void setContactList() {
		mContactList.clear();
		// When user_tel is configured the service entry is added before the contacts, so it sits
		// at position 0.
		if (!StringUtil
				.isNullOrEmpty(PlatformConfig.getString("user_tel"))) {
			service_number();
		}
		mContactList.addAll(mContactLogic.getContactList());
		mAdapter.notifyDataSetChanged();
	}

	/*** 添加客服电话 ***/
	protected void service_number() {
		service_number = new ContactModel();
		service_number_list = new ArrayList<NumberModel>();
		snumber = new NumberModel();
		snumber.number = PlatformConfig.getString("user_tel");
		snumber.type = Phone.TYPE_WORK;
		service_number_list.add(snumber);
		service_number.setPhoneList(service_number_list);
		// getString needs the fragment to be attached; when it is not, the entry has no name and
		// ContactDetailActivity treats it as a bare number, showing callNo.
		if (isAdded()) {
			service_number.setName(getString(R.string.service_callnumber));
		}
		// callNo holds the same number as the single phone entry, so dialing and unnamed-contact
		// display both use it.
		service_number.setCallNo(snumber.number);
		mContactList.add(service_number);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	@Override
	public void onItemClick(AdapterView<?> view, View v, int position, long id) {
		// The position indexes mContactList, which holds either the full list or the search
		// results, whichever is shown.
		PassValueUtil.putValue(ContactDetailActivity.CONTACT_MODEL,
				mContactList.get(position));
		Intent intent = new Intent();
		intent.setClass(getActivity(), ContactDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.right_image:
			ActivityUtil.addContact(getActivity(), "");
			break;
		case R.id.contact_top_iv: {
			Util.onAdClick(getActivity(), ad);
			break;
		}
		case R.id.contact_top_iv_delete: {
			// Closing hides the banner only for this view; nothing is stored, so it shows again
			// the next time the view is created.
			contact_top_iv.setVisibility(View.GONE);
			contact_top_iv_clean.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}

}
