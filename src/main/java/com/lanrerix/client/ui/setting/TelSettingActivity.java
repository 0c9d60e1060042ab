/*
 * Shows the call-settings screen and keeps each control in sync with values held in
 * PlatformConfig. onCreate reads the stored flags to set the four checkboxes and the call-type and
 * call-path labels, and only then attaches the listeners. From then on, every toggle or dialog
 * choice is written back to PlatformConfig at once. The call-type picker can be opened only when a
 * SIP account and a SIP IP are both stored. The call-path picker and the area-code screen are
 * always reachable.
 */
package com.lanrerix.client.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Types;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

public class TelSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    private CheckBox cb_hide;
    private CheckBox cb_dial;
    private CheckBox cb_auto;
    private TextView center;
    private TextView call_text;
    private TextView call_path;
    /**
     * Stays null unless SIP credentials exist. This is safe to rely on because showCallTypeDialog
     * can only be opened through the click listener that is set in the same branch.
     */
    private String[] callTypes;
    /**
     * Holds five labels in the same order as stored call-path values 1 to 5, so a list index is
     * the stored value minus one.
     */
    private String[] callPath;
    private View callTypeView;
    private CheckBox cb_call_sound;
    private View quhao_setting;
    private View select_call_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telsetting);
        // 初始化标题栏
        View viewleft = findViewById(R.id.left_ll);
        viewleft.setVisibility(View.VISIBLE);
        viewleft.setOnClickListener(this);
        center = (TextView)findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.setting_tel));
        cb_hide = (CheckBox)findViewById(R.id.tel_hide);
        cb_dial = (CheckBox)findViewById(R.id.tel_dial); // 系统键盘
        cb_auto = (CheckBox)findViewById(R.id.auto_answer);
        cb_call_sound = (CheckBox)findViewById(R.id.call_sound); // 呼叫提示音
        callTypeView = findViewById(R.id.rl_call_style);
        callTypeView.setVisibility(View.VISIBLE);
        quhao_setting = findViewById(R.id.rl_quhao_setting);
        quhao_setting.setOnClickListener(this);
        select_call_path = findViewById(R.id.rl_call_path);
        select_call_path.setOnClickListener(this);
        call_path = (TextView)findViewById(R.id.call_path);
        callPath = new String[] {getString(R.string.choose_call_path_01), getString(R.string.choose_call_path_02),
                getString(R.string.choose_call_path_03), getString(R.string.choose_call_path_04),
                getString(R.string.choose_call_path_05)};
        // A stored value of 1 to 5 selects the matching label. Any other value, such as an unset
        // 0, leaves the layout's default text.
        if (PlatformConfig.getInt("flag_call_path") == 1) {
            call_path.setText(R.string.choose_call_path_01);
        } else if (PlatformConfig.getInt("flag_call_path") == 2) {
            call_path.setText(R.string.choose_call_path_02);
        } else if (PlatformConfig.getInt("flag_call_path") == 3) {
            call_path.setText(R.string.choose_call_path_03);
        } else if (PlatformConfig.getInt("flag_call_path") == 4) {
            call_path.setText(R.string.choose_call_path_04);
        } else if (PlatformConfig.getInt("flag_call_path") == 5) {
            call_path.setText(R.string.choose_call_path_05);
        }

        cb_auto.setChecked(PlatformConfig.getBoolean("flag_auto_answer"));
        cb_hide.setChecked(PlatformConfig.getBoolean("flag_hide_call_number"));
        cb_dial.setChecked(PlatformConfig.getBoolean("flag_system_keyboard"));
        cb_call_sound.setChecked(PlatformConfig.getBoolean("flag_dial_tone"));

        // Listeners are attached after setChecked so that restoring the saved state does not fire
        // onCheckedChanged and write the same values back.
        cb_hide.setOnCheckedChangeListener(this);
        cb_dial.setOnCheckedChangeListener(this);
        cb_auto.setOnCheckedChangeListener(this);
        cb_call_sound.setOnCheckedChangeListener(this);

        call_text = (TextView)findViewById(R.id.call_style);
        // A stored value that matches none of the three call types leaves the label as laid out.
        if (PlatformConfig.getInt("flag_call_direct_or_back") == Types.CallType.callback) {
            call_text.setText(R.string.choose_call_back);
        } else if (PlatformConfig.getInt("flag_call_direct_or_back") == Types.CallType.call) {
            call_text.setText(R.string.choose_call);
        } else if (PlatformConfig.getInt("flag_call_direct_or_back") == Types.CallType.intelligent_call) {
            call_text.setText(R.string.choose_call_zhineng);

        }
        // Both the SIP account and the SIP IP must be non-empty. If either is empty, the row stays
        // visible but gets no click listener, so the call-type dialog can never open.
        if (!(StringUtil.isNullOrEmpty(PlatformConfig.getString("user_sip_account")) || StringUtil
                .isNullOrEmpty(PlatformConfig.getString("user_sip_ip")))) {
            callTypeView.setVisibility(View.VISIBLE);
            callTypes = new String[] {getString(R.string.choose_call_back), getString(R.string.choose_call),
                    getString(R.string.choose_call_zhineng)};
            callTypeView.setOnClickListener(this);

        }
        // The system-keyboard row is hidden, but cb_dial is still restored and saved above, so its
        // stored flag is kept as is.
        findViewById(R.id.rl_tel_dial).setVisibility(View.GONE);

    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkboxes are told apart by view ID, and each one writes its own boolean key
        // immediately with no separate save step.
        if (buttonView.getId() == R.id.tel_hide) {
            PlatformConfig.setValue("flag_hide_call_number", isChecked);
        } else if (buttonView.getId() == R.id.tel_dial) {
            PlatformConfig.setValue("flag_system_keyboard", isChecked);
        } else if (buttonView.getId() == R.id.auto_answer) {
            PlatformConfig.setValue("flag_auto_answer", isChecked);
        } else if (buttonView.getId() == R.id.call_sound) {
            PlatformConfig.setValue("flag_dial_tone", isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_call_style:
                showCallTypeDialog();
                break;
            case R.id.rl_quhao_setting:
                startActivity(new Intent(this, QuHaoSettingActivity.class));
                break;
            case R.id.rl_call_path:
                showCallPathDialog();
                break;
            case R.id.left_ll:
                finish();
                break;
        }
    }

    /**
     * The preselected row is the stored call-type value minus one. Rows 0, 1 and 2 save callback,
     * call and intelligent_call and update the label to match.
     */
    private void showCallTypeDialog() {
        AlertDialog ad = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.choose_call_style))
                .setSingleChoiceItems(callTypes,
                        PlatformConfig.getInt("flag_call_direct_or_back") - 1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    PlatformConfig.setValue("flag_call_direct_or_back", Types.CallType.callback);
                                    call_text.setText(R.string.choose_call_back);
                                } else if (which == 1) {
                                    PlatformConfig.setValue("flag_call_direct_or_back", Types.CallType.call);
                                    call_text.setText(R.string.choose_call);
                                } else if (which == 2) {
                                    PlatformConfig.setValue("flag_call_direct_or_back", Types.CallType.intelligent_call);
                                    call_text.setText(R.string.choose_call_zhineng);
                                }
                                dialog.dismiss();

                            }
                        }).create();
        ad.show();
    }

    /**
     * Works like the call-type picker but with five rows. For example, a stored 3 preselects row
     * 2. Tapping row 4 saves 5 and shows the fifth label. An unset 0 gives -1, so no row is
     * preselected.
     */
    private void showCallPathDialog() {
        AlertDialog ad = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.choose_call_style))
                .setSingleChoiceItems(callPath, PlatformConfig.getInt("flag_call_path") - 1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    PlatformConfig.setValue("flag_call_path", 1);
                                    call_path.setText(R.string.choose_call_path_01);
                                } else if (which == 1) {
                                    PlatformConfig.setValue("flag_call_path", 2);
                                    call_path.setText(R.string.choose_call_path_02);
                                } else if (which == 2) {
                                    PlatformConfig.setValue("flag_call_path", 3);
                                    call_path.setText(R.string.choose_call_path_03);
                                } else if (which == 3) {
                                    PlatformConfig.setValue("flag_call_path", 4);
                                    call_path.setText(R.string.choose_call_path_04);
                                } else if (which == 4) {
                                    PlatformConfig.setValue("flag_call_path", 5);
                                    call_path.setText(R.string.choose_call_path_05);
                                }
                                dialog.dismiss();

                            }
                        }).create();
        ad.show();
    }

}
