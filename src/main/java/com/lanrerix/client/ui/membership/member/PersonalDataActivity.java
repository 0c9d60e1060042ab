/*
 * Shows and edits the user's profile: onCreate queries it, the reply is copied into userInfo and
 * drawn by showInfo. Nickname, signature and sex only change userInfo and the screen until the
 * save button sends the whole model through UpdateUser. The avatar takes its own path: an album
 * pick or camera shot goes through cropping in HeadActivity, and the cropped file is uploaded at
 * once with UploadImage. Each request opens progressDialog, and the matching result message closes
 * it.
 */
package com.lanrerix.client.ui.membership.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.callback.CostomDialogCallback;
import com.lanrerix.client.component.widget.dialog.UserInfoDialog;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.UserInfoModel;
import com.lanrerix.client.ui.membership.HeadActivity;
import com.lanrerix.client.ui.membership.MemberTextActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.user.data.UserImage;
import com.lanrerix.platform.request.user.data.UserInfoResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.io.File;

/**
 * 个人资料：头像、昵称、性别、签名。头像选好裁剪后立即上传，其余点保存时提交
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes that tell onActivityResult which screen returned, so they must stay distinct;
	 * both text edits share REQUEST_TEXT and are told apart by the result code.
	 */
	private final int REQUEST_TEXT = 1;
	private final int REQUEST_ALBUM = 2;
	private final int REQUEST_CAMERA = 3;
	private final int REQUEST_CLIP = 4;

	/**
	 * Assigned in initLogics; the query at the end of onCreate depends on it already being set.
	 */
	private IUserLogic mUserLogic;
	private Dialog progressDialog;
	private ImageView iv_head;
	private TextView tv_nick, tv_sex, tv_sign;
	/** 当前编辑的资料，查询返回后填入 */
	private UserInfoModel userInfo = new UserInfoModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.personal_title);
		center.setVisibility(View.VISIBLE);

		iv_head = (ImageView) findViewById(R.id.personal_head);
		tv_nick = (TextView) findViewById(R.id.personal_nick);
		tv_sex = (TextView) findViewById(R.id.personal_sex);
		tv_sign = (TextView) findViewById(R.id.personal_sign);
		findViewById(R.id.personal_head_ll).setOnClickListener(this);
		findViewById(R.id.personal_nick_ll).setOnClickListener(this);
		findViewById(R.id.personal_sex_ll).setOnClickListener(this);
		findViewById(R.id.personal_sign_ll).setOnClickListener(this);
		findViewById(R.id.personal_save_btn).setOnClickListener(this);

		progressDialog = showProgressDialog(R.string.dlg_wating);
		mUserLogic.QueryUserInfo();
	}

	/**
	 * Redraws the views from userInfo after every local change. Any sex value other than "1" or
	 * "2", null included, gets the unknown label. The avatar is loaded only when a head address
	 * exists, so otherwise the layout's image stays; the same drawable serves as placeholder and
	 * error image.
	 */
	private void showInfo() {
		tv_nick.setText(userInfo.getNick());
		tv_sign.setText(userInfo.getSing());
		// 1男 2女
		if ("1".equals(userInfo.getSex())) {
			tv_sex.setText(R.string.user_sex_boy);
		} else if ("2".equals(userInfo.getSex())) {
			tv_sex.setText(R.string.user_sex_girl);
		} else {
			tv_sex.setText(R.string.personal_sex_unknown);
		}
		if (!StringUtil.isEmpty(userInfo.getHead())) {
			ImageLoaderManager.getIntance().display(this, userInfo.getHead(), iv_head,
					R.drawable.wo_touxiang, R.drawable.wo_touxiang);
		}
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// 查询个人资料
		case LogicMessageType.UserMessage.QUERYINFO_SUCCESS:
			dismissDialog(progressDialog);
			// Only these six fields are copied from the reply, and this model is what UpdateUser
			// later sends.
			UserInfoResult info = (UserInfoResult) message.obj;
			userInfo.setNick(info.nick);
			userInfo.setRegion(info.region);
			userInfo.setBirthday(info.birthday);
			userInfo.setSex(info.sex);
			userInfo.setSing(info.sing);
			userInfo.setHead(info.head);
			showInfo();
			break;
		case LogicMessageType.UserMessage.QUERYINFO_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.personal_query_error);
			break;
		// 保存个人资料
		case LogicMessageType.UserMessage.UPDATE_SUCCESS:
			dismissDialog(progressDialog);
			showToast(R.string.personal_update_success);
			break;
		case LogicMessageType.UserMessage.UPDATE_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.personal_update_error);
			break;
		// 上传头像
		case LogicMessageType.UserMessage.UPDATE_IMAGE_SUCCESS:
			dismissDialog(progressDialog);
			UserImage image = (UserImage) message.obj;
			// This upload reply counts code 0 as accepted: the returned file name becomes head and
			// the new avatar is shown at once; any other code shows the server message instead.
			if (image.code == 0) {
				userInfo.setHead(image.file);
				showInfo();
				showToast(R.string.personal_upload_success);
			} else {
				showToast(image.msg);
			}
			break;
		case LogicMessageType.UserMessage.UPDATE_IMAGE_ERROR:
			dismissDialog(progressDialog);
			showToast(R.string.personal_upload_error);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.personal_head_ll:
			new UserInfoDialog(this, new CostomDialogCallback() {
				@Override
				public void onSelected(int which) {
					// 1相册 2拍照
					if (which == 1) {
						Intent i = new Intent(Intent.ACTION_PICK);
						// Opens a picker limited to images; onActivityResult turns the returned
						// content Uri into a file path.
						i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(i, REQUEST_ALBUM);
					} else {
						// The camera writes to this fixed path, so its parent folder is created
						// first; after RESULT_OK the same path is handed to the crop step.
						File f = new File(ClientConfig.Path.UserCameraPicPath);
						f.getParentFile().mkdirs();
						Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
						startActivityForResult(i, REQUEST_CAMERA);
					}
				}
			}, 0).show();
			break;
		case R.id.personal_nick_ll: {
			Intent i = new Intent(this, MemberTextActivity.class);
			i.putExtra("text_type", 1);
			// A null nickname is passed as an empty string so the editor always receives a value.
			i.putExtra("name", userInfo.getNick() == null ? "" : userInfo.getNick());
			startActivityForResult(i, REQUEST_TEXT);
		}
			break;
		case R.id.personal_sign_ll: {
			Intent i = new Intent(this, MemberTextActivity.class);
			i.putExtra("text_type", 2);
			i.putExtra("signature", userInfo.getSing() == null ? "" : userInfo.getSing());
			startActivityForResult(i, REQUEST_TEXT);
		}
			break;
		case R.id.personal_sex_ll:
			new UserInfoDialog(this, new CostomDialogCallback() {
				@Override
				public void onSelected(int which) {
					// The dialog's index becomes the sex code directly, e.g. which = 2 gives "2"
					// and showInfo shows the female label; nothing is sent until save.
					userInfo.setSex(String.valueOf(which));
					showInfo();
				}
			}, 1).show();
			break;
		case R.id.personal_save_btn:
			progressDialog = showProgressDialog(R.string.dlg_wating);
			// Sends the whole model, including a head address that an earlier successful upload
			// already set.
			mUserLogic.UpdateUser(userInfo);
			break;
		default:
			break;
		}
	}

	/** 裁剪选好的图片 */
	private void clip(String path) {
		Intent i = new Intent(this, HeadActivity.class);
		i.putExtra("extra_path", path);
		// The crop screen saves to UserClipPicPath, the same path REQUEST_CLIP later uploads, so
		// the two must stay equal.
		i.putExtra("save_path", ClientConfig.Path.UserClipPicPath);
		startActivityForResult(i, REQUEST_CLIP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TEXT) {
			// MemberTextActivity：4昵称 5签名
			if (data != null && resultCode == 4) {
				userInfo.setNick(data.getStringExtra("content"));
			} else if (data != null && resultCode == 5) {
				userInfo.setSing(data.getStringExtra("content"));
			}
			// Runs even when the editor returned no data, so the screen is simply redrawn from
			// userInfo.
			showInfo();
		} else if (requestCode == REQUEST_ALBUM) {
			if (data != null && data.getData() != null) {
				// Reads the file path behind the picked Uri from the MediaStore DATA column,
				// because the crop screen takes a path rather than a Uri.
				Cursor cursor = getContentResolver().query(data.getData(),
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				cursor.moveToFirst();
				String path = cursor.getString(0);
				cursor.close();
				clip(path);
			}
		} else if (requestCode == REQUEST_CAMERA) {
			// A cancelled shot returns another result code and starts no crop.
			if (resultCode == Activity.RESULT_OK) {
				clip(ClientConfig.Path.UserCameraPicPath);
			}
		} else if (requestCode == REQUEST_CLIP) {
			if (resultCode == Activity.RESULT_OK) {
				// The avatar is uploaded as soon as cropping succeeds, without waiting for the
				// save button.
				progressDialog = showProgressDialog(R.string.dlg_wating);
				mUserLogic.UploadImage(ClientConfig.Path.UserClipPicPath);
			}
		}
	}
}
