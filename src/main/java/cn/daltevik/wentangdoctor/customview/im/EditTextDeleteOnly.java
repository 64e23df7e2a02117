/*
 * Limits what the keyboard can do to the text: committed text is cut to a length cap, and deletion
 * before the cursor is narrowed. Each onCreateInputConnection call wraps the framework connection
 * in MyInputConnect. The wrapper reads the cap from the outer view. It also keeps two flags, set
 * in sendKeyEvent and setComposingText, and deleteSurroundingText uses them to decide whether one
 * character or none before the cursor is removed. A negative cap, the default, disables the length
 * check.
 */
package cn.daltevik.wentangdoctor.customview.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 *
 * 输入框限制输入
 */
public class EditTextDeleteOnly extends AppCompatEditText {

    private String mText;
    /**
     * Only commitText enforces this cap; it counts the text without its composing region.
     */
    private int maxEditableLength = -1;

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

    private void iniview() {
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // With mutable set to true, the wrapped target can later be replaced through setTarget.
        return new MyInputConnect(connection, true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public int getMaxEditableLength() {
        return maxEditableLength;
    }

    public void setMaxEditableLength(int maxEditableLength) {
        this.maxEditableLength = maxEditableLength;
    }

    private class MyInputConnect extends InputConnectionWrapper {
        /**
         * Set by a DEL key event, and cleared by the next deleteSurroundingText call.
         */
        private boolean del = false;
        /**
         * True while no non-empty composing text is pending; it starts true and commitText sets it
         * back to true.
         */
        private boolean composed = true;
        private int composing;

        public MyInputConnect(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            composed = true;
            if (maxEditableLength < 0) {
                return super.commitText(text, newCursorPosition);
            }
            // The committed text replaces the composing region, so the region's length is
            // subtracted before the cap is checked.
            int composeStart = BaseInputConnection.getComposingSpanStart(EditTextDeleteOnly.this.getText());
            int composeEnd = BaseInputConnection.getComposingSpanEnd(EditTextDeleteOnly.this.getText());
            // The getters return -1 when there is no composing span, so both must be non-negative
            // before the length counts.
            composing = (composeStart >= 0 && composeEnd >= 0) ? Math.abs(composeEnd - composeStart) : 0;
            int currentLength = EditTextDeleteOnly.this.getText().length() - composing;
            if (currentLength + text.length() > maxEditableLength) {
                // Example: cap 10, text length 8 with 2 composing characters gives currentLength
                // 6; committing "abcde" makes 11, so rightLength is 4 and only "abcd" is
                // committed. When rightLength is zero or less, nothing is committed and false is
                // returned.
                int rightLength = maxEditableLength - currentLength;
                if (rightLength > 0) {
                    return super.commitText(text.subSequence(0, rightLength), newCursorPosition);
                }
                return false;
            } else {
                return super.commitText(text, newCursorPosition);
            }
        }

        /**
         * The requested count before the cursor is ignored: at most one character is removed, and
         * only right after a DEL key event or when there is no non-empty composing text (initially,
         * after a commit, or after the composing text was set empty); otherwise nothing before the
         * cursor is removed.
         */
        @Override
        public boolean deleteSurroundingText(int before, int after) {
            // Every branch passes the count after the cursor through unchanged; clearing del here
            // means one DEL event allows only one such deletion.
            if (del) {
                del = false;
                return super.deleteSurroundingText(1, after);
            } else {
                if (!composed) {
                    return super.deleteSurroundingText(0, after);
                } else {
                    return super.deleteSurroundingText(1, after);
                }
            }
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // The flag is set for both the down and the up event of DEL, and the event is still
            // forwarded unchanged.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                del = true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            // An empty composing text means the composition was cleared, and the delete logic
            // treats that like having no composition.
            if (text.length() == 0) {
                composed = true;
            } else {
                composed = false;
            }
            return super.setComposingText(text, newCursorPosition);
        }
    }
}
