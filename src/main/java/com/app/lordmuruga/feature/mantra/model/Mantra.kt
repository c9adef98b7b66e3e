/*
 * Holds one mantra's title and text as shown in a row.
 */
package com.app.lordmuruga.feature.mantra.model

data class Mantra(val Title: String, val Content: String)
