/*
 * Edits one free-text field of up to 300 characters and returns it to the caller. By default the
 * field is "good at"; when the "isresume" extra equals "resume", the title and hint change to the
 * personal résumé. The text watcher updates a character counter and cuts back input that goes past
 * the limit. Save puts the text in the "Name" extra with RESULT_OK and finishes.
 */
package cn.daltevik.wentangdoctor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.inputfilter.EmojiInputFilter;

import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

public class DrGoodAtActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {

    private EditText mEtGoodAt;
    private String mContent;
    private String tvGoodAt;
    private TextView mTvTextCount;
    /**
     * True only when the activity was opened in résumé mode; it is cleared again when Save is
     * tapped.
     */
    private boolean isresume = false;
    /**
     * The character limit used by the counter, the overflow check and the toast.
     */
    private int wordLimitNum = 300;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right_sec:
                // The text is returned untrimmed, even though the counter counts trimmed length.
                tvGoodAt = mEtGoodAt.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("Name", tvGoodAt);
                setResult(RESULT_OK, intent);
                if (isresume){
                    isresume = false;
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dr_goodat);
        setTitle("擅长领域");
        getRightView("保存").setOnClickListener(this);
        mEtGoodAt = findViewById(R.id.edt_goodat);
        mTvTextCount = findViewById(R.id.tv_text_count);
        mContent = getIntent().getStringExtra("content");
        try {
            // When the extra is missing, getStringExtra gives null and equals throws; the empty
            // catch swallows it, which leaves the default "good at" mode.
            if (getIntent().getStringExtra("isresume").equals("resume")){
                setTitle("个人履历");
                mEtGoodAt.setHint("请填写您的个人履历，便于病人了解您");
                isresume = true;
            }
        }catch (Exception e){
        }
        if (mContent != null && !"".equals(mContent)) {
            // Preset content longer than the limit is cut to its first 300 characters; for
            // example, 350 characters become 300 and the counter shows 300/300.
            if(mContent.length() >= wordLimitNum){
                mContent = mContent.substring(0,300);
            }
            mEtGoodAt.setText(mContent);
            mTvTextCount.setText(mContent.length() + "/" + wordLimitNum);
        }
        // setFilters replaces any filters already on the field, leaving only the emoji filter.
        mEtGoodAt.setFilters(new InputFilter[]{ new EmojiInputFilter()});
        mEtGoodAt.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // Counts trimmed length, so leading and trailing spaces are not counted: "abc  "
                // shows 3/300.
                int includeEmojiLength = s.toString().trim().length();
                mTvTextCount.setText(includeEmojiLength + "/" + wordLimitNum + "字");
                selectionStart = mEtGoodAt.getSelectionStart();
                selectionEnd = mEtGoodAt.getSelectionEnd();
                //超过字数限制时删除刚输入的内容
                if (includeEmojiLength > wordLimitNum) {
                    // Removes the selection plus the one character before the cursor, then
                    // restores the cursor to the old selection end, kept within the shortened text.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // setText runs this watcher again on the trimmed text, and that second pass
                    // updates the counter.
                    mEtGoodAt.setText(s.toString().trim());
                    // Deleting and trimming can make the text shorter than the old selection end,
                    // so min keeps the cursor in range: an old end of 301 with new text of 300
                    // characters puts the cursor at 300.
                    mEtGoodAt.setSelection(Math.min(tempSelection, mEtGoodAt.getText().length()));
                    ZernToast.showToast("最多输入 " + wordLimitNum);
                }
            }
        });
    }
}
