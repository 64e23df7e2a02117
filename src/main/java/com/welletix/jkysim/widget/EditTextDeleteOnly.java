/*
 * An EditText whose input connection changes how an input method's delete and commit calls reach
 * the text. The wrapper made in onCreateInputConnection tracks whether a DEL key event was just
 * sent and whether non-empty composing text is pending. deleteSurroundingText uses both to remove
 * at most one character before the cursor. When maxEditableLength is zero or more, commitText
 * trims committed text so the length outside the composing span stays within that limit.
 */
package com.welletix.jkysim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 处理输入法在 composing 时不调用 sendKeyEvent 而直接调用 deleteSurroundingText 的情况，并可限制最大输入长度。
 */
public class EditTextDeleteOnly extends EditText {

	/**
	 * A negative value, such as the default -1, turns the length limit off.
	 */
	private int maxEditableLength=-1;

    public EditTextDeleteOnly(Context context) {
        super(context);
        iniview();
    }

    public EditTextDeleteOnly(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniview();
    }

    public EditTextDeleteOnly(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniview();
    }


    private class MyInputConnect extends InputConnectionWrapper {
        /**
         * Set by a DEL key event and cleared by the next deleteSurroundingText call, so only one
         * later delete is forced to remove a character.
         */
        private boolean del = false;
        private int composing;
        /**
         * True when there is no non-empty composing text (initially, after a commit, or after an
         * empty composing text was set).
         */
        private boolean composed=true;

        public MyInputConnect(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            // 记录当前 composing 文本是否为空
            if (text.length() == 0){
                composed=true;
            }else{
                composed=false;
            }
            return super.setComposingText(text, newCursorPosition);
        }

        /**
         * leftLength is never passed on: each call removes one character or none before the
         * cursor, whatever count the input method asked for, while rightLength goes through
         * unchanged.
         */
        @Override
        public boolean deleteSurroundingText(int leftLength, int rightLength) {
            // 删除键事件之后，删除一个字符
            if (del){
                del = false;
                return super.deleteSurroundingText(1, rightLength);
            }
            // composing 文本不为空时，不删除光标前的字符
            if (!composed){
                return super.deleteSurroundingText(0, rightLength);
            }
            // composing 文本为空时，删除一个字符
            return super.deleteSurroundingText(1, rightLength);
        }

        // 本事件在普通键盘删除时使用
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Both the down and up events of the delete key set the flag; every key event is still
            // forwarded unchanged.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL){
                del = true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
			// A commit ends any composing text, so the next delete removes a character again.
			composed=true;
			if(maxEditableLength<0){
				return super.commitText(text,newCursorPosition);
			}

			// Composing text is not counted. Example: a limit of 10 and 8 chars with a 2-char
			// composing span gives 6, so committing 5 chars goes over and only the first 4 are
			// committed. With no span, start and end are both -1, so nothing is subtracted.
			int currentLength=getText().length()-Math.max(BaseInputConnection.getComposingSpanEnd(getText())-BaseInputConnection.getComposingSpanStart(getText()),0);
			if(currentLength+text.length()>maxEditableLength){
				int leftabbleLength=maxEditableLength-currentLength;
				if(leftabbleLength>0){
					return super.commitText(text.subSequence(0,leftabbleLength),newCursorPosition);
				}else{
					// With no room left, the whole commit is refused and false is returned.
					return false;
				}

			}else
				return super.commitText(text, newCursorPosition);
        }


    }

	public int getMaxEditableLength() {
		return maxEditableLength;
	}

	/**
	 * Only later commits are checked, so text already in the field is not trimmed.
	 */
	public void setMaxEditableLength(int maxEditableLength) {
		this.maxEditableLength = maxEditableLength;
	}

	private String mText;

	@Override
	protected void onTextChanged(final CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
	}

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection i = super.onCreateInputConnection(outAttrs);
        // Wrapping the platform connection routes every delete, key and commit call from the input
        // method through MyInputConnect.
        return new MyInputConnect(i, true);
    }

    private void iniview() {
    }

}
