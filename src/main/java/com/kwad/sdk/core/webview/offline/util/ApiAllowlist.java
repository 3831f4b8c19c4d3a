/*
 * Keeps a fixed list of API names, built once in the static initializer, and isAllowed reports
 * whether a given name is in it. The list is private and filled only when the class loads, so
 * membership cannot change at runtime.
 */
package com.kwad.sdk.core.webview.offline.util;

import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class ApiAllowlist {
	private static final List<String> allowedApis = new ArrayList<>();

	static {
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
		allowedApis.add(StringDecoder.decode(""));
	}

	public static boolean isAllowed(String str) {
		// Exact, case-sensitive match found by a linear scan; a name listed more than once gives
		// the same answer.
		return allowedApis.contains(str);
	}
}
