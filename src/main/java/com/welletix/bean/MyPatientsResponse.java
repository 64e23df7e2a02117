package com.welletix.bean;

import com.welletix.model.ActionBase;

import java.io.Serializable;
import java.util.List;

/**
 * The patients with a follow-up on one day (api/user/1.0/dt_my_follow_user).
 */
public class MyPatientsResponse extends ActionBase {

	private List<user> userList;

	public List<user> getUserList() {
		return userList;
	}

	/**
	 * One patient of the day: id, name and the path of the avatar.
	 */
	public static final class user implements Serializable {
		private int id;
		private String name;
		private String picUrl;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPicUrl() {
			return picUrl;
		}
	}
}
