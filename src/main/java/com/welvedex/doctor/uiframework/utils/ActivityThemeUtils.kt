/*
 * Keeps the theme LiveData handed over by init; call init first, because getThemeObservable throws
 * while it is still null.
 */
package com.welvedex.doctor.uiframework.utils

import androidx.lifecycle.LiveData

object ActivityThemeUtils {
    private var currentTheme: InitCheckLiveData<Int>? = null

    fun init(themeNotifier: IThemeNotifier) {
        currentTheme = themeNotifier.getThemeLiveData()
    }

    fun getThemeObservable(): LiveData<Int> {
        return currentTheme!!
    }

    interface IThemeNotifier {
        fun getThemeLiveData(): InitCheckLiveData<Int>
    }
}
