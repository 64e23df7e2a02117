/*
 * Renders a list of AssistantMessage records sent by the logged-in user, one row each, with the
 * user's avatar, the message text, the recipient names and count, up to four image thumbnails and
 * a send time. One extra padding row is added after the last message. Callers fill the list
 * through addList, addFrontList, add or clear, and must refresh the list themselves, because none
 * of these calls notifyDataSetChanged. getView sends the last position to a freshly inflated
 * padding view. Every other position goes through setupTextViews when the row is new, then through
 * setData and setChatTime. Taps on the recipients open an explicitly named patient list activity,
 * and taps on the images open a photo slider.
 */
package com.welletix.jkysim.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletix.action.OpenActionUtil;
import com.welletix.im.aidl.AssistantMessage;
import com.welletix.im.model.UserInfo;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkysim.IMController;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.R;
import com.welletix.jkysim.listener.UserInfoResponseCallback;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedSliderActivity;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MassListAdapter extends BaseAdapter {

    /**
     * Backing data. The constructor replaces this LinkedList with an ArrayList, and getList hands
     * out the live list itself rather than a copy.
     */
    private List<AssistantMessage> mListData = new LinkedList<AssistantMessage>();

    private BaseTopActivity activity;
    private int screenW;
    private LayoutInflater inflater;

    public static final int TYPE_MSG_TEXT_RIGHT = 0;
    public static final int TYPE_PADDING = 1;
    /**
     * Avatar URL of the logged-in user, shared by every row; it stays empty until the user-info
     * callback delivers a value.
     */
    private String avatar = "";

    public MassListAdapter(BaseTopActivity mActivity) {
        activity = mActivity;
        screenW = DeviceUtil.getScreenW();
        inflater = LayoutInflater.from(mActivity.getApplicationContext());
        mListData = new ArrayList<AssistantMessage>();
        // User info is fetched through a callback for the current uid. Rows bound before it
        // responds use the empty avatar, and nothing here re-renders the list when it arrives. On
        // failure the avatar simply stays empty.
        IMController.getInstance().getUserInfoCallback().getUserInfo(new UserInfoResponseCallback() {
            @Override
            public void onResponse(UserInfo userInfo) {
                if (userInfo != null) {
                    avatar = userInfo.getAvatar();
                    loginUserInfo = userInfo;
                }
            }

            @Override
            public void onFail() {
            }
        },BaseCommonUtil.getUid());
    }

    private UserInfo loginUserInfo;

    public List<AssistantMessage> getList() {
        return mListData;
    }

    /**
     * 添加每页的列表
     *
     * @param mlistData
     */
    public void addList(List<AssistantMessage> mlistData) {
        mListData.addAll(mlistData);
    }

    public void addFrontList(List<AssistantMessage> mlistData) {
        // Inserts the given page before all existing messages, keeping the page's own order.
        mListData.addAll(0, mlistData);
    }

    public void add(AssistantMessage message) {
        mListData.add(message);
    }

    /**
     * 情况所有消息
     */
    public void clear() {
        mListData.clear();
    }

    @Override
    public int getCount() {
        // One extra row is reserved after the data for the padding view: 3 messages give 4 rows,
        // with position 3 as padding. An empty list yields 0 rows, so no padding row appears
        // either.
        int nDataCount = mListData.size();
        if (nDataCount > 0) {
            return nDataCount + 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        int nDataCount = mListData.size();
        if (nDataCount > 0 && position == nDataCount) {
            // The padding position has no message, so a throwaway placeholder is returned; getView
            // recognises the padding position before it ever casts an item.
            return new Object();
        } else {
            return mListData.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Separate types keep recycled padding views away from message rows, so a convertView
        // handed back for a message row carries a MassViewHolder tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int nDataCount = mListData.size();
        if (nDataCount > 0 && position == nDataCount) {
            return TYPE_PADDING;
        }
        return TYPE_MSG_TEXT_RIGHT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        int nDataCount = mListData.size();
        if (nDataCount > 0 && position == nDataCount) {
            // The padding view is inflated anew on every call and never reuses convertView.
            return setupPaddingViews();
        }

        Object itemData = getItem(position);
        if (itemData != null && itemData instanceof AssistantMessage) {
            AssistantMessage message = (AssistantMessage) itemData;
            int itemType = getItemViewType(position);
            MassViewHolder holder = null;
            // Both switch branches build the same text layout, and every non-padding position
            // reports TYPE_MSG_TEXT_RIGHT.
            if (convertView == null) {
                // 初始化各项布局
                holder = new MassViewHolder();
                switch (itemType) {
                    case TYPE_MSG_TEXT_RIGHT:
                        // 文本布局
                        view = setupTextViews(holder);
                        break;
                    default:
                        // 文本布局
                        view = setupTextViews(holder);
                        break;
                }
            } else {
                // A recycled row already carries its holder as a tag from setupTextViews. Every
                // field is rebound below, so nothing from the previously shown message survives.
                holder = (MassViewHolder) convertView.getTag();
                view = convertView;
            }
            switch (itemType) {
                case TYPE_MSG_TEXT_RIGHT:
                    // 设置文本内容
                    setData(holder, message);
                    break;
                default:
                    // 设置文本内容
                    setData(holder, message);
                    break;
            }
            if (itemType != TYPE_PADDING) {
                setChatTime(holder, message, position);
            }

        }
        return view;
    }

    /**
     * Binds one message into a holder. The whole binding runs inside a try, so any exception, for
     * instance from a message without a body, is printed and leaves the row partly bound instead
     * of breaking the list.
     */
    private void setData(MassViewHolder holder, AssistantMessage message) {
        try {
            OpenActionUtil.loadImage(activity,avatar,holder.ivAvatar,R.drawable.doctor_avatar_default);
            setTextContent(holder, message);
            // The message is stored as a tag so the click listeners read the message the row
            // currently shows, not one captured when the listener was created.
            holder.userCountRL.setTag(message);
            holder.userCountTV.setText(String.valueOf(message.getBody().getUidCount()));
            holder.userNameTV.setText(message.getBody().getReceiveNames());
            holder.userNameTV.setTag(message);
            holder.userNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AssistantMessage message = (AssistantMessage)view.getTag();
                    enterPatientListActivity(message);
                }
            });
            holder.userCountRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AssistantMessage message = (AssistantMessage)view.getTag();
                    enterPatientListActivity(message);
                }
            });
            // Image paths are relative; each one is prefixed with IMGlobal.fileServerPath, both
            // for the thumbnails and for the slider.
            final List<String> imageList = message.getBody().getImageList();
            if (imageList != null && imageList.size() > 0){
                holder.imgLL.setTag(imageList);
                holder.imgLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> fList = (List<String>) view.getTag();
                        // The slider reads its images from this static list, so the list is
                        // rebuilt on each tap and the thumbnail selection is cleared before
                        // launching. The intent opens the slider at the first image and passes the
                        // image count as maxImageSelectCount.
                        PhotoSelectedSliderActivity.imageList = new ArrayList<>();
                        PhotoSelectedThumbnailActivity.selectedImages = null;
                        for (String it : fList){
                            PhotoSelectedSliderActivity.imageList.add(IMGlobal.fileServerPath + it);
                        }
                        Intent intent = new Intent(activity,
                                PhotoSelectedSliderActivity.class);
                        intent.putExtra("maxImageSelectCount", fList.size());
                        intent.putExtra("index", 0);

                        activity.startActivity(intent);
                    }
                });
            } else {
                // Clearing the tag and the listener keeps a recycled row from opening another
                // message's images.
                holder.imgLL.setTag(null);
                holder.imgLL.setOnClickListener(null);
            }

            // There are four thumbnail slots. One to three images fill that many slots and hide
            // the rest, while four or more fill all four; for example, 6 images show only indexes
            // 0 to 3. Each slot's visibility is set in every branch because rows are recycled.
            if (imageList == null || imageList.size() == 0){
                holder.img1.setVisibility(View.GONE);
                holder.img2.setVisibility(View.GONE);
                holder.img3.setVisibility(View.GONE);
                holder.img4.setVisibility(View.GONE);
            }else{
                if (imageList.size() == 1){
                    holder.img1.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity,IMGlobal.fileServerPath + imageList.get(0),holder.img1,R.drawable.default_bg);
                    holder.img2.setVisibility(View.GONE);
                    holder.img3.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                }else if (imageList.size() == 2){
                    holder.img1.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity,IMGlobal.fileServerPath + imageList.get(0),holder.img1,R.drawable.default_bg);
                    holder.img2.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity,IMGlobal.fileServerPath + imageList.get(1),holder.img2,R.drawable.default_bg);
                    holder.img3.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                }else if (imageList.size() == 3){
                    holder.img1.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity,IMGlobal.fileServerPath + imageList.get(0),holder.img1,R.drawable.default_bg);
                    holder.img2.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity,IMGlobal.fileServerPath + imageList.get(1),holder.img2,R.drawable.default_bg);
                    holder.img3.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity,IMGlobal.fileServerPath + imageList.get(2),holder.img3,R.drawable.default_bg);
                    holder.img4.setVisibility(View.GONE);
                }else{
                    holder.img1.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity,IMGlobal.fileServerPath + imageList.get(0),holder.img1,R.drawable.default_bg);
                    holder.img2.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity,IMGlobal.fileServerPath + imageList.get(1),holder.img2,R.drawable.default_bg);
                    holder.img3.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity,IMGlobal.fileServerPath + imageList.get(2),holder.img3,R.drawable.default_bg);
                    holder.img4.setVisibility(View.VISIBLE);
                    OpenActionUtil.loadImage(activity,IMGlobal.fileServerPath + imageList.get(3),holder.img4,R.drawable.default_bg);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts an activity named by explicit package and class, with pageType 2 and the message's
     * sendKey and uType as extras. It launches from the current top activity rather than the
     * adapter's own activity.
     */
    private void enterPatientListActivity(AssistantMessage message){
        Intent intent = new Intent();
        intent.setClassName("cn.daltevik.wentangdoctor","com.welletix.activity.PatientListActivity");
        intent.putExtra("pageType", 2);
        intent.putExtra("sendKey", message.getSendKey());
        intent.putExtra("uType", message.getuType());
        BaseTopActivity.getTopActivity().startActivity(intent);
    }

    /**
     * This has its own try, so a failed text lookup is printed and setData still goes on to bind
     * the remaining views.
     */
    private void setTextContent(MassViewHolder holder, AssistantMessage chatMessage) {
        try {
            holder.textView.setText(chatMessage.getBody().getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int dp2px(int dp) {
        return DeviceUtil.dp2px(dp);
    }

    public int dp2sp(int dp) {
        return (int) DeviceUtil.dp2sp(dp);
    }

    /**
     * Shows the formatted send time unless the previous message was sent less than two minutes
     * earlier. Example: previous at 10:00:00 and this one at 10:01:30 gives 90 s, below 120, so
     * the time is hidden; at 10:02:00 the gap is 120 s and it shows. Position 0 has no
     * predecessor, so its time always shows.
     */
    private void setChatTime(MassViewHolder holder, AssistantMessage message, int position) {
        if (holder != null && holder.time != null) {
            AssistantMessage preItem = getPreItemWithDate(position);
            int visibility = View.VISIBLE;
            if (preItem != null) {
                long preCreateDate = preItem.getCreateDate();
                if ((message.getCreateDate() - preCreateDate) / 1000 < 60 * 2) {
                    visibility = View.GONE;
                }
            }
            holder.time.setVisibility(visibility);
            holder.time.setText(BaseCommonUtil.formatTime(activity.getApplicationContext(),
                    message.getCreateDate()));
        }

    }

    private View setupTextViews(MassViewHolder holder) {
        View view = inflater.inflate(R.layout.item_mass_message, null);
        holder.time = (TextView) view.findViewById(R.id.time);
        holder.textView = (TextView) view.findViewById(R.id.text);
        // Message text is capped at 64% of the screen width; on a 1080 px screen that is 691 px.
        holder.textView.setMaxWidth((int) (screenW * 0.64));
        holder.ivAvatar = (ImageView)view.findViewById(R.id.iv_head_icon);
        holder.userNameTV = (TextView)view.findViewById(R.id.user_names_tv);
        holder.userCountTV = (TextView)view.findViewById(R.id.user_count_tv);
        holder.userCountRL = (RelativeLayout)view.findViewById(R.id.user_count_rl);
        holder.imgLL = (RelativeLayout)view.findViewById(R.id.img_ll);
        holder.img1 = (ImageView)view.findViewById(R.id.img_1);
        holder.img2 = (ImageView)view.findViewById(R.id.img_2);
        holder.img3 = (ImageView)view.findViewById(R.id.img_3);
        holder.img4 = (ImageView)view.findViewById(R.id.img_4);
        // The holder is kept as the view's tag so getView can recover it when the row is recycled.
        view.setTag(holder);
        return view;
    }

    private View setupPaddingViews() {
        return inflater.inflate(R.layout.listitem_chat_padding, null);
    }

    /**
     * The date is a long turned into a string, which is never empty, so the loop stops at its
     * first step. The method therefore returns the message directly before curPos for any position
     * from 1 to size-1. It returns null for position 0 and for the padding position.
     */
    private AssistantMessage getPreItemWithDate(int curPos) {
        if (curPos > 0 && curPos < mListData.size()) {
            for (int nPos = curPos - 1; nPos >= 0; nPos--) {
                String strDate = "" + mListData.get(nPos).getCreateDate();
                if (!TextUtils.isEmpty(strDate)) {
                    return mListData.get(nPos);
                }
            }
        }
        return null;
    }
}
