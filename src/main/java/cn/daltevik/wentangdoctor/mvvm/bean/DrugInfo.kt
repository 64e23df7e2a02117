/*
 * Holds one drug's listing and prescription fields and passes them between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order;
 * each nullable Int, Long or Boolean is preceded by a 0/1 presence flag, while strings are written
 * directly. isConvert lazily fills the unparcelled temp field from spec through specConvert and
 * then reuses that cached split.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import android.os.Parcel
import android.os.Parcelable

data class DrugInfo(var itemId: Long,
                    var drugName: String? = null,
                    var mainImg: String? = null,
                    var status: Int? = null,
                    var realPrice: Long? = null,
                    var realPriceStr: String? = null,
                    var enterprise: String? = null,
                    var spec: String? = null,
                    var stock: Long? = null,
                    var stockStr: String? = null,
                    var addStatus: Boolean? = null,
                    var dose: String? = null,
                    var num: String? = null,
                    var perNum: String? = null,
                    var perUnit: String? = null,
                    var unit: String? = null,
                    var drugUsage: String? = null,
                    var usageFrequencyName: String? = null,
                    var drugErrorMessage: String? = null,
                    var merchantBrand: String? = "") : Parcelable {

    /**
     * Cached result of specConvert. Because it is not parcelled, a recreated copy starts as null
     * and recomputes the split on its first isConvert call.
     */
    var temp: List<String>? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(itemId)
        out.writeString(drugName)
        out.writeString(mainImg)
        // The flag is written before the value: createFromParcel reads the flag first and reads
        // the Int only when the flag is nonzero.
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status!!)
        }
        if (realPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(realPrice!!)
        }
        out.writeString(realPriceStr)
        out.writeString(enterprise)
        out.writeString(spec)
        if (stock == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(stock!!)
        }
        out.writeString(stockStr)
        if (addStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean is stored as Int 1 or 0 after its presence flag and is read back as
            // readInt() != 0.
            out.writeInt(if (addStatus!!) 1 else 0)
        }
        out.writeString(dose)
        out.writeString(num)
        out.writeString(perNum)
        out.writeString(perUnit)
        out.writeString(unit)
        out.writeString(drugUsage)
        out.writeString(usageFrequencyName)
        out.writeString(drugErrorMessage)
        out.writeString(merchantBrand)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val STATUS_NORMAL = 1
        val STATUS_WIPED_OFF_MARKET = 2
        val STATUS_STOCK_OUT = 3

        @JvmField
        val CREATOR: Parcelable.Creator<DrugInfo> = object : Parcelable.Creator<DrugInfo> {
            override fun createFromParcel(parcel: Parcel): DrugInfo {
                // Kotlin evaluates the arguments left to right, so each flag read happens before
                // its value read, matching writeToParcel's order.
                return DrugInfo(parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<DrugInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 拆分规格：数字部分和单位（mg,g，以 * 结尾），单位转小写
     * 不符合时返回空列表
     */
    private fun specConvert(str: String): MutableList<String> {
        val s = str.trim().toCharArray()
        if (s.isEmpty()) {
            return mutableListOf()
        }

        val result: MutableList<String> = ArrayList(2)

        var start = 0
        // The spec must start with a digit. For example, "0.5G*10" gives ["0.5", "g"], while
        // "mg5*" gives an empty list.
        if (isDigital(s[start])) {
            val sb = StringBuilder()
            sb.append(s[start])
            var isDot = false
            ++start
            // Characters that are not digits, dots or letters (such as spaces) are skipped, so "1
            // 0mg*" yields "10". A second dot, as in "1.2.3mg*", returns an empty list.
            while (start < s.size) {
                if (isDigital(s[start])) {
                    sb.append(s[start])
                }
                if (isDot(s[start])) {
                    if (isDot) {
                        return ArrayList()
                    } else {
                        sb.append(s[start])
                        isDot = true
                    }
                }
                if (isLetter(s[start])) {
                    result.add(sb.toString())
                    break
                }
                ++start
            }
            // No letter followed the number, so no unit exists and the result is empty.
            if (start >= s.size) {
                start = -1
            }
        } else {
            return mutableListOf()
        }
        if (start == -1) {
            return ArrayList()
        }

        // get spec
        val sb = StringBuilder()
        while (start < s.size && start != -1) {
            // From the first letter onward, only ASCII letters and '*' are allowed. Any other
            // character before a matching '*' makes the result empty.
            if (isLetter(s[start]) || s[start] == '*') {
                if (s[start] == '*') {
                    // Only the letters gathered since the number are checked. A non-matching unit
                    // such as "ml" at '*' keeps scanning, so "5ml*" falls through to an empty
                    // list.
                    when (val specStr = sb.toString()) {
                        "mg", "Mg", "mG", "MG", "g", "G" -> {
                            result.add(specStr.lowercase())
                            return result
                        }
                    }
                } else {
                    sb.append(s[start])
                }
            } else {
                return mutableListOf()
            }
            ++start
        }
        // Reached when the string ends before a '*' closes an mg or g unit, e.g. "5mg".
        return mutableListOf()
    }

    /**
     * Returns true only for a two-element split of number and unit. A null spec leaves temp null,
     * so later calls check spec again.
     */
    fun isConvert(): Boolean {
        if (temp == null && spec != null) {
            temp = specConvert(spec!!)
        }
        return temp != null && temp!!.size == 2
    }

    fun isSuitableNum(): Boolean {
        // Exact match against the literal; a null perUnit gives false.
        return "适量" == perUnit
    }

    private fun isDigital(temp: Char): Boolean {
        return temp in '0'..'9'
    }

    private fun isDot(temp: Char): Boolean {
        return temp == '.'
    }

    private fun isLetter(temp: Char): Boolean {
        // Only ASCII letters count, so other scripts do not end the number part.
        return temp in 'a'..'z' || temp in 'A'..'Z'
    }
}
