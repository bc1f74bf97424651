/*
 * Launches the activity through Robolectric, then checks the view stack over the content root and
 * the library calls made during start-up and teardown. Each library class logs under its own tag,
 * so calls are verified by finding exact tag and message pairs with Game.logged. The view sizes
 * and visibility, and the whole log, are printed to standard output for inspection.
 */
package jp.welmefen.manbo;

import static jp.welmefen.manbo.Game.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Job 1: the game shell starts as Android starts it; the README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchShowsGameWithBannerAndHiddenOverlaysThenLifecycleReachesStandIns() throws Exception {
		ActivityController<ManboCocos2dx> controller = Game.launch();
		ViewGroup content = controller.get().findViewById(android.R.id.content);

		System.out.println("=== Shown over the content, in order:");
		for (int i = 0; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			System.out.println(view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
					+ (view.getVisibility() == View.VISIBLE ? " shown" : " hidden"));
		}
		// The first content child is a container that holds the GL surface view, so the game draws
		// beneath every overlay added after it.
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The arguments are red, green, blue, alpha, depth and stencil sizes: RGB 565, no alpha, a
		// 16-bit depth buffer and an 8-bit stencil buffer.
		assertTrue(logged("Cocos2dxGLSurfaceView", "setEGLConfigChooser 5 6 5 0 16 8"));
		View banner = (View) Game.get("adView");
		assertEquals(content, banner.getParent());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		for (String overlay : new String[] {"mLibAppliView", "mPowerupAppliView", "gfIconView"}) {
			View view = (View) Game.get(overlay);
			assertEquals(content, view.getParent());
			// Overlays are added to the content root but stay GONE until the native game shows
			// them.
			assertEquals(overlay, View.GONE, view.getVisibility());
		}
		// Each pair is a tag and an exact message. The pair is also the assert's message, so a
		// failure names the missing call.
		for (String[] call : new String[][] {{"Crashlytics", "start"}, {"GrowthPush", "trackEvent Launch"},
				{"AMoAdSdk", "sendUUID"}, {"IabHelper", "queryInventoryAsync []"}, {"GameHelper", "setConnectOnStart false"},
				{"GameHelper", "setMaxAutoSignInAttempts 0"}, {"GameHelper", "onStart"}, {"FlurryAgent", "onStartSession YOUR_FLURRY_API_KEY"},
				{"EasyTracker", "activityStart ManboCocos2dx"}, {"AdView", "resume"}, {"AdController", "YOUR_AID_OPENING_MEDIA_CODE startPreloading"},
				{"GameFeatAppController", "activateGF true true false"}}) {
			assertTrue(call[0] + " " + call[1], logged(call[0], call[1]));
		}

		// Pause, stop and destroy run in order, and the list below checks the cleanup each step
		// must trigger.
		controller.pause().stop().destroy();
		for (String[] call : new String[][] {{"AdView", "pause"}, {"AdController", "YOUR_AID_MEDIA_CODE stopPreloading"},
				{"AdController", "YOUR_AID_OPENING_MEDIA_CODE stopPreloading"}, {"GameHelper", "onStop"},
				{"EasyTracker", "activityStop ManboCocos2dx"}, {"FlurryAgent", "onEndSession"}, {"AdView", "destroy"},
				{"IabHelper", "dispose"}, {"ImobileSdkAd", "activityDestory"}}) {
			assertTrue(call[0] + " " + call[1], logged(call[0], call[1]));
		}
		System.out.println("=== Log:");
		ShadowLog.getLogs().forEach(item -> System.out.println(item.tag + ": " + item.msg));
	}
}
