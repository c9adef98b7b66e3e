/*
 * Describes one pager tab with nullable Name, Link and BgColor strings.
 */
package com.app.lordmuruga.feature.mantra.model

class MantraTab {
    var Name: String? = null
    var Link: String? = null
    var BgColor: String? = null
}
