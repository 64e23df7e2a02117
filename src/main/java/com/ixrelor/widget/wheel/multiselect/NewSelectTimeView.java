package com.ixrelor.widget.wheel.multiselect;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welletix.jkysbase.R;
import com.welletix.widget.wheel.YMDHSelectTimeView;

/**
 * The year-month-day popup of YMDHSelectTimeView (hour wheel hidden, times reported as
 * "yyyy-MM-dd") that also remembers which row of a list it edits: its position and its text view.
 */
public class NewSelectTimeView extends YMDHSelectTimeView {

    private int position;

    private TextView textView;

    /**
     * @param today the day Cancel returns to while no default string is set
     */
    public NewSelectTimeView(Context context, String today) {
        super(context, today);
        getContentView().findViewById(R.id.wv_fourth).setVisibility(View.GONE);
    }

    @Override
    public void OnScrolled(String settedTime) {
        // Drops the hour the picker adds after "yyyy-MM-dd".
        super.OnScrolled(settedTime.length() > 10 ? settedTime.substring(0, 10) : settedTime);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
