/*
 * Shows one paged list of credit records, chosen by a list type passed in the fragment arguments.
 * The type picks the adapter and is sent with each POST request, with the page number and page
 * size taken from the CommonListFragment base. Each successful response first passes through
 * formatResponse and then goes to onRequestCompleted. For settlement records (type 3),
 * formatResponse rewrites the page into month sections that CreditDetailSectionAdapter can render.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.credit.R;
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.CreditDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welletix.jkysbase.TimeUtil;
import com.welletix.model.BaseListResponse;
import com.welvedex.doctor.uiframework.base.CommonListFragment;
import com.welvedex.http.ZyHttp;
import com.welvedex.http.callback.ApiCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 积分明细 待入账、已入账列表（公共类）
 */
public class CreditDetailFragment extends CommonListFragment<CreditDetailBean, BaseQuickAdapter> {
    private static final String LIST_TYPE = "listType";
    /**
     * Stays 0 when no argument is given, and getListData then sends no request.
     */
    private int mListType = 0;

    /**
     * Works only on type 3 responses that report success; it rewrites the response's own result
     * list in place and returns the same object. Each record is stamped with its yyyy-MM month and
     * item type 2.
     */
    private BaseListResponse<CreditDetailBean> formatResponse(BaseListResponse<CreditDetailBean> response) {
        //结算记录格式化，按月份分组
        if (mListType == 3 && response.isOk()) {
            List<CreditDetailBean> resultList = response.getResult();
            if (resultList.size() > 0) {
                for (CreditDetailBean item : resultList) {
                    item.setDate(TimeUtil.getFormatTime(item.getRecordTime(), "yyyy-MM"));
                    item.setType(2);
                }
                // LinkedHashMap keeps months in the order they first appear, so records in months
                // A, A, B become [header A, a1, a2, header B, b1].
                Map<String, List<CreditDetailBean>> map = new LinkedHashMap();
                for (CreditDetailBean item : resultList) {
                    if (map.containsKey(item.getDate())) {
                        List<CreditDetailBean> list = map.get(item.getDate());
                        list.add(item);
                    } else {
                        List<CreditDetailBean> list = new ArrayList<>();
                        list.add(item);
                        map.put(item.getDate(), list);
                    }
                }
                // The list is cleared and refilled rather than replaced, so the response handed to
                // onRequestCompleted carries the grouped rows.
                resultList.clear();
                for (Map.Entry<String, List<CreditDetailBean>> entry : map.entrySet()) {
                    // The header uses type 1 and the month key, matching the header view type the
                    // section adapter registers.
                    CreditDetailBean section = new CreditDetailBean(1, entry.getKey());
                    resultList.add(section);
                    resultList.addAll(entry.getValue());
                }
                // On later pages the first row is always a header, because the list was not empty
                // before regrouping. If the last row already shown has the same month, that header
                // is dropped, so the month goes on without a second title.
                if (mCurrentPage != 1) {
                    //新一页的首个分组与已有数据同月时，去掉重复的标题
                    CreditDetailBean loadMoreSection = resultList.get(0);
                    List<CreditDetailBean> list = mAdapter.getData();
                    if (list.size() > 0) {
                        CreditDetailBean local = list.get(list.size() - 1);
                        if (local != null && loadMoreSection.getDate().equals(local.getDate())) {
                            resultList.remove(0);
                        }
                    }
                }
            }
        }
        return response;
    }

    public static CreditDetailFragment newInstance(int listType){
        CreditDetailFragment fragment = new CreditDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LIST_TYPE, listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getListData() {
        //1.获取已入账积分列表 2.获取待入账积分列表 3.结算记录列表
        if (mListType != 0) {
            // The server filters by the listType parameter; a failure calls onRequestFail, and a
            // success is formatted before being handed to the base class.
            ZyHttp.POST("api/mall/1.0/drug_scores_record")
                    .addParam("pageNo", String.valueOf(mCurrentPage))
                    .addParam("pageSize", String.valueOf(mPageSize))
                    .addParam("listType", String.valueOf(mListType))
                    .request(new ApiCallback<BaseListResponse<CreditDetailBean>>() {
                        @Override
                        public void onFail(int i, String s) {
                            onRequestFail();
                        }

                        @Override
                        public void onSuccess(BaseListResponse<CreditDetailBean> creditDetailBaseListResponse) {
                            onRequestCompleted(formatResponse(creditDetailBaseListResponse));
                        }
                    });
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Sets the empty-state text and image shown when a list has no rows.
        setmTvEmptyViewTips("暂无数据");
        mIvTips.setImageResource(R.drawable.common_drug_nodrug);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The type is read here so that setRvAdapter and getListData see the value passed to
            // newInstance.
            mListType = getArguments().getInt(LIST_TYPE, 0);
        }

    }

    @Override
    protected BaseQuickAdapter<? extends Serializable, BaseViewHolder> setRvAdapter() {
        // Type 3 uses the grouped adapter, with a header layout for type 1 rows and an item layout
        // for type 2 rows; every other type uses the plain row adapter.
        if (mListType == 3) {
            //带标题的分组adapter
            return new CreditDetailSectionAdapter(R.layout.item_rv_credit_detail_section_header, R.layout.item_rv_credit_detail, new ArrayList<CreditDetailBean>());
        } else {
            return new CreditDetailAdapter(R.layout.item_rv_credit_detail);
        }
    }

    @Override
    protected RecyclerView.LayoutManager setRvLayoutManager() {
        // A vertical list attached to the base class's activity.
        return new LinearLayoutManager(mActivity);
    }
}
