/*
 * Shows the dialog_signin layout, and a touch outside does not close it. The button calls the
 * callback's submit and then dismisses; a back-key cancel calls the callback's cancel. Both paths
 * allow a null callback.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.lanrerix8633.client.R;

/**
 * 签到成功的提示框。点按钮调callback.submit()，返回键关闭时调callback.cancel()
 */
public class SigninDialog extends Dialog implements View.OnClickListener {

	private ConfirmDialog.DialogCallBack callback;

	public SigninDialog(Context context, ConfirmDialog.DialogCallBack call) {
		super(context, R.style.dialogTheme);
		callback = call;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_signin);
		setCanceledOnTouchOutside(false);
		findViewById(R.id.bn_sure).setOnClickListener(this);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (callback != null) {
					callback.cancel();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.submit();
		}
		// dismiss does not fire the cancel listener, so a button press calls submit only, never
		// cancel.
		dismiss();
	}
}
