/*
 * Checks the overlays, ad dialogs and analytics calls that the native game triggers through
 * ManboCocos2dx statics, each on a freshly launched activity. Overlay views are read from static
 * fields by name and toggled through static show and hide methods found by Game.call. Ad and
 * analytics libraries are observed through their log lines and the alert dialogs they show. Sizes
 * are checked by measuring the content root at exactly 640 by 960 pixels.
 */
package jp.welmefen.manbo;

import static jp.welmefen.manbo.Game.call;
import static jp.welmefen.manbo.Game.count;
import static jp.welmefen.manbo.Game.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 5, 10 and 11 on a 640-pixel-wide screen: analytics, overlays and ad dialogs. */
@RunWith(RobolectricTestRunner.class)
public class OverlayAdAnalyticsTest {
	private ManboCocos2dx activity;

	@Before
	public void launch() throws Exception {
		activity = Game.launch().get();
	}

	/**
	 * Hides first and then shows, so each view is seen leaving its launch state and coming back to
	 * VISIBLE. hidden is the visibility that the hide method must leave.
	 */
	private void assertToggles(String field, String show, String hide, int hidden) throws Exception {
		View view = (View) Game.get(field);
		call(hide);
		assertEquals(field, hidden, view.getVisibility());
		call(show);
		assertEquals(field, View.VISIBLE, view.getVisibility());
	}

	@Test
	public void overlaysShowAndHide() throws Exception {
		// The banner hides as INVISIBLE, keeping its layout space, while the other overlays hide
		// as GONE.
		assertToggles("adView", "showBannerAd", "hideBannerAd", View.INVISIBLE);
		assertToggles("mLibAppliView", "showLibApplipromBanner", "hideLibApplipromBanner", View.GONE);
		assertToggles("mPowerupAppliView", "showPowerupApplipromBanner", "hidePowerupApplipromBanner", View.GONE);
		assertToggles("gfIconView", "showGFIcon", "hideGFIcon", View.GONE);
	}

	@Test
	public void overlaysAreSizedAtTheBottomCentre() throws Exception {
		for (String field : new String[] {"adView", "mLibAppliView", "mPowerupAppliView", "gfIconView"}) {
			View view = (View) Game.get(field);
			assertEquals(field, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
			// All overlays are made visible first, because the content FrameLayout skips GONE
			// children when it measures.
			view.setVisibility(View.VISIBLE);
		}
		activity.findViewById(android.R.id.content).measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
		View banner = (View) Game.get("adView");
		// 320 by 50 is AdSize.BANNER times the display density, so this configuration measures at
		// density 1.
		assertEquals(320, banner.getMeasuredWidth());
		assertEquals(50, banner.getMeasuredHeight());
		for (String field : new String[] {"mLibAppliView", "mPowerupAppliView"}) {
			View view = (View) Game.get(field);
			assertEquals(490, view.getMeasuredWidth());
			assertEquals(98, view.getMeasuredHeight());
		}
		// The icon overlay wraps a single group of exactly four icons, each measuring 120 pixels
		// square.
		ViewGroup icons = (ViewGroup) ((ViewGroup) Game.get("gfIconView")).getChildAt(0);
		assertEquals(4, icons.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(120, icons.getChildAt(i).getMeasuredWidth());
			assertEquals(120, icons.getChildAt(i).getMeasuredHeight());
		}
	}

	@Test
	public void gameFeatViewAndPromotionWallOpen() throws Exception {
		ManboCocos2dx.showGFView();
		assertTrue(logged("GameFeatAppController", "show"));
		call("showApplipromotionWall");
		Intent wall = shadowOf(activity).getNextStartedActivity();
		assertEquals(AMoAdSdkWallActivity.class.getName(), wall.getComponent().getClassName());
		assertEquals("YOUR_AMOAD_APP_KEY", wall.getStringExtra("appKey"));
	}

	/**
	 * Reads the message text of the most recent alert, which each ad dialog fills with its ad
	 * mode.
	 */
	private String latestAdDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void openingAdShowsOnEveryOtherAttempt() throws Exception {
		assertTrue(ManboCocos2dx.checkAid());
		int shown = ShadowDialog.getShownDialogs().size();
		for (int attempt = 1; attempt <= 4; attempt++) {
			call("showAidOpeningAd");
			// Integer division gives 0, 1, 1 and 2 new dialogs after attempts 1 to 4, so only the
			// second and fourth attempts show an ad.
			assertEquals("attempt " + attempt, shown + attempt / 2, ShadowDialog.getShownDialogs().size());
		}
		assertEquals("ON_DEMAND", latestAdDialog());
	}

	@Test
	public void aidAdAndExitAdShowEachTime() throws Exception {
		int shown = ShadowDialog.getShownDialogs().size();
		call("showAidAd");
		call("showAidAd");
		assertEquals("ON_DEMAND", latestAdDialog());
		call("showExitAidAd");
		assertEquals("ON_EXIT", latestAdDialog());
		// Two on-demand ads and one exit ad must add exactly three dialogs, so none is skipped.
		assertEquals(shown + 3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void popAdShowsAtItsSpotAndCallbacksOnlyLog() throws Exception {
		// Launch has already logged the no-ad callback once, and showPopad logs it again. This
		// shows that the callbacks only log and do nothing else.
		assertEquals(1, count("TrivialDrive", "================ PopAd 広告存在せず"));
		call("showPopad");
		assertTrue(logged("PopAd", "show end_home_recommend"));
		assertEquals(2, count("TrivialDrive", "================ PopAd 広告存在せず"));
	}

	@Test
	public void screenNameGoesWithLaterEvents() throws Exception {
		// The screen name set here stays on the tracker, so the later event hit also carries
		// &cd=Title, ahead of its own parameters.
		ManboCocos2dx.CCGATrackerSendView("Title");
		ManboCocos2dx.trackEvent("game", "start", "stage1", 5);
		// Hits are read in log order, so the first entry is the app view and the second is the
		// event.
		String[] hits = ShadowLog.getLogsForTag("Tracker").stream().map(item -> item.msg).toArray(String[]::new);
		assertEquals("send {&cd=Title, &t=appview}", hits[0]);
		assertEquals("send {&cd=Title, &t=event, &ec=game, &ea=start, &el=stage1}", hits[1]);
	}
}
