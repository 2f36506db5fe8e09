// Stand-in for the Google Mobile Ads SDK's banner: an empty view group that never loads an ad,
// so, like a real banner before its ad comes, it holds nothing and measures no height.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
