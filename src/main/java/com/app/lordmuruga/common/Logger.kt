package com.app.lordmuruga.common

object Logger {

    /**
     * Accepts a null message.
     */
    fun printE(tag:String,message:String?){
    }
}
