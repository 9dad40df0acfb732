// Stand-in for Audience Network's banner: an empty View, so it can be added to its container.
// There is no ad network here, so nothing ever loads into it.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
