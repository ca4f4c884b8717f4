/*
 * Holds one verse: book, chapter and verse ids as strings, TB and NKJ strings, version and book
 * name, a long randomVerseDate, a created date, a bookmark id and a bookmark flag. It is
 * Parcelable for passing between Android components. GetHistory and SaveHistory also convert lists
 * of it to and from JSON with Gson, which maps fields by name, so renaming a field changes the
 * stored history format.
 */
package com.gallavan.tamilbible.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Verse implements Parcelable {

    private String bookId, chapterId, verseId;
    private String TB, NKJ, Version, BookName;
    /**
     * Kept as a long, unlike createdDate, and written with writeLong.
     */
    private long randomVerseDate;
    private String createdDate, bookMarkId;
    /**
     * Stays false for a new Verse until setBookMarked is called.
     */
    private boolean isBookMarked;


    public Verse() {

    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getVerseId() {
        return verseId;
    }

    public void setVerseId(String verseId) {
        this.verseId = verseId;
    }

    public String getTB() {
        return TB;
    }

    public void setTB(String TB) {
        this.TB = TB;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getNKJ() {
        return NKJ;
    }

    public void setNKJ(String NKJ) {
        this.NKJ = NKJ;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public long getRandomVerseDate() {
        return randomVerseDate;
    }

    public void setRandomVerseDate(long randomVerseDate) {
        this.randomVerseDate = randomVerseDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isBookMarked() {
        return isBookMarked;
    }

    public void setBookMarked(boolean bookMarked) {
        isBookMarked = bookMarked;
    }

    public String getBookMarkId() {
        return bookMarkId;
    }

    public void setBookMarkId(String bookMarkId) {
        this.bookMarkId = bookMarkId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(bookId);
        parcel.writeString(chapterId);
        parcel.writeString(verseId);
        parcel.writeString(TB);
        parcel.writeString(NKJ);
        parcel.writeString(Version);
        parcel.writeString(BookName);
        parcel.writeLong(randomVerseDate);
        parcel.writeString(createdDate);
        parcel.writeString(bookMarkId);
        // Stored as a byte, with true as 1 and false as 0; the reader treats any nonzero byte as
        // true.
        parcel.writeByte((byte)(isBookMarked ? 1:0));

    }

    /**
     * Android finds this by the name CREATOR; unlike the other models, it is typed Creator<Verse>.
     */
    public static final Parcelable.Creator<Verse> CREATOR
            = new Parcelable.Creator<Verse>() {
        public Verse createFromParcel(Parcel in) {
            return new Verse(in);
        }

        public Verse[] newArray(int size) {
            return new Verse[size];
        }
    };

    /**
     * Protected, so only this package, subclasses and CREATOR can call it. Reads the eleven values
     * in write order, and a missed or reordered read shifts every later field.
     */
    protected Verse(Parcel in) {

        bookId = in.readString();
        chapterId = in.readString();
        verseId = in.readString();
        TB = in.readString();
        NKJ = in.readString();
        Version = in.readString();
        BookName = in.readString();
        // The long sits between BookName and createdDate, matching the position of writeLong in
        // writeToParcel.
        randomVerseDate = in.readLong();
        createdDate = in.readString();
        bookMarkId = in.readString();
        isBookMarked = in.readByte() !=0;

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
