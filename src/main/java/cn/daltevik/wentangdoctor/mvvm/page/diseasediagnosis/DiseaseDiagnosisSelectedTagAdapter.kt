/*
 * Shows the chosen diagnoses as removable tags, followed by one input slot at the end of the list.
 * The input slot is an entity with a null or empty value in the last position. Adding a tag
 * inserts it before the slot, and deleting a tag brings the slot back if the list was full. Text
 * typed in the slot has its spaces removed and runs of dollar signs collapsed to one before it
 * reaches callBack. Pressing done passes the text to callBack as a selection, and currentInput is
 * cleared on add or delete and written back into the slot on every bind.
 */
package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import cn.daltevik.wentangdoctor.R
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.welletix.jkysbase.ZernToast
import com.welletix.jkyscommon.DiagnosisInputFilter

class DiseaseDiagnosisSelectedTagAdapter(callBack: IEditHintCallBack?, datas: MutableList<ChoosedDiagnosisEntity>) :
    BaseDelegateMultiAdapter<ChoosedDiagnosisEntity, BaseViewHolder>(datas) {

    var callBack = callBack
    /**
     * The cap counts every entry, including the slot: five tags plus the slot, or six tags with no
     * slot.
     */
    private val MAX_COUNT = 6
    private var mTextWatcher: TextWatcher? = null
    // 当前输入内容
    var currentInput = ""

    init {
        setMultiTypeDelegate(ChoosedDiagnosisTypeDelegate())
    }

    /**
     * Removing from six tags (no slot) leaves size 5 with a tag last, so an empty entity is
     * appended to restore the slot.
     */
    private fun deleteDiagnosis(item: ChoosedDiagnosisEntity) {
        this.data.remove(item)
        if (data.size == MAX_COUNT - 1) {
            if (!data.last().value.isNullOrEmpty()) {
                this.data.add(ChoosedDiagnosisEntity(""))
            }
        }
        notifyDataSetChanged()
    }

    fun addSelectDiagnosis(value: String) {
        currentInput = ""
        val existing = data.find { it.value == value }
        // A value already in the list is ignored without notice.
        if (existing == null && itemCount <= MAX_COUNT) {
            // A full list (six tags, no input slot) refuses the new tag instead of dropping one.
            if (!data.lastOrNull()?.value.isNullOrEmpty()) {
                ZernToast.showToast(context, "\u6700\u591a\u53ef\u586b6\u4e2a\u75be\u75c5")
                return
            }
            val list = data
            // 插入到输入框之前
            list.add(list.size - 1, ChoosedDiagnosisEntity(value))
            // From five tags plus the slot, the insert makes 7, so data.last(), the slot, is
            // dropped, leaving six tags.
            if (list.size > MAX_COUNT) {
                list.remove(data.last())
                ZernToast.showToast(context, "\u6700\u591a\u53ef\u586b6\u4e2a\u75be\u75c5")
            }
            setList(list)
        }
    }

    fun deleteSelectDiagnosis(value: String) {
        currentInput = ""
        val entity = data.find { it.value == value }
        if (entity != null) {
            deleteDiagnosis(entity)
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // The watcher is attached once when the slot's holder is created, not on each bind.
        if (viewType == ChoosedDiagnosisTypeDelegate.INPUT_HINT) {
            val editText = viewHolder.getView<EditText>(R.id.et_input_diagnosis_hint)
            // 展示用户输入
            var textWatcher = mTextWatcher
            if (null != textWatcher) {
                editText.removeTextChangedListener(textWatcher)
            }
            textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Cleared text is still reported, as an empty string.
                    if (s.isNullOrEmpty()) {
                        callBack?.onTextEdit("")
                        return
                    }
                    // Typing a space into "abc" at index 2 gives start 2, count 1, "ab " → cursor
                    // 2. setText fires this watcher again with the cleaned text, and that pass
                    // reports it.
                    if (s.toString() != s.toString().replace(" ", "")) {
                        val cursor = s.subSequence(0, start + count).toString().replace(" ", "").length
                        editText.setText(s.toString().replace(" ", ""))
                        editText.setSelection(cursor.coerceAtMost(editText.text.length))
                        return
                    }
                    // Two or more adjacent dollar signs become one. In a regex replacement "\\$"
                    // stands for a literal dollar sign, and setText re-enters the watcher, which
                    // then reports.
                    if (Regex("[$][$]+").containsMatchIn(s)) {
                        val replaceStr: String = Regex("[$][$]+").replace(s, "\\$")
                        editText.setText(replaceStr)
                        editText.setSelection(replaceStr.length)
                    } else {
                        callBack?.onTextEdit(s.toString())
                    }
                }
            }
            mTextWatcher = textWatcher
            editText.addTextChangedListener(textWatcher)
        }
    }

    override fun convert(helper: BaseViewHolder, item: ChoosedDiagnosisEntity) {
        if (helper.itemViewType == ChoosedDiagnosisTypeDelegate.SELECT_TAG) {
            helper.setText(R.id.tv_selected_diagnosis, item.value)
            helper.getView<View>(R.id.iv_remove_diagnosis_tag).setOnClickListener {
                deleteDiagnosis(item)
                callBack?.onRemove(item.value ?: "")
            }
        } else {
            // Growing and aligning the slot's flex item lets the field take the rest of the tag
            // row.
            val layoutParams = helper.itemView.layoutParams
            if (layoutParams is FlexboxLayoutManager.LayoutParams) {
                layoutParams.flexGrow = 1.0f
                layoutParams.alignSelf = AlignItems.FLEX_END
            }
            val editText = helper.getView<EditText>(R.id.et_input_diagnosis_hint)
            editText.setText(currentInput)
            editText.setSelection(currentInput.length)
            editText.requestFocus()
            val filters = editText.filters
            // Appends the length-20 diagnosis filter after whatever filters the field already has.
            editText.filters = filters + DiagnosisInputFilter(20, context)
            // Done sends the current text to callBack and consumes the action; other actions keep
            // their default handling.
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    callBack?.onEditSelect(editText.text.toString())
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    class ChoosedDiagnosisTypeDelegate : BaseMultiTypeDelegate<ChoosedDiagnosisEntity>() {
        companion object {
            const val INPUT_HINT = 0
            const val SELECT_TAG = 1
        }
        init {
            addItemType(SELECT_TAG, R.layout.item_disease_diagnosis_choosed_tag)
            addItemType(INPUT_HINT, R.layout.item_disease_diagnosis_choosed_tag_hintinput)
        }

        override fun getItemType(data: List<ChoosedDiagnosisEntity>, position: Int): Int {
            // Only an empty value in the last position becomes the input slot, so an empty entity
            // anywhere else is drawn as a tag.
            return if (position == data.size - 1 && data[position].value.isNullOrEmpty()) {
                INPUT_HINT
            } else {
                SELECT_TAG
            }
        }
    }
}
