// Stand-in for Audience Network's full-screen ad. There is no ad network here, so nothing ever
// loads, and nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public void show() {
    }

    public void destroy() {
    }
}
