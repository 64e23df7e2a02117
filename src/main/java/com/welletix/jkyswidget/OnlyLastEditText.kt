/*
 * An EditText that keeps the cursor pinned at the end of its text, so typing and deleting happen
 * only there.
 */
package com.welletix.jkyswidget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

class OnlyLastEditText:EditText {
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Any tapped caret or dragged range collapses to text.length, e.g. tapping inside "abc"
        // leaves the caret at 3.
        setSelection(text.length)
    }

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?):super(context,attrs)
    constructor(context: Context, attrs: AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?,defStyleAttr:Int,defStyleRes:Int):super(context,attrs,defStyleAttr,defStyleRes)
}
