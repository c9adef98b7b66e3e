/*
 * Serializable holder for a song's title and three links, all nullable and null by default.
 */
package com.app.lordmuruga.feature.home

import java.io.Serializable

class Song : Serializable{
    var title: String? = null
    var songUrl: String?=null
    var htmlPage: String? =null
    var pdfLink: String? =null

}
