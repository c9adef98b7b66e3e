/*
 * Holds one day row's texts; Gson fills these fields by their exact names.
 */
package com.app.lordmuruga.feature.days.model

class DayEntity {
    var Date: String? = null
    var Day: String? = null
    var Month: String? = null
    var Year: String? = null
    var Tamil: String? = null
    var Starts: String? = null
    var Ends: String? = null
}
