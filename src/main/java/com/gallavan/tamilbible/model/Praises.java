/*
 * Holds one praises record of three strings (id, titles, books) and makes it Parcelable so it can
 * be passed between Android components. writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.gallavan.tamilbible.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Praises implements Parcelable {

    private String id;
    private String Titles;
    private String Books;

    public Praises(){

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitles() {
        return Titles;
    }

    public void setTitles(String titles) {
        Titles = titles;
    }

    public String getBooks() {
        return Books;
    }

    public void setBooks(String books) {
        Books = books;
    }


    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public Praises createFromParcel(Parcel in) {
            return new Praises(in);
        }

        @Override
        public Praises[] newArray(int size) {
            return new Praises[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(Titles);
        dest.writeString(Books);

    }

    /**
     * Reads id, titles and books in write order; reordering either side would swap field values
     * without any error.
     */
    public Praises(Parcel in) {

        id = in.readString();
        Titles = in.readString();
        Books = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
