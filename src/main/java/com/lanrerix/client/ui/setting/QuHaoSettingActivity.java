/*
 * Edits one stored setting. The field is prefilled from the "quhao" key in PlatformConfig, and the
 * right title-bar button writes the field's text back under the same key.
 */
package com.lanrerix.client.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix8633.client.R;

public class QuHaoSettingActivity extends BaseActivity implements OnClickListener{
	
	private ClearEditText quhao;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quhao);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.setting_quhao);
		center.setVisibility(View.VISIBLE);
		
		View right = findViewById(R.id.right_ll);
		right.setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.right);
		tv.setText(R.string.save);
		
		quhao = (ClearEditText) findViewById(R.id.user_login_phone);
		// The prefill happens once, at creation; edits are not stored until the save button is
		// tapped.
		quhao.setText(PlatformConfig.getString("quhao"));
		right.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_ll:
			this.finish();
			break;
		case R.id.right_ll:
			// Stores the raw text with no checks, so clearing the field saves an empty string. The
			// screen stays open after the confirmation toast.
			PlatformConfig.setValue("quhao", quhao.getText().toString());
			this.showToast(R.string.quhao_save);
			break;
		default:
			break;
		}
	}
}
