/*
 * Extends BaseModel with two lists: the ids of joined groups and per-group details (id, name,
 * integer type, member count). The two lists are set independently, and nothing here ties an entry
 * in the id list to a detail entry.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class GroupListResult extends BaseModel {

    //加入的群id列表
    private List<Long> groupIdList;
    //群详细信息
    private List<GroupInfo> groupInfoList;

    public List<Long> getGroupIdList() {
        return groupIdList;
    }

    public List<GroupInfo> getGroupInfoList() {
        return groupInfoList;
    }

    public void setGroupIdList(List<Long> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setGroupInfoList(List<GroupInfo> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    public static class GroupInfo implements Serializable {

        private Long groupId;
        private String groupName;
        /**
         * A primitive, so it reads 0 when never set.
         */
        private int groupType;
        /**
         * Boxed like groupId, so an absent value stays null rather than 0, and unboxing that null
         * into an int throws NullPointerException.
         */
        private Integer memberCount;

        public Long getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getGroupType() {
            return groupType;
        }

        public Integer getMemberCount() {
            return memberCount;
        }

        public void setGroupId(Long groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public void setMemberCount(Integer memberCount) {
            this.memberCount = memberCount;
        }
    }
}
