// Stand-in for the ads SDK's AdRequest (stubs/, named in the README): an empty request that
// AdView.loadAd accepts; nothing is sent anywhere.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
