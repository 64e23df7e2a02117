/*
 * Serializable model of a task: id, name, type, action, an extra chr string, schedule, reward,
 * status, reward time, unit and times against finishedTimes counts. The equals and hashCode
 * methods use all twelve instance fields, so changing any field, such as finishedTimes, changes
 * both equality and hash. An instance whose fields are set while it sits in a HashSet or HashMap
 * key can no longer be found there.
 */
package com.welletix.common.model;

import java.io.Serializable;

public class Task implements Serializable{

	/**
	 * The serialVersionUID is fixed at 1 so serialized tasks stay readable after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String chr;
    private String type;
	private int taskId;
	private String taskName;
	private String action;
	private int scheduled;
	private int reward;
	private int status;
	private long rewardTime;
	private int unit;
    private int times;
    private int finishedTimes;

	public String getChr() {
		return chr;
	}

	public void setChr(String chr) {
		this.chr = chr;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getScheduled() {
		return scheduled;
	}

	public void setScheduled(int scheduled) {
		this.scheduled = scheduled;
	}

	public int getReward() {
		return reward;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getRewardTime() {
		return rewardTime;
	}

	public void setRewardTime(long rewardTime) {
		this.rewardTime = rewardTime;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getFinishedTimes() {
        return finishedTimes;
    }

    public void setFinishedTimes(int finishedTimes) {
        this.finishedTimes = finishedTimes;
    }

    @Override
	public int hashCode() {
		// Fields are folded in alphabetical order as result = 31 * result + fieldHash from 1, with
		// null strings counting 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((action == null) ? 0 : action.hashCode());
		result = prime * result + ((chr == null) ? 0 : chr.hashCode());
		result = prime * result + finishedTimes;
		result = prime * result + reward;
		// The long is split into halves that are xored together; for example rewardTime 4294967297
		// has high half 1 and low half 1, which cancel to 0.
		result = prime * result + (int) (rewardTime ^ (rewardTime >>> 32));
		result = prime * result + scheduled;
		result = prime * result + status;
		result = prime * result + taskId;
		result = prime * result + ((taskName == null) ? 0 : taskName.hashCode());
		result = prime * result + times;
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		result = prime * result + unit;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class test keeps the comparison symmetric, so no subclass instance equals a
		// Task.
		if (getClass() != obj.getClass())
			return false;
		Task other = (Task) obj;
		if (action == null) {
			if (other.action != null)
				return false;
		} else if (!action.equals(other.action))
			return false;
		if (chr == null) {
			if (other.chr != null)
				return false;
		} else if (!chr.equals(other.chr))
			return false;
		if (finishedTimes != other.finishedTimes)
			return false;
		if (reward != other.reward)
			return false;
		if (rewardTime != other.rewardTime)
			return false;
		if (scheduled != other.scheduled)
			return false;
		if (status != other.status)
			return false;
		if (taskId != other.taskId)
			return false;
		if (taskName == null) {
			if (other.taskName != null)
				return false;
		} else if (!taskName.equals(other.taskName))
			return false;
		if (times != other.times)
			return false;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		if (unit != other.unit)
			return false;
		return true;
	}
}
