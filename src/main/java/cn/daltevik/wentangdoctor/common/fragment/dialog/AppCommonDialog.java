/*
 * Configurable two-button dialog: chained setters store title, description, button texts, colors,
 * backgrounds, visibility, text sizes and click listeners in fields, and initData copies them onto
 * the views when the layout is built. Setters take effect only if called before initData runs, as
 * nothing here copies the fields to the views later. Button clicks reach onClick, which calls the
 * base handler and then the matching listener.
 */
package cn.daltevik.wentangdoctor.common.fragment.dialog;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.DeviceUtil;

public class AppCommonDialog extends BaseDialogFragmentOld {

    TextView tvTitle;
    TextView tvLeft;
    TextView tvRight;
    TextView desTv;
    ImageView dialog_icon;

    private String title = "";
    private String des = "";
    private boolean showTitle = true;
    private String leftText = "";
    private String rightText = "";
    private int leftTextBg = R.drawable.hollow_green_btn_bg;
    /**
     * Color resource ids, not color values: initData resolves them through
     * getResources().getColor.
     */
    private int leftTextColor = R.color.zy_basic_brand_color_7_0F6DD9;
    private int rightTextBg = R.drawable.solid_green_btn_bg;
    private int rightTextColor = R.color.white;

    private boolean tvLeftVisiable = true;
    private boolean tvRightVisiable = true;
    private View.OnClickListener clickListenerLeft;
    private View.OnClickListener clickListenerRight;

    /**
     * Sizes in dp; 0, the default, keeps the layout's own size.
     */
    private int titleTextSize;
    private int desTextSize;

    @Override
    public int getLayoutId() {
        return  R.layout.app_common_dialog;
    }

    @Override
    public void initData() {
        super.setBackGroundId(R.color.dialogDefaultBgColor);
        // Views are looked up first, since every following line dereferences them.
        findViews();
        tvLeft.setVisibility(tvLeftVisiable ? View.VISIBLE : View.GONE);
        tvRight.setVisibility(tvRightVisiable ? View.VISIBLE : View.GONE);
        tvTitle.setText(title);
        desTv.setText(des);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvLeft.setBackgroundResource(leftTextBg);
        tvRight.setBackgroundResource(rightTextBg);
        // Requires the fragment to be attached, as getActivity() is dereferenced.
        tvLeft.setTextColor(getActivity().getResources().getColor(leftTextColor));
        tvRight.setTextColor(getActivity().getResources().getColor(rightTextColor));

        // Example: setDesTextSize(14) sets the description to dp2px(14) pixels, given as a raw
        // pixel size so the conversion is not applied twice.
        if(desTextSize != 0) {
            desTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtil.dp2px(desTextSize));
        }
        if(titleTextSize != 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtil.dp2px(titleTextSize));
        }

        // Only hides; a true value leaves the title's visibility as the layout defines it.
        if(!showTitle ) {
            tvTitle.setVisibility(View.GONE);
        }

}

    @Override
    public void onClick(View view) {
        // The base handler runs first, then the listener for the clicked button; a null listener
        // leaves the click to the base handler alone.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_btnleft_2) {
            if (clickListenerLeft != null) {
                clickListenerLeft.onClick(view);
            }
        } else if (id == R.id.tv_btnright_2) {
            if (clickListenerRight != null) {
                clickListenerRight.onClick(view);
            }
        }
    }

    private void findViews() {
        tvTitle = mLayoutView.findViewById(R.id.title);
        tvLeft = mLayoutView.findViewById(R.id.tv_btnleft_2);
        tvRight = mLayoutView.findViewById(R.id.tv_btnright_2);
        desTv = mLayoutView.findViewById(R.id.tv_des);
        dialog_icon = mLayoutView.findViewById(R.id.dialog_icon);
    }

    @Override
    public void setListener() {
        // Both buttons route through this fragment's onClick, which dispatches by view id.
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public double[] getWindowSize() {
        return new double[]{
                -3.0,
                -3.0};
    }

    /**
     * Like every setter here, returns this so calls can be chained before initData runs.
     */
    public AppCommonDialog setDes(String des) {
        this.des = des;
        return this;
    }

    public AppCommonDialog setLeftButtonClickListener(View.OnClickListener clickListener) {
        this.clickListenerLeft = clickListener;
        return this;
    }

    public AppCommonDialog setLeftButtonVisiable(boolean leftButtonVisiable) {
        tvLeftVisiable = leftButtonVisiable;
        return this;
    }

    public AppCommonDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public AppCommonDialog setLeftTextBg(int bg) {
        leftTextBg = bg;
        return this;
    }

    /**
     * Takes a color resource id, not an ARGB value.
     */
    public AppCommonDialog setLeftTextColor(int color) {
        leftTextColor = color;
        return this;
    }


    public AppCommonDialog setRightButtonClickListener(View.OnClickListener clickListener) {
        this.clickListenerRight = clickListener;
        return this;
    }

    public AppCommonDialog setRightButtonVisiable(boolean rightButtonVisiable) {
        tvRightVisiable = rightButtonVisiable;
        return this;
    }

    public AppCommonDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public AppCommonDialog setRightTextBg(int bg) {
        rightTextBg = bg;
        return this;
    }

    public AppCommonDialog setRightTextColor(int color) {
        rightTextColor = color;
        return this;
    }

    public AppCommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Size in dp; see the conversion in initData.
     */
    public AppCommonDialog setTitleTextSize(int size){
        this.titleTextSize = size;
        return this;
    }

    public AppCommonDialog setDesTextSize(int size){
        this.desTextSize = size;
        return this;
    }


    /**
     * true 显示title布局，false 不显示title布局
     */
    public AppCommonDialog showTitle(Boolean b){
        // b must be non-null, since it is unboxed into the primitive field.
        showTitle = b;
        return this;
    }

}
