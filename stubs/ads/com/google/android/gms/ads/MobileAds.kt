// Stand-in for the ads SDK's MobileAds (stubs/, named in the README): no ad server is contacted;
// initialize only reports completion to the caller's listener.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context, listener: () -> Unit) {
        listener()
    }
}
