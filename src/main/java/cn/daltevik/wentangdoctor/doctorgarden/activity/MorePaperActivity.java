/*
 * Screen that hosts MorePaperFragment. The fromColumn extra chooses the title: true gives 医学资讯,
 * and false or absent gives 更多医讯. Each resume logs a page-view event with TrackerController.
 */
package cn.daltevik.wentangdoctor.doctorgarden.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.doctorgarden.fragment.MorePaperFragment;

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.utils.TrackerController;

public class MorePaperActivity extends BaseSetMainContentViewActivity {
    /**
     * The caller must pass a Context that can start activities; for a non-Activity context,
     * Android also needs the new-task flag.
     */
    public static void start(Context context, boolean fromColumn) {
        Intent intent = new Intent(context, MorePaperActivity.class);
        intent.putExtra("fromColumn", fromColumn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_more_paper);

        // Defaults to false, so launches without the extra get the 更多医讯 title.
        boolean fromColumn = getIntent().getBooleanExtra("fromColumn", false);
        if (fromColumn) {
            setTitle("医学资讯");
        } else {
            setTitle("更多医讯");
        }

        // Adds the fragment only on first creation; after recreation the FragmentManager restores
        // it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            MorePaperFragment fragment = MorePaperFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).show(fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerController.trackPage("zyys-page-mycenter-medicalinfo-list");
    }
}
