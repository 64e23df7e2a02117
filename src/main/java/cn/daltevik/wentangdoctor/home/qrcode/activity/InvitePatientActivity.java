/*
 * Loads the doctor's invite info from the server and shows one pager page per returned tab, or an
 * error/empty view that retries on tap. onCreate binds the views and sends the first request. The
 * Rx chain shows a loading dialog for the length of the call, parses the JSON on an IO thread and
 * delivers the result on the main thread. On success each tab entry adds a title and an
 * InvitePatientFragment to two activity lists, which the pager adapter and the tab strip then
 * read.
 */
package cn.daltevik.wentangdoctor.home.qrcode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.common.network.NetworkObserver;
import cn.daltevik.wentangdoctor.mine.bean.DoctorShareInfo;
import cn.daltevik.wentangdoctor.patient.fragment.InvitePatientFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.BaseErrorBean;
import com.welletix.utils.TrackerController;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.http.ZyHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InvitePatientActivity extends BaseSetMainContentViewActivity {

    /**
     * Shown on failure or when no tabs come back, with the tab strip and pager hidden; tapping it
     * sends the request again.
     */
    private RelativeLayout mRlErrorOrEmpty;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout llTab;
    /**
     * Filled in step with tabTitles: index i in both lists describes the same tab, and the adapter
     * keeps these same list objects.
     */
    private List<InvitePatientFragment> mFragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_home_qrcode2);
        mRlErrorOrEmpty = findViewById(R.id.rl_error_or_empty);
        tabLayout = findViewById(com.welletix.doctor.im.sdk.R.id.stl_indicator);
        llTab = findViewById(R.id.ll_tab);
        viewPager = findViewById(R.id.viewPager2);
        mRlErrorOrEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqeustDoctorShareInfo();
            }
        });
        setTitle("邀请患者");
        // First load. After this the request is sent again only through a tap on the error/empty
        // view.
        reqeustDoctorShareInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, not only when the activity is created.
        TrackerController.trackPage("zyys-page-index-invite-patients");
    }

    private void reqeustDoctorShareInfo() {

        String url = "api/invite/1.0/invite_patient_info";
        // The subscription is bound to the activity lifecycle through AutoDispose, so callbacks
        // stop once the activity reaches the matching end event.
        ZyHttp.GET(url).toObservable()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs at subscribe time, before the request goes out; doFinally hides the
                        // dialog after success, error or disposal alike.
                        showLoadDialog();
                    }
                }).
                doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadDialog();
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<String, BaseResponse<DoctorShareInfo>>() {
                    // Runs after observeOn(Schedulers.io()), so Gson parsing stays off the main
                    // thread.
                    @Override
                    public BaseResponse<DoctorShareInfo> apply(String data) throws Exception {
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic DoctorShareInfo argument, so Gson builds
                        // the nested data with the right type rather than as a raw map.
                        Type type = new TypeToken<BaseResponse<DoctorShareInfo>>() {
                        }.getType();
                        return gson.fromJson(data, type);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new NetworkObserver<DoctorShareInfo>() {
                    // A failed request hides both the tab strip and the pager and leaves only the
                    // retry view.
                    @Override
                    public void onFail(BaseErrorBean baseErrorBean) {
                        mRlErrorOrEmpty.setVisibility(View.VISIBLE);
                        llTab.setVisibility(View.GONE);
                        viewPager.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccessful(DoctorShareInfo data) {
                        mRlErrorOrEmpty.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        List<DoctorShareInfo.TabListBean> tabList = data.getTabList();
                        // An empty or missing tab list is shown the same way as a failure.
                        if (tabList == null || tabList.size() <= 0) {
                            mRlErrorOrEmpty.setVisibility(View.VISIBLE);
                            llTab.setVisibility(View.GONE);
                            viewPager.setVisibility(View.GONE);
                        } else {
                            mRlErrorOrEmpty.setVisibility(View.GONE);
                            viewPager.setVisibility(View.VISIBLE);
                            for (int i = 0; i < tabList.size(); i++) {
                                tabTitles.add(tabList.get(i).getTitle());
                                // Every fragment gets the whole DoctorShareInfo plus its own tab
                                // index, so the fragment picks out its tab from the shared data.
                                mFragments.add(InvitePatientFragment.newInstance(data, i));
                            }
                            // With a single tab the strip is not shown, and only the pager page is
                            // visible.
                            if (tabList.size() > 1) {
                                llTab.setVisibility(View.VISIBLE);
                            }
                            MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragments, tabTitles);
                            viewPager.setAdapter(adapter);
                            // The else branch guarantees at least one tab here, so getTitleView(0)
                            // on the next line has a view to make bold as the default selection.
                            tabLayout.setViewPager(viewPager, tabTitles.toArray(new String[0]));
                            //设置默认选中文字加粗
                            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
                        }
                    }

                });
    }

    /**
     * A pager adapter that serves fragments and titles straight from the lists passed in, by
     * position.
     */
    private static class MyFragmentAdapter extends FragmentStatePagerAdapter {

        List<InvitePatientFragment> mFragments;
        List<String> titles;


        public MyFragmentAdapter(FragmentManager fm, List<InvitePatientFragment> fragments, List<String> titles) {
            super(fm);
            mFragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, so titles must have at least as many
            // entries for getPageTitle to succeed.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


    }
}
