/*
 * Holds the exercise-set fields of a course page file on top of the item list inherited from
 * ExerciseNode, so items added here are the ones ExerciseNode lays out and fills with answers. The
 * boxed setters turn null into 0 or false, so a file that leaves out the total score or the lock
 * flag still gives usable primitives. SlideExporter reads getTotalScore when it writes the set's
 * total_score attribute.
 */
package com.calnolix.apps.iemaker.base.exercisenode;

/**
 * The exercise set of a course as the page file holds it: who made it and when, the total score,
 * the student's submission, and whether it is locked.
 */
public class ExerciseLayer extends ExerciseNode {
    private String createId;
    private String createName;
    private String createTime;
    private int totalScore;
    private String studentId;
    private String studentName;
    private String studentCommitTime;
    private int studentScore;
    private boolean locked;

    /**
     * Appends to the inherited list, so ExerciseNode.show and setAnswer see the item without a
     * separate registration step.
     */
    public void addItem(ExerciseItem item) {
        items.add(item);
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Integer totalScore) {
        // A missing score arrives as null and is stored as 0 rather than failing on unboxing.
        this.totalScore = totalScore != null ? totalScore : 0;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentCommitTime(String time) {
        this.studentCommitTime = time;
    }

    public void setStudentScore(int studentScore) {
        this.studentScore = studentScore;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        // Null counts as unlocked, which also avoids unboxing a null Boolean.
        this.locked = locked != null && locked;
    }
}
