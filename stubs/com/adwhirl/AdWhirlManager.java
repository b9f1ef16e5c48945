/*
 * Stand-in for the AdWhirl ad SDK, which no registry serves: there is no ad
 * server here, so no configuration is fetched and there is no rotation list.
 */
package com.adwhirl;

public class AdWhirlManager {

	/** How long a fetched configuration is kept: none is fetched here. */
	public static void setConfigExpireTimeout(long timeout) {
	}

	/** Starts the rotation over from its first network: there is only the app's one. */
	public static void resetRollover() {
	}
}
