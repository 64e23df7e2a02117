/*
 * Extension helpers that walk a Context's ContextWrapper chain to reach its Activity, and that
 * start an Activity by class.
 */
package com.welletix.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Unwraps one baseContext per recursive call; a chain ending in a non-wrapper, such as an
 * application context, yields null.
 */
fun Context.asActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.asActivity()
        else -> null
    }
}

/**
 * Returns null if the first Activity found is not a FragmentActivity.
 */
fun Context.asFragmentActivity(): FragmentActivity? {
    return when (this) {
        is Activity -> this as? FragmentActivity
        is ContextWrapper -> baseContext.asFragmentActivity()
        else -> null
    }
}

fun <T : Activity> Context.navigateTo(clazz: Class<T>) {
    val intent = Intent(this, clazz)
    startActivity(intent)
}

fun <T : Activity> Context.navigateTo(clazz: Class<T>, params: Bundle) {
    val intent = Intent(this, clazz)
    intent.putExtras(params)
    startActivity(intent)
}
