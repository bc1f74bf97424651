/*
 * Exercises in-app purchase, Play Games sign-in, leaderboards and achievements through the statics
 * that the native game calls. The screens the activity opens are answered as a user would answer
 * them. Results return through the activity's onActivityResult, and the tests check what the
 * billing and games classes log and what reaches the native side. Each test starts from a fresh
 * activity, with the GameHelper and sign-in selector statics cleared by Game.launch.
 */
package jp.welmefen.manbo;

import static jp.welmefen.manbo.Game.count;
import static jp.welmefen.manbo.Game.logged;
import static jp.welmefen.manbo.Game.nativeGot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.example.games.basegameutils.GameHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Jobs 2 to 4: purchases, Play Games sign-in, leaderboards and achievements. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndGamesTest {
	private ManboCocos2dx activity;
	private ShadowActivity screens;

	@Before
	public void launch() throws Exception {
		activity = Game.launch().get();
		screens = shadowOf(activity);
	}

	/** Answers the screen the activity last opened for a result, as the user would. */
	private ShadowActivity.IntentForResult answer(int resultCode) {
		ShadowActivity.IntentForResult screen = screens.getNextStartedActivityForResult();
		// receiveResult routes the answer back through onActivityResult with the screen's request
		// code, so the purchase or sign-in finishes before this returns.
		screens.receiveResult(screen.intent, resultCode, null);
		return screen;
	}

	/**
	 * Starts a purchase, answers its screen, and checks that the screen carried RC_REQUEST and the
	 * requested sku.
	 */
	private void buy(String sku, int resultCode) throws Exception {
		ManboCocos2dx.requestPurchasing(sku);
		ShadowActivity.IntentForResult screen = answer(resultCode);
		assertEquals(ManboCocos2dx.RC_REQUEST, screen.requestCode);
		assertEquals(sku, screen.intent.getStringExtra("sku"));
	}

	@Test
	public void paidPurchaseIsConsumedAndReportsItsIndex() throws Exception {
		assertTrue(logged("IabHelper", "queryInventoryAsync []"));
		buy("jp.welmefen.manbo_point5", Activity.RESULT_OK);
		// A paid purchase must be consumed and then reported by its product index, which is 3 for
		// point5.
		assertTrue(logged("IabHelper", "consumeAsync PurchaseInfo:jp.welmefen.manbo_point5"));
		assertTrue(nativeGot("Java2CEvent 3"));
	}

	@Test
	public void eachProductReportsItsOwnIndexAndAnotherSkuZero() throws Exception {
		buy("jp.welmefen.manbo_point1", Activity.RESULT_OK);
		buy("jp.welmefen.manbo_point20", Activity.RESULT_OK);
		// Products map to their own indexes (point1 gives 1, point20 gives 5), and a sku outside
		// that list reports 0.
		buy("jp.welmefen.other", Activity.RESULT_OK);
		assertTrue(nativeGot("Java2CEvent 1"));
		assertTrue(nativeGot("Java2CEvent 5"));
		assertTrue(nativeGot("Java2CEvent 0"));
	}

	@Test
	public void unpaidPurchaseReports99AndConsumesNothing() throws Exception {
		// A cancelled purchase reports 99 to the native side and must start no consume call.
		buy("jp.welmefen.manbo_point5", Activity.RESULT_CANCELED);
		assertTrue(nativeGot("Java2CEvent 99"));
		assertTrue(ShadowLog.getLogsForTag("IabHelper").stream().noneMatch(item -> item.msg.startsWith("consumeAsync")));
	}

	private void signIn() throws Exception {
		// The id 7 and the selector "onSignIn" come back unchanged in the completion line. They
		// are preceded by 0 on success or -1 on failure.
		ManboCocos2dx.googlePlayGameServicesSignIn(7, "onSignIn");
		assertEquals(GameHelper.RC_SIGN_IN, answer(Activity.RESULT_OK).requestCode);
	}

	@Test
	public void signInScreenAcceptedSignsIn() throws Exception {
		signIn();
		assertTrue(nativeGot("googlePlayGameServicesSignInCompleted 0 7 onSignIn"));
		assertTrue(ManboCocos2dx.googlePlayGameServicesIsSignedIn());
	}

	@Test
	public void signInScreenCancelledFails() throws Exception {
		ManboCocos2dx.googlePlayGameServicesSignIn(7, "onSignIn");
		answer(Activity.RESULT_CANCELED);
		assertTrue(nativeGot("googlePlayGameServicesSignInCompleted -1 7 onSignIn"));
		assertFalse(ManboCocos2dx.googlePlayGameServicesIsSignedIn());
	}

	@Test
	public void silentSignInReportsCurrentStateAndSignOutEndsIt() throws Exception {
		// Before any sign-in, a silent attempt reports -1 at once and opens no sign-in screen.
		ManboCocos2dx.googlePlayGameServicesTrySigningInSilently(3, "onSilent");
		assertTrue(nativeGot("googlePlayGameServicesSignInCompleted -1 3 onSilent"));
		assertNull(screens.getNextStartedActivityForResult());
		signIn();
		ManboCocos2dx.googlePlayGameServicesTrySigningInSilently(3, "onSilent");
		assertTrue(nativeGot("googlePlayGameServicesSignInCompleted 0 3 onSilent"));
		ManboCocos2dx.googlePlayGameServicesSignOut();
		assertFalse(ManboCocos2dx.googlePlayGameServicesIsSignedIn());
	}

	@Test
	public void signInWithNoSelectorStoredMakesNoNativeCall() throws Exception {
		// With no sign-in started, no selector is stored, so a sign-in result still signs in but
		// sends nothing to the native side.
		activity.onActivityResult(GameHelper.RC_SIGN_IN, Activity.RESULT_OK, null);
		assertTrue(ManboCocos2dx.googlePlayGameServicesIsSignedIn());
		assertTrue(ShadowLog.getLogsForTag("cocos2dcpp").isEmpty());
	}

	private void useLeaderboardsAndAchievements() throws Exception {
		// Each of these four calls needs a signed-in state. While signed out they must neither log
		// under Games nor open a screen.
		ManboCocos2dx.googlePlayGameServicesUpdateLeaderboard("board1", 1200);
		ManboCocos2dx.googlePlayGameServicesShowLeaderboards();
		ManboCocos2dx.onShowAchievementsRequested();
		ManboCocos2dx.unlockAchievement("ach1");
	}

	@Test
	public void leaderboardsAndAchievementsReachPlayGamesWhileSignedIn() throws Exception {
		signIn();
		useLeaderboardsAndAchievements();
		assertTrue(logged("Games", "submitScore board1 1200"));
		assertTrue(logged("Games", "unlock ach1"));
		// The latest screen comes first.
		ShadowActivity.IntentForResult achievements = screens.getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.intent.getAction());
		// The achievements and leaderboards screens share request code 5001.
		assertEquals(5001, achievements.requestCode);
		ShadowActivity.IntentForResult leaderboards = screens.getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", leaderboards.intent.getAction());
		assertEquals(5001, leaderboards.requestCode);
	}

	@Test
	public void leaderboardsAndAchievementsDoNothingWhileSignedOut() throws Exception {
		useLeaderboardsAndAchievements();
		assertTrue(ShadowLog.getLogsForTag("Games").isEmpty());
		assertNull(screens.getNextStartedActivityForResult());
	}

	@Test
	public void resultForAnotherRequestCodeReachesSuperclass() throws Exception {
		// An unknown request code passes through to the superclass handler, which logs the code
		// and the result, where -1 is RESULT_OK.
		activity.onActivityResult(1234, Activity.RESULT_OK, null);
		assertEquals(1, count("Cocos2dxActivity", "onActivityResult 1234 -1"));
	}
}
