/*
 * Shows a doctor's basic information on two tabs and saves it back to the server. On creation the
 * page loads the info through PersonalInfoRepository, with a loading dialog tied to the
 * subscription. When no info comes back it shows a tappable error view that runs the load again.
 * Otherwise it stores the info, decides from its status whether the tabs may be edited, and builds
 * the pager. The toolbar save action posts the stored info's fields as JSON and closes the page
 * when the server reports success; both requests are disposed with the activity's lifecycle.
 */
package cn.daltevik.wentangdoctor.mine.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.common.data.SimpleResponseBean
import cn.daltevik.wentangdoctor.common.network.NetworkObserver
import cn.daltevik.wentangdoctor.mine.fragment.PersonalInfoFragment
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import cn.daltevik.wentangdoctor.utils.ktextension.httpResultToBean
import cn.daltevik.wentangdoctor.utils.ktextension.typeRef
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.welletix.model.BaseErrorBean
import com.welletix.utils.TrackerController
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.http.ZyHttp
import io.reactivex.android.schedulers.AndroidSchedulers

class NewDoctorBaseInfoActivity : BaseSetMainContentViewActivity() {
    /**
     * The order fixes the tab positions: index 0 is the personal page and index 1 the work page,
     * and the array size is the page count.
     */
    val mTitles = arrayOf("个人信息", "职业信息")
    /**
     * Stays false until a load succeeds; its value when the fragments are created decides whether
     * they are editable. Example: status 4 gives true, status 3 gives false.
     */
    var isPageEdittable = false
    /**
     * Null until the load delivers a value; while it is null, updateBaseInfo builds an empty map
     * and sends nothing.
     */
    var doctorBaseInfo: DoctorCompleteInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMainContentView(R.layout.activity_new_doctor_base_info)
        initPage()
        TrackerController.pushPVEvent("zyys-page-mycenter-info")

    }

    private fun initPage() {
        //初始化页面
        setTitle("基本信息")
        customToolbar.setRightSecText("保存")
        customToolbar.showRightSecondCell(true)
        customToolbar.setRightSecTextSize(15f)
        // The toolbar's second right cell acts as the save button; each tap posts the current
        // doctorBaseInfo and records a click event.
        customToolbar.setRightSecondAreaClickListener(object : OnSafelyClickListener() {
            override fun onSafelyClick(v: View) {
                updateBaseInfo()
                TrackerController.pushEvent("zyys-click-mycenter-info-save");
            }
        })

        stl_indicator.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Position 0 is the personal tab, and any other position is reported as the job
                // tab.
                TrackerController.pushEvent(if (position == 0) "zyys-click-mycenter-info-my" else "zyys-click-mycenter-info-job");
            }

            override fun onTabReselect(position: Int) {

            }
        })


        // doOnSubscribe and doFinally wrap the request, so the loading dialog hides on success,
        // error or disposal alike; observeOn moves the result to the main thread before any view
        // is touched.
        var baseInfoObj = PersonalInfoRepository.getShortInfo()
                .doOnSubscribe {
                    showLoadDialog()
                }
                .doFinally {
                    hideLoadDialog()
                }
                .observeOn(AndroidSchedulers.mainThread())
        // AutoDispose ends the subscription at the matching lifecycle event, so a result that
        // arrives after the activity is gone does not update its views.
        baseInfoObj.`as`(AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(this@NewDoctorBaseInfoActivity)))
                .subscribe({
                    // An empty result hides the tabs and pager and turns the error view into a
                    // retry button; a tap calls initPage again, which also sets the toolbar and
                    // tab listeners again.
                    if (it.isEmpty()) {
                        ZernToast.showToast(App.context, "");
                        rl_empty_error_view.visibility = View.VISIBLE
                        stl_indicator.visibility = View.GONE
                        vp_list.visibility = View.GONE
                        rl_empty_error_view.setOnClickListener {
                            initPage()
                        }
                    } else {
                        doctorBaseInfo =it.get();
                        // A null value gets the same error layout, and return@subscribe leaves the
                        // lambda before any adapter is built.
                        doctorBaseInfo?:let{
                            rl_empty_error_view.visibility = View.VISIBLE
                            stl_indicator.visibility = View.GONE
                            vp_list.visibility = View.GONE

                            rl_empty_error_view.setOnClickListener {
                                initPage()
                            }
                            return@subscribe
                        }

                        // status 2 or 4 allows editing
                        isPageEdittable = doctorBaseInfo!!.status == 2
                                || doctorBaseInfo!!.status == 4
                        // A new adapter is assigned on every successful load, and
                        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page
                        // resumed.
                        vp_list.adapter = object : FragmentPagerAdapter(this@NewDoctorBaseInfoActivity.supportFragmentManager,
                                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

                            override fun getCount(): Int {
                                return mTitles.size
                            }

                            // Each page reads isPageEdittable when it is created; any position
                            // other than 0 or 1 falls back to the personal page.
                            override fun getItem(position: Int): Fragment {
                                when (position) {
                                    0 -> return PersonalInfoFragment.newInstance(isPageEdittable)
                                    1 -> return NewDoctorWorkFragmentKT.newInstance(isPageEdittable)
                                    else -> return PersonalInfoFragment.newInstance(isPageEdittable)
                                }
                            }

                            override fun getPageTitle(position: Int): CharSequence {
                                return mTitles[position]
                            }
                        }

                        //绑定 TabLayout 和 ViewPager
                        rl_empty_error_view.visibility = View.GONE
                        stl_indicator.visibility=(View.VISIBLE)
                        vp_list.visibility=(View.VISIBLE)
                        // Tab labels come from mTitles, and currentTab = 0 opens on the personal
                        // tab.
                        stl_indicator.setViewPager(vp_list, mTitles)
                        stl_indicator.currentTab = 0
                    }
                }, {
                    // A load error only shows a toast; the views keep their current visibility.
                    ZernToast.showToast(it.message)
                })

    }

    private fun updateBaseInfo() {
        // The map keeps its keys in insertion order, so the entries follow the order written
        // below.
        val map=LinkedHashMap<String,Any?>() //参数Map

        // When no info has loaded, the map stays empty and the isEmpty check below skips the
        // request.
        if (doctorBaseInfo != null) {
            //合并doctorBaseInfo
            map["avatar"] = doctorBaseInfo!!.avatar
            map["title"] = doctorBaseInfo!!.title?:null
            map["markingDepartmentLevel2"] = doctorBaseInfo!!.markingDepartmentLevel2
            map["markingDepartmentLevel2Id"] = doctorBaseInfo!!.markingDepartmentLevel2Id?:null
            map["markingDepartmentLevel1"] = doctorBaseInfo!!.markingDepartmentLevel1
            map["markingDepartmentLevel1Id"] = doctorBaseInfo!!.markingDepartmentLevel1Id?:null
            map["hospital"] = doctorBaseInfo!!.hospital
            map["hospitalId"] = doctorBaseInfo!!.hospitalId?:null
            map["name"] = doctorBaseInfo!!.name

            map["sex"] = doctorBaseInfo!!.sex?:null
      // Birthday is the only field left out when it is null; every other field is put even when
      // null, so the map holds that key with a null value. Example: with sex and birthday both
      // null, the map has a sex entry but no birthday entry.
      if(doctorBaseInfo!!.birthday!=null)      map["birthday"] = doctorBaseInfo!!.birthday

            map["specialties"] = doctorBaseInfo!!.specialties?:null
            map["resume"] = doctorBaseInfo!!.resume?:null
            map["departmentId"] = doctorBaseInfo!!.departmentId?:null
            map["department"] = doctorBaseInfo!!.department
            map["teachingTitle"] = doctorBaseInfo!!.teachingTitle?:null
            map["education"] = doctorBaseInfo!!.education?:null
        }



        if (!map.isEmpty()) {
            // This shows and hides the same loading dialog as the initial load.
            val saveObjectBaseInfo = ZyHttp
                    .POST("api/doctorInfo/1.0/update_doctor_info")
                    .setJson(map.toJson()).toObservable()
                    .doOnSubscribe {
                        showLoadDialog()
                    }
                    .doFinally {
                        hideLoadDialog()
                    }

                // The response is parsed as BaseResponse<SimpleResponseBean> and handed to the
                // observer, whose onFail and onSuccessful overrides below handle the outcomes.
                saveObjectBaseInfo.httpResultToBean(typeRef<BaseResponse<SimpleResponseBean>>())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@NewDoctorBaseInfoActivity)))
                    .subscribe(object : NetworkObserver<SimpleResponseBean>() {

                        override fun onFail(fail: BaseErrorBean) {
                            ZernToast.showToast(App.context, fail.message);

                        }

                        // Only a result whose value is true shows the success toast and closes the
                        // page. A non-null result with value false leaves the page open without a
                        // message, and a null result shows the network error toast.
                        override fun onSuccessful(it: SimpleResponseBean?) {
                            if (it != null) {
                                if (it.value) {
                                    ZernToast.showToast(App.context, "保存用户数据成功");
                                    finish();
                                }
                            } else {
                                ZernToast.showToast(App.context, "网络错误,请重试");
                            }
                        }
                    })
      }


    }



}

// The views of activity_new_doctor_base_info, looked up by their ids.
private val NewDoctorBaseInfoActivity.stl_indicator get() = findViewById<SlidingTabLayout>(R.id.stl_indicator)
/**
 * Each read of these properties calls findViewById again; no view is cached.
 */
private val NewDoctorBaseInfoActivity.vp_list get() = findViewById<ViewPager>(R.id.vp_list)
private val NewDoctorBaseInfoActivity.rl_empty_error_view get() = findViewById<View>(R.id.rl_empty_error_view)
