/*
 * Stand-in for Google Analytics v3's hit builder: the hit type and its parameters, null values
 * left out.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> mMap = new LinkedHashMap<String, String>();

	private MapBuilder put(String key, Object value) {
		if (value != null) mMap.put(key, value.toString());
		return this;
	}

	public static MapBuilder createAppView() {
		return new MapBuilder().put("&t", "appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().put("&t", "event").put("&ec", category).put("&ea", action).put("&el", label).put("&ev", value);
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(mMap);
	}
}
