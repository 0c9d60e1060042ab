/*
 * Shows the user-center menu and routes each row to a destination from one click handler. Most
 * rows start another screen. The official-site and phone rows use fixed string resources instead
 * of the server-supplied values that SettingFragment uses. This screen keeps no state, and the
 * back control just finishes the activity.
 */
package com.lanrerix.client.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.client.ui.membership.money.YueActivity;
import com.lanrerix.client.ui.membership.share.ShareListActivity;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix8633.client.R;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenteractivity);
        initViews();

    }

    /**
     * Every row registered here needs a matching case in onClick. A row without one would be
     * clickable but do nothing.
     */
    private void initViews() {
        TextView center = (TextView)findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText(getString(R.string.usercenter));

        View viewleft = findViewById(R.id.left_ll);
        viewleft.setVisibility(View.VISIBLE);
        viewleft.setOnClickListener(this);
        findViewById(R.id.rl_chongzhi).setOnClickListener(this);
        findViewById(R.id.rl_chaxunyue).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);
        findViewById(R.id.rl_officialweb).setOnClickListener(this);
        findViewById(R.id.rl_officialtelephone).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.rl_chongzhihistory).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_chongzhi:
                startActivity(new Intent(this, ChongzhiListActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.left_ll:
                finish();
                break;
            case R.id.rl_chaxunyue:
                startActivity(new Intent(this, YueActivity.class));
                break;
            case R.id.rl_officialweb:
                // The address and phone number come from string resources, so changing them
                // requires editing resources, not server settings.
                Util.openByWebView(this, getString(R.string.officialweb_url), getString(R.string.guangwang));
                break;
            case R.id.rl_officialtelephone:
                ActivityUtil.sendCall(this, getString(R.string.callnumber));
                break;
            case R.id.rl_share:
                startActivity(new Intent(this, ShareListActivity.class));
                break;
            case R.id.rl_chongzhihistory:
                startActivity(new Intent(this, GoldDetailsActivity.class));
                break;
        }
    }
}
