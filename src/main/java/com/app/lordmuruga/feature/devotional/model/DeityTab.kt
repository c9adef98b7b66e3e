/*
 * Serializable tab description filled from JSON; every field stays null until set.
 */
package com.app.lordmuruga.feature.devotional.model

import java.io.Serializable

class DeityTab : Serializable {
    var Name: String? = null
    var Link: String? = null
    var BgColor: String? = null
}
