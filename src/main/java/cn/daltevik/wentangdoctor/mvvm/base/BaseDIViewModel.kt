/*
 * Adds Kodein injection to the shared view-model base: each subclass must supply its own
 * container, and can build it from the nearest one, which closestKodein() looks up.
 */
package cn.daltevik.wentangdoctor.mvvm.base

import android.app.Application

import androidx.lifecycle.SavedStateHandle

import com.welvedex.doctor.uiframework.base.BaseViewModel

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein

abstract class BaseDIViewModel(app: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(app, stateHandle), KodeinAware {

    abstract override val kodein: Kodein

    protected val parentKodein: Kodein by closestKodein()
}
