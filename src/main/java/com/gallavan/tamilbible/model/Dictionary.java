package com.gallavan.tamilbible.model;

/**
 * A dictionary word, as DictionaryWordsAdapter reads it. Nothing in the app loads any.
 */
public class Dictionary {

    private int id;
    private String word;

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }
}
