/*
 * Defines the items of the chat bottom tools panel. Each item has a numeric type, a display title,
 * a drawable resource and a code string. Only the ACTION_ entries carry a non-empty code.
 * addActionItems maps such a code back to its entry and returns null for anything else. Type
 * numbers are unique but do not follow declaration order, so an entry's type cannot be derived
 * from its ordinal.
 */
package cn.daltevik.wentangdoctor.mvvm.bean

import cn.daltevik.wentangdoctor.R

enum class ChatBottomToolsItemEnum(
        private val type: Int,
        private val title: String,
        private val imgRes: Int,
        private val code: String
) {
    DIRECTS_TEMPLATE(1, "指导模板", R.drawable.im_bottom_tools_guide_template, ""),
    GOODS_COMMEND(2, "商品推荐", R.drawable.im_bottom_tools_good_recommend, ""),
    ADD_CASE_HISTORY(3, "添加病历", R.drawable.im_bottom_tools_medical_record, ""),
    ISSUED_PRESCRIPTION(4, "开具处方", R.drawable.im_bottom_tools_prescription, ""),
    TAKE_A_PICTURE(5, "拍摄", R.drawable.im_bottom_tools_take_photo, ""),
    PHOTO(6, "相册", R.drawable.im_bottom_tools_choose_pic, ""),
    RETREAT_PRESCRIPTION(7, "退诊", R.drawable.im_bottom_tools_retreat_prescription, ""),
    CONVERT_PRESCRIPTION(8, "转诊", R.drawable.im_bottom_tools_convert_prescription, ""),
    OUT_GOODS_COMMEND(9, "商品推荐", R.drawable.im_bottom_tools_out_good_recommend, ""),
    SERVICE_PACK_RECOMMEND(10, "推荐服务包", R.drawable.im_bottom_tools_service_pack_recommend, ""),
    COMMON_WORDS(11, "常用语", R.drawable.im_bottom_tools_common_words, ""),
    END_PRESCRIPTION(12, "结束问诊", R.drawable.im_bottom_tools_end_prescription, ""),
    /**
     * From here on, ordinal and type diverge: BLOOD_SUGAR_SUGGESTION has ordinal 12 but type 20,
     * and ACTION_COMMON_WORDS below has ordinal 14 but type 13.
     */
    BLOOD_SUGAR_SUGGESTION(20, "控糖建议", R.drawable.im_kongtan_ic, ""),
    DRAG_COMMEND(21, "药品推荐", R.drawable.im_bottom_tools_good_recommend, ""),
    /**
     * This entry and the seven after it are the only ones with a code, and addActionItems lists
     * exactly these eight.
     */
    ACTION_COMMON_WORDS(13, "常用语", R.drawable.im_action_icon_common_words, "PHRASE"),
    ACTION_PRESCRIPTION(14, "开具处方", R.drawable.im_action_icon_prescription, "ISSUE_PRESCRIPTION"),
    ACTION_MEDICAL_RECORD(15, "添加病历", R.drawable.im_action_icon_medical_record, "ADD_CASE"),
    ACTION_END_PRESCRIPTION(16, "结束问诊", R.drawable.im_action_icon_end_prescription, "END_ADVISORY"),
    ACTION_GOOD_RECOMMEND(17, "商品推荐", R.drawable.im_action_icon_out_good_recommend, "GOODS_RECOMMENDATION"),
    ACTION_SERVICE_PACK_RECOMMEND(18, "推荐服务包", R.drawable.im_action_icon_recommend_service_pack, "RECOMMENDATION_SERVICE_PACK"),
    ACTION_KONGTAN(19, "控糖建议", R.drawable.kt_more_tools_icon, "BLOOD_SUGAR_SUGGESTION"),
    ACTION_DRAG_COMMEND(22, "药品推荐", R.drawable.im_action_icon_out_good_recommend, "DRUG_RECOMMENDATION");

    fun getCode(): String {
        return code
    }

    fun getImgRes(): Int {
        return imgRes
    }

    fun getTitle(): String {
        return title
    }

    fun getType(): Int {
        return type
    }


    companion object {

        /**
         * This matches only the eight ACTION_ codes, case-sensitively. For example, "PHRASE" gives
         * ACTION_COMMON_WORDS and "ADD_CASE" gives ACTION_MEDICAL_RECORD. An empty string,
         * "phrase" or any other text falls through every branch and returns null, so callers must
         * handle null.
         */
        fun addActionItems(code: String): ChatBottomToolsItemEnum? {

            var chatBottomToolsItemEnum: ChatBottomToolsItemEnum? = null

            // The when branches are checked top to bottom with equals, and the first match wins.
            // Because the eight codes are distinct, at most one branch can apply.
            when (code) {
                ACTION_COMMON_WORDS.code -> chatBottomToolsItemEnum = ACTION_COMMON_WORDS
                ACTION_PRESCRIPTION.code -> chatBottomToolsItemEnum = ACTION_PRESCRIPTION
                ACTION_MEDICAL_RECORD.code -> chatBottomToolsItemEnum = ACTION_MEDICAL_RECORD
                ACTION_END_PRESCRIPTION.code -> chatBottomToolsItemEnum = ACTION_END_PRESCRIPTION
                ACTION_GOOD_RECOMMEND.code -> chatBottomToolsItemEnum = ACTION_GOOD_RECOMMEND
                ACTION_SERVICE_PACK_RECOMMEND.code -> chatBottomToolsItemEnum = ACTION_SERVICE_PACK_RECOMMEND
                ACTION_KONGTAN.code -> chatBottomToolsItemEnum = ACTION_KONGTAN
                ACTION_DRAG_COMMEND.code -> chatBottomToolsItemEnum = ACTION_DRAG_COMMEND
            }
            return chatBottomToolsItemEnum
        }
    }

}
