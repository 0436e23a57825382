package com.seltevex.ax140.android.utility;

/**
 * Base64 as the panel reads its SMS commands.
 */
public class Base64 {

	/**
	 * lineSep breaks the output into lines of 76 characters.
	 */
	public static String encodeToString(byte[] input, boolean lineSep) {
		if (lineSep) {
			// MIME output puts '\n' between lines of 76 characters and none after the last. For
			// example, 60 bytes give 80 characters, sent as 76, '\n', then 4.
			return java.util.Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(input);
		}
		// Without lineSep the whole text is one unbroken line.
		return java.util.Base64.getEncoder().encodeToString(input);
	}
}
