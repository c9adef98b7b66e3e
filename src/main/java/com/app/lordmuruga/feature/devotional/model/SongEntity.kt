/*
 * Target type that Gson parses cached song JSON into, with the songs kept in Song.
 */
package com.app.lordmuruga.feature.devotional.model

class SongEntity {
    val Song = ArrayList<Song>()
}
