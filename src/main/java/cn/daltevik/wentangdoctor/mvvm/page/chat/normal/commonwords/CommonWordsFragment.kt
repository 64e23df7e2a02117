/*
 * Hosts the common-words page for one phrase group. newInstance stores the group id and name in
 * the arguments bundle under the same keys that CommonWordsViewmodel.handleArguments reads back,
 * with -1 and an empty name as the fallbacks there.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal.commonwords

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.welvedex.doctor.uiframework.base.BaseMVVMFragment

class CommonWordsFragment : BaseMVVMFragment<CommonWordsPage, CommonWordsViewmodel>(){

    companion object {
        @JvmField
        val TAG: String = CommonWordsFragment::class.java.simpleName
        const val KEY_COMMON_WORD_GROUP_ID = "key_common_word_group_id"
        const val KEY_COMMON_WORD_GROUP_NAME = "key_common_word_group_name"
        /**
         * Request code passed when opening the add-common-words page; it evaluates to 1048576 + 17
         * = 1048593.
         */
        const val REQUEST_CODE_ADD_COMMON = (1 shl 20) + 17

        @JvmStatic
        fun newInstance(commonWordGroupId: Long, commonWordGroupName: String): Fragment{
            val fragment = CommonWordsFragment()
            return fragment.apply {
                arguments = Bundle().apply {
                    putLong(KEY_COMMON_WORD_GROUP_ID, commonWordGroupId)
                    putString(KEY_COMMON_WORD_GROUP_NAME, commonWordGroupName)
                }
            }
        }
    }

}
