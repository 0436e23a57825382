package com.seltevex.ax140.android.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {
	private static final String TAG = "AssetsUtil";

	/**
	 * Returns the whole text of an asset file, or null when it cannot be read.
	 */
	public static String getTextByAssets(Context context, String name) {
		// Any IOException, from open, the read or close, lands in the catch and gives null.
		try {
			InputStream is = context.getAssets().open(name);
			try {
				return Utilities.convertStreamToString(is);
			} finally {
				// Runs even when the conversion throws, so the stream is always closed.
				is.close();
			}
		} catch (IOException e) {
			LogUtil.e(TAG, "asset not found: " + name);
			return null;
		}
	}
}
