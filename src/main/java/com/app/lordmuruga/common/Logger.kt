/*
 * Logs at error level under the given tag, writing the text null for null messages.
 */
package com.app.lordmuruga.common

import android.util.Log

object Logger {

    fun printE(tag:String,message:String?){
        Log.e(tag, message ?: "null")
    }
}
