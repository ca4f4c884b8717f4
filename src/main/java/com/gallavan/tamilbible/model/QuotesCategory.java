/*
 * Holds one quotes category, an integer id with category and description strings, and makes it
 * Parcelable so it can travel between Android components.
 */
package com.gallavan.tamilbible.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class QuotesCategory implements Parcelable {

    private int _id;
    private String Category,Description;

    public QuotesCategory(){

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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Found by Android under the name CREATOR; it delegates to the Parcel constructor below.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public QuotesCategory createFromParcel(Parcel in) {
            return new QuotesCategory(in);
        }

        @Override
        public QuotesCategory[] newArray(int size) {
            return new QuotesCategory[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

        // Written as an int followed by two strings; the Parcel constructor reads them back in
        // this same order.
        dest.writeInt(_id);
        dest.writeString(Category);
        dest.writeString(Description);

    }

    public QuotesCategory(Parcel in) {

        _id = in.readInt();
        Category = in.readString();
        Description = in.readString();

    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written to the parcel.
        return 0;
    }
}
