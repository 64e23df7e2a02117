/*
 * Compound row view that inflates custom_multiple_text into itself and shows a left label, a
 * center text with a hint, a right image and a bottom divider. The XML attributes are read once in
 * init and stored in private fields. initView then pushes those values to the child views. After
 * that, the public setters change the child views directly and do not update the fields.
 */
package cn.daltevik.wentangdoctor.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show


@SuppressLint("CustomViewStyleable")
class MultipleTextLine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These defaults apply when attrs is null or when an attribute is missing from the XML.
     */
    private var mLeftTextVisibility = true
    private var mCenterTextVisibility = true
    private var mRightIamgeVisibility = true
    private var mBottomDividerVisibility = true

    private var mLeftText = ""
    private var mCenterText = ""
    private var mCenterTextHint = ""

    /**
     * The initial colors are the same as the fallbacks used in init, so a view created without
     * attrs looks the same as one that omits the color attributes.
     */
    private var mLeftTextColor =
        ContextCompat.getColor(context, R.color.zy_neutrals_main_title_color_262626)
    private var mCenterTextColor =
        ContextCompat.getColor(context, R.color.zy_neutrals_main_title_color_262626)
    private var mCenterTextHintColor =
        ContextCompat.getColor(context, R.color.zy_neutrals_empty_color_BFBFBF)


    private var mRightImageviewRes = 0

    /**
     * Each access runs findViewById again; the child views are never cached.
     */
    private val tv_left_text: TextView get() = findViewById(R.id.tv_left_text)
    private val tv_center_text: TextView get() = findViewById(R.id.tv_center_text)
    private val iv_right_arrow: ImageView get() = findViewById(R.id.iv_right_arrow)
    private val view_divider: View get() = findViewById(R.id.view_divider)

    init {
        // get styled attribute (indices into R.styleable.MultipleTextLine)
        if (attrs != null) {
            // The numeric indices must match the attribute order generated for
            // R.styleable.MultipleTextLine. If that order changes, these reads pick up the wrong
            // attributes without any error.
            val array = context.obtainStyledAttributes(attrs, R.styleable.MultipleTextLine)
            mLeftTextVisibility =
                array.getBoolean(8, true)
            mCenterTextVisibility =
                array.getBoolean(5, true)
            mRightIamgeVisibility =
                array.getBoolean(10, true)
            mBottomDividerVisibility =
                array.getBoolean(0, true)

            // getString returns null for a missing attribute, and the elvis keeps each field
            // non-null.
            mLeftText = array.getString(6) ?: ""
            mCenterText = array.getString(1) ?: ""
            mCenterTextHint = array.getString(3) ?: ""

            // 0 is the fallback used when no resource is set.
            mRightImageviewRes =
                array.getResourceId(9, 0)

            mLeftTextColor = array.getColor(
                7,
                ContextCompat.getColor(context, R.color.zy_neutrals_main_title_color_262626)
            )
            mCenterTextColor = array.getColor(
                2,
                ContextCompat.getColor(context, R.color.zy_neutrals_main_title_color_262626)
            )
            mCenterTextHintColor = array.getColor(
                4,
                ContextCompat.getColor(context, R.color.zy_neutrals_empty_color_BFBFBF)
            )

            // The TypedArray is recycled after the last read and must not be used after this
            // point.
            array.recycle()
        }

        // initView runs after the attributes are parsed so the child views receive those values.
        // It also runs when attrs is null, in which case it uses the field defaults.
        initView(context)
    }

    private fun initView(context: Context) {
        // Passing this as root attaches the layout's children to this view. The view
        // lookups below resolve only after this inflate.
        LayoutInflater.from(context).inflate(R.layout.custom_multiple_text, this)
        // show and hide are extension helpers from business.ext, and the XML flag chooses between
        // them.
        tv_left_text.let {
            it.text = mLeftText
            it.setTextColor(mLeftTextColor)
            if (mLeftTextVisibility) it.show() else it.hide()
        }
        // The center text gets its content, hint and both colors here, but its visibility is not
        // changed.
        tv_center_text.let {
            it.text = mCenterText
            it.hint = mCenterTextHint
            it.setTextColor(mCenterTextColor)
            it.setHintTextColor(mCenterTextHintColor)
        }
        iv_right_arrow.let {
            if (mRightIamgeVisibility) it.show() else it.hide()
        }
        view_divider.let {
            if (mBottomDividerVisibility) it.show() else it.hide()
        }

    }

    /**
     * Like the other setters, this updates only the child view; the m-prefixed fields keep their
     * values from init.
     */
    fun setLeftText(text:String?){
        tv_left_text.text = text ?: ""
    }

    fun setCenterText(text:String?){
        tv_center_text.text = text ?: ""
    }

    /**
     * resColor is a color resource id resolved through ContextCompat, not a packed color int. A
     * value that is not a valid color resource makes the lookup throw.
     */
    fun setLeftTextColor(resColor: Int){
        tv_left_text.setTextColor(ContextCompat.getColor(context, resColor))
    }

    fun setCenterTextColor(resColor: Int){
        tv_center_text.setTextColor(ContextCompat.getColor(context, resColor))
    }

    fun setCenterTextHint(text:String?){
        // A null hint is shown as an empty hint.
        tv_center_text.hint = text ?: ""
    }

    fun setCenterTextHintColor(resColor: Int){
        tv_center_text.setHintTextColor(ContextCompat.getColor(context, resColor))
    }

    /**
     * Changes visibility at runtime and overrides the value set from XML.
     */
    fun showLeftText(isShow:Boolean){
        if (isShow){
            tv_left_text.show()
        }else{
            tv_left_text.hide()
        }
    }

    /**
     * Changes the right image's visibility at runtime, overriding the XML flag.
     */
    fun showRightImg(isShow: Boolean){
        if (isShow){
            iv_right_arrow.show()
        }else{
            iv_right_arrow.hide()
        }
    }
}
