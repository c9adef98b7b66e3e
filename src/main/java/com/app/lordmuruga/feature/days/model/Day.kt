/*
 * Holds one tab's title Name and the Link passed to its page.
 */
package com.app.lordmuruga.feature.days.model

class Day {
    var Name : String? = null
    var Link : String? = null
}
