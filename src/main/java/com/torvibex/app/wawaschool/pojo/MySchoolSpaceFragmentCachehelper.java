/*
 * Remembers the member id, school, class and book list behind one load of the school-space books,
 * and decides whether that result can be reused. saveData records all four; isNeedUseCache then
 * requires saved data, a matching member id and the saved school's id in the given school list,
 * and isNeedUseCache2 adds the same check for the class.
 */
package com.torvibex.app.wawaschool.pojo;

public class MySchoolSpaceFragmentCachehelper {

    private String oldMemberId;
    private SchoolInfo schoolInfo;
    private SubscribeClassInfo classInfo;
    private java.util.List<NewResourceInfo> bookList;

    /*
     * 是否加载过数据
     */
    public boolean isBookListLoadData(){
        // True once setBookList has run, even with a null list, because it always stores a new
        // list; bookList is null only before the first save.
        return (bookList != null);
    }

    /*
    获取当前课程所在学校信息是否还在添加的学校列表中
    TRUE=加入了
     */
    public boolean isInAddSchoolList(java.util.List<SchoolInfo> list){
        boolean isInAdd = false;
        if(null!=list && list.size()>0){
            if(schoolInfo != null) {//如果课程学校不空
                for (SchoolInfo item : list) {
                    String oldId = item.getSchoolId();
                    String newId = schoolInfo.getSchoolId();
                    if (oldId.equals(newId)) {
                        isInAdd = true;
                        break;
                    }
                }
            }
        }
        return isInAdd;
    }


    /*
获取当前课程所在班级信息是否还在添加的班级列表中
TRUE=加入了
 */
    public boolean isInAddClassList(java.util.List<SubscribeClassInfo> list){
        boolean isInAdd = false;
        if(null!=list && list.size()>0){
            if(classInfo != null) {//如果课程班级不空
                for (SubscribeClassInfo item : list) {
                    String oldId = item.getClassId();
                    String newId = classInfo.getClassId();
                    if (oldId.equals(newId)) {
                        isInAdd = true;
                        // Side effect: a match replaces the cached class with the list's item, so
                        // getClassInfo afterwards returns that newer object.
                        classInfo = item;//这里使用新的数据
                        break;
                    }
                }
            }
        }
        return isInAdd;
    }
    /*
    查看当前加载缓存记录是否是相同用户
     */
    public boolean isSamePerson(String newPerson){
        boolean isSame = false;

        // Two nulls count as the same member; one null and one non-null never match.
        if(null == newPerson && null == this.oldMemberId) {//都为空
            isSame = true;
        }else if(null != newPerson && null != this.oldMemberId) {//都不为空
            //查看是否是有缓存上一次用户的信息
            if (this.oldMemberId.equals(newPerson)) {
                isSame = true;
            }
        }
        return isSame;
    }
    /*
    判断是否需要使用获取到缓冲的数据
     */
    public boolean isNeedUseCache(String newPerson,java.util.List<SchoolInfo> list){
        boolean isNeedcache = false;
        // The checks run in order and stop at the first failure; e.g. data saved for member "u1"
        // at school id "s1" is reused for "u1" with a list holding "s1", but not for "u2".
        if(isBookListLoadData()){//有加载过数据
            //判断用户相同
            if(isSamePerson(newPerson)){
                //判断学校在或不在列表中
                if(isInAddSchoolList(list)){
                    isNeedcache = true;
                }
            }
        }
        return isNeedcache;
    }
    //isNeedUseCache2 同时判断学校信息和班级信息
    public boolean isNeedUseCache2(String newPerson,java.util.List<SchoolInfo> slist,java.util.List<SubscribeClassInfo> clist){
        boolean isNeedcache = isNeedUseCache(newPerson,slist);
        if(isNeedcache){//学校信息判断成功后进入班级信息判断
            // Reached only when the school check passed, so the class swap in isInAddClassList
            // happens only then.
            isNeedcache = isInAddClassList(clist);
        }
        return isNeedcache;
    }

    //保存记录
    public void saveData(String person,SchoolInfo school,SubscribeClassInfo cls,java.util.List<NewResourceInfo> lNewInfoList) {
        setOldMemberId(person);
        setSchoolInfo(school);
        setClassInfo(cls);
        setBookList(lNewInfoList);
    }

    public void setOldMemberId(String pid){this.oldMemberId = pid;}
    public void setSchoolInfo(SchoolInfo info){schoolInfo = info;}
    public void setClassInfo(SubscribeClassInfo info){classInfo = info;}
    public void setBookList(java.util.List<NewResourceInfo> lNewInfoList) {
        // Copies into a fresh list so later changes to the caller's list do not alter the cache;
        // getBookList returns this internal list itself, so changes made through it do.
        bookList = new java.util.ArrayList<NewResourceInfo>();
        if(null != lNewInfoList) {
            bookList.addAll(lNewInfoList);
        }
    }


    public String getOldMemberId(){return oldMemberId;}
    public SchoolInfo getSchoolInfo(){return schoolInfo;}
    public SubscribeClassInfo getClassInfo(){return classInfo;}
    public java.util.List<NewResourceInfo> getBookList() {
        return bookList;
    }
}
