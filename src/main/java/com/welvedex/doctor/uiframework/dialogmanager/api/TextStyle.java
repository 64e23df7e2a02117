/*
 * Text style for dialog titles, content and buttons. It holds a bold flag, theme attribute ids for
 * color and size, and a drawable resource id for the background. Four presets cover title,
 * content, positive button and negative button. New styles come from the Builder, whose unset
 * fields fall back to the content attributes, not bold, and -1 for the background. cloneToBuilder
 * copies a style so that single fields can be changed.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

import com.welvedex.doctor.uiframework.R;

public class TextStyle implements Cloneable {

    /**
     * Sets color, size and bold. The background keeps the Builder's -1.
     */
    public static final TextStyle TEXT_TITLE = new Builder()
            .colorAttrRes(R.attr.zy_style_dialog_title_text_color)
            .dimenAttrRes(R.attr.zy_style_dialog_title_text_size)
            .isBold(true)
            .build();

    /**
     * Uses the same color and size attributes the Builder already defaults to, so it matches new
     * Builder().build() field by field.
     */
    public static final TextStyle TEXT_CONTENT = new Builder()
            .colorAttrRes(R.attr.zy_style_dialog_content_text_color)
            .dimenAttrRes(R.attr.zy_style_dialog_content_text_size)
            .build();

    /**
     * Both button presets use the button text size attribute. They differ only in color attribute
     * and background drawable.
     */
    public static final TextStyle TEXT_OK = new Builder()
            .colorAttrRes(R.attr.zy_style_dialog_positive_action_text_color)
            .dimenAttrRes(R.attr.zy_style_dialog_button_text_size)
            .backgroundRes(R.drawable.zy_style_dialog_btn_ok_ripple)
            .build();

    public static final TextStyle TEXT_CANCEL = new Builder()
            .colorAttrRes(R.attr.zy_style_dialog_negative_action_text_color)
            .dimenAttrRes(R.attr.zy_style_dialog_button_text_size)
            .backgroundRes(R.drawable.zy_style_dialog_btn_cancel_ripple)
            .build();

    public final boolean isBold;
    public final int colorAttrRes;
    public final int dimenAttrRes;
    public final int backgroundRes;

    /**
     * Copies the builder's four values once, as primitives, so later changes to the same builder
     * do not affect this style.
     */
    public TextStyle(final Builder builder) {
        this.isBold = Builder.getBold(builder);
        this.colorAttrRes = Builder.getColorAttrRes(builder);
        this.dimenAttrRes = Builder.getDimenAttrRes(builder);
        this.backgroundRes = Builder.getBgRes(builder);
    }

    /**
     * Round-trips every field. For example, TEXT_OK.cloneToBuilder().isBold(true).build() gives a
     * bold style with the OK color, size and background.
     */
    public Builder cloneToBuilder() {
        return new Builder()
                .isBold(this.isBold)
                .colorAttrRes(this.colorAttrRes)
                .dimenAttrRes(this.dimenAttrRes)
                .backgroundRes(this.backgroundRes);
    }

    public static class Builder {

        private boolean isBold = false;
        private int colorAttrRes = R.attr.zy_style_dialog_content_text_color;
        private int dimenAttrRes = R.attr.zy_style_dialog_content_text_size;
        // -1 means no background resource
        private int bgRes = -1;

        public Builder isBold(boolean isBold) {
            this.isBold = isBold;
            return this;
        }

        public Builder colorAttrRes(int colorAttrRes) {
            this.colorAttrRes = colorAttrRes;
            return this;
        }

        public Builder dimenAttrRes(int dimenAttrRes) {
            this.dimenAttrRes = dimenAttrRes;
            return this;
        }

        public Builder backgroundRes(int bgRes) {
            this.bgRes = bgRes;
            return this;
        }

        public TextStyle build() {
            return new TextStyle(this);
        }

        /**
         * These static getters are package-private, so they can be called only from within this
         * package.
         */
        static int getBgRes(Builder builder) {
            return builder.bgRes;
        }

        static int getColorAttrRes(Builder builder) {
            return builder.colorAttrRes;
        }

        static int getDimenAttrRes(Builder builder) {
            return builder.dimenAttrRes;
        }

        static boolean getBold(Builder builder) {
            return builder.isBold;
        }
    }
}
