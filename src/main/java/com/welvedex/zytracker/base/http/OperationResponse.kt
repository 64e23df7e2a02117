/*
 * Gson-mapped response holding a numeric code and the text read from the JSON key messge.
 */
package com.welvedex.zytracker.base.http

import com.google.gson.annotations.SerializedName

class OperationResponse<T> {
    @SerializedName("code") var code: Int = 0
    @SerializedName("messge") var messge: String? = null

    constructor() {}

    constructor(code: Int, messge: String) : this() {
        this.code = code
        this.messge = messge
    }
}
