/*
 * Dialog built with the shared dialog theme that keeps the CostomDialogCallback passed to its
 * constructor.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lanrerix.client.component.callback.CostomDialogCallback;
import com.lanrerix8633.client.R;

public class ListChooseDialog extends Dialog {
	private CostomDialogCallback mCallback;

	public ListChooseDialog(Context context, CostomDialogCallback callback) {
		super(context, R.style.dialogTheme);
		mCallback = callback;
	}

	private void setChoose(int position) {

	}

	private void setChooseItems() {

	}

}
