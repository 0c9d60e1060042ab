/*
 * Lets an admin pick an advertisement image from the gallery or the camera, set its link and open
 * mode, and send it to the user logic as either a new upload or an update. initView reads the
 * intent extras (location, ids, existing image url, link, open type, shop name) and presets the
 * title and radio group. onClick either opens the source chooser or calls submit, and
 * onActivityResult records the chosen file in imgFilePath and sets imgChoosed. submit validates
 * these fields and calls updateAdvertisement when the intent carried an image url, otherwise
 * uplodAdvertisement. handleStateMessage then closes the progress dialog and shows the outcome;
 * submit relies on mUserLogic having been set in initLogics.
 */
package com.lanrerix.client.ui.setting.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.FileUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.io.File;

/**
 * 上传广告图片
 * 
 */
public class AdminPicActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private ImageView iv_pic;
	private EditText et_url;
	private RadioGroup rg_open;
	/**
	 * True once an image exists, either from the url extra or from a picker result; submit refuses
	 * to send without it.
	 */
	private boolean imgChoosed;
	/**
	 * Used both as request codes for startActivityForResult and to choose the branch in
	 * getPictureIntent.
	 */
	private final int TYPE_ALBUM = 1;
	private final int TYPE_CAMERA = 2;
	private String url;
	/**
	 * Stays 0 until a radio button is checked; onCheckedChanged sets 2 or 3, or 4 or 5 for
	 * location 7, and submit rejects 0.
	 */
	private int openType;
	private ProgressDialog proDialog;

	private IUserLogic mUserLogic;
	/**
	 * Local file of the chosen image, set by the camera branch of getPictureIntent or by an album
	 * result; it stays null when the image only came from the url extra, in which case submit
	 * skips the size check.
	 */
	private String imgFilePath = null;
	/**
	 * Taken from the intent with -1 as default; 1 to 7 pick the title, and 7 also shows the name
	 * field and uses open types 4 and 5.
	 */
	private int location;
	private String adId;
	private TextView app_title_center;
	/**
	 * A non-empty value makes submit update an existing advertisement instead of uploading a new
	 * one.
	 */
	private String imgurl; // 广告图片地址
	private Dialog progressDialog;
	/**
	 * Passed only to updateAdvertisement, together with iconid.
	 */
	private String advertid;
	private String shop_item;
	private EditText shop_name;
	private LinearLayout show_name_title;
	private String iconid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_pic);
		initView();
	}

	private void initView() {
		iv_pic = (ImageView) findViewById(R.id.up_image);
		et_url = (EditText) findViewById(R.id.openurl);
		rg_open = (RadioGroup) findViewById(R.id.rg_open);
		findViewById(R.id.btn).setOnClickListener(this);
		iv_pic.setOnClickListener(this);
		// The listener is attached before initView calls rg_open.check, so the preset selection
		// also fills openType.
		rg_open.setOnCheckedChangeListener(this);
		findViewById(R.id.left_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.left_ll).setOnClickListener(this);
		location = getIntent().getIntExtra("location",-1);
		adId=getIntent().getStringExtra("id");
		advertid=getIntent().getStringExtra("advertid");
		iconid=getIntent().getStringExtra("iconid");
		
		app_title_center = (TextView) findViewById(R.id.center);
		app_title_center.setVisibility(View.VISIBLE);
		if (location == 1) {
			app_title_center.setText(getString(R.string.pic_type_logo));
		} else if (location == 2) {
			app_title_center.setText(getString(R.string.pic_txl_logo));
		} else if (location == 3) {
			app_title_center.setText(getString(R.string.pic_cz_logo));
		} else if (location == 4) {
			app_title_center.setText(getString(R.string.pic_hyzq_logo));
		} else if (location == 5) {
			app_title_center.setText(getString(R.string.pic_more_logo));
		} else if (location == 6) {
			app_title_center.setText(getString(R.string.pic_call_logo));
		} else if (location == 7) {
			app_title_center.setText(getString(R.string.pic_hyzq_app_logo));
		}

		// An existing image is displayed and counts as chosen, so submit can run without picking a
		// new file.
		imgurl = getIntent().getStringExtra("url");
		if (imgurl != null && imgurl.length() > 0) {
			ImageLoaderManager.getIntance().display(this, imgurl, iv_pic);
			imgChoosed = true;
		}

		shop_name = (EditText) findViewById(R.id.shop_name);
		show_name_title = (LinearLayout) findViewById(R.id.show_name_title);
		String url = getIntent().getStringExtra("url1");
		et_url.setText(url);
		// The stored code maps back to a button, and onCheckedChanged turns it into a new value:
		// with location 3 and opentype 1, add_opentype_01 is checked and openType becomes 2.
		int opentype = getIntent().getIntExtra("opentype", -1);
		if (location == 7) {
			show_name_title.setVisibility(View.VISIBLE);
			String name = getIntent().getStringExtra("name");
			shop_name.setText(name);
			if (opentype == 4) {
				rg_open.check(R.id.add_opentype_01);
			} else {
				rg_open.check(R.id.add_opentype_02);
			}
		} else {
			show_name_title.setVisibility(View.GONE);
			if (opentype == 1) {
				rg_open.check(R.id.add_opentype_01);
			} else {
				rg_open.check(R.id.add_opentype_02);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up_image:
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(R.string.ad_img_choose);
			b.setItems(R.array.ad_img_choose, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Index 0 of the chooser array opens the album; any other index opens the
					// camera.
					if (which == 0) {
						startActivityForResult(getPictureIntent(TYPE_ALBUM), TYPE_ALBUM);
					} else {
						startActivityForResult(getPictureIntent(TYPE_CAMERA), TYPE_CAMERA);
					}
				}
			});
			b.create().show();
			break;
		case R.id.btn:
			submit();
			break;
		case R.id.left_ll:
			finish();
			break;

		default:
			break;
		}
	}

	/***
	 * 图片 Intent
	 * 
	 * @param type
	 *            来源
	 * @return 选择图片的 Intent
	 */
	private Intent getPictureIntent(int type) {
		Intent i = new Intent();
		if (type == TYPE_ALBUM) { // 图库
			i.setAction(Intent.ACTION_PICK);
			i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		} else if (type == TYPE_CAMERA) { // 拍照
			// The current time in the name gives each capture its own file under the ad cache
			// directory; the parent folders are created so the camera app can write there.
			imgFilePath = ClientConfig.Path.ClientCacheAdDir + System.currentTimeMillis() + "vkad.jpg";
			File f = new File(imgFilePath);
			f.getParentFile().mkdirs();
			i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to this file, which is why onActivityResult reads
			// imgFilePath instead of the result intent.
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgFilePath)));
		}
		return i;
	}

	// 根据图片uri得到图片地址
	private String getFilePathFromContentUri(Uri uri) {
		// The returned path feeds the size check and the upload in submit. It is null when the
		// picker's provider gives no row or no path.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
		if (cursor == null) {
			return null;
		}
		String filePath = null;
		try {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// columnIndex is -1 when the provider has no DATA column, and moveToFirst fails on an
			// empty cursor; both cases leave the path null.
			if (cursor.moveToFirst() && columnIndex >= 0) {
				filePath = cursor.getString(columnIndex);
			}
		} finally {
			// Closing in finally releases the cursor even if reading the column throws.
			cursor.close();
		}
		return filePath;
	}

	/**
	 * 接受相册返回的照片，压缩后显示
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An album result is accepted whenever its URI gives a file path, whatever the result code. A
		// camera result is accepted only on RESULT_OK, because the image is read from imgFilePath.
		if (requestCode == TYPE_ALBUM) {
			String path = data != null && data.getData() != null ? getFilePathFromContentUri(data.getData()) : null;
			if (path != null) {
				// Replacing an earlier camera path makes the size check and the upload use the
				// picked file.
				imgFilePath = path;
				iv_pic.setImageBitmap(ImageUtil.getBitmap(imgFilePath)); // 耗时比较长
				imgChoosed = true;
			}
		} else if (requestCode == TYPE_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				// Relies on imgFilePath having been set by getPictureIntent before the camera
				// started.
				iv_pic.setImageBitmap(ImageUtil.getBitmap(imgFilePath)); // 耗时比较长
				imgChoosed = true;
			}
		}
	}

	/**
	 * 提交设置信息 如果图片是本地的，则必须小于500K
	 */
	private void submit() {

		if (!imgChoosed) {
			showToast(R.string.img_tip);
		} else if (!StringUtil.isNullOrEmpty(imgFilePath) && FileUtil.getFileLength(imgFilePath) > 507000L) {
			showToast(R.string.img_large_tip);
		} else if (location == 0 || openType == 0) {
			showToast(R.string.location_type_tip);
		} else {
			url = et_url.getEditableText().toString();
			shop_item = shop_name.getText().toString().trim();
			// trim never returns null, so only the empty case matters here, and an empty name is
			// sent as "".
			if (shop_item == null || shop_item.length() <= 0) {
				shop_item = "";
			}
			// Both branches show the progress dialog that handleStateMessage dismisses when the
			// logic reports its result.
			if (imgurl != null && imgurl.length() > 0) {
				progressDialog = showProgressDialog(R.string.dlg_wating);
				progressDialog.show();
				mUserLogic.updateAdvertisement(imgFilePath, shop_item, url, ClientConfig.AdminAccount,
						ClientConfig.AdminPassword, openType, location, advertid, iconid);
			} else {
				mUserLogic.uplodAdvertisement(imgFilePath, shop_item, url, ClientConfig.AdminAccount,
						ClientConfig.AdminPassword, openType, location);
				progressDialog = showProgressDialog(R.string.dlg_wating);
				progressDialog.show();
			}
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// submit calls into this logic object.
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		// Each of the four outcome messages closes the dialog and shows its toast; the activity
		// stays open, so the admin can submit again.
		switch (message.what) {
		case LogicMessageType.UserMessage.UPLOAD_AD_SUCCESS: // 上传成功
			dismissDialog(progressDialog);
			showToast(R.string.pic_up_success);
			break;
		case LogicMessageType.UserMessage.UPLOAD_AD_ERROR: // 上传失败
			dismissDialog(progressDialog);
			showToast(R.string.pic_up_error);
			break;
		case LogicMessageType.UserMessage.UPDATE_AD_SUCCESS: // 更新成功
			dismissDialog(progressDialog);
			showToast(R.string.pic_update_success);
			break;
		case LogicMessageType.UserMessage.UPDATE_AD_ERROR: // 更新失败
			dismissDialog(progressDialog);
			showToast(R.string.pic_update_fail);
			break;

		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the group's current selection, which equals checkedId here; for location 7 the
		// outer-window button gives 5, and for any other location it gives 3.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.add_opentype_01: // 原窗口
			if (location==7) {
				openType = 4;
			} else {
                openType = 2;
			}
			break;
		case R.id.add_opentype_02: // 外窗口
			if (location==7) {
				openType = 5;
			} else {
				openType = 3;
			}
			break;

		default:
			break;
		}
	}
}
