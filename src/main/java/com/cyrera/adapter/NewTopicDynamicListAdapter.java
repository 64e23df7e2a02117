/*
 * Lists the dynamics of one topic and passes "theme-" to the parent constructor. On each row it
 * hides comeVG and renqiTV and writes the topic name as "# name". Each loader does nothing while
 * topic is null, so setTopic can supply the topic before create is called.
 */
package com.cyrera.adapter;

import android.app.Activity;
import android.view.View;

import com.welletix.jkyswidget.listener.ListUIListener;
import com.cyrera.common.manager.SocialApiManager;
import com.cyrera.data.Dynamic;
import com.cyrera.data.Topic;

public class NewTopicDynamicListAdapter extends NewDynamicListAdapter {

    Topic topic;

    public NewTopicDynamicListAdapter(Activity context, ListUIListener listUIListener, Topic topic) {
        super(context, listUIListener, "theme-");
        this.topic = topic;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    @Override
    public void onBindViewHolder(DynamicTextViewHolder dynamicViewHolder, int position) {
        super.onBindViewHolder(dynamicViewHolder, position);
        dynamicViewHolder.comeVG.setVisibility(View.GONE);
        dynamicViewHolder.renqiTV.setVisibility(View.GONE);
        Dynamic temp = dynamicList.get(position);
        // A post without a topic gets empty text, which also clears text left over in a recycled
        // holder; a topic named X shows as "# X".
        dynamicViewHolder.topicTV.setText(temp.getTopic() == null ? "" : "# " + temp.getTopic().getName());
    }

    @Override
    public void create() {
        if (topic != null) {
            SocialApiManager.listDynamicForTopic(this, 1, topic.getId(), null, 20);
        }
    }

    @Override
    public void loadmore() {
        if (topic != null) {
            // loadmore uses the inherited baseLine cursor, while create and refresh pass null.
            SocialApiManager.listDynamicForTopic(this, 3, topic.getId(), baseLine, 20);
        }
    }

    @Override
    public void refresh() {
        if (topic != null) {
            SocialApiManager.listDynamicForTopic(this, 2, topic.getId(), null, 20);
        }
    }
}
