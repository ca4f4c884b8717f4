package com.gallavan.tamilbible.model;

/**
 * One chapter of a book, as read by DataBaseHelper.getChapters.
 */
public class Chapter {

    private String chapterId, chapterName;

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
