/*
 * Collects top-level Kotlin helpers for date formatting and arithmetic, fragment transactions,
 * view inflation and visibility, dp/sp conversion, building and launching Intents with typed
 * extras, a per-view click throttle, numeric string checks and thousands grouping, and Gson
 * mapping of Rx string streams. Each date helper builds its own Calendar and SimpleDateFormat per
 * call from the receiver or its string arguments, so none of them reads the top-level data or
 * calendar properties. The Context, Activity and Fragment launch helpers all build the Intent the
 * same way: optional flags, then an optional Bundle merged in, then each non-null key/value pair
 * put by its runtime type. The click throttle relies on clickWithTrigger storing the delay in a
 * view tag before any click reads it.
 */
package cn.daltevik.wentangdoctor.business.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import cn.daltevik.wentangdoctor.business.R
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import com.google.gson.Gson
import io.reactivex.Observable
import java.io.Serializable
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

var data: Date = Date()

var calendar: Calendar = Calendar.getInstance();

/**
 * 获取今天是星期几 中文
 */
fun Date.getToday_Chinaname(): String {
    val weeks = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    val cal = Calendar.getInstance()
    cal.time = this
    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an
    // index 0..6 into weeks; a Wednesday gives 4 - 1 = 3, which picks "星期三".
    var w = cal.get(Calendar.DAY_OF_WEEK) - 1
    if (w < 0)
        w = 0
    return weeks[w]
}
/**
 * 获取今天是星期几 英文
 */
fun Date.getToday_Englishname(): String {
    // Uses the same index rule as the Chinese version: Saturday gives 7 - 1 = 6, which picks
    // "Saturday".
    var weeks = arrayOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
    val calendar = Calendar.getInstance()
    calendar.time = this
    var w = calendar.get(Calendar.DAY_OF_WEEK) - 1
    if (w < 0)
        w = 0;
    return weeks[w];
}
/**
 * 获取今天的日期
 */
fun Date.getToday(): String {
    // Formats in the default time zone and locale with a new formatter on each call, so no
    // formatter is shared between threads.
    return SimpleDateFormat("yyyy-MM-dd").format(this)
}

/**
 * 获取上个月今天的日期
 */
fun Date.getlastmonthToday(): String {
    val dateformat = SimpleDateFormat("yyyy-MM-dd")
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Calendar.add clamps an out-of-range day, so day 31 in a month that follows a 30-day month
    // becomes day 30 of that earlier month rather than spilling into the receiver's month.
    calendar.add(Calendar.MONTH, -1);
    return dateformat.format(calendar.time)
}


/**
 * 获取上周今天的日期
 */
fun Date.getlastweekToday(): String {
    val dateformat = SimpleDateFormat("yyyy-MM-dd")
    // Subtracts a fixed 7 * 24 * 3600000 = 604,800,000 ms, which fits in Int before it is widened
    // against the Long time, and DateFormat.format accepts the resulting Number as epoch
    // milliseconds.
    return dateformat.format(time - 7 * 24 * 3600000)
}


/**
 * 获取昨天的日期
 */
fun Date.getDateofYesterday(): String {
    val dateformat = SimpleDateFormat("yyyy-MM-dd")
    // Subtracts exactly 86,400,000 ms (24 hours) of elapsed time rather than one calendar day.
    return dateformat.format(Date(time - 86400000))
}

/**
 * 获取上个月第一天
 */
fun Date.getFirstDayOfLastMonth(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Moving to day 1 before stepping back a month keeps Calendar from clamping or overflowing the
    // day, so a receiver on day 31 still yields day 1 of the previous month.
    calendar.set(Calendar.DAY_OF_MONTH, 1)
//将当前的日期变成上个月
    calendar.add(Calendar.MONTH, -1)
    return sdf.format(calendar.getTime())
}

/**
 * 上个月最后一天,本月第一天-1
 */
fun Date.getLastDayOfLastMonth(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.set(Calendar.DAY_OF_MONTH, 1)
//将当前的日期变成上个月
    calendar.add(Calendar.MONTH, -1)
    // roll changes only DAY_OF_MONTH and wraps inside the current month, so day 1 of a 28-day
    // month becomes day 28 and the month is left as it is.
    calendar.roll(Calendar.DAY_OF_MONTH, -1)
    return sdf.format(calendar.getTime())
}

/**
 * 获得指定日期的后一天
 * @param specifiedDay
 */
@Throws(ParseException::class)
fun Date.getSpecifiedDayAfter(specifiedDay: String): String {
    val sdf = SimpleDateFormat("yyyy/MM/dd")
    val calendar = Calendar.getInstance()
    // The receiver Date is ignored; only specifiedDay in yyyy/MM/dd form is parsed, and parse
    // throws ParseException when no leading part matches the pattern.
    var d = SimpleDateFormat("yyyy/MM/dd").parse(specifiedDay)
    calendar.time = d
    var day = calendar.get(Calendar.DATE)
    // The default lenient Calendar carries DATE past the month end, so day 31 of a 31-day month
    // set to 32 becomes day 1 of the next month.
    calendar.set(Calendar.DATE, day + 1)
    return sdf.format(calendar.time)
}

/**
 * 获得指定日期的前一天
 * @param specifiedDay
 */
@Throws(ParseException::class)
fun Date.getSpecifiedDayBefore(specifiedDay: String): String {
    val sdf = SimpleDateFormat("yyyy/MM/dd")
    val calendar = Calendar.getInstance()
    var d = SimpleDateFormat("yyyy/MM/dd").parse(specifiedDay)
    calendar.time = d
    var day = calendar.get(Calendar.DATE)
    // Setting DATE to 0 on day 1 lets the lenient Calendar move back to the last day of the
    // previous month.
    calendar.set(Calendar.DATE, day - 1)
    return sdf.format(calendar.time)
}

/**
 * 判断 str1 是否大于等于str2
 * @param str1
 * @param str2
 *
 */
@SuppressLint("SimpleDateFormat")
@Throws(ParseException::class)
fun Date.isDateOneBigger(str1: String, str2: String): Boolean {
    // Compares epoch milliseconds of both parsed strings, so equal dates give true; either string
    // failing to parse throws ParseException before any comparison.
    var isBigger = false
    val sdf = SimpleDateFormat("yyyy/MM/dd")
    val dt1 = sdf.parse(str1)
    val dt2 = sdf.parse(str2)
    if (dt1.getTime() >= dt2.getTime()) {
        isBigger = true
    } else if (dt1.getTime() < dt2.getTime()) {

        isBigger = false
    }
    return isBigger
}

/**
 * Parses a full yyyy/MM/dd HH:mm:ss string and keeps only hour and minute, so "…/… 08:05:30"
 * yields "08:05"; the receiver Date is not used.
 */
@SuppressLint("SimpleDateFormat")
@Throws(ParseException::class)
fun Date.getTime4String(time: String):String {
    val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
    val outpot = SimpleDateFormat("HH:mm")
    val dt1 = sdf.parse(time)
    return  outpot.format(dt1)

}

/**
 * 判断是闰年
 *
 * @param year
 */
fun Date.isLeapYear(year: Int): Boolean {
    // && binds tighter than ||, giving the Gregorian rule: 1900 is divisible by 100 but not by
    // 400, so it is false; 2000 is divisible by 400, so it is true.
    return year % 4 == 0 && year % 100 != 0 || year % 400 == 0
}

/**
 * AppCompatActivity的Fragment操作
 */
inline fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int) =
    supportFragmentManager.inTransaction { add(frameId, fragment) }

/**
 * AppCompatActivity的Fragment操作
 */
inline fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int) =
    supportFragmentManager.inTransaction { replace(frameId, fragment) }

/**
 * supportFragmentManager.beginTransaction().func().commit()
 */
inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) =
        beginTransaction().func().commit()

/**
 * 按布局id创建子View，不添加到父布局
 */
fun ViewGroup.inflate(id: Int): View {
    // Passing the parent with attachToRoot false lets the layout's root take its LayoutParams from
    // this ViewGroup without being added to it.
    return LayoutInflater.from(this.context).inflate(id, this, false)
}


/**
 * Delegates to the top-level toDp and toSp conversions, which both return Float pixel values.
 */
object WeiboDialogUtils {

    fun dp(dp: Int) = toDp(dp)

    fun sp(sp: Int) = toSp(sp)
}

/**
 * Uses the system display metrics, not the app's resources, so 16 dp at density 3.0 gives 48f.
 */
fun toDp(dp: Int) = dp * Resources.getSystem().displayMetrics.density

/**
 * scaledDensity also includes the user's font-size setting, so text sizes follow accessibility
 * scaling.
 */
fun toSp(sp: Int) = sp * Resources.getSystem().displayMetrics.scaledDensity

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE also frees the view's layout space, unlike INVISIBLE.
 */
fun View.hide() {
    visibility = View.GONE
}


/**
 * Builds an explicit Intent for the reified class T; a non-null flags value replaces any flags
 * already on the Intent, and the Bundle is merged into the extras.
 */
inline fun <reified T : Context> Context.getIntent(
    flags: Int?,
    extras: Bundle?
): Intent {
    return Intent(this, T::class.java).apply {
        flags?.let { this.flags = it }
        extras?.let { this.putExtras(it) }
    }
}

inline fun <reified T : Context> Context.getIntent(
    flags: Int?,
    extras: Bundle?,
    list: List<Pair<String, Any?>?>?
): Intent {
    return Intent(this, T::class.java).apply {
        flags?.let { this.flags = it }
        extras?.let { this.putExtras(it) }
        list?.let {
            // Null pairs are skipped, so a list holding only null adds nothing beyond flags and
            // extras.
            for (mutableStringListMap in it) {
                if (mutableStringListMap == null) continue
                val key = mutableStringListMap.first
                val value = mutableStringListMap.second
                // The first matching branch picks the putExtra overload, so order matters, and a
                // String, for example, is stored by the String branch before CharSequence is
                // tried; a null value or a type no branch matches falls to else and is dropped
                // without error.
                when (value) {
                    is Int -> this.putExtra(key, value)
                    is Byte -> this.putExtra(key, value)
                    is Char -> this.putExtra(key, value)
                    is Short -> this.putExtra(key, value)
                    is Boolean -> this.putExtra(key, value)
                    is Long -> this.putExtra(key, value)
                    is Float -> this.putExtra(key, value)
                    is Double -> this.putExtra(key, value)
                    is String -> this.putExtra(key, value)
                    is CharSequence -> this.putExtra(key, value)
                    is Parcelable -> this.putExtra(key, value)
                    is Array<*> -> this.putExtra(key, value)
                    is ArrayList<*> -> this.putExtra(key, value)
                    is Serializable -> this.putExtra(key, value)
                    is BooleanArray -> this.putExtra(key, value)
                    is ByteArray -> this.putExtra(key, value)
                    is ShortArray -> this.putExtra(key, value)
                    is CharArray -> this.putExtra(key, value)
                    is IntArray -> this.putExtra(key, value)
                    is LongArray -> this.putExtra(key, value)
                    is FloatArray -> this.putExtra(key, value)
                    is DoubleArray -> this.putExtra(key, value)
                    is Bundle -> this.putExtra(key, value)
                    is Intent -> this.putExtra(key, value)
                    else -> {
                    }
                }
            }
        }
    }
}


/**
 * 带参静态跳转
 */
inline fun <reified T : Activity> Context.startKtxActivity(
    flags: Int? = null,
    extras: Bundle? = null
) {
    // From a non-Activity Context such as the application, the platform generally needs
    // FLAG_ACTIVITY_NEW_TASK in flags before it will start the activity.
    startActivity(Intent(this, T::class.java).apply {
        flags?.let { this.flags = it }
        extras?.let { this.putExtras(it) }
    })
}

inline fun <reified T : Activity> Context.startKtxActivity(
    flags: Int? = null,
    extras: Bundle? = null,
    pair: Pair<String, Any?>?
) {
    // Wraps the single pair in a one-element list and calls the list overload, where a null pair
    // is then skipped.
    startKtxActivity<T>(flags, extras, listOf(pair))
}

inline fun <reified T : Activity> Context.startKtxActivity(
    flags: Int? = null,
    extras: Bundle? = null,
    list: List<Pair<String, Any?>?>?
) {
    startActivity(Intent(this, T::class.java).apply {
        flags?.let { this.flags = it }
        extras?.let { this.putExtras(it) }
        list?.let {
            for (mutableStringListMap in it) {
                if (mutableStringListMap == null) continue
                val key = mutableStringListMap.first
                val value = mutableStringListMap.second
                // Uses the same runtime-type dispatch as getIntent, with the same rule that
                // unmatched or null values are dropped.
                when (value) {
                    is Int -> this.putExtra(key, value)
                    is Byte -> this.putExtra(key, value)
                    is Char -> this.putExtra(key, value)
                    is Short -> this.putExtra(key, value)
                    is Boolean -> this.putExtra(key, value)
                    is Long -> this.putExtra(key, value)
                    is Float -> this.putExtra(key, value)
                    is Double -> this.putExtra(key, value)
                    is String -> this.putExtra(key, value)
                    is CharSequence -> this.putExtra(key, value)
                    is Parcelable -> this.putExtra(key, value)
                    is Array<*> -> this.putExtra(key, value)
                    is ArrayList<*> -> this.putExtra(key, value)
                    is Serializable -> this.putExtra(key, value)
                    is BooleanArray -> this.putExtra(key, value)
                    is ByteArray -> this.putExtra(key, value)
                    is ShortArray -> this.putExtra(key, value)
                    is CharArray -> this.putExtra(key, value)
                    is IntArray -> this.putExtra(key, value)
                    is LongArray -> this.putExtra(key, value)
                    is FloatArray -> this.putExtra(key, value)
                    is DoubleArray -> this.putExtra(key, value)
                    is Bundle -> this.putExtra(key, value)
                    is Intent -> this.putExtra(key, value)
                    else -> {
                    }
                }
            }
        }
    })
}

/**
 * For an Activity receiver this overload is chosen over the Context one, and the launch uses the
 * Activity's own startActivity.
 */
inline fun <reified T : Activity> Activity.startKtxActivity(
    flags: Int? = null,
    extras: Bundle? = null
) {
    startActivity(Intent(this, T::class.java).apply {
        flags?.let { this.flags = it }
        extras?.let { this.putExtras(it) }
    })
}

inline fun <reified T : Activity> Activity.startKtxActivityForResult(
    requestCode: Int,
    flags: Int? = null,
    extras: Bundle? = null
) {
    // The result comes back through the receiver's onActivityResult with the same requestCode.
    startActivityForResult(Intent(this, T::class.java).apply {
        flags?.let { this.flags = it }
        extras?.let { this.putExtras(it) }
    }, requestCode)
}


inline fun <reified T : Activity> Activity.startKtxActivity(
    flags: Int? = null,
    extras: Bundle? = null,
    pair: Pair<String, Any?>?
) {
    // Uses the same single-pair wrapping as the Context overload.
    startKtxActivity<T>(flags, extras, listOf(pair))
}

inline fun <reified T : Activity> Activity.startKtxActivity(
    flags: Int? = null,
    extras: Bundle? = null,
    list: List<Pair<String, Any?>?>?
) {
    startActivity(Intent(this, T::class.java).apply {
        flags?.let { this.flags = it }
        extras?.let { this.putExtras(it) }
        list?.let {
            for (mutableStringListMap in it) {
                if (mutableStringListMap == null) continue
                val key = mutableStringListMap.first
                val value = mutableStringListMap.second
                // Uses the same ordered type dispatch; values matching no branch are ignored.
                when (value) {
                    is Int -> this.putExtra(key, value)
                    is Byte -> this.putExtra(key, value)
                    is Char -> this.putExtra(key, value)
                    is Short -> this.putExtra(key, value)
                    is Boolean -> this.putExtra(key, value)
                    is Long -> this.putExtra(key, value)
                    is Float -> this.putExtra(key, value)
                    is Double -> this.putExtra(key, value)
                    is String -> this.putExtra(key, value)
                    is CharSequence -> this.putExtra(key, value)
                    is Parcelable -> this.putExtra(key, value)
                    is Array<*> -> this.putExtra(key, value)
                    is ArrayList<*> -> this.putExtra(key, value)
                    is Serializable -> this.putExtra(key, value)
                    is BooleanArray -> this.putExtra(key, value)
                    is ByteArray -> this.putExtra(key, value)
                    is ShortArray -> this.putExtra(key, value)
                    is CharArray -> this.putExtra(key, value)
                    is IntArray -> this.putExtra(key, value)
                    is LongArray -> this.putExtra(key, value)
                    is FloatArray -> this.putExtra(key, value)
                    is DoubleArray -> this.putExtra(key, value)
                    is Bundle -> this.putExtra(key, value)
                    is Intent -> this.putExtra(key, value)
                    else -> {
                    }
                }
            }
        }
    })
}


/**
 * If the fragment has no host activity, nothing is launched and the expression yields null;
 * otherwise the Intent is built by Context.getIntent on that activity.
 */
inline fun <reified T : Activity> Fragment.startKtxActivity(
    flags: Int? = null,
    extras: Bundle? = null
) = activity?.let {
    startActivity(activity?.getIntent<T>(flags, extras))
}

inline fun <reified T : Activity> Fragment.startKtxActivity(
    flags: Int? = null,
    extras: Bundle? = null,
    pair: Pair<String, Any?>?
) = activity?.let {
    // The single pair is wrapped in a list, and the Intent is built by the list-taking getIntent.
    startActivity(activity?.getIntent<T>(flags, extras, listOf(pair)))
}

inline fun <reified T : Activity> Fragment.startKtxActivity(
    flags: Int? = null,
    extras: Bundle? = null,
    list: List<Pair<String, Any?>?>?
) = activity?.let {
    startActivity(activity?.getIntent<T>(flags, extras, list))
}

inline fun <reified T : Activity> Fragment.startKtxActivityForResult(
    requestCode: Int,
    flags: Int? = null,
    extras: Bundle? = null
) = activity?.let {
    // Launching through the Fragment routes the result to this fragment's onActivityResult with
    // the same requestCode.
    startActivityForResult(activity?.getIntent<T>(flags, extras), requestCode)
}

/**
 * The delay must be stored before the listener runs, because clickEnable reads it from a view tag;
 * this replaces any click listener already on the view.
 */
fun <T : View> T.clickWithTrigger(time: Long = 500, block: (T) -> Unit) {
    setTriggerDelay(time)
    setOnClickListener {
        if (clickEnable()) {
            block(this)
        }
    }
}

private val <T : View> T.triggerLastTime: Long
    get() {
        // The timestamp lives in a view tag keyed by a resource id, so setTag(Object) users do not
        // overwrite it; an unset tag reads as 0, so the first click always passes.
        return if (getTag(R.id.triggerLastTimeKey) != null) getTag(R.id.triggerLastTimeKey) as Long else 0
    }

private val <T : View> T.triggerDelay: Long
    get() {
        // An unset delay reads as -1, and any non-negative time difference is at least -1, so
        // every click passes.
        return if (getTag(R.id.triggerDelayKey) != null) getTag(R.id.triggerDelayKey) as Long else -1
    }

private fun <T : View> T.clickEnable(): Boolean {
    var flag = false
    val currentClickTime = System.currentTimeMillis()
    // Every click updates the last time, even a rejected one, so with a 500 ms delay, taps at 0,
    // 300 and 600 ms run only the first, because each later gap is 300 ms.
    if (currentClickTime - triggerLastTime >= triggerDelay) {
        flag = true
    }
    setTriggerLastTime(currentClickTime)
    return flag
}

private fun <T : View> T.setTriggerDelay(time: Long) {
    setTag(R.id.triggerDelayKey, time)
}

private fun <T : View> T.setTriggerLastTime(time: Long) {
    setTag(R.id.triggerLastTimeKey, time)
}

/**
 * The receiver is not used; only s is tested, and matches needs the whole string to fit, so "-12"
 * is true while "1.5" and "" are false.
 */
fun String.isInteger(s: String): Boolean {
    return Regex("^-?[0-9]+").matches(s)
}

fun String.isNumber(s: String): Boolean {
    // Needs at least one digit on each side of a decimal point: "3.14" is true, while ".5" and
    // "1." are false.
    return Regex("-?\\d+(\\.\\d+)?").matches(s)
}

fun String.num2thousand(num: String): String {
    // Any non-integer text, decimals included, is returned unchanged without grouping.
    if (!num.isInteger(num)) return num
    var string = ""
    val nf = NumberFormat.getInstance()
    try {
        // Parses with the default-locale NumberFormat and regroups every three digits, so
        // "1234567" gives "1,234,567", using the locale's grouping separator.
        string = DecimalFormat("#,###").format(nf.parse(num))
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    return string
}

inline fun <reified T> Observable<String>.mapTo(): Observable<BaseResponse<T>> {
    // Gson gets only the raw BaseResponse class, so T plays no part in parsing, and the cast is
    // unchecked; a wrong payload type surfaces only where it is read, and malformed JSON throws
    // inside map, which ends the stream with an error.
    return map { Gson().fromJson(it, BaseResponse::class.java) as BaseResponse<T> }
}
