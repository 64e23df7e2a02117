/*
 * Holds the single target string of a drugstore refresh push.
 */
package com.welletix.doctor.im.sdk.core.websocket.response

class DrugstoreRefreshData(val target: String) {
}
