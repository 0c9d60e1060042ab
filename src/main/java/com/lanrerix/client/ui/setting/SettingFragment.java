/*
 * Builds the settings tab and wires every row to one click handler. Server-supplied links and the
 * service phone number come from a settings request sent in onStart, whose reply arrives in
 * handleStateMessage and fills the string fields that onClick later reads. Most rows simply start
 * another screen. The update row compares stored version strings and may start an APK download
 * with a progress dialog. Logout wipes the stored account and SIP values and the Linphone
 * accounts, then returns to the chooser screen and broadcasts an exit-login message.
 */
package com.lanrerix.client.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.upgrade.IUpgradeListener;
import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.client.component.widget.dialog.LoadingUpdateDialog;
import com.lanrerix.client.component.widget.dialog.UpdateDialog;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.login.FindPswActivity;
import com.lanrerix.client.ui.login.GuideActivity;
import com.lanrerix.client.ui.setting.admin.AdminLoginActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.newplatform.setting.data.SettingItem;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.io.File;
import java.text.NumberFormat;

import org.linphone.LinphonePreferences;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Site, phone, about and help links are null until a successful settings reply arrives, so
     * their rows do nothing before then.
     */
    private String siteurl;
    private String tel;
    private String android_url;
    private String verion;
    private String abount;
    private String helpurl;
    /**
     * Set in initLogics; onStart dereferences it, so initLogics must run before the fragment
     * starts.
     */
    private INewPlatFormLogic mNewPlatFormLogic;
    /**
     * Created lazily on the first update tap and reused afterwards, so repeated taps show the same
     * dialog.
     */
    private LoadingUpdateDialog updateDialog;
    private TextView version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title text "设置" means "Settings" and matches the language of the other UI strings.
        View view = inflater.inflate(R.layout.activity_setting, null);
        ((TextView)view.findViewById(R.id.center)).setText("设置");
        view.findViewById(R.id.center).setVisibility(View.VISIBLE);
        version = (TextView)view.findViewById(R.id.banbenhao);
        version.setText(PlatformConfig.CLIENT_VERSION);
        view.findViewById(R.id.sl_changepsw).setOnClickListener(this);
        view.findViewById(R.id.sl_tel).setOnClickListener(this);
        view.findViewById(R.id.sl_expense).setOnClickListener(this);
        view.findViewById(R.id.sl_help).setOnClickListener(this);
        view.findViewById(R.id.sl_about).setOnClickListener(this);
        view.findViewById(R.id.sl_welcome).setOnClickListener(this);
        view.findViewById(R.id.sl_website).setOnClickListener(this);
        view.findViewById(R.id.logoutButton).setOnClickListener(this);
        view.findViewById(R.id.findpsw).setOnClickListener(this);
        view.findViewById(R.id.sl_admin).setOnClickListener(this);
        view.findViewById(R.id.callhistory).setOnClickListener(this);
        view.findViewById(R.id.rechargehistory).setOnClickListener(this);
        view.findViewById(R.id.sl_opinion).setOnClickListener(this);
        view.findViewById(R.id.update).setOnClickListener(this);
        view.findViewById(R.id.ll_guangwang).setOnClickListener(this);
        view.findViewById(R.id.ll_dianhua).setOnClickListener(this);
        view.findViewById(R.id.ll_about).setOnClickListener(this);
        view.findViewById(R.id.ll_help).setOnClickListener(this);

        // These rows still get the click listener above but are hidden, so their onClick branches
        // are reached only if a layout change makes them visible again.
        view.findViewById(R.id.sl_website).setVisibility(View.GONE);
        view.findViewById(R.id.callhistory).setVisibility(View.GONE);
        view.findViewById(R.id.rechargehistory).setVisibility(View.GONE);
        view.findViewById(R.id.sl_opinion).setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request is sent on every start, not only on first creation, so the stored links are
        // refreshed each time the tab comes back.
        mNewPlatFormLogic.requestSetting();
    }

    protected void handleStateMessage(android.os.Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case LogicMessageType.HomeMessage.REQUEST_SETTING_SUCCESS:
                SettingItem set = (SettingItem)msg.obj;
                // Code 1 means success and copies all fields. Code -9 sends the user to the
                // chooser screen in the login package. Any other code leaves the previous values
                // untouched.
                if (set.code == 1) {
                    siteurl = set.siteurl;
                    tel = set.tel;
                    android_url = set.android_url;
                    verion = set.verion;
                    abount = set.abount;
                    helpurl = set.help_url;
                } else if (set.code == -9) {
                    startActivity(new Intent(getActivity(), ChooseActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_guangwang:
                // Guarded because siteurl stays null until the settings reply has been handled.
                if (!StringUtil.isNullOrEmpty(siteurl)) {
                    Util.openByWebView(getActivity(), siteurl, getString(R.string.guangwang));
                }
                break;
            case R.id.ll_dianhua:
                if (!StringUtil.isNullOrEmpty(tel)) {
                    ActivityUtil.sendCall(getActivity(), tel);
                }
                break;
            case R.id.sl_tel:
                startActivity(new Intent(getActivity(), TelSettingActivity.class));
                break;
            case R.id.sl_admin:
                startActivity(new Intent(getActivity(), AdminLoginActivity.class));
                break;
            case R.id.sl_changepsw:
                startActivity(new Intent(getActivity(), ChangePswActivity.class));
                break;
            case R.id.findpsw:
                startActivity(new Intent(getActivity(), FindPswActivity.class));
                break;
            case R.id.update:
                if (updateDialog == null) {
                    updateDialog = new LoadingUpdateDialog(getActivity());
                }
                // The stored "version" value is compared with the built-in CLIENT_VERSION. When
                // they match, the dialog shows "already the latest version" without a spinner.
                // Otherwise a download starts from the stored "android" address.
                if (PlatformConfig.getString("version").equals(PlatformConfig.CLIENT_VERSION)) {
                    updateDialog.setContent("已是最新版本");
                    updateDialog.setloading(false);
                    updateDialog.setCancelable(true);
                    updateDialog.show();
                } else {
                    ShowUpdateDialog(PlatformConfig.getString("android"), false);
                }
                break;
            case R.id.ll_help:
                if (!StringUtil.isNullOrEmpty(helpurl)) {
                    Util.openByWebView(getActivity(), helpurl, "帮助中心");
                }
                break;
            case R.id.ll_about:
                if (!StringUtil.isNullOrEmpty(abount)) {
                    Util.openByWebView(getActivity(), abount, "关于我们");
                }
                break;
            case R.id.callhistory:
                startActivity(new Intent(getActivity(), CallHistoryAcitvity.class));
                break;
            case R.id.rechargehistory:
                startActivity(new Intent(getActivity(), RechargeHistoryActivity.class));
                break;
            case R.id.sl_expense:// 资费标准
                startActivity(new Intent(getActivity(), ExpenseActivity.class));
                break;
            case R.id.sl_help:// 帮助中心
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.sl_about:// 关于我们
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.sl_opinion:// 意见反馈
                startActivity(new Intent(getActivity(), SendOpinionActivity.class));
                break;
            case R.id.sl_welcome:// 欢迎页
                startActivity(new Intent(getActivity(), GuideActivity.class));
                break;
            case R.id.logoutButton:// 注销
                // Every account and SIP key is overwritten with an empty string rather than
                // removed, so later reads get an empty value.
                PlatformConfig.setValue("user_account", "");
                PlatformConfig.setValue("user_phoneno", "");
                PlatformConfig.setValue("user_password", "");
                PlatformConfig.setValue("user_image_url", "");
                PlatformConfig.setValue("user_sip_account", "");
                PlatformConfig.setValue("user_sip_password", "");
                PlatformConfig.setValue("user_sip_ip", "");
                PlatformConfig.setValue("user_sip_port", "");// 清除账户信息
                int acCount = LinphonePreferences.instance().getAccountCount();
                for (int i = 0; i <= acCount; i++) {
                    // Index 0 is deleted each pass because each removal shifts the remaining
                    // accounts down to the front.
                    LinphonePreferences.instance().deleteAccount(0);
                }
                Intent intent = new Intent(getActivity(), ChooseActivity.class);
                startActivity(intent);// 跳转到登录页面
                // Broadcast after the chooser screen is started, so other listeners can drop their
                // logged-in state.
                MessageCenter.getInstance().sendEmptyMessage(LogicMessageType.UserMessage.EXIT_LOGIN);
                break;
        }

    }

    /**
     * The flag argument is not read. The dialog is not cancelable, so it stays up until onResult
     * or onError dismisses it.
     */
    public void ShowUpdateDialog(String url, Boolean flag) {
        final UpdateDialog dialog = new UpdateDialog(getActivity());
        dialog.setTip(getString(R.string.update));
        dialog.setCancelable(false);
        UpgradeMgr.getInstance(getActivity()).startDownload(url, null, new IUpgradeListener() {

            public void onResult(String filePath, boolean alreadyExist) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only a result path ending in ".apk" triggers installation. A null or other path
                // just closes the dialog.
                if (null == filePath || !filePath.endsWith(".apk")) {
                    return;
                } else {
                    // 下载apk完成后自动启动安装
                    Intent intent = new Intent();
                    // NEW_TASK is set together with the package-archive MIME type so that the
                    // system installer opens the downloaded file.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(new File(filePath));
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }

            public void onProcess(long current_length, long total_length) {
                // 更新下载进度
                if (total_length > 0) {
                    float result = (float)current_length / total_length;
                    NumberFormat nf = NumberFormat.getPercentInstance();
                    String str_rate = nf.format(result);
                    dialog.setprogress(str_rate);
                }
            }

            // On any download error the dialog is closed and a toast is shown. No retry is
            // attempted.
            public void onError(int errCode, Throwable error) {
                dialog.dismiss();
                showToast(R.string.update_error);
            }
        });
        dialog.show();

    }
}
