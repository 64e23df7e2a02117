package cn.daltevik.wentangdoctor.customview.bottomnavigation;

/**
 * One tab of the bottom bar: its icon, title and optional badge.
 */
public class BottomNavigationItem {
    final int iconResource;
    final String title;
    ShapeBadgeItem badgeItem;

    public BottomNavigationItem(int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    public BottomNavigationItem setBadgeItem(ShapeBadgeItem badgeItem) {
        this.badgeItem = badgeItem;
        return this;
    }
}
