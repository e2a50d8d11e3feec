/*
 * Holds one message of a school advisory thread: its ids, sender, receiver, text and time. Replies
 * are nested as a list of the same type, so a thread is a tree whose depth is set by the data.
 * Nothing here walks or limits that tree, and every accessor is a plain getter or setter.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A message of a school advisory thread, with its replies.
 */
public class SchoolAdvisoryComment implements Serializable {
    /**
     * Id names this message; SubjectID names the thread it is in.
     */
    private String Id;
    private String SubjectID; // the advisory (thread) the message belongs to
    private String CreatePerson; // sender member id
    /**
     * Sender is kept apart from CreatePerson and is not filled from it.
     */
    private String Sender;
    private String Receiver; // empty for a first message, the replied person otherwise
    private String Content;
    private String CreatedOn; // yyyy-MM-dd HH:mm:ss
    /**
     * A reply is itself a SchoolAdvisoryComment, so a reply can hold replies of its own.
     */
    private List<SchoolAdvisoryComment> DetailedList; // the replies

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public String getCreatePerson() {
        return CreatePerson;
    }

    public void setCreatePerson(String CreatePerson) {
        this.CreatePerson = CreatePerson;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String Receiver) {
        this.Receiver = Receiver;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * The time stays a string in the stated pattern; nothing here parses it.
     */
    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    /**
     * The list may be null when there are no replies, so callers must check for null before
     * reading it.
     */
    public List<SchoolAdvisoryComment> getDetailedList() {
        return DetailedList;
    }

    public void setDetailedList(List<SchoolAdvisoryComment> DetailedList) {
        this.DetailedList = DetailedList;
    }
}
