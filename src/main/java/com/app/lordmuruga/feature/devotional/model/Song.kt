/*
 * Immutable, Serializable song with a title and text content, compared by value.
 */
package com.app.lordmuruga.feature.devotional.model

import java.io.Serializable

data class Song(
    val Title: String,
    val Content: String
) : Serializable
