package com.torvibex.app.wawaschool.pojo.weike;

import java.io.Serializable;

/**
 * What the note editor is opened with.
 */
public class NoteOpenParams implements Serializable {
    public String path;
    public String title;
    public int openType; // 1 a new note
    public long noteId; // 0 for a new note
    public String courseId;
    public int sourceType; // 0 personal, 1 school, 3 class
    public boolean isEdit;
    public boolean isTeacher;
    public String schoolId;
    public String classId;
    public int shareType;

    public NoteOpenParams(String path, String title, int openType, long noteId, String courseId,
            int sourceType, boolean isEdit) {
        this.path = path;
        this.title = title;
        this.openType = openType;
        this.noteId = noteId;
        this.courseId = courseId;
        this.sourceType = sourceType;
        this.isEdit = isEdit;
    }
}
