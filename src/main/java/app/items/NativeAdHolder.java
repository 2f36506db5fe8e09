/*
 * Holds one inflated native_ad row; ItemAdapter binds no data to it.
 */
package app.items;

import android.view.View;

public class NativeAdHolder extends BaseViewHolder {
    public NativeAdHolder(View adView) {
        super(adView);
    }
}
