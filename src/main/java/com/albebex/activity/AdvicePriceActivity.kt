/*
 * Lets the doctor set a service price that must stay inside a range the server supplies. onCreate
 * fetches the current price and the allowed range and divides both by 100, so the screen shows
 * prices 100 times smaller than the server's values; savePrice multiplies by 100 again before
 * sending. The input filter and watcher keep the field to digits with no leading zero, and warn
 * while the value is out of range. currentPrice holds the last saved value and decides whether
 * back or save can leave at once, must be blocked, or needs a confirm dialog.
 */
package com.albebex.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import com.welletix.bean.AdvisoryPriceResult
import com.welletix.bean.ModifyPriceResult
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkysbase.widget.CommonDialog
import com.welletix.jkyslog.LogController
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.albebex.manager.MedicalApiManager
import java.io.Serializable
import java.util.regex.Pattern

/**
 * 我的服务-服务设置
 */
class AdvicePriceActivity : BaseSetMainContentViewActivity() {
    /**
     * Built in onBackPressed only when the edited price differs from the saved one; each of its
     * buttons dismisses it.
     */
    private var closeDialog: CommonDialog? = null
    /**
     * Saved price in display units, or null when the server reports no user-defined price; null
     * makes back navigation refuse to leave.
     */
    private var currentPrice: Long? = null
    /**
     * Lower and upper bounds, null until the query returns, so range checks before then throw and
     * their catch blocks skip the check.
     */
    private var pricelow: Long? = null
    private var pricehigh: Long? = null
    /**
     * Accepts a single digit or a digit followed by more digits, that is any run of digits only.
     */
    private var pattern = Pattern.compile("\\d|[0-9]\\d+")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogController.insertLog("page-my-service-price")
        setMainContentViewUseSelfLayoutParams(R.layout.activity_setting_adviseprice)
        setTitle("服务设置")
        findViewById<TextView>(R.id.tv_save).setOnClickListener { savePrice() }
        findViewById<EditText>(R.id.edit_price).setFilters(arrayOf(object : InputFilter {
            // Tests the current text with the new input appended, whatever the insert position:
            // with "12" shown, typing "a" gives "12a", which fails and is replaced by "", while
            // "3" gives "123" and is kept by returning null.
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                return if (pattern.matcher(findViewById<EditText>(R.id.edit_price).text.toString() + source).matches()) {
                    null
                } else {
                    ""
                }
            }

        }))
        findViewById<EditText>(R.id.edit_price).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var sm = findViewById<EditText>(R.id.edit_price).text.toString()
                // Drops one leading zero, "05" becoming "5"; setText calls this watcher again,
                // which repeats the trim until no leading zero is left, and a single "0" is
                // allowed to stay.
                if (sm.length > 1) {
                    if (sm[0] == '0') {
                        findViewById<EditText>(R.id.edit_price).setText(sm.subSequence(1, sm.length))
                    }

                }
                // Puts the cursor at the end after every change, including the trim above.
                findViewById<EditText>(R.id.edit_price).setSelection(findViewById<EditText>(R.id.edit_price).text.length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only warns and does not block typing; empty text fails toLong and is caught, so
                // no toast appears.
                try {
                    val price = s.toString().toLong()
                    if (pricelow!! > price) {
                        Toast("定价不可低于 $pricelow" + "元")
                    } else if (pricehigh!! < price) {
                        Toast("定价不可高于 $pricehigh" + "元")
                    }
                } catch (e: Exception) {
                }
                // Dims the save text while the field is empty.
                if (TextUtils.isEmpty(s)) {
                    findViewById<TextView>(R.id.tv_save).setTextColor(Color.parseColor("#88ffffff"))
                } else {
                    findViewById<TextView>(R.id.tv_save).setTextColor(Color.parseColor("#ffffff"))
                }
            }

        })
        addRequestDispose(MedicalApiManager.getInstance().queryAdvicePrice(object : GWResponseListener {
            override fun successResult(serializable: Serializable?, url: String?, requestCode: Int, statusCode: Int) {
                var result = serializable as AdvisoryPriceResult
                try {
                    // effectiveRange is split on "-", so "100-20000" becomes bounds 1 and 200
                    // after the division.
                    var range = result.effectiveRange.split("-")
                    pricelow = range.get(0).toLong().div(100)
                    pricehigh = range.get(1).toLong().div(100)
                    // The server price is placed in the field only when it is user-defined;
                    // otherwise the field stays empty and only the range appears as the hint.
                    currentPrice = if (result.isUserDefined) result.price.div(100) else null
                    if (result.isUserDefined) {
                        findViewById<EditText>(R.id.edit_price).setText(currentPrice!!.toString())
                        findViewById<EditText>(R.id.edit_price).setSelection(findViewById<EditText>(R.id.edit_price).text.toString().length)
                    }

                    findViewById<EditText>(R.id.edit_price).setHint(pricelow.toString() + "-" + pricehigh.toString())
                } catch (e: Exception) {
                    hideLoadDialog()
                }
            }

            override fun errorResult(serializable: Serializable?, url: String?, requestCode: Int, statusCode: Int) {
                hideLoadDialog()
                // When the query fails, the range falls back to 0-200.
                pricelow = 0
                pricehigh = 200
                findViewById<EditText>(R.id.edit_price).setHint(pricelow.toString() + "-" + pricehigh.toString())
            }

        }))
    }

    override fun onBackPressed() {
        // With nothing typed and nothing saved, back is refused.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_price).text) && currentPrice == null) {
            Toast("服务价格不得为空，请设置服务价格")
            return
        }
        // Reached with text typed but no saved price, so the new value still has to be saved
        // first.
        if (currentPrice == null) {
            Toast("您设置的服务价格还未保存，请点击保存")
            return
        }
        // An emptied field with a saved price leaves without asking.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_price).text)) {
            super.onBackPressed()
        } else {
            // An unchanged value closes without a dialog.
            if (currentPrice == findViewById<EditText>(R.id.edit_price).text.toString().toLong()) {
                finish()
                return
            }
            closeDialog = CommonDialog.Builder().setTwobutton(true)
                    .setClickListenerfirtst(View.OnClickListener {
                        if (closeDialog != null)
                            closeDialog!!.dissmiss()
                    })
                    .setClickListenersecond(View.OnClickListener {
                        if (closeDialog != null)
                            closeDialog!!.dissmiss()
                        // The second button discards the edit and runs the normal back handling.
                        super.onBackPressed()
                    })
                    .setTitle("此次服务价格设置未保存，是否取消此次编辑?")
                    .setButtonText("返回编辑", "确认取消").setCheckable(false).setDes("").build(this)
            if (closeDialog != null)
                closeDialog!!.show()
        }


    }

    /**
     * Checks the typed price against the bounds and sends it only when it differs from
     * currentPrice; a value of 150 is sent as 15000.
     */
    private fun savePrice() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edit_price).text)) {
            Toast("服务价格不得为空，请设置服务价格")
            return
        }
        var price: Long
        try {
            price = findViewById<EditText>(R.id.edit_price).text.toString().toLong()
            if (pricelow!! > price) {
                Toast("定价不可低于 $pricelow" + "元")
                return
            }
            if (pricehigh!! < price) {
                Toast("定价不可高于 $pricehigh" + "元")
                return
            }
        } catch (e: Exception) {
            // A parse failure or missing bounds ends the save with no message.
            return
        }
        if (currentPrice == price) {
            finish()
            return
        }
        showLoadDialog()
        addRequestDispose(MedicalApiManager.getInstance().modifyAdvicePrice(object : GWResponseListener {
            override fun successResult(serializable: Serializable?, url: String?, requestCode: Int, statusCode: Int) {
                hideLoadDialog()
                try {
                    val result = serializable as ModifyPriceResult
                    // A failed cast of the response is ignored, and the screen still closes.
                    Toast(result.msg)
                } catch (e: Exception) {
                }
                finish()
            }

            override fun errorResult(serializable: Serializable?, url: String?, requestCode: Int, statusCode: Int) {
                // On failure the loading dialog is hidden and the screen stays open for another
                // try.
                hideLoadDialog()
            }

        }, price * 100))
    }
}
