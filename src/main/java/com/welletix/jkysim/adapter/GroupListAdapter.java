package com.welletix.jkysim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welletix.action.OpenActionUtil;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.model.UserInfo;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.R;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkyswidget.listener.ListUIListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The old chat list: the chat groups of the local IM database, newest first, without the service
 * chats (type 3). Each row shows the other side (the patient in the doctor app), the last message,
 * its time and the unread count; while the screen edits, a row shows whether it is selected.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> {

    /**
     * The screen's side: its edit state and selection, told after every change of the list.
     */
    public interface StateListener {
        boolean isEditableState();

        boolean isSelected(long groupId);

        void adapterNotifyed();

        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ListUIListener listUIListener;
    private StateListener stateListener;
    private final List<ChatGroup> list = new ArrayList<>();
    /**
     * Names and avatars the chat screen handed back, by user id; they win over the group's own.
     */
    private final HashMap<Long, UserInfo> toUserMapInMemory = new HashMap<>();

    public GroupListAdapter(Context context, ListUIListener listUIListener) {
        this.context = context;
        this.listUIListener = listUIListener;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (stateListener != null) {
                    stateListener.adapterNotifyed();
                }
            }
        });
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public List<ChatGroup> getList() {
        return list;
    }

    public HashMap<Long, UserInfo> getToUserMapInMemory() {
        return toUserMapInMemory;
    }

    public ChatGroup getChatGroupByGroupId(long groupId) {
        for (ChatGroup group : list) {
            if (group.getGroupId() == groupId) {
                return group;
            }
        }
        return null;
    }

    /**
     * All groups are local, so the first load, a refresh and a load-more each end with no more to
     * come.
     */
    public void create() {
        load();
        listUIListener.afterCreateUI(ListUIListener.SUCCESS_NO_MORE);
    }

    public void refresh() {
        load();
        listUIListener.afterRefreshUI(ListUIListener.SUCCESS_NO_MORE);
    }

    public void loadmore() {
        listUIListener.afterLoadmoreUI(ListUIListener.SUCCESS_NO_MORE);
    }

    private void load() {
        list.clear();
        for (ChatGroup group : ChatGroupDBService.getInstance().getList()) {
            if (group.getType() != 3) {
                list.add(group);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The service's changed groups replace the rows of the same group or join the list.
     */
    public void updateUI(List<ChatGroup> groups) {
        for (ChatGroup group : groups) {
            ChatGroup old = getChatGroupByGroupId(group.getGroupId());
            if (old != null) {
                list.set(list.indexOf(old), group);
            } else {
                list.add(group);
            }
        }
        Collections.sort(list, new Comparator<ChatGroup>() {
            @Override
            public int compare(ChatGroup o1, ChatGroup o2) {
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_im_group_old, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, final int position) {
        ChatGroup group = list.get(position);
        boolean doctorSide = IMGlobal.TYPE == IMGlobal.DOCTOR;
        long otherId = doctorSide ? group.getPatientId() : group.getDoctorId();
        String name = doctorSide ? group.getPatientName() : group.getDoctorName();
        String avatar = doctorSide ? group.getPatientAvatar() : group.getDoctorAvatar();
        UserInfo user = toUserMapInMemory.get(otherId);
        if (user != null) {
            name = user.getNickName();
            avatar = user.getAvatar();
        }
        if (group.getType() == 4 || TextUtils.isEmpty(name)) {
            name = group.getGroupName();
        }
        holder.name.setText(name);
        holder.content.setText(group.getContent());
        holder.time.setText(BaseCommonUtil.formatTime(context, group.getTime()));
        holder.unread.setVisibility(group.getUnread() > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(group.getUnread()));
        OpenActionUtil.loadImage(context, avatar, holder.avatar, R.drawable.im_avatar_default);
        boolean editing = stateListener != null && stateListener.isEditableState();
        holder.select.setVisibility(editing ? View.VISIBLE : View.GONE);
        holder.select.setSelected(editing && stateListener.isSelected(group.getGroupId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateListener != null) {
                    stateListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final ImageView select;
        final ImageView avatar;
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView unread;

        GroupViewHolder(View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.iv_select);
            avatar = itemView.findViewById(R.id.iv_head_icon);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
            unread = itemView.findViewById(R.id.tv_unread);
        }
    }
}
