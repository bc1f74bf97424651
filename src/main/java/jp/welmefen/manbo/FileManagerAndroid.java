/*
 * Answers file queries from the native game against the activity's external files directory.
 */
package jp.welmefen.manbo;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class FileManagerAndroid {
	private Activity mActivity;

	public void initialize(Context context, Activity activity) {
		mActivity = activity;
	}

	public boolean hasFileExists(String path) {
		return new File(mActivity.getExternalFilesDir(null), path).exists();
	}
}
