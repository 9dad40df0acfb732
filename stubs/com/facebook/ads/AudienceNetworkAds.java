// Stand-in for Audience Network's set-up call. There is no ad network here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
