/*
 * Shows download progress for an upgrade, with a cancel button; the sure button is hidden. Screens
 * get the dialog through instance(context), which reuses the cached dialog only for the same
 * context object. The tip is read in onCreate, so setTip must come before the first show.
 * setCancelTip, setSureTip and setprogress write straight to views found in onCreate, so the
 * dialog must have been created before they are called. Cancel stops the download through
 * UpgradeMgr, stores download=false in PlatformConfig and closes the dialog.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.component.upgrade.UpgradeMgr;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix8633.client.R;

import java.lang.ref.WeakReference;

public class UpdateDialog extends Dialog implements View.OnClickListener {
	/**
	 * Shared instance, built again when a call passes another context, so it always belongs to the
	 * screen that asks for it. Held weakly, so it keeps no closed screen in memory.
	 */
	private static WeakReference<UpdateDialog> instance=new WeakReference<UpdateDialog>(null);
	private Button sureBtn,cancelBtn;
	private TextView tipTV;
	private TextView progress;
	private String tip;
	private Context mContext;
	
	/**
	 * Synchronized, so two threads cannot each build a new dialog for the same context. Contexts
	 * are compared by identity, not by equals.
	 */
	public static synchronized UpdateDialog instance(Context context){
		UpdateDialog dialog=instance.get();
		if(dialog==null||dialog.mContext!=context){
			dialog=new UpdateDialog(context);
			instance=new WeakReference<UpdateDialog>(dialog);
		}
		return dialog;
	}
    
	public UpdateDialog(Context context) {
        super(context,R.style.dialogTheme);
        this.mContext=context;
    }
    
    public void setTip(String message) {
    	tip = message;
    }
    
    public void setCancelTip(String message) {
    	cancelBtn.setText(message);
    }
    
    public void setSureTip(String message) {
    	sureBtn.setText(message);
    }
    
    public void setprogress(String message){
    	progress.setText(message);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        initView();
    }
    
    private void initView() {
    	tipTV = (TextView) findViewById(R.id.tv_dialog_text);
    	sureBtn = (Button) findViewById(R.id.bn_sure);
    	// Hidden each time the views are built, and onClick handles only the cancel id.
    	sureBtn.setVisibility(View.GONE);
    	cancelBtn = (Button) findViewById(R.id.bn_cancel);
    	progress = (TextView) findViewById(R.id.progress_dialog_text);
    	tipTV.setText(tip);
    	sureBtn.setOnClickListener(this);
    	cancelBtn.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.bn_cancel:
    		UpgradeMgr.getInstance(getContext()).cancelDownload();
    		PlatformConfig.setValue("download", false);
    		dismiss();
    		break;
		default:
			break;
		}
    }
    
    
}
