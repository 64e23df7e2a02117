/*
 * Event carrying an int state and a title; the constants 241 to 244 are state codes it defines.
 */
package cn.daltevik.wentangdoctor.common.event;

public class GroupsEvent {
    public static final int CLOSESTATE = 241;
    public static final int RELOAD = 242;
    public static final int CHANEGROUPTITLE = 243;
    public static final int MEMBERCHANGE = 244;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Defaults to 0, which matches none of the constants until set.
     */
    private int state;



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
}
