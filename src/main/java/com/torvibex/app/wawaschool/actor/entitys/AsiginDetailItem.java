/*
 * Holds one row of a detail form: a label (name), its display text (content), an int type, and a
 * set of boolean flags that mark which kind of field the row is, such as name, sex, birthday,
 * region selection, avatar, ID card or mobile number. Each flag has its own is/set pair, and the
 * flags do not depend on each other. Nothing here stops several flags from being true at once, so
 * the code that renders the row decides what a combination means.
 */
package com.torvibex.app.wawaschool.actor.entitys;

/**
 赋值明细模型
 **/
public class AsiginDetailItem {
	private String name;
	private String content;
	/**
	 * Callers decide what the int values mean; nothing here limits the range, and a new row starts
	 * at 0.
	 */
	private int type;
    private boolean isName;//名字
    private boolean isSex;//性别
    private boolean isBirthday; //生日
    private boolean isPinyin; //姓名的拼音
    private boolean isNation;//民族
    private boolean isNationality; //国籍
    private boolean isDetailAddress; //详细地址
    private boolean isSelectRegion; //选择地区
    private boolean isSelectSignUpAddress;  //选择报名地址
    private boolean isSelectLevel; //选择教育层级
    private boolean isIcon; //头像
    private boolean isSchool; //就读学校
    /**
     * Has its own accessors, separate from isNationality; setting one flag leaves the other
     * unchanged.
     */
    private boolean isNationa; //国籍
    private boolean isIdCard; //身份证号
    private boolean isMobile; //手机号
    /**
     * This is the only flag that starts as true, so a new row responds to clicks until
     * setClickable(false) is called; needRedPoint and canEdit start as false.
     */
    private boolean isClickable = true; //是否可点击
    private boolean needRedPoint; //是否需要显示小红点
    private boolean canEdit;
    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isIcon() {
        return isIcon;
    }

    public void setIcon(boolean icon) {
        isIcon = icon;
    }

    public boolean isNeedRedPoint() {
        return needRedPoint;
    }

    public void setNeedRedPoint(boolean needRedPoint) {
        this.needRedPoint = needRedPoint;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public void setMobile(boolean mobile) {
        isMobile = mobile;
    }

    public boolean isIdCard() {
        return isIdCard;
    }

    public void setIdCard(boolean idCard) {
        isIdCard = idCard;
    }

    public boolean isNationa() {
        return isNationa;
    }

    public void setNationa(boolean nationa) {
        isNationa = nationa;
    }

    public boolean isSchool() {
        return isSchool;
    }

    public void setSchool(boolean school) {
        isSchool = school;
    }

    public boolean isSelectRegion() {
        return isSelectRegion;
    }

    public void setSelectRegion(boolean selectRegion) {
        isSelectRegion = selectRegion;
    }

    public boolean isSelectSignUpAddress() {
        return isSelectSignUpAddress;
    }

    public void setSelectSignUpAddress(boolean selectSignUpAddress) {
        isSelectSignUpAddress = selectSignUpAddress;
    }

    public boolean isSelectLevel() {
        return isSelectLevel;
    }

    public void setSelectLevel(boolean selectLevel) {
        isSelectLevel = selectLevel;
    }

    public boolean isDetailAddress() {
        return isDetailAddress;
    }

    public void setDetailAddress(boolean detailAddress) {
        isDetailAddress = detailAddress;
    }

    public boolean isNationality() {
        return isNationality;
    }

    public void setNationality(boolean nationality) {
        isNationality = nationality;
    }

    public boolean isNation() {
        return isNation;
    }

    public void setNation(boolean nation) {
        isNation = nation;
    }

    public boolean isPinyin() {
        return isPinyin;
    }

    public void setPinyin(boolean pinyin) {
        isPinyin = pinyin;
    }

    public boolean isBirthday() {
        return isBirthday;
    }

    public void setBirthday(boolean birthday) {
        isBirthday = birthday;
    }

    public boolean isSex() {
        return isSex;
    }

    public void setSex(boolean sex) {
        isSex = sex;
    }

    public boolean isName() {
        return isName;
    }

    /**
     * This setName(boolean) overload sets only the isName flag, while setName(String) below sets
     * the label text. Java picks the overload by argument type, so setName(true) and setName("x")
     * change different fields.
     */
    public void setName(boolean name) {
        isName = name;
    }

    public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
