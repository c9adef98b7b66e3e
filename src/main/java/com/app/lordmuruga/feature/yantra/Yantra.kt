/*
 * A serializable pair of title and page URL, passed between the list and detail screens.
 */
package com.app.lordmuruga.feature.yantra

import java.io.Serializable

class Yantra : Serializable {
    var title: String? = null
    var htmlPage: String? = null
}
