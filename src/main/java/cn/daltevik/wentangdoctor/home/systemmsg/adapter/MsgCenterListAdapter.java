package cn.daltevik.wentangdoctor.home.systemmsg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.home.systemmsg.bean.InformMsg;
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息中心系统Adapter
 */
@SuppressLint("SimpleDateFormat")
public class MsgCenterListAdapter extends BaseAdapter {

    private Context context;
    private List<InformMsg> informMsgs;
    private String nowDay;
    /**
     * Both formats use the device's default time zone, so the "same day" check follows local time.
     */
    private SimpleDateFormat simpleMinute = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat simpleDay = new SimpleDateFormat("yy-MM-dd");

    public MsgCenterListAdapter(Context context, List<InformMsg> informMsgs) {
        this.context = context;
        this.informMsgs = informMsgs;
        // Today's date is fixed when the adapter is built. Rows are compared with that day, not
        // the current day, until a new adapter is created.
        nowDay = simpleDay.format(new Date());
    }

    @Override
    public int getCount() {
        // The list must not be null, either here or after setData.
        return informMsgs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A recycled row already carries its Holder as its tag, so the views are only looked up
        // when a row is first inflated.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_msg, null);
            holder = new Holder();
            holder.imgHeadIcon = (ImageView) convertView.findViewById(R.id.img_headicon);
            holder.imgUnread = (ImageView) convertView.findViewById(R.id.img_unread);
            holder.tvNoticeTitle = (TextView) convertView.findViewById(R.id.tv_notice_title);
            holder.tvNoticeTime = (TextView) convertView.findViewById(R.id.tv_notice_time);
            holder.tvNoticeDesc = (TextView) convertView.findViewById(com.welletix.doctor.im.sdk.R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        InformMsg informMsg = informMsgs.get(position);
        GlideUtils.loadImage(context, informMsg.getIconUrl(), holder.imgHeadIcon, -1);

        try {
            long addTime;
            // 超过10位视为毫秒，否则视为秒
            String s = "" + informMsg.getAddTime();
            // More than 10 digits means milliseconds and the value is used as is, e.g.
            // 1700000000000. Otherwise it is seconds and multiplied, e.g. 1700000000 becomes
            // 1700000000000.
            if(s != null && s.length() > 10)
            {
                addTime = informMsg.getAddTime();
            }else {
                addTime = informMsg.getAddTime() * 1000L;
            }
            String day = simpleDay.format(new Date(addTime));
            // Messages from today show HH:mm; older ones show yy-MM-dd.
            if (nowDay.equals(day)) {
                holder.tvNoticeTime.setText(simpleMinute.format(new Date(addTime)));
            } else {
                holder.tvNoticeTime.setText(day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tvNoticeTitle.setText(informMsg.getTitle());
        holder.tvNoticeDesc.setText(informMsg.getInformText());

        // A null status makes toString throw. The catch then leaves "0", so the message shows as
        // unread.
        String status = "0";
        try {
            status = informMsg.getStatus().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("0".equals(status)) {
            holder.imgUnread.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the dot's space, so the row layout does not shift between read and
            // unread.
            holder.imgUnread.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class Holder {

        ImageView imgHeadIcon;
        ImageView imgUnread;
        TextView tvNoticeTitle;
        TextView tvNoticeTime;
        TextView tvNoticeDesc;

    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setData(List<InformMsg> list) {
        this.informMsgs = list;
        notifyDataSetChanged();
    }

}
