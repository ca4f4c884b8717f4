package com.gallavan.tamilbible.model;

/**
 * A note row: its id, its text and its time in epoch milliseconds.
 */
public class Notes {

    private String noteId, description;
    private long dateTime;

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }
}
