// Stand-in for the Facebook Audience Network SDK (see InterstitialAd).
package com.facebook.ads;

public interface Ad {
}
