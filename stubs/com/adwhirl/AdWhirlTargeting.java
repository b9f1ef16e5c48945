/*
 * Stand-in for the AdWhirl ad SDK, which no registry serves: there is no ad
 * server here to ask for test ads.
 */
package com.adwhirl;

public class AdWhirlTargeting {

	public static void setTestMode(boolean testMode) {
	}
}
