/*
 * Fluent builder that collects divider settings for a list decoration: sizes, colors, side
 * margins, header and footer counts, and whether to draw the last divider. Fields are
 * package-private so a decoration in the same package can read them directly. Colors are resolved
 * from resource ids at once through the stored context. color and size set both orientations, and
 * a later call overrides an earlier one.
 */
package com.welletix.jkyswidget.itemdecoration;

import android.content.Context;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class DecorationBuilder {

    /**
     * Off by default, so the last item gets no divider unless showLastDivider(true) is called.
     */
    boolean isShowLastDivider = false;
    int dividerHorSize;
    int dividerVerSize;

    int horColor;
    int verColor;

    int marginLeft;
    int marginRight;

    int headerCount;
    int  footerCount;
    private Context context;

    public DecorationBuilder(Context context) {
        this.context = context;
    }

    public DecorationBuilder headerCount(int headCount) {
        this.headerCount = headCount;
        return this;
    }

    public DecorationBuilder footerCount(int footerCount) {
        this.footerCount = footerCount;
        return this;
    }

    public DecorationBuilder color(@ColorRes int color) {
        // Stores the resolved color value, not the resource id.
        this.horColor = ContextCompat.getColor(context, color);
        this.verColor = ContextCompat.getColor(context, color);
        return this;
    }

    public DecorationBuilder horColor(@ColorRes int horColor) {
        this.horColor = ContextCompat.getColor(context, horColor);
        return this;
    }

    public DecorationBuilder verColor(@ColorRes int verColor) {
        this.verColor = ContextCompat.getColor(context, verColor);
        return this;
    }

    public DecorationBuilder size(int size) {
        this.dividerHorSize = size;
        this.dividerVerSize = size;
        return this;
    }

    public DecorationBuilder horSize(int horSize) {
        this.dividerHorSize = horSize;
        return this;
    }

    public DecorationBuilder verSize(int verSize) {
        this.dividerVerSize = verSize;
        return this;
    }

    public DecorationBuilder margin( int marginLeft, int marginRight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        return this;
    }


    public DecorationBuilder showLastDivider(boolean isShowLastDivider) {
        this.isShowLastDivider = isShowLastDivider;

        return this;
    }

}
