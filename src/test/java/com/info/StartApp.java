/*
 * Launches the app's entry activity under Robolectric, runs pending main-thread work, and renders
 * the window's decor view into a bitmap that is written as a PNG under target. The launcher class
 * is read from the package manager's launch intent, so it follows the manifest rather than a class
 * named in this code.
 */
package com.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, with Robolectric standing in for Android: the activity of
 * the manifest's MAIN/LAUNCHER intent, whose first screen is saved as target/first-screen.png.
 * Not a test: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The component's class is loaded by name and narrowed to Activity; asSubclass throws
		// ClassCastException if the manifest points to a class that is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Idling the main looper lets posted layout passes and messages run, so the drawn screen
		// is complete.
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// The bitmap is sized to the laid-out decor view; a width or height of zero would make
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Path file = Paths.get("target", "first-screen.png").toAbsolutePath();
		Files.write(file, png.toByteArray());
		System.out.println("First screen of " + launcher.getName() + ": " + file);
	}
}
