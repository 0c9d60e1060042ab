/*
 * Single-method callback for a choice made in a dialog.
 */
package com.lanrerix.client.component.callback;

/**
 * 对话框选项的回调，which为所选项
 */
public interface CostomDialogCallback {

	void onSelected(int which);
}
