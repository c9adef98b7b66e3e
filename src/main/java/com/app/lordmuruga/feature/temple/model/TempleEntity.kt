/*
 * Holds a list of temples, each with name, place, description, location and image link.
 */
package com.app.lordmuruga.feature.temple.model

class TempleEntity {
    val Temples = ArrayList<Temple>()

    data class Temple(
        val Name: String,
        val Place: String,
        val Description: String,
        val Location: String,
        val ImageLink: String,
    )
}
