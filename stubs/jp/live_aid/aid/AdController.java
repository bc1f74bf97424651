/*
 * Stand-in for the Aid ad controller; no ad is fetched. startPreloading loads content; showDialog
 * asks the blocker with the count of earlier attempts of that type and, unless blocked, shows a
 * plain dialog.
 */
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

public class AdController {
	private static final String TAG = "AdController";

	public enum CreativeStyle { POPUP_IMAGE, PLAIN_TEXT }

	public enum DialogType { ON_DEMAND, ON_EXIT }

	public interface DialogBlocker {
		boolean shouldBlock(AdController controller, DialogType dialogType);
	}

	private final String mMediaCode;
	private final Activity mActivity;
	private final Map<DialogType, Integer> mAttempts = new EnumMap<DialogType, Integer>(DialogType.class);
	private DialogBlocker mDialogBlocker;
	private boolean mLoaded;

	public AdController(String mediaCode, Activity activity) {
		mMediaCode = mediaCode;
		mActivity = activity;
	}

	public void setCreativeStyle(CreativeStyle style) {
		Log.d(TAG, mMediaCode + " setCreativeStyle " + style);
	}

	public void setDialogBlocker(DialogBlocker blocker) {
		mDialogBlocker = blocker;
	}

	public int countAttemptsToShowDialogOfType(DialogType dialogType) {
		Integer count = mAttempts.get(dialogType);
		return count == null ? 0 : count;
	}

	public void startPreloading() {
		Log.d(TAG, mMediaCode + " startPreloading");
		// Content counts as loaded at once with nothing downloaded, whereas the real controller
		// fetches it from its ad server first.
		mLoaded = true;
	}

	public void stopPreloading() {
		Log.d(TAG, mMediaCode + " stopPreloading");
	}

	public boolean hasLoadedContent() {
		return mLoaded;
	}

	public void showDialog(DialogType dialogType) {
		boolean blocked = mDialogBlocker != null && mDialogBlocker.shouldBlock(this, dialogType);
		mAttempts.put(dialogType, countAttemptsToShowDialogOfType(dialogType) + 1);
		Log.d(TAG, mMediaCode + " showDialog " + dialogType + (blocked ? " blocked" : ""));
		if (!blocked) {
			new AlertDialog.Builder(mActivity).setTitle(mMediaCode).setMessage(dialogType.name())
					.setPositiveButton(android.R.string.ok, null).show();
		}
	}
}
