/*
 * Shows the departments of one hospital so the user can pick one. The hospital id comes from the
 * "hospitalId" extra and is posted once to the department endpoint; on success the full list is
 * cached and shown. A search box, debounced by 500 ms, filters that cache by substring and puts
 * the matches into the adapter. Tapping a row returns its name and id with RESULT_OK. initView
 * must run before initData because the network callback writes into the adapter that initView
 * creates.
 */
package cn.daltevik.wentangdoctor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.common.network.NetworkObserver;
import cn.daltevik.wentangdoctor.mine.adapter.OfficeListAdapter;
import cn.daltevik.wentangdoctor.mine.bean.OfficePOJO;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.BaseErrorBean;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.http.ZyHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DrOfficeActivity extends BaseSetMainContentViewActivity {

    private long hospitalId;
    private RecyclerView mListHospital;
    private OfficeListAdapter adapter;
    private int mTryTimes = 1;
    private PublishSubject<String> mPublishSubject;
    private EditText mEtoffice;
    /**
     * The full list from the last successful fetch; it stays null until then, and the search
     * filter checks for that.
     */
    private List<OfficePOJO.Department> mCacheDepartmentList;
    /**
     * One list instance is reused for every search: it is cleared, refilled and handed to the
     * adapter each time.
     */
    private List<OfficePOJO.Department> mFilterDepartmentList = new ArrayList<>();
    private ImageView mIvDel;

    /**
     * Posts hospitalId to the department endpoint, showing a loading dialog while the request
     * runs. The response is parsed on an IO thread and delivered back on the main thread, where it
     * updates the cache and the adapter.
     */
    private void initData() {
        ZyHttp.POST("api/sysconf/1.0/dt_sysconf_department")
                .addParam("hospitalId", String.valueOf(hospitalId)).toObservable()
                .doOnSubscribe(disposable -> showLoadDialog())
                .doFinally(this::hideLoadDialog)
                .observeOn(Schedulers.io())
                .map(new Function<String, BaseResponse<OfficePOJO>>() {
                    @Override
                    public BaseResponse<OfficePOJO> apply(String s) throws Exception {
                        return new Gson().fromJson(s, new TypeToken<BaseResponse<OfficePOJO>>() {
                        }.getType());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new NetworkObserver<OfficePOJO>() {
                    @Override
                    public void onFail(BaseErrorBean errorBean) {
                        ZernToast.showToast(App.context,errorBean.getMessage());
                    }

                    @Override
                    public void onSuccessful(OfficePOJO officePOJO) {

                        // The result is cached even when it is null or empty, in which case any
                        // later search finds nothing.
                        mCacheDepartmentList = officePOJO.getDepartmentList();
                        List<OfficePOJO.Department> departmentList = officePOJO.getDepartmentList();
                        // On an empty result the adapter is not updated; only a toast is shown.
                        if (departmentList != null && departmentList.size() > 0) {
                            adapter.setList(departmentList);
                        } else {
                            ZernToast.showToast(App.context,"暂无科室信息列表");
                        }
                    }
                });
    }

    private void initView() {
        setTitle("科室名称");

        mListHospital = findViewById(R.id.rv_office);
        mEtoffice = findViewById(R.id.et_search_office);
        //设置占位图
        View view = LayoutInflater.from(this).inflate(R.layout.common_empty_and_error_view, (ViewGroup) mListHospital.getParent(), false);
        mIvDel = findViewById(R.id.iv_del);
        TextView tvTips = view.findViewById(com.welletix.doctor.im.sdk.R.id.mTvTips);
        ImageView ivTips = view.findViewById(com.welletix.doctor.im.sdk.R.id.ivEmpty);
        ivTips.setImageResource(R.drawable.patient_empty_img);
        tvTips.setText("未搜索到科室，请更换关键词\n或选择其他科室");


        mListHospital.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OfficeListAdapter(R.layout.recycler_item_hospital_office, new ArrayList<>());
        adapter.setEmptyView(view);
        // Tapping the empty view sends the department request again.
        view.setOnClickListener(v -> {
            //请求网络
            initData();
        });
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            //获取到item
            OfficePOJO.Department department = (OfficePOJO.Department) adapter.getItem(position);

            String office = department.getName();
            Intent intent = new Intent();
            intent.putExtra("Name", office);
            intent.putExtra("id", department.getId());
            setResult(RESULT_OK, intent);
            finish();
        });
        mListHospital.setAdapter(adapter);

        mIvDel.setOnClickListener(v -> mEtoffice.setText(""));
        //设置查询条件
        RxTextView.textChanges(mEtoffice)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(new Function<CharSequence, List<OfficePOJO.Department>>() {
                    @Override
                    public List<OfficePOJO.Department> apply(CharSequence s) throws Exception {
                        //清楚搜索缓存
                        mFilterDepartmentList.clear();
                        if (s != null) {
                            if (s.toString().trim().length() > 0) {
                                mIvDel.setVisibility(View.VISIBLE);
                            } else {
                                mIvDel.setVisibility(View.GONE);
                            }
                            // The raw text, not trimmed, is passed to the adapter.
                            adapter.setSearchWord(s.toString());
                            // 科室列表可能尚未加载
                            if (mCacheDepartmentList != null) {
                                for (OfficePOJO.Department department : mCacheDepartmentList) {
                                    // A case-sensitive substring match on the untrimmed text, so a
                                    // typed trailing space stops "ab " from matching "abc".
                                    if (department.getName().contains(s)) {
                                        mFilterDepartmentList.add(department);
                                    }
                                }
                            }
                        }
                        // Returns the same shared list object on every pass.
                        return mFilterDepartmentList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<List<OfficePOJO.Department>>() {
                    @Override
                    public void accept(List<OfficePOJO.Department> departmentList) throws Exception {
                        adapter.setList(departmentList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ZernToast.showToast(App.context,throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dr_office);
        if (getIntent() != null) {
            // A missing extra gives 0, which is then sent to the server as "0".
            hospitalId = getIntent().getLongExtra("hospitalId", 0);
        }
        initView();
        initData();
    }
}
