/*
 * Holds the app-wide theme in one LiveData that ActivityThemeUtils reads through IThemeNotifier.
 * initialize() registers the shared instance, and changeTheme posts a style resource id to it.
 */
package cn.daltevik.wentangdoctor.common.theme

import androidx.annotation.StyleRes

import cn.daltevik.wentangdoctor.R

import com.welvedex.doctor.uiframework.utils.ActivityThemeUtils
import com.welvedex.doctor.uiframework.utils.InitCheckLiveData

class ThemeManager : ActivityThemeUtils.IThemeNotifier {
    companion object {
        val instance: ThemeManager = ThemeManager()

        fun initialize() {
            ActivityThemeUtils.init(instance)
        }
    }

    private val themeLiveData = InitCheckLiveData<Int>(R.style.DoctorTheme)

    fun changeTheme(@StyleRes theme: Int) {
        getThemeLiveData().postValue(theme)
    }

    override fun getThemeLiveData(): InitCheckLiveData<Int> {
        return themeLiveData
    }
}
