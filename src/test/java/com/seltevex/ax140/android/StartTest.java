package com.seltevex.ax140.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.seltevex.ax140.android.activity.LoginActivity;
import com.seltevex.ax140.android.manager.DatabaseHelper;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Job 1: the launcher starts the login screen, which loads the command templates once. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

	@Test
	public void launcherStartsLoginAndLoadsTemplatesOnce() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertEquals(44, DatabaseHelper.getInstance(app).getDataModelAdapter().countOf());
		assertEquals(1, PreferenceHelper.getInstance(app).getCurrentVerion());
		saveScreen(login, new File("target/screens/login.png"));

		// the same version is not loaded again
		DatabaseHelper.getInstance(app).getDataModelAdapter().deleteById("READ_SMS");
		HomeManager.getInstance(app).initdata();
		assertEquals(43, DatabaseHelper.getInstance(app).getDataModelAdapter().countOf());
	}

	/** Draws the screen as the user sees it, for a look at target/screens. */
	static void saveScreen(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
