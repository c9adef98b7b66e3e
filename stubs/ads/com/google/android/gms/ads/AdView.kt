// Stand-in for the ads SDK's banner AdView (stubs/, named in the README): no ad server is
// contacted; loadAd shows a plain placeholder label in the banner's place.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun loadAd(request: AdRequest) {
        gravity = Gravity.CENTER
        text = "Ad"
    }
}
