// Stand-in for Google Mobile Ads' banner view (Play services can't run here): no ad ever loads,
// so the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, so the banner stays empty; the library's loadAd fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
