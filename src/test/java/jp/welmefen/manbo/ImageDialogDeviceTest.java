/*
 * Drives the static methods that the native game calls on ManboCocos2dx and checks what reaches
 * Android and what the native side logs back. Each test starts on a fresh activity and writes a
 * small capture file into its cache directory, and the save and share calls receive that file's
 * path. Save, share and alerts finish later on the main looper, so tests block in Game.await until
 * the expected native log line or dialog state appears. Saves report "SaveToImageCallBack 1" or
 * "0", and alert buttons report "alertClosed <id> <button>". Device queries either return their
 * value or log it to the native side.
 */
package jp.welmefen.manbo;

import static jp.welmefen.manbo.Game.await;
import static jp.welmefen.manbo.Game.call;
import static jp.welmefen.manbo.Game.nativeGot;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6 to 9: the native dialog, image save and share, and the device queries. */
@RunWith(RobolectricTestRunner.class)
public class ImageDialogDeviceTest {
	/**
	 * Only the exact bytes matter here, because assertWritten compares each copy in Pictures
	 * against them.
	 */
	private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3};

	private ManboCocos2dx activity;
	private ShadowActivity screens;
	private String image;
	/**
	 * The shared public Pictures folder, where saving and sharing are expected to leave
	 * screenshot.png, or screenshot.jpeg for the tweet dialog.
	 */
	private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

	@Before
	public void launch() throws Exception {
		activity = Game.launch().get();
		screens = shadowOf(activity);
		// The capture is written after launch because it lives in the new activity's cache
		// directory.
		File file = new File(activity.getCacheDir(), "capture.png");
		Files.write(file.toPath(), IMAGE);
		image = file.getPath();
	}

	/**
	 * Fails if the named file in Pictures is missing or differs in any byte from IMAGE.
	 */
	private void assertWritten(String name) throws Exception {
		assertArrayEquals(IMAGE, Files.readAllBytes(new File(pictures, name).toPath()));
	}

	@Test
	public void saveWritesPictureRegistersItAndReports() throws Exception {
		ManboCocos2dx.saveToImage(image);
		// The progress dialog must already be showing when saveToImage returns, before any await,
		// and must be gone once the success callback has arrived.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		await(() -> nativeGot("SaveToImageCallBack 1"));
		assertFalse(progress.isShowing());
		assertWritten("screenshot.png");
		// The saved picture must be registered as the first insert into the media store, keyed by
		// its full path in the "_data" column.
		ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
		assertEquals(new File(pictures, "screenshot.png").getPath(), row.getContentValues().getAsString("_data"));
	}

	/**
	 * Waits on whatever dialog was the latest when it was called, so callers use it straight after
	 * a save or share to catch that call's progress dialog.
	 */
	private void awaitDismissed() throws Exception {
		Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
	}

	@Test
	public void saveOfMissingFileReportsFailureAndTheNextShareStillShares() throws Exception {
		// Saving a path with no file behind it must close the progress dialog, report 0 and leave
		// no picture behind.
		ManboCocos2dx.saveToImage(image + ".missing");
		awaitDismissed();
		assertTrue(nativeGot("SaveToImageCallBack 0"));
		assertFalse(new File(pictures, "screenshot.png").exists());
		// A failed save must leave nothing that blocks a later share, which still copies and sends
		// the picture.
		ManboCocos2dx.shareToSNS("msg", image);
		awaitShare();
	}

	@Test
	public void saveOrShareThatCannotBeWrittenReportsOnlyFailure() throws Exception {
		// A folder in the picture's place makes the write fail.
		assertTrue(new File(pictures, "screenshot.png").mkdirs());
		ManboCocos2dx.saveToImage(image);
		awaitDismissed();
		assertTrue(nativeGot("SaveToImageCallBack 0"));
		assertFalse(nativeGot("SaveToImageCallBack 1"));
		ManboCocos2dx.shareToSNS("msg", image);
		awaitDismissed();
		// A share whose copy fails must start no share screen, just as the failed save above
		// reports only 0.
		assertNull(screens.peekNextStartedActivityForResult());
	}

	/**
	 * Waits until a share screen has been started for a result and then takes it off the queue.
	 * The intent is returned so that callers can check its text and feed a result back through it.
	 */
	private Intent awaitShare() throws Exception {
		await(() -> screens.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult screen = screens.getNextStartedActivityForResult();
		assertEquals(7777, screen.requestCode);
		assertEquals(Intent.ACTION_SEND, screen.intent.getAction());
		assertEquals("image/png", screen.intent.getType());
		assertEquals(Uri.fromFile(new File(pictures, "screenshot.png")), screen.intent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertWritten("screenshot.png");
		return screen.intent;
	}

	@Test
	public void shareAfterSaveSendsPictureAndReportsTheShareResult() throws Exception {
		ManboCocos2dx.saveToImage(image);
		await(() -> nativeGot("SaveToImageCallBack 1"));
		ManboCocos2dx.shareToSNS("msg", image);
		Intent share = awaitShare();
		assertEquals("msg", share.getStringExtra(Intent.EXTRA_TEXT));
		// Feeding RESULT_CANCELED (0) back for request 7777 must reach the native side as
		// "shareCallback 0".
		screens.receiveResult(share, Activity.RESULT_CANCELED, null);
		assertTrue(nativeGot("shareCallback 0"));
	}

	@Test
	public void postToTwitterAppsSharesTheSameWay() throws Exception {
		// The first argument becomes EXTRA_TEXT, and the PNG copy and request code 7777 follow the
		// same path as shareToSNS.
		ManboCocos2dx.onPostToTwitterApps("tweet", image);
		assertEquals("tweet", awaitShare().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tweetDialogWritesJpegAndOffersChooser() throws Exception {
		// No await is needed because the JPEG copy is finished and the chooser started by the time
		// openTweetDialog returns. The chooser goes through startActivity, not
		// startActivityForResult.
		ManboCocos2dx.openTweetDialog("tweet", image);
		assertWritten("screenshot.jpeg");
		Intent chooser = screens.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("共有", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals("tweet", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(new File(pictures, "screenshot.jpeg")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * The latest alert is recorded before the call and the test waits for a different one, because
	 * showAlert builds its dialog later on the main looper. The alert id is 5 and the negative
	 * label is "No".
	 */
	private AlertDialog awaitAlert(String positive, String neutral) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		ManboCocos2dx.showAlert(5, "title", "msg", "No", positive, neutral);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void alertReportsEachButtonAndIgnoresBack() throws Exception {
		// Each pair holds a button and the number that alertClosed must report for it: positive 1,
		// neutral 2, negative 0.
		int[][] buttons = {{AlertDialog.BUTTON_POSITIVE, 1}, {AlertDialog.BUTTON_NEUTRAL, 2}, {AlertDialog.BUTTON_NEGATIVE, 0}};
		for (int[] button : buttons) {
			AlertDialog alert = awaitAlert("Yes", "Later");
			// The back key must leave the alert open, so only the buttons can close it.
			alert.onBackPressed();
			assertTrue(alert.isShowing());
			alert.getButton(button[0]).performClick();
			// The click's report to the native side is delivered through the main looper, so the
			// looper is idled before the check.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(nativeGot("alertClosed 5 " + button[1]));
		}
	}

	@Test
	public void alertWithoutPositiveAndNeutralShowsOnlyNegative() throws Exception {
		// Null labels must hide the positive and neutral buttons entirely instead of showing them
		// empty.
		AlertDialog alert = awaitAlert(null, null);
		assertEquals(View.GONE, alert.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		assertEquals(View.GONE, alert.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		assertEquals(View.VISIBLE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void brightnessAndVersionCodeAreRead() throws Exception {
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
		// getBrightness returns nothing; it sends the system setting, 120 here, to the native side
		// as a log line.
		ManboCocos2dx.getBrightness();
		assertTrue(nativeGot("sendBrightness 120"));
		assertEquals(1, ManboCocos2dx.checkVersionCode());
	}

	@Test
	public void bgmPlaysUnlessRingerIsSilent() throws Exception {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Each pair holds a ringer mode and the expected result, where 1 means true. Only silent
		// mode blocks music; vibrate still allows it.
		int[][] modes = {{AudioManager.RINGER_MODE_SILENT, 0}, {AudioManager.RINGER_MODE_VIBRATE, 1}, {AudioManager.RINGER_MODE_NORMAL, 1}};
		for (int[] mode : modes) {
			audio.setRingerMode(mode[0]);
			assertEquals(mode[1] == 1, call("canPlayBGM"));
		}
	}

	@Test
	public void fileExistsOnlyInExternalFilesDirectory() throws Exception {
		// Relative names resolve under the activity's external files directory, so save.dat is
		// found there and a name with no file gives false.
		Files.write(new File(activity.getExternalFilesDir(null), "save.dat").toPath(), IMAGE);
		assertEquals(true, ManboCocos2dx.onHasFileExists("save.dat"));
		assertEquals(false, ManboCocos2dx.onHasFileExists("missing.dat"));
	}

	/**
	 * Registers a launcher activity for the package with the shadow package manager, so an
	 * ACTION_MAIN / CATEGORY_LAUNCHER query resolves to it.
	 */
	private void installLauncher(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, info);
	}

	@Test
	public void officialAppsAreFoundByTheirLauncherActivity() throws Exception {
		// An unrelated package must not count, and each check must turn true only once its own
		// package is installed.
		installLauncher("com.example.other");
		assertEquals(false, call("onHasTwitterOfficialApps"));
		assertEquals(false, call("onHasFacebookOfficialApps"));
		installLauncher("com.twitter.android");
		assertEquals(true, call("onHasTwitterOfficialApps"));
		assertEquals(false, call("onHasFacebookOfficialApps"));
		installLauncher("com.facebook.katana");
		assertEquals(true, call("onHasFacebookOfficialApps"));
	}
}
