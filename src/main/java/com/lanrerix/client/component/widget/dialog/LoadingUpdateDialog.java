/*
 * Inflates the dialog_loading_update view in the constructor, so setContent and setloading can
 * change it before show. onCreate only attaches that ready-made view as the content.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrerix8633.client.R;

/**
 * 检查更新时的提示框：一段文字，可带转圈。内容在构造时建好，show之前即可设置
 */
public class LoadingUpdateDialog extends Dialog {

	private View contentView;
	private View mLoading;
	private TextView mText;

	public LoadingUpdateDialog(Context context) {
		super(context, R.style.dialogTheme);
		contentView = View.inflate(context, R.layout.dialog_loading_update, null);
		mLoading = contentView.findViewById(R.id.loading_update_progress);
		mText = (TextView) contentView.findViewById(R.id.loading_update_text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}

	public void setContent(String content) {
		mText.setText(content);
	}

	/** 是否显示转圈 */
	public void setloading(boolean loading) {
		// GONE, unlike INVISIBLE, also frees the spinner's space in the layout.
		mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
	}
}
