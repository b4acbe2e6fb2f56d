package com.selvobex.skg.exdevice.util;

/**
 * All methods ignore their arguments, and nothing reads the flag.
 */
@SuppressWarnings("unused")
public class LogStub {

	private static final boolean enabled = true;

	public static void error(String tag, String message){
	}

	public static void warn(String tag, String message){
	}

	
}
