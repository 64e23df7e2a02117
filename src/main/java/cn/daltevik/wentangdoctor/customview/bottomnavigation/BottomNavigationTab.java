/*
 * At construction, builds a centred column with the icon over the title from a
 * BottomNavigationItem, and attaches the item's badge to this tab if it has one. setActive, called
 * by the bar, marks the view selected and tints both the icon and the title with the colour passed
 * in.
 */
package cn.daltevik.wentangdoctor.customview.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view of one tab: its icon over its title, tinted with the bar's active or inactive colour.
 */
public class BottomNavigationTab extends FrameLayout {
    final int position;
    final BottomNavigationItem item;
    private final ImageView icon;
    private final TextView title;

    /**
     * Package-private, so only the bar's initialise creates tabs and gives each its index.
     */
    BottomNavigationTab(Context context, int position, BottomNavigationItem item) {
        super(context);
        this.position = position;
        this.item = item;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageResource(item.iconResource);
        title = new TextView(context);
        title.setText(item.title);
        title.setGravity(Gravity.CENTER);
        column.addView(icon);
        column.addView(title);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (item.badgeItem != null) {
            item.badgeItem.attach(this);
        }
    }

    public String getTitle() {
        return item.title;
    }

    void setActive(boolean active, int color) {
        setSelected(active);
        title.setTextColor(color);
        // ImageView.setImageTintList needs API level 21 or higher.
        icon.setImageTintList(ColorStateList.valueOf(color));
        // The badge is told only when its tab becomes active; deactivation does not call it.
        if (active && item.badgeItem != null) {
            item.badgeItem.onSelected();
        }
    }
}
