/*
 * Loads the user's credit info and holds the page state that MyCreditPage observes.
 * handleArguments copies the launch extras into the flag and title LiveData and stores the URL.
 * requestInitData then fetches the credit info from CreditRepository and posts the result into
 * creditInfo.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.credit.oldcredit.bean.MyCreditInfo
import cn.daltevik.wentangdoctor.credit.repo.impl.CreditRepository

import com.uber.autodispose.AutoDispose
import com.welvedex.doctor.uiframework.base.BaseViewModel

class MyCreditViewModel(app: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(app, stateHandle) {

    private val creditRepository = CreditRepository()

    companion object {
        private const val KEY_CREDIT_INFO = "key_credit_info"
        const val KEY_DISPLAY_SCORE_ENTRY = "DisplayScoreEntry"
        const val KEY_SCORE_ENTRY_TITLE = "ScoreEntryTitle"
        const val KEY_SCORE_ENTRY_URL = "ScoreEntryUrl"
    }

    /**
     * Each read goes through getSavedLiveData with the same key and a null default.
     */
    val creditInfo: MutableLiveData<MyCreditInfo>
        get() {
            return getSavedLiveData(KEY_CREDIT_INFO, null)
        }

    var mDisplayScoreEntry = MutableLiveData<Boolean>()
    var mScoreEntryTitle =  MutableLiveData<String>()
    /**
     * This is a plain field rather than LiveData because it is only read when the entry is
     * clicked.
     */
    var mScoreEntryUrl:String? = ""

    private fun requestCreditInfo() {
        creditRepository.myCreditInfo.doOnSubscribe {
            // The loading indicator is turned on when the request starts. doFinally turns it off
            // after success, after an error or on disposal.
            setShowLoading(true)
        }.doFinally {
            setShowLoading(false)
        }.`as`(AutoDispose.autoDisposable(getAutoDisposeProvider())).subscribe({ nullableData ->
            if (nullableData.isEmpty()) return@subscribe
            // postValue is used so the update is safe from whatever thread delivers the result.
            creditInfo.postValue(nullableData.get())
        }, {
            it.printStackTrace()
            // Errors are reported as a toast, and creditInfo stays unchanged.
            showToastByThrowable(it)
        })
    }

    override fun handleArguments(bundle: Bundle?) {
        bundle?.let {
            // A missing flag defaults to false, which hides the entry.
            mDisplayScoreEntry.postValue(it.getBoolean(KEY_DISPLAY_SCORE_ENTRY,false))
            mScoreEntryTitle.postValue(it.getString(KEY_SCORE_ENTRY_TITLE))
            mScoreEntryUrl = it.getString(KEY_SCORE_ENTRY_URL)
        }
    }

    override fun requestInitData() {
        requestCreditInfo()
    }
}
