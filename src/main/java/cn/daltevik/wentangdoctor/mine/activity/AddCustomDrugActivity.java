/*
 * Collects a missing drug's name, specification and manufacturer and submits them to the pharmacy
 * repository. The name may be prefilled from the routing extras. On save, uploadAddRequest
 * validates the fields and stops on names that DrugCheckUtil flags as forbidden. It then logs a
 * tracking event chosen by the calling screen and sends the request behind a loading dialog.
 * Success shows a confirmation that cannot be cancelled and closes the screen; failure shows the
 * error message as a toast.
 */
package cn.daltevik.wentangdoctor.mine.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener;
import cn.daltevik.wentangdoctor.business.utils.inputfilter.EmojiInputFilter;
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.PharmacyDrugCategoryActivity;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.SelectDrugForPrescriptionActivity;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PharmacyMainRepository;
import cn.daltevik.wentangdoctor.utils.DrugCheckUtil;
import cn.daltevik.wentangdoctor.utils.LengthFilter;

import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.utils.TrackerController;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog;
import com.welvedex.doctor.uiframework.dialogmanager.api.OnDialogViewClickListener;
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle;
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper;

public class AddCustomDrugActivity extends BaseSetMainContentViewActivity {

    EditText mEtDrugname;
    EditText mEtDrugspec;
    EditText mEtDrugFactory;
    Button mBtnSave;
    private View mDividerDrugName;
    private View mDividerDrugSpec;
    private TextView mTvDrugnameError;
    private TextView mTvDrugSpecError;

    /**
     * Callers put the simple class name of the launching activity under this key. uploadAddRequest
     * compares it to pick a tracking event, and any other value, or none, logs no event.
     */
    public static String EXTRA_FROM = "EXTRA_FROM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_custom_drug);
        // initView must run before the prefill below, because it is what assigns mEtDrugname.
        initView();
        String drugName = RouterConstant.SubmitLackOfMedicine.INSTANCE.getFillBackDrugName().get(this.getIntent().getExtras());
        if (drugName != null && !drugName.isEmpty()) {
            mEtDrugname.setText(drugName);
        }

        // setFilters replaces any filters set in the layout. Each field gets a LengthFilter with
        // its own limit (name 30, spec 20, manufacturer 30) plus an emoji filter. These filters
        // are installed after the prefill, so they act only on later edits, not on text that is
        // already set.
        mEtDrugname.setFilters(new InputFilter[]{
                new LengthFilter(30),
                new EmojiInputFilter()
        });

        mEtDrugspec.setFilters(new InputFilter[]{
                new LengthFilter(20),
                new EmojiInputFilter()
        });
        mEtDrugFactory.setFilters(new InputFilter[]{
                new LengthFilter(30),
                new EmojiInputFilter()
        });
        setTitle("缺药提交");

        //埋点：进入缺药页面
        TrackerController.pushEvent("page-ethicals-upload");
    }

    private void initView() {
        mEtDrugname = (EditText) findViewById(R.id.et_dragname);
        mEtDrugspec = (EditText) findViewById(R.id.et_dragspec);
        mEtDrugFactory = (EditText) findViewById(R.id.et_factory);

        mDividerDrugName = findViewById(R.id.divider_drugname);
        mDividerDrugSpec = findViewById(R.id.divider_dragspec);
        mTvDrugnameError = (TextView) findViewById(R.id.tv_drugname_error);
        mTvDrugSpecError = (TextView) findViewById(R.id.tv_dragspec_error);

        mBtnSave = (Button) findViewById(R.id.btn_save);

        mBtnSave.setOnClickListener(new OnSafelyClickListener() {
            @Override
            public void onSafelyClick(View view) {
                uploadAddRequest();
            }
        });
    }

    private void uploadAddRequest() {
        // All three values are trimmed, so whitespace-only input counts as empty. The manufacturer
        // is never checked and may be empty.
        String drugname = mEtDrugname.getText().toString().trim();
        String dragspec = mEtDrugspec.getText().toString().trim();
        String factory = mEtDrugFactory.getText().toString().trim();
        // Clears any error from the previous attempt before validating. As a result at most one
        // error label shows, and each label that shows hides its divider.
        mTvDrugSpecError.setVisibility(View.GONE);
        mTvDrugnameError.setVisibility(View.GONE);
        mDividerDrugSpec.setVisibility(View.VISIBLE);
        mDividerDrugName.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(drugname)) {
            mTvDrugnameError.setVisibility(View.VISIBLE);
            mDividerDrugName.setVisibility(View.GONE);
            mTvDrugnameError.setText("药品名称不能为空");
            return;
        }
        // Created for the first name that passes the empty check, then reused by later
        // submissions.
        if (drugCheckUtil == null) {
            drugCheckUtil = new DrugCheckUtil();
        }
        // A forbidden name blocks submission with a dialog that only its button can close, and the
        // form keeps its input. The spec is checked only after this, so a forbidden name with an
        // empty spec shows the dialog rather than the spec error.
        if (drugCheckUtil.drugIsForbid(drugname)) {
            IDialog dialog = ZyDialogHelper.createSimpleDialogBuilder()
                    .title("重要提示")
                    .content("为保证麻醉药品和精神药品的合法、安全、合理使用，根据药品管理法和其他有关法律的规定,不支持开具此类药物。")
                    .addButton("好的", TextStyle.TEXT_OK, (v, build) -> build.dismiss())
                    .build(AddCustomDrugActivity.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        if (TextUtils.isEmpty(dragspec)) {
            mTvDrugSpecError.setVisibility(View.VISIBLE);
            mDividerDrugSpec.setVisibility(View.GONE);
            mTvDrugSpecError.setText("药品规格不能为空");
            return;
        }

        // Compared against simple class names, so renaming either caller class changes which event
        // is logged.
        String from_activity = AddCustomDrugActivity.this.getIntent().getStringExtra(EXTRA_FROM);
        if (TextUtils.equals(from_activity, SelectDrugForPrescriptionActivity.class.getSimpleName())) {
            TrackerController.pushEvent("zyys-click-index-im-prescription-queyao-tj");
        } else if (TextUtils.equals(from_activity, PharmacyDrugCategoryActivity.class.getSimpleName())) {
            TrackerController.pushEvent("zyys-click-mypharmacy-add-medicant-nomedicant-submit");
        }

        // The loading dialog opens on subscribe, and doFinally closes it on success, error or
        // disposal. AutoDispose disposes the request at ON_DESTROY, so neither callback runs after
        // the activity is destroyed.
        PharmacyMainRepository.INSTANCE.addCustomDrug(drugname,
                dragspec, factory)
                .doOnSubscribe(disposable -> showLoadDialog())
                .doFinally(this::hideLoadDialog)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        AddCustomDrugActivity.this, Lifecycle.Event.ON_DESTROY
                )))
                .subscribe(data -> {
                    // Neither the back key nor an outside touch closes this dialog. Its button
                    // dismisses it and finishes the activity, which returns to the caller.
                    IDialog dialog = ZyDialogHelper.createSimpleDialogBuilder()
                            .content("您的需求已经成功提交给我们的运营团队了，我们会尽快完善相关药品！感谢您的反馈！")
                            .addButton("确定", TextStyle.TEXT_OK, new OnDialogViewClickListener() {
                                @Override
                                public void onClick(View view, IDialog build) {
                                    build.dismiss();
                                    finish();
                                }
                            })
                            .build(AddCustomDrugActivity.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                }, throwable -> {
                    // Shows the failure's message as a toast and leaves the form as it is for
                    // another try.
                    ZernToast.showToast(throwable.getMessage());
                });
    }

    /**
     * Set lazily in uploadAddRequest and stays null until a non-empty name is submitted.
     */
    private DrugCheckUtil drugCheckUtil;

    @Override
    protected void onPause() {
        super.onPause();
        clearUIDispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page event is logged on every resume, including each return from another screen, and
        // focus goes back to the name field.
        TrackerController.trackPage("zyys-page-mypharmacy-add-medicant-nomedicant");

        mEtDrugname.requestFocus();
    }


}
