package com.selvobex.skg.exdevice.util;

/**
 * Every output method has an empty body, so a call only evaluates its arguments.
 */
public class Log {

	private Log(){

	}

	private static boolean enabled = true;

	public static void error(String tag, String message){
	}

	public static void warn(String tag, String message){
	}

	public static void debug(String tag, String message){
	}

	public static void info(String tag, String message){
	}

	/**
	 * Walks the message in chunks of (2001 - tag length) characters; nothing is output.
	 * @param tag tag of the message
	 * @param message message to walk through
	 */
	public static void printChunked(String tag,String message) {

		if (enabled) {
			int maxLogSize = 2001 - tag.length();
			// Each pass drops one chunk. The last piece, at most maxLogSize long, stays in
			// message.
			for (; message.length() > maxLogSize; message = message.substring(maxLogSize)) {
				message.substring(0, maxLogSize);
			}
		}
	}

	
}
