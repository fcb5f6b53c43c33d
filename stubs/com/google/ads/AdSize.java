/*
 * Stand-in for the ad SDK's banner sizes: only the size that AdMobActivity asks for.
 */
package com.google.ads;

public enum AdSize {
	BANNER
}
