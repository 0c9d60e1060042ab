/*
 * Sends free-text feedback. The right title-bar button passes the edit field's text to
 * IUserLogic.SendOpinion. The reply comes back through handleStateMessage as an Opinion whose msg
 * is shown as a toast.
 */
package com.lanrerix.client.ui.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.Opinion;
import com.lanrerix8633.client.R;

public class SendOpinionActivity extends BaseActivity implements OnClickListener{

	private EditText text;
	private IUserLogic mUserLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_opinion);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.setting_opinion));
		
		text = (EditText) findViewById(R.id.ed_text);
		
		View right = findViewById(R.id.right_ll);
		right.setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.right);
		tv.setText(R.string.submit);
		right.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_ll:
			this.finish();
			break;
		case R.id.right_ll:
			
			// The text is sent exactly as typed, including an empty string; no length or blank
			// check happens here.
			String opinion = text.getEditableText().toString();
			
			// The second argument is a fixed 3 on every send.
			mUserLogic.SendOpinion(opinion,3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// Success and error are handled the same way, each toasting the server's msg. Neither
		// clears the field nor closes the screen, so the same text can be sent again.
		case LogicMessageType.UserMessage.SENDOPINION_SUCCESS:
			Opinion result = (Opinion) message.obj;
			this.showToast(result.msg);
			break;
		case LogicMessageType.UserMessage.SENDOPINION_ERROR:
			Opinion result1 = (Opinion) message.obj;
			this.showToast(result1.msg);
			break;
		default:
			break;
		}
	}
}
