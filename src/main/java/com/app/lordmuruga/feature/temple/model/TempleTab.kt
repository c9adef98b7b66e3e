/*
 * Carries one tab's name, background colour and link, all nullable.
 */
package com.app.lordmuruga.feature.temple.model

class TempleTab {
    var Name: String? = null
    var BgColor: String? = null
    var Link: String? = null
}
