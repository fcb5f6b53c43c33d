/*
 * Stand-in for the ad SDK's ad request: an empty request, since the stand-in view loads no ad.
 */
package com.google.ads;

public class AdRequest {
}
