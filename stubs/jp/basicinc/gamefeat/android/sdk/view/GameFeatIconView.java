/*
 * Stand-in for a GameFeat icon ad: a solid green placeholder.
 */
package jp.basicinc.gamefeat.android.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

public class GameFeatIconView extends View {
	public GameFeatIconView(Context context) {
		super(context);
		setBackgroundColor(Color.GREEN);
	}

	/**
	 * Only logged; no icon ad loads into this view.
	 */
	public void addLoader(GameFeatAppController controller) {
		Log.d("GameFeatIconView", "addLoader");
	}
}
