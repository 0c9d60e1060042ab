/*
 * Shows a single-button message dialog. Its text can be changed at any time because the layout is
 * inflated in the constructor, not in onCreate. Pressing the sure button dismisses the dialog
 * first and then calls the optional Callback.onSure.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrerix8633.client.R;

public class InfoDialog extends Dialog implements View.OnClickListener {

	private TextView mText;
	private View contentView;
	private Callback mCallback;

	public InfoDialog(Context context) {
		super(context, R.style.dialogTheme);
		// Inflating here lets setContent work before the dialog has ever been shown.
		contentView = View.inflate(context, R.layout.dialog_info, null);
		mText = (TextView) contentView.findViewById(R.id.content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(contentView);
		contentView.findViewById(R.id.sure).setOnClickListener(this);
		setCanceledOnTouchOutside(false);
	}

	public static interface Callback {
		void onSure();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			dismiss();
			if (mCallback != null)
				mCallback.onSure();
			break;

		default:
			break;
		}
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	public void setContent(String content) {
		mText.setText(content);
	}
}
