/*
 * Empty marker event; only its type carries meaning to subscribers.
 */
package cn.daltevik.wentangdoctor.common.event;

public class SignCAProtolEvent {
}
