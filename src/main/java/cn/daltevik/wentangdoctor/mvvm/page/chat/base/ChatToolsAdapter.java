/*
 * Binds chat bottom tool entries into cells sized to a quarter of the list's layout manager width,
 * filling each cell's label and icon from the item or blanking both when the item is null.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base;

import android.view.View;
import android.view.ViewGroup;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.bean.ChatBottomToolsItemEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ChatToolsAdapter extends BaseQuickAdapter<ChatBottomToolsItemEnum, BaseViewHolder> {


    public ChatToolsAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onItemViewHolderCreated(viewHolder, viewType);

    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBottomToolsItemEnum item) {
        View itemView = helper.itemView;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // four tool items per row
        params.width = getRecyclerView().getLayoutManager().getWidth() / 4;
        itemView.setLayoutParams(params);
        if (item != null) {
            helper.setText(R.id.tv_icon_text, item.getTitle());
            helper.setImageResource(R.id.iv_top_icon, item.getImgRes());
        } else {
            helper.setText(R.id.tv_icon_text, "");
            helper.setImageResource(R.id.iv_top_icon,0);
        }
    }
}
