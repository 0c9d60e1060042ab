/*
 * Shows a two-choice picker and reports which row was tapped through
 * CostomDialogCallback.onSelected, with 1 for the first row and 2 for the second, then dismisses
 * itself. The type argument picks the images and labels: 0 shows photo and camera, 1 shows male
 * and female, and any other value keeps what the layout defines. The view is inflated and wired in
 * the constructor, and onCreate only attaches it.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.component.callback.CostomDialogCallback;
import com.lanrerix8633.client.R;

public class UserInfoDialog extends Dialog implements View.OnClickListener{

	private View contentView;
	
	private ImageView image1,image2;
	private TextView text1,text2;
	
	public UserInfoDialog(Context context,CostomDialogCallback callback,int type) {
		super(context,R.style.dialogTheme);
		// Touches outside the window leave the dialog open.
		this.setCanceledOnTouchOutside(false);
		contentView = View.inflate(context, R.layout.dialog_userinfo, null);
		mCallback = callback;
		image1 = (ImageView) contentView.findViewById(R.id.iv_1);
		image2 = (ImageView) contentView.findViewById(R.id.iv_2);
		text1 = (TextView) contentView.findViewById(R.id.tv_1);
		text2 = (TextView) contentView.findViewById(R.id.tv_2);
		if(type==0) {
			image1.setBackgroundResource(R.drawable.selector_outthing_photo);
			image2.setBackgroundResource(R.drawable.selector_outthing_camera);
			text1.setText(R.string.user_photo);
			text2.setText(R.string.user_camera);
		}else if(type==1) {
			image1.setBackgroundResource(R.drawable.selector_outthing_male);
			image2.setBackgroundResource(R.drawable.selector_outthing_female);
            text1.setText(R.string.user_sex_boy);
            text2.setText(R.string.user_sex_girl);
		}

		contentView.findViewById(R.id.ll_1).setOnClickListener(this);
		contentView.findViewById(R.id.ll_2).setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
	
	private CostomDialogCallback mCallback;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_1:
			if (mCallback != null) {
				// The numbers come from the row position, not from type: with type 1, male gives 1
				// and female gives 2.
				mCallback.onSelected(1);
			}
			dismiss();
			break;
			
		case R.id.ll_2:
			if (mCallback != null) {
				mCallback.onSelected(2);
			}
			dismiss();
			break;

		default:
			break;
		}
	}

}
