/*
 * Drives GalleryActivity under Robolectric through its buttons and checks what the window shows:
 * the picture, the zoom WebView, the banner zones, the wallpaper, the saved file and the share
 * intent. Each test starts from a fresh activity built in open(), which also reads the picture
 * count and banner delay from string resources. Pictures are checked pixel by pixel against the
 * same asset decoded again. Banners arrive from a background thread posting to the main looper, so
 * awaitBanner polls, idling the looper, until a zone shows or a deadline passes.
 */
package com.privatro.banksy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
	/**
	 * The array order is the order banner zones are expected to rotate in, and an index here is
	 * what shownZone returns.
	 */
	private static final int[] ZONES = {R.id.zona0, R.id.zona1, R.id.zona2, R.id.zona3, R.id.zona4, R.id.zona5};
	private GalleryActivity activity;
	private int massimo;
	private int ritardo;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		// massimo is the number of the last picture, used for wrapping; ritardo is a delay in
		// milliseconds that bounds the banner waits.
		massimo = Integer.parseInt(activity.getString(R.string.Massimo));
		ritardo = Integer.parseInt(activity.getString(R.string.Ritardo));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private Bitmap picture(int n) throws IOException {
		// sameAs compares size and every pixel, so this decoded copy is the reference for what
		// imageView1 must hold.
		return BitmapFactory.decodeStream(activity.getAssets().open("img" + n + ".jpg"));
	}

	private void assertShows(int n) throws IOException {
		ImageView image = activity.findViewById(R.id.imageView1);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertTrue("img" + n, ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(picture(n)));
	}

	private int shownZone() {
		// -1 means no zone is visible; the assert inside the loop fails as soon as a second
		// visible zone is found.
		int shown = -1;
		for (int i = 0; i < ZONES.length; i++) {
			if (activity.findViewById(ZONES[i]).getVisibility() == View.VISIBLE) {
				assertEquals("only one zone shows", -1, shown);
				shown = i;
			}
		}
		return shown;
	}

	/** Waits, with a bound, for the banner thread to post to the main looper, runs it and returns the zone shown. */
	private int awaitBanner() throws InterruptedException {
		// With ritardo 3000 the loop gives up about 8000 ms after starting and returns -1; the
		// sleep lets the banner thread run and idle() runs what it posted.
		for (long end = System.currentTimeMillis() + ritardo + 5000; shownZone() == -1 && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shownZone();
	}

	@Test
	public void opensOnFirstPictureWithAllNetworksSetUpAndOnlyLeadBoltZoneShown() throws IOException {
		assertShows(1);
		assertEquals(View.GONE, activity.findViewById(R.id.webView1).getVisibility());
		// Only the first three zones are checked for one child each.
		for (int i = 0; i < 3; i++) {
			assertEquals(1, ((LinearLayout) activity.findViewById(ZONES[i])).getChildCount());
		}
		assertEquals(4, shownZone());
	}

	@Test
	public void nextShowsNextPictureAndWrapsAfterLast() throws IOException {
		click(R.id.btnDx);
		assertShows(2);
		// Starting on picture 2, these massimo - 2 clicks land on picture massimo.
		for (int n = 3; n <= massimo; n++) {
			click(R.id.btnDx);
		}
		assertShows(massimo);
		click(R.id.btnDx);
		assertShows(1);
	}

	@Test
	public void previousFromFirstGoesToLastThenBack() throws IOException {
		click(R.id.btnSx);
		assertShows(massimo);
		click(R.id.btnSx);
		assertShows(massimo - 1);
	}

	@Test
	public void bannerZonesRotateInOrderAndWrapAfterLastNetwork() throws InterruptedException {
		int ogni = Integer.parseInt(activity.getString(R.string.Ogni));
		// The loop runs ZONES.length + 1 turns, so the last turn expects the wrap: 6 % 6 = 0.
		for (int turn = 0; turn <= ZONES.length; turn++) {
			// ogni - 1 clicks move from picture 1 to picture ogni; the backward clicks below
			// return to picture 1 so every turn starts alike.
			for (int n = 1; n < ogni; n++) {
				click(R.id.btnDx);
			}
			assertEquals(turn % ZONES.length, awaitBanner());
			for (int n = 1; n < ogni; n++) {
				click(R.id.btnSx);
			}
		}
	}

	@Test
	public void moveToPictureNotMultipleOfOgniHidesEveryZoneAndShowsNoBanner() throws InterruptedException {
		click(R.id.btnSx);
		assertEquals(-1, shownZone());
		// Sleeping past the delay means any banner that had been posted would show after this
		// idle.
		Thread.sleep(ritardo + 200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, shownZone());
	}

	@Test
	public void tapZoomsCurrentPictureInWebViewUntilNextMove() throws IOException {
		click(R.id.btnDx);
		click(R.id.imageView1);
		WebView web = activity.findViewById(R.id.webView1);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.imageView1).getVisibility());
		// The HTML handed to the WebView must point at the asset of the current picture, img2
		// after one forward click.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("file:///android_asset/img2.jpg"));
		assertTrue(web.getSettings().supportZoom());
		assertTrue(web.getSettings().getBuiltInZoomControls());
		click(R.id.btnDx);
		assertEquals(View.GONE, web.getVisibility());
		assertShows(3);
	}

	@Test
	public void setsCurrentPictureAsWallpaper() throws IOException {
		click(R.id.btnDx);
		click(R.id.btSetWP);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertTrue(wallpaper.sameAs(picture(2)));
		assertEquals("Setting Wallpaper successful!", ShadowToast.getTextOfLatestToast());
	}

	private Uri sharedStream() {
		// Sharing goes through a chooser wrapping an ACTION_SEND intent whose stream is the saved
		// file.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		return send.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	@Test
	public void savesCurrentPictureInDownloadFolderAndSharesIt() {
		File download = new File(Environment.getExternalStorageDirectory(), "download");
		// mkdirs returns true only if it creates the folder, so this asserts the folder is new
		// before saving into it.
		assertTrue(download.mkdirs());
		click(R.id.btnDx);
		click(R.id.btMenu);
		// Expected name is the app name, an underscore, the picture number and ".JPG".
		File saved = new File(download, activity.getString(R.string.app_name) + "_2.JPG");
		assertEquals("Image saved in Download folder!", ShadowToast.getTextOfLatestToast());
		assertTrue(saved.length() > 0);
		assertEquals(Uri.fromFile(saved), sharedStream());
	}

	@Test
	public void saveWithoutDownloadFolderSaysErrorAndStillShares() {
		File download = new File(Environment.getExternalStorageDirectory(), "download");
		// Without the folder the save fails, yet the share still names the file that would have
		// been written.
		assertFalse(download.exists());
		click(R.id.btMenu);
		assertEquals("Error!", ShadowToast.getTextOfLatestToast());
		assertEquals(Uri.fromFile(new File(download, activity.getString(R.string.app_name) + "_1.JPG")), sharedStream());
	}
}
