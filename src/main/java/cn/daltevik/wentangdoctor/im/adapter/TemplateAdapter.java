/*
 * Renders template list rows inside a swipe layout, deciding per row whether the left swipe menu
 * opens and prefixing the title with a bracketed type label; taps on the content, edit and delete
 * views are reported as child clicks.
 */
package cn.daltevik.wentangdoctor.im.adapter;

import android.text.TextUtils;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.customview.easyswipemenulibrary.EasySwipeMenuLayout;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TemplateAdapter extends BaseQuickAdapter<TemplateListBean, BaseViewHolder> implements LoadMoreModule {

    public TemplateAdapter(int layoutResId) {
        super(layoutResId);
        // Registering these ids here is what makes the adapter forward their taps to its
        // child-click listener.
        addChildClickViewIds(R.id.ll_content, R.id.tv_edit, com.lzf.easyfloat.R.id.tv_delete);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateListBean item) {
        String title = item.getTitle();
        String type = item.getType();
        long departmentId = item.getDoctorId();
        EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.swipe_layout);
        // A non-zero doctor id always allows left swipe, whatever the type.
        if (departmentId != 0) {
            easySwipeMenuLayout.setCanLeftSwipe(true);
        } else {
            /**系统和科室创建的默认是不可以滑动的**/
            if (!TextUtils.isEmpty(type) && "自定义".equals(type)) {
                easySwipeMenuLayout.setCanLeftSwipe(true);
            } else {
                easySwipeMenuLayout.setCanLeftSwipe(false);
            }
        }
        // An empty or null type gets the system label; otherwise type "科室" with title "A" gives
        // "【科室】A".
        if (TextUtils.isEmpty(type)) {
            helper.setText(com.welletix.doctor.im.sdk.R.id.tv_title, "【 系统 】" + title);
        } else {
            helper.setText(com.welletix.doctor.im.sdk.R.id.tv_title, "【" + type + "】" + title);
        }
    }
}
