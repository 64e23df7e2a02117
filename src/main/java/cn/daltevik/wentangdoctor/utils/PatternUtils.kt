package cn.daltevik.wentangdoctor.utils

/**
 * Checks of what the doctor typed.
 */
object PatternUtils {
    private val DECIMAL = Regex("^\\d+(\\.\\d+)?$")

    /** A whole or decimal number without sign, such as "2" or "0.5". */
    @JvmStatic
    fun isDoubleOrFloat(text: String?): Boolean = text != null && DECIMAL.matches(text)
}
