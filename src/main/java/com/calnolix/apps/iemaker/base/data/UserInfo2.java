package com.calnolix.apps.iemaker.base.data;

public class UserInfo2 {

	/**
	 * GUID for the anonymous user. The constructor and reset() set it, and isEmptyGuid compares
	 * against it.
	 */
	private static final String EMPTY_GUID = "00000000-0000-0000-0000-000000000000";

	private String guid;

	private int score;

	private String nickname;

	private int level;

	private static final int[] TYPE_CODES = { -1, 6, 7, 8 };

	public UserInfo2() {
		guid = EMPTY_GUID;
		nickname = "anonym";
	}

	/**
	 * Any index at or past the table's length gives -1. A negative index is not checked and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int typeAt(int i) {
		if (i >= TYPE_CODES.length) {
			return -1;
		} else {
			return TYPE_CODES[i];
		}
	}

	/**
	 * A null guid returns false.
	 */
	public static boolean isEmptyGuid(String guid) {
		return EMPTY_GUID.equals(guid);
	}

	/**
	 * @return 返回用户等级
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * @return 返回用户Guid
	 */
	public String getGuid() {
		return guid;
	}

	/**
	 * @return 返回用户名
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @return 返回用户分数
	 */
	public int getScore() {
		return score;
	}

	/**
	 * 设置用户等级
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 恢复默认匿名用户
	 */
	public void reset() {
		// Only guid and nickname go back to their defaults; score and level keep their values.
		guid = EMPTY_GUID;
		nickname = "anonym";
	}

	/**
	 * 设置用户guid
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * 设置用户名
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 设置用户分数
	 */
	public void setScore(int score) {
		this.score = score;
	}


	/**
	 * Member id of the user working on this device; a recorder of this id is the user's own.
	 */
	private static String currentUserId;

	private String name;

	private int color;

	private String memId;

	private int userType;

	public static void setCurrentUserId(String id) {
		currentUserId = id;
	}

	public static boolean isCurrentUser(String memId) {
		return memId != null && memId.equals(currentUserId);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Index of the user's color in the recorder color table. */
	public int getColor() {
		return color;
	}

	public void setColor(Integer color) {
		this.color = color != null ? color : 0;
	}

	public String getMemId() {
		return memId;
	}

	public void setMemId(String memId) {
		this.memId = memId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType != null ? userType : 0;
	}

	/** Gives a user without a name the nickname as its name. */
	public void useDefaultName() {
		if (name == null || name.length() == 0) {
			name = nickname;
		}
	}

}
