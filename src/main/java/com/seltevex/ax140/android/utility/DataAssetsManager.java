package com.seltevex.ax140.android.utility;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class DataAssetsManager {

	/**
	 * The command templates of assets/datainput.json: a "version" and a "result" array.
	 */
	public static JSONObject getJsonByAssets(Context context) throws JSONException {
		// Reads the asset named by CommConstant.FILE_INPUT. A JSONException comes back to the
		// caller unhandled.
		return new JSONObject(AssetsUtil.getTextByAssets(context, CommConstant.FILE_INPUT));
	}
}
