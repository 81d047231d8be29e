package com.ly.a13.gp.tools;

public class DeviceConfig {
	/** Sound on or off; AudioTools.audioOnOff sets it. */
	public static boolean AUDIO = true;
	/** Screens load and release their resources through ScrMgr.dynamicRes. */
	public static boolean SUPPORT_GL = true;
}
