/*
 * Shows a two-button confirmation dialog and reports the user's choice through DialogCallBack. The
 * texts given to setTip, setCancelTip and setSureTip are read only in onCreate, so they must be
 * set before the dialog is first shown. A null or empty text keeps the layout's own text. Either
 * button runs its callback method, if a callback was given, and then dismisses the dialog.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    
    private DialogCallBack callback;
    private Button sureBtn,cancelBtn;
    private TextView tipTV;
    private String tip,tipCancel,tipSure;
    
    public ConfirmDialog(Context context,DialogCallBack call) {
        super(context,R.style.dialogTheme);
        callback = call;
    }
    
    public void setTip(String message) {
    	tip = message;
    }
    
    public void setCancelTip(String message) {
    	tipCancel = message;
    }
    
    public void setSureTip(String message) {
    	tipSure = message;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Touches outside the window leave the dialog open.
        setCanceledOnTouchOutside(false);
        initView();
    }
    
    private void initView() {
    	tipTV = (TextView) findViewById(R.id.tv_dialog_text);
    	sureBtn = (Button) findViewById(R.id.bn_sure);
    	cancelBtn = (Button) findViewById(R.id.bn_cancel);
    	if(!StringUtil.isNullOrEmpty(tip)) {
    		tipTV.setText(tip);
    	}
    	if(!StringUtil.isNullOrEmpty(tipCancel)) {
    		cancelBtn.setText(tipCancel);
    	}
    	if(!StringUtil.isNullOrEmpty(tipSure)) {
    		sureBtn.setText(tipSure);
    	}
    	sureBtn.setOnClickListener(this);
    	cancelBtn.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.bn_cancel:
    		if(callback!=null) {
    			callback.cancel();
    		}
    		break;
    	case R.id.bn_sure:
    		if(callback!=null) {
    			callback.submit();
    		}
    		break;
		default:
			break;
		}
    	// Dismissal comes after the callback for both buttons, so the callback runs while the
    	// dialog has not yet been dismissed.
    	this.dismiss();
    }
    
    /**
     * Receives the choice: cancel for the cancel button and submit for the sure button.
     */
    public static interface DialogCallBack {
    	
    	void cancel();
    	
    	void submit();
    }
    
}
