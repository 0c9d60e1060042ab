/*
 * Exercises the ad admin screens: a wrong and then a correct admin login, the ad list of one
 * position, adding an ad from a camera picture, editing it and deleting it. A last test covers an
 * album pick that has no file path. Camera pictures are made by answering the camera intent with a
 * PNG written to the file the screen asked for. Their bytes are compared with what the server
 * returns at the ad's URL.
 */
package com.lanrerix.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.lanrerix.client.ui.setting.admin.AdminLoginActivity;
import com.lanrerix.client.ui.setting.admin.AdminPicActivity;
import com.lanrerix8633.client.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Ad admin: log in, choose a position, upload a picture, replace it, delete the ad. */
public class AdminTest extends AppTest {

	private static void toast(String text) {
		// Waits for this exact text in the latest toast; toasts are not reset here, so an equal
		// earlier toast would satisfy it at once.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Takes a picture as the camera would, into the file that the screen asks for, and sends the ad. */
	private static byte[] submit(AdminPicActivity pic, int color, String url) throws Exception {
		pic.findViewById(R.id.up_image).performClick();
		// Item 1 of the picker dialog leads to the camera intent; item 0, used in the album test,
		// leads to the album.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent camera = shadowOf(pic).getNextStartedActivityForResult().intent;
		// The screen names its output file in EXTRA_OUTPUT, so writing a 16×16 PNG there and
		// returning RESULT_OK acts as the camera app would.
		File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(pic).receiveResult(camera, Activity.RESULT_OK, null);
		((EditText) pic.findViewById(R.id.openurl)).setText(url);
		pic.findViewById(R.id.btn).performClick();
		// The file's bytes are returned so that callers can compare them with the server's copy.
		return Files.readAllBytes(file.toPath());
	}

	/** The ad's action (0 edit, 1 delete) from its row. */
	private static void choose(AdminLoginActivity admin, int action) {
		ListView list = admin.findViewById(R.id.admin_ad_list);
		// Position 1 is the second row, the ad the test added after the position's one existing
		// ad.
		list.performItemClick(list.getChildAt(1), 1, 1);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(action);
	}

	private static AdminPicActivity edit(AdminLoginActivity admin) {
		choose(admin, 0);
		return next(admin, AdminPicActivity.class);
	}

	/** The picture that the edit screen shows, as the server has it. */
	private static byte[] shown(AdminPicActivity pic) throws Exception {
		// The edit screen gets the picture's address as the "url" extra, and reading it gives the
		// bytes the server holds.
		try (InputStream in = new URL(pic.getIntent().getStringExtra("url")).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void adminManagesAdPictures() throws Exception {
		ActivityController<AdminLoginActivity> controller = launch(AdminLoginActivity.class, null);
		final AdminLoginActivity admin = controller.get();
		((EditText) admin.findViewById(R.id.admin_account)).setText("admin");
		EditText password = admin.findViewById(R.id.admin_password);
		password.setText("admin");
		admin.findViewById(R.id.admin_login_btn).performClick();
		toast("管理员账号或密码错误");
		password.setText("admin8633");
		admin.findViewById(R.id.admin_login_btn).performClick();
		waitUntil(() -> texts(admin).contains("启动页广告"));
		final ListView list = admin.findViewById(R.id.admin_ad_list);
		((Spinner) admin.findViewById(R.id.admin_position)).setSelection(5);
		waitUntil(() -> texts(list).contains("回拨等待广告"));
		assertEquals(1, list.getCount());

		// 新增：没选图片时提示
		admin.findViewById(R.id.admin_add_btn).performClick();
		AdminPicActivity pic = next(admin, AdminPicActivity.class);
		assertTrue(texts(pic).contains(pic.getString(R.string.pic_call_logo)));
		pic.findViewById(R.id.btn).performClick();
		toast("请先选择图片");
		// The open type is chosen before sending, and the edit below asserts that it is restored.
		pic.findViewById(R.id.add_opentype_01).performClick();
		byte[] first = submit(pic, 0xFF43A047, "http://shop.example/new");
		toast("图片上传成功");
		// Pausing and resuming the admin screen is expected to reload the list, which then shows
		// the new ad.
		controller.pause().resume();
		waitUntil(() -> list.getCount() == 2 && texts(list).contains("http://shop.example/new"));

		// 修改：换图片和链接
		AdminPicActivity edit = edit(admin);
		// The edit screen must show exactly the bytes that were uploaded.
		assertArrayEquals(first, shown(edit));
		// 存为原窗口的广告，再改时仍选原窗口
		assertEquals(R.id.add_opentype_01, ((RadioGroup) edit.findViewById(R.id.rg_open)).getCheckedRadioButtonId());
		byte[] second = submit(edit, 0xFF1E88E5, "http://shop.example/edited");
		toast("图片修改成功");
		controller.pause().resume();
		waitUntil(() -> texts(list).contains("http://shop.example/edited"));
		// A new edit screen is opened so that its url extra reflects the replaced picture.
		assertArrayEquals(second, shown(edit(admin)));

		// Action 1 on the same row deletes the ad, leaving the position's original one.
		choose(admin, 1);
		toast("广告已删除");
		waitUntil(() -> list.getCount() == 1);
	}

	@Test
	public void albumWithoutPathChoosesNoPicture() {
		AdminPicActivity pic = open(AdminPicActivity.class, new Intent().putExtra("location", 6));
		pic.findViewById(R.id.up_image).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Intent album = shadowOf(pic).getNextStartedActivityForResult().intent;
		// 相册的内容提供者查不到这张图的文件路径
		shadowOf(pic).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// With no usable path the screen keeps no picture, so sending gives the same prompt as
		// before any pick.
		pic.findViewById(R.id.btn).performClick();
		toast("请先选择图片");
	}
}
