/*
 * Dial-pad screen: each key press edits the typed number, and that number drives both the center
 * display and a live contact search, while an empty number shows the deduplicated call log
 * instead. The contact and market logic objects are fetched in initLogics, and their results
 * arrive asynchronously through handleStateMessage, which fills the call log, advances the ad
 * pager and replaces the ad list. After any change to keyNumber, switchSate brings the list
 * adapter, the ad visibility and the layout weights back in line. Key tones play through one
 * ToneGenerator created in onCreate and released in onDestroy.
 */
package com.lanrerix.client.ui.keyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.callback.ContactCallback;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.MarqueeTextView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.adapter.CallLogAdapter;
import com.lanrerix.client.ui.adapter.KeyboardAdapter;
import com.lanrerix.client.ui.adapter.SearchAdapter;
import com.lanrerix.client.ui.contact.ContactDetailActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 键盘界面
 */
public class KeyboardFragment extends BaseFragment implements OnClickListener, OnItemClickListener, OnLongClickListener {
    private TextView center;
    private View keyboardView;
    private View keyTextView;
    /**
     * Hidden by default; startmarquee shows it in place of centerText, and stopmarquee swaps them
     * back.
     */
    private MarqueeTextView marquee;//广告板
    private ListView listView;
    private TextView centerText;
    private CallLogAdapter callLogAdapter;
    private ImageView daial_ad;
    private ImageView charging_style;
    private TipViewPager keyboard_viewpager;
    private LinearLayout bottom_dial;
    private LinearLayout ad_ly;
    /**
     * Holds a reference to adLists, so showadlist refills that same list and then notifies the
     * pager instead of making a new adapter.
     */
    private KeyboardAdapter headAdapter;
    private String marqueetext;
    private int marqueeViewWidth;
    /**
     * True while the list shows contact search results rather than the call log; onItemClick and
     * the scroll listener use it to choose which data a position refers to.
     */
    private boolean searching;
    private AudioManager audioManager;
    private Object mToneGeneratorLock = new Object();
    /**
     * May stay null if the platform refuses to create a tone generator; playTone checks for this
     * under mToneGeneratorLock.
     */
    private ToneGenerator mToneGenerator;
    //dtmf键盘音的播放时长
    private final int TONE_TIME = 150;
    private ArrayList<CallLogModel> arrayCallLog = new ArrayList<CallLogModel>();
    private ArrayList<ContactModel> arrayResult = new ArrayList<ContactModel>();
    private ArrayList<AdModel> adList = new ArrayList<AdModel>();
    private ArrayList<AdModel> adLists = new ArrayList<AdModel>();
    private ArrayList<View> viewlist = new ArrayList<View>();
    /**
     * Digits typed so far, including '*' and '#'; an empty string means not searching and shows
     * the call log.
     */
    private String keyNumber = "";
    // 是否重置搜联系人进度
    private boolean searchRest = true;
    public static String centerstr;
    private SearchAdapter searchAdapter;
    private IContactLogic mContactLogic;
    private IMarketLogic mMarketLogic;

    /**
     * Needs mContactLogic and mMarketLogic already assigned by initLogics, because both are used
     * here before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContactLogic.loadCallLog();
        mMarketLogic.requestShopAd();
        initTonePlayer();
        //跑马灯可视宽度：屏幕宽度减去边距
        marqueeViewWidth = DensityUtil.getDisplayWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keyboard, null);
        center = (TextView) view.findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.dial));
        keyboardView = view.findViewById(R.id.keyboard);
        keyTextView = view.findViewById(R.id.centernumber1);
        ad_ly = (LinearLayout) view.findViewById(R.id.ad_layout);
        // bottom_dial is looked up with the same id as keyboardView, so both names refer to the
        // keypad container; switchSate sets its weights through bottom_dial.
        bottom_dial = (LinearLayout) view.findViewById(R.id.keyboard);
        listView = (ListView) view.findViewById(R.id.calllog_list);
        centerText = (TextView) view.findViewById(R.id.centernumber);
        marquee = (MarqueeTextView) view.findViewById(R.id.marquee);

        //记录键盘高度
        keyboardView.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // ClientConfig.KeyboardAdHeight is static and shared, so the height is recorded
                // once per process. If the first measure gives 0, the check passes again on the
                // next frame until a real height is stored.
                if (ClientConfig.KeyboardAdHeight == 0) {
                    ClientConfig.KeyboardAdHeight = keyboardView.getMeasuredHeight();
                    //发送键盘高度变化的消息
                    MessageCenter.getInstance().sendEmptyMessage(LogicMessageType.ContactMessage.KEYBOARD_AD_LAYOUT);
                }
                // Returning true lets the frame draw. The listener is never removed, so it keeps
                // running on each frame but does nothing once the height is set.
                return true;
            }
        });
        setupView(view);
        return view;
    }

    //启动跑马灯滚动
    private void startmarquee() {
        marqueetext = PlatformConfig.getString("user_marquee");
        if (!StringUtil.isNullOrEmpty(marqueetext)) {
            String space = " ";
            Paint p = new Paint();
            p.setTextSize(marquee.getTextSize());
            //文字的横向长度
            float marqueeWidth = p.measureText(marqueetext);
            //一个空格占的横向长度
            float spaceWidth = p.measureText(space);
            // Text already as wide as the view is shown unpadded and not doubled. For example,
            // with text 300 px wide, a 1020 px view and 10 px spaces, spaces are added on both
            // sides until the text reaches at least 1000 px, and then the whole string is
            // repeated.
            if (marqueeWidth < marqueeViewWidth) {
                //循环，两侧添加空格直到接近可视宽度
                while (marqueeWidth < marqueeViewWidth - spaceWidth * 2) {
                    marqueetext = space + marqueetext + space;
                    marqueeWidth = p.measureText(marqueetext);
                }
                //文字重复一遍，用来实现滚动
                marqueetext = marqueetext + marqueetext;
            }
            centerText.setVisibility(View.GONE);

            marquee.setText(marqueetext);
            marquee.setVisibility(View.VISIBLE);
            //选中后跑马灯才会滚动
            marquee.setSelected(true);
        }
    }

    private void stopmarquee() {
        centerText.setVisibility(View.VISIBLE);
        marquee.setVisibility(View.GONE);
    }

    private void setupView(View view) {
        centerText.setVisibility(View.VISIBLE);
        centerText.setText(getString(R.string.dial));

        view.findViewById(R.id.key_0).setOnClickListener(this);
        view.findViewById(R.id.key_1).setOnClickListener(this);
        view.findViewById(R.id.key_2).setOnClickListener(this);
        view.findViewById(R.id.key_3).setOnClickListener(this);
        view.findViewById(R.id.key_4).setOnClickListener(this);
        view.findViewById(R.id.key_5).setOnClickListener(this);
        view.findViewById(R.id.key_6).setOnClickListener(this);
        view.findViewById(R.id.key_7).setOnClickListener(this);
        view.findViewById(R.id.key_8).setOnClickListener(this);
        view.findViewById(R.id.key_9).setOnClickListener(this);
        view.findViewById(R.id.key_star).setOnClickListener(this);
        view.findViewById(R.id.key_husa).setOnClickListener(this);
        view.findViewById(R.id.key_fuc).setOnClickListener(this);
        view.findViewById(R.id.key_call).setOnClickListener(this);
        view.findViewById(R.id.key_del).setOnClickListener(this);
        // The delete key has two listeners: a tap removes one character in onClick, and a long
        // press clears the whole number in onLongClick.
        view.findViewById(R.id.key_del).setOnLongClickListener(this);
        callLogAdapter = new CallLogAdapter(getActivity(), arrayCallLog);
        listView.setAdapter(callLogAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(scrollListener);
        callLogAdapter.setCallback(contactCallback);
        // The search adapter is built here but is only attached to listView by onSearchContact,
        // once a number has been typed.
        searchAdapter = new SearchAdapter(getActivity(), arrayResult);
        searchAdapter.setCallback(contactCallback);

        daial_ad = (ImageView) view.findViewById(R.id.daial_ad);
        keyboard_viewpager = (TipViewPager) view.findViewById(R.id.keyboard_viewpager);
        headAdapter = new KeyboardAdapter(getActivity(), adLists);
        headAdapter.setListener(new PagerCallback() {

            @Override
            public void onClick(int position) {
                // Checks the position against the current adLists so that a click reported for an
                // old page after the list shrank does nothing.
                if (adLists != null && adLists.size() > position) {
                    Util.onAdClick(getActivity(), adLists.get(position));
                }
            }
        });
        keyboard_viewpager.setAdapter(headAdapter);
    }

    public void showadlist(ArrayList<AdModel> adList) {
        adLists.clear();
        adLists.addAll(adList);
        // Both the banner and the placeholder image copy the keypad's visibility, so an ad only
        // appears while the keypad is shown. An empty ad list shows the daial_ad placeholder
        // instead of the pager.
        int visibility = keyboardView.getVisibility();
        if (adLists.isEmpty()) {
            keyboard_viewpager.setVisibility(View.GONE);
            daial_ad.setVisibility(visibility);
        } else {
            keyboard_viewpager.setVisibility(visibility);
            daial_ad.setVisibility(View.GONE);
        }
        keyboard_viewpager.notifyDataSetChanged();
    }

    // 通话记录去重
    private void removeDuplicateCallLog() {
        // Keeps the first entry for each number and drops later ones. The inner loop walks
        // backward so a removal never shifts an index still to be checked. For example, numbers
        // [A,B,A,C,B]: i=0 removes index 2, giving [A,B,C,B]; i=1 removes index 3, giving [A,B,C].
        for (int i = 0; i < arrayCallLog.size() - 1; i++) {
            for (int j = arrayCallLog.size() - 1; j > i; j--) {
                if (arrayCallLog.get(j).getNumber().equals(arrayCallLog.get(i).getNumber())) {
                    arrayCallLog.remove(j);
                }
            }
        }
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            case LogicMessageType.ContactMessage.LOAD_CALLLOG_SUCCESS:
                arrayCallLog.clear();
                // The list is replaced in place rather than reassigned, because callLogAdapter was
                // built on this same ArrayList.
                arrayCallLog.addAll(mContactLogic.getCallLogList());
                removeDuplicateCallLog();
                callLogAdapter.notifyDataSetChanged();
                break;
            case LogicMessageType.TaskMessage.VIEWPAGER_SCROLL:
                if (headAdapter.getCount() > 0) {
                    // Advances one page and wraps to the start. With 3 ads and page 2 showing,
                    // (2+1)%3 moves to page 0. The count check avoids a modulo by zero when there
                    // are no ads.
                    int item = (keyboard_viewpager.getViewPager().getCurrentItem() + 1) % headAdapter.getCount();
                    keyboard_viewpager.getViewPager().setCurrentItem(item, true);
                }
                break;
            case LogicMessageType.MarketMessage.REQUEST_SHOP_AD_SUCCESS:
                TopAdResult result = (TopAdResult) message.obj;
                if (result != null) {
                    // An empty result.adList still goes through showadlist, which switches to the
                    // placeholder image.
                    showadlist(result.adList);
                    if (!result.adList.isEmpty()) {
                        Log.i("tag", "wohb" + result.adList.get(0).thumb);
                    }
                }
        }
    }

    private void clearData() {
        adList.clear();
        keyboard_viewpager.notifyDataSetChanged();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
        mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
    }

    /* 显示或隐藏键盘,返回true:显示键盘， false:隐藏键盘 */
    public boolean toggleKeyboard() {
        // Returns true only when this call makes the keypad visible.
        boolean result = false;
        if (keyboardView.getVisibility() == View.VISIBLE) {
            // The header shows the call-record title while the keypad is hidden, but only if no
            // number is typed; otherwise the text is left as it is.
            if (StringUtil.isNullOrEmpty(keyNumber)) {
                center.setText(R.string.dial_record);
            }
            keyboardView.setVisibility(View.GONE);
            keyboard_viewpager.setVisibility(View.GONE);
            daial_ad.setVisibility(View.GONE);
        } else {
            keyboardView.setVisibility(View.VISIBLE);
            // Ads come back with the keypad only while the number is empty, because a typed number
            // means switchSate has already hidden them for search results.
            if (StringUtil.isNullOrEmpty(keyNumber)) {
                center.setText(R.string.dial);
                if (adLists.isEmpty()) {
                    daial_ad.setVisibility(View.VISIBLE);
                } else {
                    keyboard_viewpager.setVisibility(View.VISIBLE);
                }
            }
            result = true;
        }
        return result;
    }

    /* 隐藏键盘 */
    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
        keyboard_viewpager.setVisibility(View.GONE);
        daial_ad.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every case falls through to switchSate below, including the add-contact and call keys,
        // so the display and search always follow the latest keyNumber.
        switch (v.getId()) {
            case R.id.key_1:
                playTone(ToneGenerator.TONE_DTMF_1);
                keyNumber += "1";
                break;
            case R.id.key_2:
                playTone(ToneGenerator.TONE_DTMF_2);
                keyNumber += "2";
                break;
            case R.id.key_3:
                playTone(ToneGenerator.TONE_DTMF_3);
                keyNumber += "3";
                break;
            case R.id.key_4:
                playTone(ToneGenerator.TONE_DTMF_4);
                keyNumber += "4";
                break;
            case R.id.key_5:
                playTone(ToneGenerator.TONE_DTMF_5);
                keyNumber += "5";
                break;
            case R.id.key_6:
                playTone(ToneGenerator.TONE_DTMF_6);
                keyNumber += "6";
                break;
            case R.id.key_7:
                playTone(ToneGenerator.TONE_DTMF_7);
                keyNumber += "7";
                break;
            case R.id.key_8:
                playTone(ToneGenerator.TONE_DTMF_8);
                keyNumber += "8";
                break;
            case R.id.key_9:
                playTone(ToneGenerator.TONE_DTMF_9);
                keyNumber += "9";
                break;
            case R.id.key_star:
                playTone(ToneGenerator.TONE_DTMF_S);
                keyNumber += "*";
                break;
            case R.id.key_0:
                playTone(ToneGenerator.TONE_DTMF_0);
                keyNumber += "0";
                break;
            case R.id.key_husa:
                // The '#' key plays the pound DTMF tone, TONE_DTMF_P.
                playTone(ToneGenerator.TONE_DTMF_P);
                keyNumber += "#";
                break;
            case R.id.key_fuc:
                // Passes the typed number, which may be empty, to the add-contact screen without
                // changing keyNumber.
                ActivityUtil.addContact(getActivity(), keyNumber);
                break;
            case R.id.key_call:
                ContactModel m = new ContactModel();
                // A new model carrying only the typed number. keyNumber is cleared only if the
                // call starts, inside callNumber.
                m.setCallNo(keyNumber);
                callNumber(m);
                break;
            case R.id.key_del:
                int len = keyNumber.length();
                if (len > 0) {
                    // Removes the last character; an empty number is left as it is.
                    keyNumber = keyNumber.substring(0, len - 1);
                }
                break;
        }
        switchSate();
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.key_del) {
            keyNumber = "";
            switchSate();
            return true;
        }
        return false;
    }

    /**
     * Switches between two modes. With a number typed, the ad area and keypad get layout weights
     * 3:2, the ads are hidden and the contact search runs on each keystroke. With an empty number,
     * the weights go back to 1:1, the call log adapter is reattached and the banner or placeholder
     * follows the keypad's visibility.
     */
    private void switchSate() {
        if (keyNumber.length() > 0) {
            searching = true;
            stopmarquee();
            centerText.setText(keyNumber);
            keyTextView.setVisibility(View.VISIBLE);
            keyboard_viewpager.setVisibility(View.GONE);
            daial_ad.setVisibility(View.GONE);
            ad_ly.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 3));
            bottom_dial.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2));
            onSearchContact();
        } else {
            keyTextView.setVisibility(View.GONE);
            ad_ly.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
            bottom_dial.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
            searching = false;
            listView.setAdapter(callLogAdapter);

            if (adLists.isEmpty()) {
                daial_ad.setVisibility(keyboardView.getVisibility());
            } else {
                keyboard_viewpager.setVisibility(keyboardView.getVisibility());
            }
        }
    }

    /* 搜索联系人 */
    private void onSearchContact() {
        arrayResult.clear();
        // Runs a new search for the whole current number on each change, and swaps the adapter in
        // case the list was still showing the call log.
        arrayResult.addAll(mContactLogic.searchContact(keyNumber, searchRest));
        listView.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
    }

    private void callNumber(ContactModel model) {
        // A failed call shows a toast and keeps the typed number so the user can retry. A
        // successful call clears it and returns the screen to call log mode.
        if (!Util.callNumber(getActivity(), model)) {
            showToast(R.string.call_error);
        } else {
            keyNumber = "";
            switchSate();
        }
    }

    private void showDetail(ContactModel model) {
        // The model is passed by key through PassValueUtil rather than as an Intent extra; the
        // target activity reads it back with the same key.
        PassValueUtil.putValue(KeyboardDetailActivity.CONTACT_MODEL, model);
        Intent i = new Intent();
        i.setClass(getActivity(), KeyboardDetailActivity.class);
        startActivity(i);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactModel m = new ContactModel();
        // Position is read against arrayResult in search mode and against arrayCallLog otherwise,
        // which matches whichever adapter switchSate last attached.
        if (searching) {
            if ((arrayResult.get(position).getPhoneList() != null) && (arrayResult.get(position).getPhoneList().size() > 0)) {
                ContactModel model = arrayResult.get(position);
                // getFullNumber is given the typed digits so the number that matched can be
                // dialed; if it returns nothing, the contact's first phone number is used instead.
                String fullNumber = model.getFullNumber(keyNumber);
                if (!StringUtil.isNullOrEmpty(fullNumber)) {
                    m.setCallNo(fullNumber);
                } else {
                    m.setCallNo(model.getPhoneList().get(0).number);
                }
                m.setName(arrayResult.get(position).getName());
            }
        } else {
            if ((arrayCallLog != null) && (arrayCallLog.size() > 0)) {
                m.setCallNo(arrayCallLog.get(position).getNumber());
                m.setName(arrayCallLog.get(position).getName());
            }
        }
        callNumber(m);
    }

    /* 显示详情的回调接口 */
    private ContactCallback contactCallback = new ContactCallback() {
        @Override
        public void onDetail(ContactModel model) {
            PassValueUtil.putValue(ContactDetailActivity.CONTACT_MODEL, model);
            Intent i = new Intent();
            i.setClass(getActivity(), ContactDetailActivity.class);
            startActivity(i);
        }

        @Override
        public void onDetail(CallLogModel model) {
            showDetail(mContactLogic.getContactModel(model));
        }
    };

    /**
     * When the user starts dragging the search results, the keypad and ad pager are hidden so more
     * results fit on screen. Nothing happens during plain call log browsing.
     */
    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                if (searching && (keyboardView.getVisibility() == View.VISIBLE)) {
                    keyboardView.setVisibility(View.GONE);
                    keyboard_viewpager.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    private void initTonePlayer() {
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        try {
            // Volume 60 on ToneGenerator's 0 to 100 scale, on the DTMF stream. Construction can
            // throw RuntimeException, and then key presses simply play no tone.
            mToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 60);
        } catch (RuntimeException e) {
            mToneGenerator = null;
        }
    }

    /**
     * Plays a tone only if all three switches allow it: the app's "flag_dial_tone" setting, a
     * ringer mode that is neither silent nor vibrate, and the system DTMF setting, which counts as
     * on when unset. The tone lasts TONE_TIME, 150 ms.
     */
    private void playTone(int t) {
        boolean flag = PlatformConfig.getBoolean("flag_dial_tone");
        if (!flag) {// 未开启键盘音
            return;
        }
        //得到系统的键盘音开关
        boolean sysOpen = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
        int ringerMode = audioManager.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            //响铃模式是静音或振动模式，停止播放键盘音
            return;
        }
        if (!sysOpen) {
            //系统的键盘音关闭，停止播放
            return;
        }
        // The lock keeps the null check and startTone together as one step.
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                return;
            }
            mToneGenerator.startTone(t, TONE_TIME);
        }
    }

    @Override
    public void onStart() {
        // Ads are requested again each time the fragment starts. On first creation this follows
        // the request already made in onCreate, so two requests go out.
        mMarketLogic.requestShopAd();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The tone generator made in onCreate is released with the fragment.
        if (mToneGenerator != null) {
            mToneGenerator.release();
        }
        super.onDestroy();
    }

}
