/*
 * Opens a screen that shows one credit-detail list, chosen by an integer page type. show() puts
 * the type into the launch Intent. onCreate reads it back, and initView sets the title and places
 * a CreditDetailFragment built for that type into the list container.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.daltevik.wentangdoctor.credit.R;

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

/**
 * description: 积分详情页（待入账积分、结算记录）
 */
public class CreditDetailActivity extends BaseSetMainContentViewActivity {
    /**
     * Extra key written by show() and read back in onCreate, so the two must use the same key.
     */
    private static final String PAGE_TYPE = "pageType";
    private int mPageType;

    private void initView() {
        // Type 2 gets the pending-credits title and type 3 the settlement-records title; any other
        // value keeps the default title but still builds the fragment.
        if (mPageType == 2) {
            setTitle("待入账积分");
        } else if (mPageType == 3) {
            setTitle("结算记录");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_list_container, CreditDetailFragment.newInstance(mPageType));
        transaction.commit();
    }

    public static void show(Context context, int pageType){
        Intent intent = new Intent(context, CreditDetailActivity.class);
        intent.putExtra(PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_credit_detail);
        if (getIntent() != null) {
            // A missing extra gives 0, and a fragment of type 0 never sends a list request.
            mPageType = getIntent().getIntExtra(PAGE_TYPE, 0);
        }
        initView();
    }

}
