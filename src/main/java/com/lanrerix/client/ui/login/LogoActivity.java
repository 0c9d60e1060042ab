/*
 * Acts as the launch screen: it shows an advertising image, makes sure the Linphone service is
 * running, then routes to the guide, choose or main screen after a short delay. If the service
 * isn't ready, it is started and a background thread polls until it is ready, subtracts the time
 * waited from the delay, and then calls checkState. checkState only posts a delayed message;
 * handleStateMessage performs the actual navigation and finishes this activity. The image can be
 * set by three calls: a cached local ad, the "startad" config URL, and the first item of a fresh
 * ad request.
 */
package com.lanrerix.client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Types;
import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.newplatform.ad.data.InCallADItem;
import com.lanrerix.platform.request.newplatform.ad.data.InCallADModel;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;
import java.util.Random;

import org.linphone.LinphoneService;

/**
 * @description 初始页
 */
public class LogoActivity extends BaseActivity {
    private ImageView launcher_iv;
    private INewPlatFormLogic mNewPlatFormLogic;
    /**
     * Message codes posted to this activity's own handler. They share the switch in
     * handleStateMessage with the logic message types.
     */
    private final int MSG_CHOOSE_PAGE = 0x03F2;
    private final int MSG_GUIDE_PAGE = 0x03F3;
    private final int MSG_MAIN_PAGE = 0x03F4;
    private final int REQUESTCODE_GUIDE = 10;
    private IUserLogic mUserLogic;
    public ArrayList<InCallADModel> calladlist;
    private ServiceWaitThread mThread;
    /**
     * Milliseconds added up by ServiceWaitThread, in 30 ms steps, while it waits for the service.
     */
    private long serviceWaitTime;

    /**
     * Delay before the routing message fires. It is shortened by the service wait time and set to
     * 0 after returning from the guide.
     */
    private long delayTime = 1000;

    /**
     * 广告轮播数据
     */
    private ArrayList<AdModel> adModels;

    private AdModel ad = null;

    private void initView() {
        launcher_iv = (ImageView) findViewById(R.id.launcher_iv);
        adModels = AdDao.getInstance(this).getAdList(Types.AdType.LOGO);
        // A null or empty ad list leaves the layout's default image. A single ad is used directly,
        // and with several one is picked at random; with 3 ads, nextInt(3) yields index 0, 1 or 2.
        if (adModels != null && adModels.size() > 0) {
            if (adModels.size() == 1) {
                ad = adModels.get(0);
            } else {
                Random random = new Random();
                ad = adModels.get(random.nextInt(adModels.size()));
            }
            // Only http URLs are loaded here; a null or non-http imgurl leaves the image as it is.
            if (ad.imgurl != null) {
                if (StringUtil.isHttpUrl(ad.imgurl)) {
                    ImageLoaderManager.getIntance().display(this, ad.imgurl, launcher_iv);

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Crashlytics.start(this);
        setContentView(R.layout.activity_logo);
        // When the service is already ready, routing is scheduled at once. Otherwise the wait
        // thread calls checkState once the service reports ready.
        if (!LinphoneService.isReady()) {
            startService(new Intent(Intent.ACTION_MAIN).setClass(getApplicationContext(), LinphoneService.class));
            mThread = new ServiceWaitThread();
            mThread.start();
        } else
            checkState();
        initView();
        // Requests a fresh logo ad; its reply shows the first item's thumb over whatever image is
        // already displayed.
        mNewPlatFormLogic.requestInCallAD(String.valueOf(Types.AdType.LOGO));
        if (!StringUtil.isEmpty(PlatformConfig.getString("startad"))) {
            ImageLoaderManager.getIntance().display(this, PlatformConfig.getString("startad"), launcher_iv);
        }
    }

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            case LogicMessageType.HomeMessage.REQUEST_INCALLAD_SUCCESS:
                InCallADItem adItem = (InCallADItem) message.obj;
                // Only the first entry's thumb is shown; a null or empty list keeps the current
                // image.
                if (adItem.calladlist != null && adItem.calladlist.size() > 0) {
                    ImageLoaderManager.getIntance().display(this, adItem.calladlist.get(0).thumb, launcher_iv);
                }
                break;
            // A login reply opens MainActivity, while LOGIN_ERROR below shows a toast and opens
            // LoginActivity. Each navigation branch finishes this screen.
            case LogicMessageType.UserMessage.LOGIN_SUCCESS:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

            case MSG_CHOOSE_PAGE:
                Intent it = new Intent(this, ChooseActivity.class);
                startActivity(it);
                finish();
                break;
            case MSG_GUIDE_PAGE:
                it = new Intent(this, GuideActivity.class);
                startActivityForResult(it, REQUESTCODE_GUIDE);
                finish();
                break;
            case MSG_MAIN_PAGE:
                it = new Intent(this, MainActivity.class);
                startActivity(it);
                finish();
                break;
            case LogicMessageType.UserMessage.LOGIN_ERROR:
                showToast(R.string.login_error);
                it = new Intent(this, LoginActivity.class);
                startActivity(it);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
        mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
    }

    /**
     * 检测登录
     */
    private void checkState() {
        // The guide flag takes priority over stored credentials. When the flag is unset, both
        // "user_phoneno" and "user_password" must be non-empty to go straight to the main page, as
        // they are after LoginActivity or RegisterActivity stores them; otherwise the choose page
        // opens.
        if (PlatformConfig.getBoolean("flag_show_guidepage")) {
            getHandler().sendEmptyMessageDelayed(MSG_GUIDE_PAGE, delayTime);
        } else {
            String phone = PlatformConfig.getString("user_phoneno");
            String password = PlatformConfig.getString("user_password");
            if (StringUtil.isNullOrEmpty(phone) || StringUtil.isNullOrEmpty(password)) {
                // 如果手机号码或密码为空,跳转到自选界面
                getHandler().sendEmptyMessageDelayed(MSG_CHOOSE_PAGE, delayTime);
            } else {
                /* user_phoneno存在,进入主界面 */
                getHandler().sendEmptyMessageDelayed(MSG_MAIN_PAGE, delayTime);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the guide runs the routing again with no delay.
        if (requestCode == REQUESTCODE_GUIDE) {
            delayTime = 0;
            checkState();
        }
    }

    private class ServiceWaitThread extends Thread {
        public void run() {
            // Polls every 30 ms. For example, if the service becomes ready after 12 polls,
            // serviceWaitTime is 360 and the routing delay becomes 1000 - 360 = 640 ms.
            long waitTime = 30;
            while (!LinphoneService.isReady()) {
                try {
                    sleep(waitTime);
                    serviceWaitTime += waitTime;
                } catch (InterruptedException e) {
                    // An interrupt during sleep ends the thread with a RuntimeException, so
                    // checkState is not reached from here.
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }
            delayTime -= serviceWaitTime;
            // A wait longer than the delay is clamped to 0 rather than giving a negative delay.
            if (delayTime < 0) {
                delayTime = 0;
            }
            checkState();
            mThread = null;
        }
    }

}
