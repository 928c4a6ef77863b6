// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): lets the app run without ads.
package com.facebook.ads;

public interface Ad {
}
