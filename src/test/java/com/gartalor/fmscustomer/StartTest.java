/*
 * Checks that the package's launch intent names Login and that Login's two input fields are
 * EditTexts. It then prints the visible text of Login's whole window and renders the window to
 * target/login.png. collectText walks the view tree depth-first.
 */
package com.gartalor.fmscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the launcher activity opens; prints the text it shows and saves target/login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherOpensLoginWithPhoneAndPasswordFields() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.gartalor.fmscustomer");
		assertEquals(Login.class.getName(), launch.getComponent().getClassName());
		Activity login = Robolectric.buildActivity(Login.class, launch).setup().get();

		assertTrue(login.findViewById(R.id.editText1) instanceof EditText);
		assertTrue(login.findViewById(R.id.editText2) instanceof EditText);
		// The decor view covers the whole window, including any title or action bar, not only the
		// content layout.
		View root = login.getWindow().getDecorView();
		StringBuilder shown = new StringBuilder();
		collectText(root, shown);
		System.out.println("Login shows:\n" + shown);

		// createBitmap throws if the width or height is zero. The class's NATIVE graphics mode is
		// what makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and a missing target folder makes the
		// stream throw FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/login.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collectText(View view, StringBuilder out) {
		// An INVISIBLE or GONE view returns here, so its children are skipped even if they are
		// marked visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// EditText and Button are TextViews too. An empty field adds just a blank line, since
			// getText gives the text and not the hint.
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
