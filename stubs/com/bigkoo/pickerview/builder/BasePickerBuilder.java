// Stand-in for Android-PickerView's builders (not served by any registry): the settings both builders share.
package com.bigkoo.pickerview.builder;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Each setter stores its value in one field of the shared PickerOptions without checking it, then
 * returns this builder cast to B, so chained calls keep the subclass's type.
 */
@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    protected final PickerOptions options;

    protected BasePickerBuilder(PickerOptions options) {
        this.options = options;
    }

    /** The layout shown above (or around) the wheels; customListener gets it to find its own views. */
    public B setLayoutRes(int res, CustomListener customListener) {
        options.layoutRes = res;
        options.customListener = customListener;
        return (B) this;
    }

    public B setSubmitText(String text) { options.textContentConfirm = text; return (B) this; }

    public B setCancelText(String text) { options.textContentCancel = text; return (B) this; }

    public B setTitleText(String text) { options.textContentTitle = text; return (B) this; }

    public B setSubCalSize(int size) { options.textSizeSubmitCancel = size; return (B) this; }

    public B setTitleSize(int size) { options.textSizeTitle = size; return (B) this; }

    public B setContentTextSize(int size) { options.textSizeContent = size; return (B) this; }

    public B setOutSideCancelable(boolean cancelable) { options.cancelable = cancelable; return (B) this; }

    public B setBgColor(int color) { options.bgColorWheel = color; return (B) this; }

    public B setTitleBgColor(int color) { options.bgColorTitle = color; return (B) this; }

    public B setOutSideColor(int color) { options.outSideColor = color; return (B) this; }

    public B setDividerColor(int color) { options.dividerColor = color; return (B) this; }

    public B setTextColorCenter(int color) { options.textColorCenter = color; return (B) this; }

    public B setTextColorOut(int color) { options.textColorOut = color; return (B) this; }

    public B setLineSpacingMultiplier(float multiplier) { options.lineSpacingMultiplier = multiplier; return (B) this; }

    public B setItemVisibleCount(int count) { options.itemsVisibleCount = count; return (B) this; }

    public B isCyclic(boolean cyclic) { options.cyclic = cyclic; return (B) this; }

    public B isDialog(boolean isDialog) { options.isDialog = isDialog; return (B) this; }

    public B isCenterLabel(boolean centerLabel) { options.isCenterLabel = centerLabel; return (B) this; }

    public B isAlphaGradient(boolean alphaGradient) { options.isAlphaGradient = alphaGradient; return (B) this; }
}
