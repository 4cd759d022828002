/*
 * Stand-in for the Facebook Audience Network (see InterstitialAd): the error that a load with no ad
 * to serve answers.
 */
package com.facebook.ads;

public class AdError {
}
