/*
 * Turns an EditText's text changes into an RxJava stream of strings.
 */
package cn.daltevik.wentangdoctor.business.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Desc: 搜索的时间间隔
 */
const val SEARCH_INTERVAL_TIME = 1000L

/**
 * 获取搜索关键字
 */
fun EditText.fromSearchView(): Observable<String> {
    // BehaviorSubject replays the latest text to each new subscriber; nothing is emitted before
    // the first change.
    val searchRelay = BehaviorSubject.create<String>()
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Null or empty text emits an empty string, so clearing the field is still observed.
            if (!s.isNullOrEmpty()) {
                searchRelay.onNext(s.toString())
            } else {
                searchRelay.onNext("")
            }
        }
    })
    // This function never removes the listener or completes the subject, and SEARCH_INTERVAL_TIME
    // is not applied here.
    return searchRelay
}
