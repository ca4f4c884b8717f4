package com.gallavan.tamilbible.model;

/**
 * A reminder, stored with the others as JSON in preferences. createdDate holds the time it is set
 * for, in epoch milliseconds.
 */
public class Reminder {

    private String reminderId, reminderName;
    private long createdDate;

    public String getReminderId() {
        return reminderId;
    }

    public void setReminderId(String reminderId) {
        this.reminderId = reminderId;
    }

    public String getReminderName() {
        return reminderName;
    }

    public void setReminderName(String reminderName) {
        this.reminderName = reminderName;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }
}
