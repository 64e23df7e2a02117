/*
 * Binds home action buttons into a RecyclerView, sizing each cell to a quarter of the layout
 * manager's width so four fit across. It fills the icon, title, red dot, unread badge and credit
 * tag from the item, and clears all of them when the item is null.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.mvvm.page.home.model.HomeActionButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HomeTopActionsAdapter extends BaseQuickAdapter<HomeActionButton, BaseViewHolder> {
    public HomeTopActionsAdapter(final int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeActionButton item) {
        final View itemView = holder.itemView;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        if (layoutManager != null) {
            // The width is recomputed on each bind: a 1080px-wide layout manager gives 270px
            // cells. With no layout manager, the existing width is kept.
            layoutParams.width = layoutManager.getWidth() / 4;
        }
        itemView.setLayoutParams(layoutParams);
        if (item != null) {
            holder.setImageResource(R.id.iv_action_button, item.getActionIcon());
            holder.setText(R.id.tv_action_title, item.getActionName());
            holder.setVisible(R.id.iv_unread_red_point, item.getUnreadReadPoint());
            // The badge shows only for positive counts, so zero or a negative value hides it.
            holder.setVisible(R.id.tv_unread_count, item.getUnreadCount() > 0);
            // Large counts are clamped for display: 100 shows "99+", and 42 shows "42".
            if (item.getUnreadCount() > 99) {
                holder.setText(R.id.tv_unread_count, "99+");
            } else {
                holder.setText(R.id.tv_unread_count, String.valueOf(item.getUnreadCount()));
            }
            holder.setVisible(R.id.tv_get_credit, item.getGetCredit());
        } else {
            // Every field is reset so a recycled holder does not keep a previous item's icon, text
            // or badges.
            holder.setImageResource(R.id.iv_action_button, 0);
            holder.setText(R.id.tv_action_title, "");
            holder.setVisible(R.id.iv_unread_red_point, false);
            holder.setVisible(R.id.tv_unread_count, false);
            holder.setText(R.id.tv_unread_count, "0");
            holder.setVisible(R.id.tv_get_credit, false);
        }
    }
}
