/*
 * A toolbar view that draws its own layout: two button cells on the left, two on the right, a
 * centred title and subtitle, and a bottom divider. Each cell holds a text, an icon and a badge.
 * The constructor first reads the styled XML attributes into fields, then inflates the layout,
 * finds the child views and applies colours, texts, drawables and visibility from those fields.
 * After construction no method reads those fields again; the public set and show methods change
 * the child views directly. Cell click listeners pass through a wrapper factory that is static and
 * shared by every instance.
 */
package com.welletix.jkyswidget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welletix.common.OnSafelyClickWrapperFactory;
import com.welletix.jkysbase.R;

/**
 * Overrides setTitle and setSubtitle without calling the base versions, so titles go to the
 * centred text views of the inflated layout.
 */
public class CustomToolbar extends Toolbar {
    /**
     * Shared by every CustomToolbar. A null value means listeners are attached unwrapped. It is
     * read only when a listener is attached, so setting it later does not change listeners already
     * in place.
     */
    private static OnSafelyClickWrapperFactory mSafelyClickWrapperFactory = null;
    /**
     * Also used for the sub-title, which has no colour attribute of its own.
     */
    private int centerTitleTextColor;
    /**
     * Colours from XML. Each text colour falls back to the text_333333 resource and each badge
     * colour falls back to white when the attribute is absent.
     */
    private int leftFirTextColor;
    private int leftFirBadgerTextColor;
    private int leftSecTextColor;
    private int leftSecBadgerTextColor;
    private int rightFirTextColor;
    private int rightFirBadgerTextColor;
    private int rightSecTextColor;
    private int rightSecBadgerTextColor;

    /**
     * Null when the attribute is absent; the text view then keeps the background the layout gives
     * it.
     */
    private Drawable leftFirstTextBackground;
    private Drawable leftSecondTextBackground;
    private Drawable rightFirstTextBackground;
    private Drawable rightSecondTextBackground;

    /**
     * Null or empty strings hide the matching text view at construction.
     */
    private String leftFirstText;
    /**
     * 左侧第一个气泡提示文字
     */
    private String leftFirstBadgerText;
    private String leftSecondText;
    private String leftSecondBadgerText;
    private String centerTitleText;
    private String rightFirstText;
    private String rightFirstBadgerText;
    private String rightSecondText;
    private String rightSecondBadgerText;
    /**
     * A null icon hides the matching image view at construction.
     */
    private Drawable leftFirstIcon;
    private Drawable leftFirstIconBackground;
    private Drawable leftSecondIcon;
    private Drawable leftSecondIconBackground;
    private Drawable rightFirstIcon;
    private Drawable rightFirstIconBackground;
    private Drawable rightSecondIcon;
    private Drawable rightSecondIconBackground;
    private boolean leftFirstCellVisibility;
    private boolean leftSecondCellVisibility;
    private boolean rightFirstCellVisibility;
    private boolean rightSecondCellVisibility;
    /**
     * Defaults to false, so the divider is GONE unless the attribute is true.
     */
    private boolean bottomDividerVisibility;
    /**
     * 左侧第一个按钮
     */
    private RelativeLayout rlLeftFirstCell;
    /**
     * Child views stay null until initializeCustomToolbar runs in the constructor, which is why
     * every public setter checks them for null.
     */
    private TextView tvLeftFirst;
    private ImageView ivLeftFirst;
    /**
     * 左侧第一个气泡提示
     */
    private TextView tvLeftFirstBadger;
    /**
     * 左侧第二个按钮
     */
    private RelativeLayout rlLeftSecondCell;
    private TextView tvLeftSecond;
    private ImageView ivLeftSecond;
    /**
     * 左侧第二个气泡提示
     */
    private TextView tvLeftSecondBadger;
    /**
     * 中间标题
     */
    private TextView tvCenterTitle;
    /**
     * 中间副标题
     */
    private TextView tvCenterSubTitle;
    /**
     * 右侧第一个按钮
     */
    private RelativeLayout rlRightFirstCell;
    private TextView tvRightFirst;
    private ImageView ivRightFirst;

    /**
     * 右侧第一个气泡提示
     */
    private TextView tvRightFirstBadger;
    /**
     * 右侧第二个按钮
     */
    private RelativeLayout rlRightSecondCell;
    private TextView tvRightSecond;
    /**
     * 右侧第二个气泡提示
     */
    private TextView tvRightSecondBadger;
    private ImageView ivRightSecond;
    /**
     * Toolbar 底部分割线
     */
    private View bottomDivider;

    private static final String TAG = "CustomToolbar";

    /**
     * Passes null attributes, so every value read in initAttributesArray takes its default:
     * default colours, no texts or icons, and a hidden divider.
     */
    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before inflation, because initializeCustomToolbar applies the
     * fields. With the order reversed, every colour would be 0 and every text and icon null.
     */
    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The array is recycled inside initAttributesArray and must not be touched after that
        // call.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar, defStyleAttr, 0);
        initAttributesArray(context, arr);
        initializeCustomToolbar(context);
    }

    /**
     * Reads every CustomToolbar attribute into a field, each with an explicit default. Colour
     * defaults are resolved through ContextCompat from colour resources, while absent strings and
     * drawables come back as null.
     */
    private void initAttributesArray(Context context, TypedArray arr) {

        centerTitleTextColor = arr.getColor(R.styleable.CustomToolbar_center_title_text_color, androidx.core.content.ContextCompat.getColor(context, R.color.text_333333));

        leftFirTextColor = arr.getColor(R.styleable.CustomToolbar_left_first_text_color, androidx.core.content.ContextCompat.getColor(context, R.color.text_333333));

        leftFirBadgerTextColor = arr.getColor(R.styleable.CustomToolbar_left_first_badger_text_color, androidx.core.content.ContextCompat.getColor(context, R.color.white));

        leftSecTextColor = arr.getColor(R.styleable.CustomToolbar_left_second_text_color, androidx.core.content.ContextCompat.getColor(context, R.color.text_333333));
        leftSecBadgerTextColor = arr.getColor(R.styleable.CustomToolbar_left_second_badger_text_color, androidx.core.content.ContextCompat.getColor(context, R.color.white));

        rightFirTextColor = arr.getColor(R.styleable.CustomToolbar_right_first_text_color,androidx.core.content.ContextCompat.getColor(context, R.color.text_333333));
        rightFirBadgerTextColor = arr.getColor(R.styleable.CustomToolbar_right_first_badger_text_color,androidx.core.content.ContextCompat.getColor(context, R.color.white));

        rightSecTextColor = arr.getColor(R.styleable.CustomToolbar_right_second_text_color,androidx.core.content.ContextCompat.getColor(context, R.color.text_333333));
        rightSecBadgerTextColor = arr.getColor(R.styleable.CustomToolbar_right_second_badger_text_color,androidx.core.content.ContextCompat.getColor(context, R.color.white));

        leftFirstText = arr.getString(R.styleable.CustomToolbar_left_first_text);
        leftFirstTextBackground = arr.getDrawable(R.styleable.CustomToolbar_left_first_text_background);
        leftFirstBadgerText = arr.getString(R.styleable.CustomToolbar_left_first_badger_text);

        leftSecondText = arr.getString(R.styleable.CustomToolbar_left_second_text);
        leftSecondTextBackground = arr.getDrawable(R.styleable.CustomToolbar_left_second_text_background);
        leftSecondBadgerText = arr.getString(R.styleable.CustomToolbar_left_second_badger_text);

        centerTitleText = arr.getString(R.styleable.CustomToolbar_center_title_text);

        rightFirstText = arr.getString(R.styleable.CustomToolbar_right_first_text);
        rightFirstTextBackground = arr.getDrawable(R.styleable.CustomToolbar_right_first_text_background);
        rightFirstBadgerText = arr.getString(R.styleable.CustomToolbar_right_first_badger_text);

        rightSecondText = arr.getString(R.styleable.CustomToolbar_right_second_text);
        rightSecondTextBackground = arr.getDrawable(R.styleable.CustomToolbar_right_second_text_backgroud);
        rightSecondBadgerText = arr.getString(R.styleable.CustomToolbar_right_second_badger_text);

        leftFirstIcon = arr.getDrawable(R.styleable.CustomToolbar_left_first_img);
        leftFirstIconBackground = arr.getDrawable(R.styleable.CustomToolbar_left_first_img_background);

        leftSecondIcon = arr.getDrawable(R.styleable.CustomToolbar_left_second_img);
        leftSecondIconBackground = arr.getDrawable(R.styleable.CustomToolbar_left_second_img_background);

        rightFirstIcon = arr.getDrawable(R.styleable.CustomToolbar_right_first_img);
        rightFirstIconBackground = arr.getDrawable(R.styleable.CustomToolbar_right_first_img_background);

        rightSecondIcon = arr.getDrawable(R.styleable.CustomToolbar_right_second_img);
        rightSecondIconBackground = arr.getDrawable(R.styleable.CustomToolbar_right_second_img_background);

        leftFirstCellVisibility = arr.getBoolean(R.styleable.CustomToolbar_left_first_cell_visibility, false);
        leftSecondCellVisibility = arr.getBoolean(R.styleable.CustomToolbar_left_second_cell_visibility, false);
        rightFirstCellVisibility = arr.getBoolean(R.styleable.CustomToolbar_right_first_cell_visibility, false);
        rightSecondCellVisibility = arr.getBoolean(R.styleable.CustomToolbar_right_second_cell_visibility, false);
        bottomDividerVisibility = arr.getBoolean(R.styleable.CustomToolbar_bottom_divider_visibility, false);

        // Recycling has to come after the last read; it returns the array to the framework pool.
        arr.recycle();
    }

    /**
     * Static, so it affects every toolbar. Call it before any set…AreaClickListener, because
     * setSafelyClickWrapper reads it at attach time.
     */
    public static void initSafeClickWrapperFactory(OnSafelyClickWrapperFactory clickWrapper) {
        mSafelyClickWrapperFactory = clickWrapper;
    }

    /**
     * Must run after initAttributesArray. It applies colours first, then texts with their
     * visibility, then icons, and finally opens each cell whose text, badge or icon is present.
     */
    private void initializeCustomToolbar(Context context) {
        // With a non-null root, inflate attaches the layout to this toolbar and returns the
        // toolbar itself, so findViewById searches its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toolbar, this);

        rlLeftFirstCell = (RelativeLayout) view.findViewById(R.id.rl_left_first_cell);
        tvLeftFirst = (TextView) view.findViewById(R.id.tv_left_first);
        ivLeftFirst = (ImageView) view.findViewById(R.id.iv_left_first);
        tvLeftFirstBadger = (TextView) view.findViewById(R.id.tv_left_first_badger);

        rlLeftSecondCell = (RelativeLayout) view.findViewById(R.id.rl_left_sec_cell);
        tvLeftSecond = (TextView) view.findViewById(R.id.tv_left_sec);
        ivLeftSecond = (ImageView) view.findViewById(R.id.iv_left_sec);
        tvLeftSecondBadger = (TextView) view.findViewById(R.id.tv_left_sec_badger);

        tvCenterTitle = (TextView) view.findViewById(R.id.tv_center_title);
        tvCenterSubTitle = (TextView) view.findViewById(R.id.tv_center_sub_title);

        rlRightSecondCell = (RelativeLayout) view.findViewById(R.id.rl_right_sec_cell);
        tvRightSecond = (TextView) view.findViewById(R.id.tv_right_sec);
        ivRightSecond = (ImageView) view.findViewById(R.id.iv_right_sec);
        tvRightSecondBadger = (TextView) view.findViewById(R.id.tv_right_sec_badger);

        rlRightFirstCell = (RelativeLayout) view.findViewById(R.id.rl_right_first_cell);
        tvRightFirst = (TextView) view.findViewById(R.id.tv_right_first);
        ivRightFirst = (ImageView) view.findViewById(R.id.iv_right_first);
        tvRightFirstBadger = (TextView) view.findViewById(R.id.tv_right_first_badger);

        bottomDivider = view.findViewById(R.id.view_bottom_divider);

        // Colours are always applied. A background is replaced only when its attribute was given,
        // so the layout default survives otherwise.
        tvLeftFirst.setTextColor(leftFirTextColor);
        if (null != leftFirstTextBackground) {
            tvLeftFirst.setBackground(leftFirstTextBackground);
        }

        tvLeftFirstBadger.setTextColor(leftFirBadgerTextColor);

        tvLeftSecond.setTextColor(leftSecTextColor);
        if (null != leftSecondTextBackground) {
            tvLeftSecond.setBackground(leftSecondTextBackground);
        }
        tvLeftSecondBadger.setTextColor(leftSecBadgerTextColor);

        tvCenterTitle.setTextColor(centerTitleTextColor);
        tvCenterSubTitle.setTextColor(centerTitleTextColor);

        tvRightFirst.setTextColor(rightFirTextColor);
        if (null != rightFirstTextBackground) {
            tvRightFirst.setBackground(rightFirstTextBackground);
        }
        tvRightFirstBadger.setTextColor(rightFirBadgerTextColor);

        tvRightSecond.setTextColor(rightSecTextColor);
        if (null != rightSecondTextBackground) {
            tvRightSecond.setBackground(rightSecondTextBackground);
        }
        tvRightSecondBadger.setTextColor(rightSecBadgerTextColor);

        // Each text and badge follows the same rule: null or empty gives "" and GONE, anything
        // else is shown. For example, left_first_text="Back" shows "Back", while an absent
        // attribute hides the view.
        tvLeftFirst.setText(TextUtils.isEmpty(leftFirstText) ? "" : leftFirstText);
        tvLeftFirst.setVisibility(TextUtils.isEmpty(leftFirstText) ? View.GONE : View.VISIBLE);
        tvLeftFirstBadger.setText(TextUtils.isEmpty(leftFirstBadgerText) ? "" : leftFirstBadgerText);
        tvLeftFirstBadger.setVisibility(TextUtils.isEmpty(leftFirstBadgerText) ? View.GONE : View.VISIBLE);
        tvLeftSecond.setText(TextUtils.isEmpty(leftSecondText) ? "" : leftSecondText);
        tvLeftSecond.setVisibility(TextUtils.isEmpty(leftSecondText) ? View.GONE : View.VISIBLE);
        tvLeftSecondBadger.setText(TextUtils.isEmpty(leftSecondBadgerText) ? "" : leftSecondBadgerText);
        tvLeftSecondBadger.setVisibility(TextUtils.isEmpty(leftSecondBadgerText) ? View.GONE : View.VISIBLE);
        tvCenterTitle.setText(TextUtils.isEmpty(centerTitleText) ? "" : centerTitleText);
        tvCenterTitle.setVisibility(TextUtils.isEmpty(centerTitleText) ? View.GONE : View.VISIBLE);
        tvRightFirst.setText(TextUtils.isEmpty(rightFirstText) ? "" : rightFirstText);
        tvRightFirst.setVisibility(TextUtils.isEmpty(rightFirstText) ? View.GONE : View.VISIBLE);
        tvRightFirstBadger.setText(TextUtils.isEmpty(rightFirstBadgerText) ? "" : rightFirstBadgerText);
        tvRightFirstBadger.setVisibility(TextUtils.isEmpty(rightFirstBadgerText) ? View.GONE : View.VISIBLE);
        tvRightSecond.setText(TextUtils.isEmpty(rightSecondText) ? "" : rightSecondText);
        tvRightSecond.setVisibility(TextUtils.isEmpty(rightSecondText) ? View.GONE : View.VISIBLE);
        tvRightSecondBadger.setText(TextUtils.isEmpty(rightSecondBadgerText) ? "" : rightSecondBadgerText);
        tvRightSecondBadger.setVisibility(TextUtils.isEmpty(rightSecondBadgerText) ? View.GONE : View.VISIBLE);
        // A null icon hides the view and clears any image the layout set; an icon background is
        // applied only when given.
        ivLeftFirst.setVisibility(leftFirstIcon == null ? View.GONE : View.VISIBLE);
        ivLeftFirst.setImageDrawable(leftFirstIcon);
        if (null != leftFirstIconBackground) {
            ivLeftFirst.setBackground(leftFirstIconBackground);
        }

        ivLeftSecond.setVisibility(leftSecondIcon == null ? View.GONE : View.VISIBLE);
        ivLeftSecond.setImageDrawable(leftSecondIcon);
        if (null != leftSecondIconBackground) {
            ivLeftSecond.setBackground(leftSecondIconBackground);
        }

        ivRightFirst.setVisibility(rightFirstIcon == null ? View.GONE : View.VISIBLE);
        ivRightFirst.setImageDrawable(rightFirstIcon);
        if (null != rightFirstIconBackground) {
            ivRightFirst.setBackground(rightFirstIconBackground);
        }

        ivRightSecond.setVisibility(rightSecondIcon == null ? View.GONE : View.VISIBLE);
        ivRightSecond.setImageDrawable(rightSecondIcon);
        if (null != rightSecondIconBackground) {
            ivRightSecond.setBackground(rightSecondIconBackground);
        }

        // A cell is made VISIBLE when any of its text, badge or icon is present; otherwise its
        // visibility stays as the layout defines it. For example, with only right_first_img set,
        // the right first cell shows its icon while its text and badge are GONE.
        if (!TextUtils.isEmpty(leftFirstText) || !TextUtils.isEmpty(leftFirstBadgerText) || leftFirstIcon != null) {
            rlLeftFirstCell.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(leftSecondText) || !TextUtils.isEmpty(leftSecondBadgerText) || leftSecondIcon != null) {
            rlLeftSecondCell.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(rightFirstText) || !TextUtils.isEmpty(rightFirstBadgerText) || rightFirstIcon != null) {
            rlRightFirstCell.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(rightSecondText) || !TextUtils.isEmpty(rightSecondBadgerText) || rightSecondIcon != null) {
            rlRightSecondCell.setVisibility(View.VISIBLE);
        }

        // The divider is the only part whose visibility is set in both directions from a boolean
        // attribute.
        bottomDivider.setVisibility(bottomDividerVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * When a factory is set, the view holds the listener that create returns rather than the
     * caller's one; otherwise the caller's listener is attached as given.
     */
    private void setSafelyClickWrapper(View v, OnClickListener listener) {
        if (mSafelyClickWrapperFactory != null) {
            v.setOnClickListener(mSafelyClickWrapperFactory.create(listener));
        } else {
            v.setOnClickListener(listener);
        }
    }

    /**
     * These getters hand out the child views themselves, so callers can change them without going
     * through the set and show methods.
     */
    public ImageView getIvLeftFirst() {
        return ivLeftFirst;
    }

    public TextView getTvCenterTitle() {
        return tvCenterTitle;
    }

    public TextView getTvLeftFirst() {
        return tvLeftFirst;
    }

    public TextView getTvLeftSecond() {
        return tvLeftSecond;
    }

    public TextView getTvRightFirst() {
        return tvRightFirst;
    }

    public TextView getTvRightSecond() {
        return tvRightSecond;
    }

    /**
     * Shows the back cell (the left first cell), whose click finishes activity, or hides it.
     */
    public void setBackVisble(boolean visible, final Activity activity) {
        // With true, the cell is opened through setLeftFirstAreaClickListener and clicking it
        // finishes the given activity. With false, the cell is only hidden and any listener
        // already on it is kept.
        if (visible) {
            setLeftFirstAreaClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } else if (null != rlLeftFirstCell) {
            rlLeftFirstCell.setVisibility(View.GONE);
        }
    }

    /**
     * Has the side effect of making the cell VISIBLE. A later call replaces the listener, wrapped
     * according to the factory at that moment.
     */
    public void setLeftFirstAreaClickListener(OnClickListener listener) {
        if (null != rlLeftFirstCell) {
            rlLeftFirstCell.setVisibility(View.VISIBLE);
            setSafelyClickWrapper(rlLeftFirstCell, listener);
        }
    }

    /**
     * Changes only the text. A badge hidden at construction because its attribute was empty stays
     * GONE until showLeftFirstBadgerText(true) is called.
     */
    public void setLeftFirstBadgerText(String text) {
        if (null != tvLeftFirstBadger) {
            tvLeftFirstBadger.setText(text);
        }
    }

    /**
     * Always makes the image view VISIBLE, even when icon is null, which clears the image.
     */
    public void setLeftFirstImage(Drawable icon) {
        if (null != ivLeftFirst) {
            ivLeftFirst.setVisibility(View.VISIBLE);
            ivLeftFirst.setImageDrawable(icon);
        }
    }

    /**
     * Shows the text view but leaves the enclosing cell as it is, so the text stays unseen while
     * the cell is GONE.
     */
    public void setLeftFirstText(String text) {
        if (null != tvLeftFirst) {
            tvLeftFirst.setVisibility(View.VISIBLE);
            tvLeftFirst.setText(text);
        }
    }

    /**
     * Text only; the badge's visibility is left unchanged.
     */
    public void setLeftSecBadgerText(String text) {
        if (null != tvLeftSecondBadger) {
            tvLeftSecondBadger.setText(text);
        }
    }

    /**
     * Shows the text view but not its cell, the same as setLeftFirstText.
     */
    public void setLeftSecText(String text) {
        if (null != tvLeftSecond) {
            tvLeftSecond.setVisibility(View.VISIBLE);
            tvLeftSecond.setText(text);
        }
    }

    /**
     * Same as setLeftFirstAreaClickListener: it opens the second left cell and attaches the
     * possibly wrapped listener.
     */
    public void setLeftSecondAreaClickListener(OnClickListener listener) {
        if (null != rlLeftSecondCell) {
            rlLeftSecondCell.setVisibility(View.VISIBLE);
            setSafelyClickWrapper(rlLeftSecondCell, listener);
        }
    }

    /**
     * Opens the cell and attaches the listener through the shared factory in effect at call time.
     */
    public void setRightFirstAreaClickListener(OnClickListener listener) {
        if (null != rlRightFirstCell) {
            rlRightFirstCell.setVisibility(View.VISIBLE);
            setSafelyClickWrapper(rlRightFirstCell, listener);
        }
    }

    public void setRightFirstBadgerText(String text) {
        if (null != tvRightFirstBadger) {
            tvRightFirstBadger.setText(text);
        }
    }

    public void setRightFirstImage(Drawable icon) {
        if (null != ivRightFirst) {
            ivRightFirst.setVisibility(View.VISIBLE);
            ivRightFirst.setImageDrawable(icon);
        }
    }

    /**
     * Sets only the text; a right first text hidden at construction stays GONE until
     * showRightFirstText(true) is called.
     */
    public void setRightFirstText(String text) {
        if (null != tvRightFirst) {
            tvRightFirst.setText(text);
        }
    }

    public void setRightSecBadgerText(String text) {
        if (null != tvRightSecondBadger) {
            tvRightSecondBadger.setText(text);
        }
    }

    /**
     * Always makes the image view VISIBLE; a null icon leaves it visible and empty.
     */
    public void setRightSecImage(Drawable icon) {
        if (null != ivRightSecond) {
            ivRightSecond.setVisibility(View.VISIBLE);
            ivRightSecond.setImageDrawable(icon);
        }
    }

    /**
     * Opens both the right second cell and its text view, so the text shows even if the cell was
     * hidden.
     */
    public void setRightSecText(String text) {
        if (null != tvRightSecond) {
            rlRightSecondCell.setVisibility(View.VISIBLE);
            tvRightSecond.setVisibility(View.VISIBLE);
            tvRightSecond.setText(text);
        }
    }

    /**
     * Size is in dp through COMPLEX_UNIT_DIP, so 14 means 14dp scaled by screen density, not by
     * the user's font scale.
     */
    public void setRightSecTextSize(float size) {
        if (null != tvRightSecond) {
            tvRightSecond.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    /**
     * The style is a Typeface style constant such as Typeface.BOLD; defaultFromStyle returns the
     * default family in that style.
     */
    public void setRightSecTextStyle(int style) {
        if (null != tvRightSecond) {
            Typeface font = Typeface.defaultFromStyle(style);
            tvRightSecond.setTypeface(font);
        }
    }

    public void setRightSecondAreaClickListener(OnClickListener listener) {
        if (null != rlRightSecondCell) {
            rlRightSecondCell.setVisibility(View.VISIBLE);
            setSafelyClickWrapper(rlRightSecondCell, listener);
        }
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the sub-title view.
        if (!TextUtils.isEmpty(subtitle)) {
            tvCenterSubTitle.setVisibility(View.VISIBLE);
            // Subtitles longer than 10 characters are cut and bracketed. For example, "Cardiology
            // Dept" (15) becomes "(Cardiology...)", while a 10-character subtitle is shown as is
            // without brackets. The toString call drops any text spans from the cut value.
            if (subtitle.length() > 10) {
                subtitle = "(" + subtitle.toString().substring(0, 10) + "...)";
            }
            tvCenterSubTitle.setText(subtitle);
        } else {
            tvCenterSubTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only non-empty titles are applied; null or empty leaves the current text and visibility
        // as they are.
        if (null!=title && !TextUtils.isEmpty(title.toString())){
            tvCenterTitle.setVisibility(VISIBLE);
            tvCenterTitle.setText(title);
        }
    }

    /**
     * Toggles both right cell containers together, and only when both were found; their inner
     * text, icon and badge visibility is left untouched.
     */
    public void showALlRightCells(boolean show) {
        if (null != rlRightFirstCell && null != rlRightSecondCell) {
            rlRightFirstCell.setVisibility(show ? View.VISIBLE : View.GONE);
            rlRightSecondCell.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Left counterpart of showALlRightCells: both containers or neither, inner views unchanged.
     */
    public void showAllLeftCells(boolean show) {
        if (null != rlLeftFirstCell && null != rlLeftSecondCell) {
            rlLeftFirstCell.setVisibility(show ? View.VISIBLE : View.GONE);
            rlLeftSecondCell.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The show methods set one view VISIBLE or GONE; GONE also frees its space in the layout.
     */
    public void showLeftFirstBadgerText(boolean show) {
        if (null != tvLeftFirstBadger) {
            tvLeftFirstBadger.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides or shows the whole cell; the inner views keep their own visibility for when the cell
     * is shown again.
     */
    public void showLeftFirstCell(boolean show) {
        if (null != rlLeftFirstCell) {
            rlLeftFirstCell.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showLeftFirstImage(boolean show) {
        if (null != ivLeftFirst) {
            ivLeftFirst.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showLeftFirstText(boolean show) {
        if (null != tvLeftFirst) {
            tvLeftFirst.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showLeftSecBadgerText(boolean show) {
        if (null != tvLeftSecondBadger) {
            tvLeftSecondBadger.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showLeftSecImage(boolean show) {
        if (null != ivLeftSecond) {
            ivLeftSecond.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showLeftSecText(boolean show) {
        if (null != tvLeftSecond) {
            tvLeftSecond.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showLeftSecondCell(boolean show) {
        if (null != rlLeftSecondCell) {
            rlLeftSecondCell.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showRightFirstBadgerText(boolean show) {
        if (null != tvRightFirstBadger) {
            tvRightFirstBadger.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Container-level toggle for the right first cell, with the same rules as showLeftFirstCell.
     */
    public void showRightFirstCell(boolean show) {
        if (null != rlRightFirstCell) {
            rlRightFirstCell.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toggles only the icon view; it does not clear the drawable, so the same icon comes back when
     * shown.
     */
    public void showRightFirstImage(boolean show) {
        if (null != ivRightFirst) {
            ivRightFirst.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showRightFirstText(boolean show) {
        if (null != tvRightFirst) {
            tvRightFirst.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showRightSecBadgerText(boolean show) {
        if (null != tvRightSecondBadger) {
            tvRightSecondBadger.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showRightSecImage(boolean show) {
        if (null != ivRightSecond) {
            ivRightSecond.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the text view changes; setRightSecText is the call that also opens the cell.
     */
    public void showRightSecText(boolean show) {
        if (null != tvRightSecond) {
            tvRightSecond.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Container-level toggle for the right second cell; showALlRightCells sets this cell and the
     * right first cell together.
     */
    public void showRightSecondCell(boolean show) {
        if (null != rlRightSecondCell) {
            rlRightSecondCell.setVisibility(show ? View.VISIBLE : View.GONE);
        }

    }

}
