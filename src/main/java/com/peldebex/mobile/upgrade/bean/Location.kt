/*
 * Holds optional coordinates and an address text; any field may be null.
 */
package com.peldebex.mobile.upgrade.bean

data class Location(
    val latitude:Double?,
    val longitude:Double?,
    val addressInfo:String?
    )
