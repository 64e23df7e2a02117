/*
 * A timer task that scrolls a HorizontalListView 10 px further on each tick. run executes on the
 * timer thread and only sends a message; the Handler applies the scroll on the thread that created
 * this task.
 */
package com.welletix.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class TimeTaskScroll extends TimerTask {

    private HorizontalListView listView;
    int index = 0;

    public TimeTaskScroll(Context context, HorizontalListView view) {

        this.listView = view;
    }

    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            index += 10;
            listView.scrollTo(index);
        }
    };

    @Override
    public void run() {
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }
}
