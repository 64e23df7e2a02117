/*
 * Lets the user submit a drug that is missing from the list by typing its name and specification.
 * Both fields pass through LengthFilter, which rejects an insertion containing no allowed
 * character and trims longer inserts to 30 characters without splitting a surrogate pair. On each
 * resume, RxBinding streams tint the save button by whether both fields have text and also gate
 * save clicks. A click with an empty field does nothing, a name that DrugCheckUtil flags as
 * forbidden shows a warning dialog, and any other name is sent through
 * MedicalApiManager.addCustomDrug. On success a confirmation appears whose button closes the
 * screen; the UI subscriptions are disposed in onPause and rebuilt in onResume.
 */
package com.welletix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.daltevik.wentangdoctor.R;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.welletix.bean.SearchCommodityData;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import cn.daltevik.wentangdoctor.utils.DrugCheckUtil;
import com.albebex.manager.MedicalApiManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description:添加自定义药物界面
 */
public class AddCustomDrugActivity extends BaseSetMainContentViewActivity {

    /**
     * Name field; its trimmed text is what DrugCheckUtil checks, and its text is sent as the
     * chemical name.
     */
    @BindView(R.id.et_dragname)
    EditText etDragname;
    /**
     * Specification field; its text is sent as the drug name in the request.
     */
    @BindView(R.id.et_dragspec)
    EditText etDragspec;
    /**
     * Save button; only its text colour follows the input, and clicks are filtered rather than the
     * button being disabled.
     */
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Drug from the "drug" Intent extra, used only to prefill the two fields; it is null when the
     * screen is opened without one.
     */
    private SearchCommodityData setInDrugData;


    /**
     * Combines a character check with a cap of mMax characters. It is an inner class so it can
     * show toasts through the activity and share mErrorToast.
     */
    public class LengthFilter implements InputFilter {
        private final int mMax;
        /**
         * Allowed characters are ASCII letters and digits, the CJK range U+4E00 to U+9FFF, and a
         * set of punctuation and unit symbols. Because find() is used below, one allowed character
         * anywhere in the inserted text is enough to pass.
         */
        Pattern passPattern = Pattern.compile("(?:[a-zA-Z0-9\u4E00-\u9FFF～*,；（?%\\]\u003D\u2236:，; /：／γμ\\[×、％\\`|+ｇ）.\\(\\)\\\\\\\"])", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        public LengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source means a deletion; it is returned before the length check, so
            // deleting text is never blocked.
            if (!TextUtils.isEmpty(source)) {
                Matcher matcher = passPattern.matcher(source);
                boolean matchsource = matcher.find();
                if (!matchsource) {
                    Toast.makeText(AddCustomDrugActivity.this, "非法字符", Toast.LENGTH_SHORT).show();
                    // Returning an empty string drops the whole insertion.
                    return "";
                }
            } else {
                return source;
            }

            // Room left once the replaced span is removed. For example, with max 30, 28 existing
            // characters and no selection, keep is 2.
            int keep = mMax - (dest.length() - (dend - dstart));
            // With no room left, the insertion is dropped and the limit toast is shown.
            if (keep <= 0) {
                if (mErrorToast == null) {
                    mErrorToast = Toast.makeText(AddCustomDrugActivity.this, "最多30个字哦", Toast.LENGTH_SHORT);
                }
                mErrorToast.show();
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                // Partial fit: keep becomes an end index in source. For example, with start 0, 5
                // characters pasted and keep 2, the index is 2, so only the first two characters
                // are inserted.
                keep += start;
                if (mErrorToast == null) {
                    mErrorToast = Toast.makeText(AddCustomDrugActivity.this, "最多30个字哦", Toast.LENGTH_SHORT);
                }
                mErrorToast.show();
                // Cutting right after a high surrogate would split a supplementary character such
                // as an emoji, so the cut moves back one; if that leaves nothing, the insertion is
                // dropped.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }

        public int getMax() {
            return mMax;
        }
    }

    /**
     * One toast, created on first overflow and reused for every later one.
     */
    private Toast mErrorToast;
    /**
     * Forbidden-drug warning, built on the first forbidden save and shown again on later ones.
     */
    private CommonDialog dialog;
    /**
     * Success dialog, built anew on each successful submit.
     */
    private CommonDialog addDrugDialog;
    /**
     * Created lazily on the first save click that has both fields filled.
     */
    private DrugCheckUtil drugCheckUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_custom_drug);
        ButterKnife.bind(this);
        // Filters are installed before the prefill below, so text from the Intent is also checked
        // and capped at 30.
        etDragname.setFilters(new InputFilter[]{new LengthFilter(30)});
        etDragspec.setFilters(new InputFilter[]{new LengthFilter(30)});
        setInDrugData = (SearchCommodityData) getIntent().getSerializableExtra("drug");
        if(setInDrugData!=null){
            // The fields are filled crosswise by name: the spec field gets drugSpec and the name
            // field gets chemicalName.
            etDragspec.setText(setInDrugData.getDrugSpec());
            etDragname.setText(setInDrugData.getChemicalName());
        }
        setTitle("缺药提交");
        LogController.insertLog("page-ethicals-upload");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // combineLatest waits until both fields have emitted. RxBinding's after-text-change
        // streams emit the current text on subscribe, so the colour is set as soon as the screen
        // resumes.
        addUIRequestDispose(Observable.combineLatest(RxTextView.afterTextChangeEvents(etDragname), RxTextView.afterTextChangeEvents(etDragspec), new BiFunction<TextViewAfterTextChangeEvent, TextViewAfterTextChangeEvent, Object>() {
            @Override
            public Object apply(TextViewAfterTextChangeEvent event, TextViewAfterTextChangeEvent specEvent) throws Exception {
                if (!TextUtils.isEmpty(event.editable()) && !TextUtils.isEmpty(specEvent.editable())) {
                    tvSave.setTextColor(Color.WHITE);
                } else {
                    // 0x88ffffff is white at alpha 0x88, about 53% opaque, marking save as not
                    // ready.
                    tvSave.setTextColor(0x88ffffff);
                }
                // The returned value goes to an observer that does nothing; only the colour change
                // matters.
                return "";
            }
        })
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
        // Only clicks that pass this filter reach the submit observer; the others end here after
        // any dialog is shown.
        addUIRequestDispose(RxView.clicks(tvSave)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        if (!TextUtils.isEmpty(etDragname.getText()) && !TextUtils.isEmpty(etDragspec.getText())) {
                            if(drugCheckUtil == null){
                                drugCheckUtil = new DrugCheckUtil();
                            }
                            // Only the name is checked for forbidden drugs, and it is trimmed
                            // first; the specification is not checked.
                            boolean isForbidDrug = drugCheckUtil.drugIsForbid(etDragname.getText().toString().trim());
                            if (isForbidDrug) {
                                if (dialog == null) {
                                    dialog = new CommonDialog.Builder().setCheckable(false)
                                            .setTwobutton(false)
                                            .setImportantPosLeftOrRight(true)
                                            .setTitle("重要提示")
                                            .setButtonText("好的", "")
                                            .setDes("为保证麻醉药品和精神药品的合法、安全、合理使用，根据药品管理法和其他有关法律的规定,不支持开具此类药物。")
                                            .setClickListenerfirtst(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dissmiss();
                                                }
                                            }).build(AddCustomDrugActivity.this);
                                }

                                dialog.show();
                                // Returning false keeps this click from triggering a submit.
                                return false;
                            } else {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                })
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        SearchCommodityData searchCommodityData = new SearchCommodityData();
                        // Both ids are set to -1, but only the two text values are passed to the
                        // request below.
                        searchCommodityData.setItemId(-1);
                        searchCommodityData.setId(-1);
                        searchCommodityData.setChemicalName(etDragname.getText().toString());
                        searchCommodityData.setDrugName(etDragspec.getText().toString());
                        // The network call is registered through addRequestDispose, not the UI
                        // list that onPause clears.
                        addRequestDispose(MedicalApiManager.getInstance().addCustomDrug(new GWResponseListener() {
                            @Override
                            public void successResult(Serializable response, String apiName, int httpCode, int bizCode) {

                                addDrugDialog = new CommonDialog.Builder()
                                        .setCheckable(false)
                                        .setDes("")
                                        .setTitle("您的需求已经成功提交给我们的运营团队了，我们会尽快完善相关药品！感谢您的反馈！")
                                        .setTwobutton(false)
                                        .setButtonText("确定", "")
                                        .setImportantPosLeftOrRight(true)
                                        .setClickListenerfirtst(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                addDrugDialog.dissmiss();
                                                // The screen closes only from this button, after the
                                                // confirmation has been shown.
                                                finish();
                                            }
                                        })
                                        .build(AddCustomDrugActivity.this);
                                addDrugDialog.show();
                            }

                            @Override
                            public void errorResult(Serializable response, String error, int httpCode, int returnCode) {
                                // The fields keep their text after a failed submit, so the user
                                // can tap save again.
                                Toast.makeText(AddCustomDrugActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }, searchCommodityData.getChemicalName(), searchCommodityData.getDrugName()));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the two subscriptions made in onResume, so the next resume does not stack a second
        // set.
        clearUIDispose();
    }

    /**
     * Dosage-form labels in a fixed order.
     */
    private ArrayList<String> formulationList = new ArrayList<>(Arrays.asList("口服常释剂型", "缓释控释剂型", "口服液体剂",
            "丸剂", "颗粒剂", "口服散剂", "外用散剂", "软膏剂", "贴剂","外用液体剂", "硬膏剂", "凝胶剂", "涂剂", "栓剂", "滴眼剂",
            "滴耳剂", "滴鼻剂", "吸入剂", "注射剂"));
    /**
     * Maps each label in formulationList to a code from 1 to 19 in the same order; for example, 丸剂
     * is fourth in the list and maps to 4. The map is an anonymous HashMap subclass whose
     * initializer block runs the puts.
     */
    private HashMap<String, Integer> formulationMap = new HashMap() {
        {
            put("口服常释剂型", 1);
            put("缓释控释剂型", 2);
            put("口服液体剂", 3);
            put("丸剂", 4);
            put("颗粒剂", 5);
            put("口服散剂", 6);
            put("外用散剂", 7);
            put("软膏剂", 8);
            put("贴剂", 9);
            put("外用液体剂", 10);
            put("硬膏剂", 11);
            put("凝胶剂", 12);
            put("涂剂", 13);
            put("栓剂", 14);
            put("滴眼剂", 15);
            put("滴耳剂", 16);
            put("滴鼻剂", 17);
            put("吸入剂", 18);
            put("注射剂", 19);
        }
    };

}
