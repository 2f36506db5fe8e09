// Stand-in for the Audience Network ads SDK, which no public registry serves here: it starts
// nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
