/*
 * Holds one quote entry, made of an integer id plus category, KJV, book, chapter and verse
 * strings, and makes it Parcelable for passing between Android components. Chapter and verse are
 * kept as strings, not numbers.
 */
package com.gallavan.tamilbible.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Quotes implements Parcelable {

    private int _id;
    private String Category,KJV,Book,Chapter,Verse;

    public Quotes(){

    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getKJV() {
        return KJV;
    }

    public void setKJV(String KJV) {
        this.KJV = KJV;
    }

    public String getBook() {
        return Book;
    }

    public void setBook(String book) {
        Book = book;
    }

    public String getChapter() {
        return Chapter;
    }

    public void setChapter(String chapter) {
        Chapter = chapter;
    }

    public String getVerse() {
        return Verse;
    }

    public void setVerse(String verse) {
        Verse = verse;
    }

    /**
     * Android looks up this field by the name CREATOR; it rebuilds a Quotes through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public Quotes createFromParcel(Parcel in) {
            return new Quotes(in);
        }

        @Override
        public Quotes[] newArray(int size) {
            return new Quotes[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

        // The int id goes first, so the Parcel constructor must call readInt before reading the
        // five strings in this exact order.
        dest.writeInt(_id);
        dest.writeString(Category);
        dest.writeString(KJV);
        dest.writeString(Book);
        dest.writeString(Chapter);
        dest.writeString(Verse);

    }

    /**
     * Mirrors writeToParcel: id, Category, KJV, Book, Chapter, Verse. A mismatch would not fail
     * loudly but would shift strings into the wrong fields.
     */
    public Quotes(Parcel in) {

        _id = in.readInt();
        Category = in.readString();
        KJV = in.readString();
        Book = in.readString();
        Chapter = in.readString();
        Verse = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
