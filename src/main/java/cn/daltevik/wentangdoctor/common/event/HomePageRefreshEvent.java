/*
 * Marker event with no fields; only its type carries meaning.
 */
package cn.daltevik.wentangdoctor.common.event;

public class HomePageRefreshEvent {
    public HomePageRefreshEvent() {

    }
}
