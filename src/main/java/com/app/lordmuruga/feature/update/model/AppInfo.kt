/*
 * Holds the fetched version details, and is Serializable so it can go into Bundle or Intent
 * extras.
 */
package com.app.lordmuruga.feature.update.model

data class AppInfo(
    val versionName: String,
    val versionCode: Int,
    val caption: String,
    val description: String,
    val isMarketLink: String,
    val source: String
) : java.io.Serializable
