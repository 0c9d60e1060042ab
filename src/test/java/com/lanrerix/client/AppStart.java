package com.lanrerix.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanrerix.client.ui.login.LogoActivity;

import org.junit.Test;
import org.linphone.LinphoneService;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app in its host, Robolectric, from the launcher screen, follows the screens
 * it opens by itself, prints the one it reaches with its texts and saves a picture of it
 * (target/start.png). Run it with README's start command; it is not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Activity screen = open(LogoActivity.class);
		// Android creates the service that the launcher starts.
		Robolectric.buildService(LinphoneService.class).create();
		for (int i = 0; i < 5; i++) {
			final Activity current = screen;
			try {
				waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
			} catch (AssertionError e) {
				break;
			}
			Intent intent = shadowOf(current).getNextStartedActivity();
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			screen = Robolectric.buildActivity(cls, intent).setup().get();
			if (!current.isFinishing()) {
				break;
			}
		}
		System.out.println("Reached: " + screen.getClass().getName());
		System.out.println(texts(screen));
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
	}
}
