/*
 * Stand-in for PopAd's callback interface.
 */
package jp.inc.nagisa.popad;

import jp.inc.nagisa.popad.model.AdBody;

public interface AdCallback {
	void onAdLoaded(AdBody[] ads);

	void onAdIgnored();

	void onAdResult(boolean isVisit, String id, boolean isFirst);

	void onShowAd(AdBody ad);
}
