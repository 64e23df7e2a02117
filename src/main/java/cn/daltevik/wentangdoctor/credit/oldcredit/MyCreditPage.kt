/*
 * Draws the credit page from the view model's observable state. initObservables makes the status
 * bar transparent and subscribes to three values. Each creditInfo emission fills in the header
 * score and the representative row, then rebuilds the tab pager. The flag and title values show or
 * hide the score entry and set its label. onBindView wires the back button and the entry click,
 * and the click reads mScoreEntryUrl at the moment of the click.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.ext.hide
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.MyCreditInfo

import com.flyco.tablayout.SlidingTabLayout
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welvedex.doctor.uiframework.utils.StatusBarUtils

import java.text.DecimalFormat

class MyCreditPage : DialogBaseView<MyCreditViewModel>() {

    /**
     * Opens the dialer with the number filled in and does not place the call. A null or empty
     * number does nothing.
     */
    private fun callPhone(telStr: String?) {
        if (TextUtils.isEmpty(telStr)) {
            return
        }
        val intent = Intent(Intent.ACTION_DIAL)
        val uri = Uri.parse("tel:$telStr")
        intent.data = uri
        activity?.startActivity(intent)
    }

    /**
     * Installs a new adapter on each call, so the pages are rebuilt with the latest creditData
     * each time the data changes.
     */
    private fun initTabs(contentView: View, creditData: MyCreditInfo) {
        val tabs = contentView.resources.getStringArray(R.array.mycredit_tab)
        activity?.also {
            contentView.findViewById<ViewPager>(R.id.mycredit_viewpage).adapter =
                MyCreditFragmentAdapter(it, tabs, creditData)

            // Keeps up to two pages on each side of the current one alive, so no page has to be
            // rebuilt when moving between neighbouring tabs.
            contentView.findViewById<ViewPager>(R.id.mycredit_viewpage).offscreenPageLimit = 2
            contentView.findViewById<SlidingTabLayout>(R.id.mycredit_tablayout).setViewPager(
                contentView.findViewById<ViewPager>(R.id.mycredit_viewpage),
                tabs
            )
            // Selects the first tab again after every rebuild.
            contentView.findViewById<SlidingTabLayout>(R.id.mycredit_tablayout).currentTab = 0
        }
    }

    private fun updateViewByData(contentView: View, creditData: MyCreditInfo) {
        contentView.findViewById<TextView>(R.id.mycredit_head_total_scores).apply {
            // Groups digits by thousands, so 1234567 shows as "1,234,567".
            text = DecimalFormat(",###").format(creditData.recordedScores)
        }

        // The representative row is shown only when both the name and the phone number are
        // non-empty; otherwise it is removed from the layout.
        if (!TextUtils.isEmpty(creditData.salesName) && !TextUtils.isEmpty(creditData.salesPhone)) {
            contentView.findViewById<TextView>(R.id.mycredit_head_representative).apply {
                text = "我的代表：${creditData.salesName}"
            }
            contentView.findViewById<LinearLayout>(R.id.mycredit_head_representative_layout).apply {
                visibility = View.VISIBLE
            }
            contentView.findViewById<LinearLayout>(R.id.mycredit_head_representative_layout)
                .setOnClickListener {
                    callPhone(creditData.salesPhone)
                }
        } else {
            contentView.findViewById<LinearLayout>(R.id.mycredit_head_representative_layout)
                .apply {
                    visibility = View.GONE
                }
        }

        initTabs(contentView, creditData)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View = layoutInflater.inflate(R.layout.page_my_credit, container, attachToRoot)


    override fun onBindView(contentView: View, viewModel: MyCreditViewModel) {
        contentView.findViewById<ImageView>(R.id.title_bar_back).setOnClickListener {
            viewModel.onBackPressed()
        }
        contentView.findViewById<LinearLayout>(R.id.ll_new_credit_entry).clickWithTrigger {
            activity?.let{
                // A null or empty URL makes the click do nothing.
                if (viewModel.mScoreEntryUrl.isNullOrEmpty())return@let
                LanvavioWebActivity.show(it, viewModel.mScoreEntryUrl)
            }
        }
    }

    override fun initObservables(contentView: View, viewModel: MyCreditViewModel) {

        //沉浸式状态栏
        StatusBarUtils.setImmerseStatusBarSystemUiVisibility(activity)
        StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT)
        // The header layout gets top padding so it stays visible under the transparent status bar.
        StatusBarUtils.setPaddingTop(contentView.findViewById(R.id.mycredit_head_layout))

        // Null values are ignored, so the views keep whatever was last drawn.
        viewModel.creditInfo.observe(this, Observer {
            it?.let { creditData ->
                updateViewByData(contentView, creditData)
            }
        })
        viewModel.mDisplayScoreEntry.observe(this,Observer {
            // A null flag leaves the entry's current visibility unchanged.
            if (null == it) return@Observer
            if (it){
                contentView.findViewById<LinearLayout>(R.id.ll_new_credit_entry).show()
            }else{
                contentView.findViewById<LinearLayout>(R.id.ll_new_credit_entry).hide()
            }
        })
        viewModel.mScoreEntryTitle.observe(this,Observer {
            if (null == it) return@Observer
            contentView.findViewById<TextView>(R.id.tv_new_credit_entry).text = it
        })
    }

}
