/*
 * Holds the Mantra list that is saved and fetched as JSON.
 */
package com.app.lordmuruga.feature.mantra.model

class MantraEntity {

    val Mantra: ArrayList<Mantra> = ArrayList()
}
