package com.welletix.jkysbase.emoji;

/**
 * One cell of the face panel: its drawable and the bracketed code it stands for (empty for a
 * blank cell).
 */
public class MsgEmojiModle {
    private int id;
    private String character;

    public MsgEmojiModle(int id, String character) {
        this.id = id;
        this.character = character;
    }

    public int getId() {
        return id;
    }

    public String getCharacter() {
        return character;
    }
}
