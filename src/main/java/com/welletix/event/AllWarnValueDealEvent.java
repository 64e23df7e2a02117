/*
 * An empty class with no fields, so any meaning comes from its type alone.
 */
package com.welletix.event;

public class AllWarnValueDealEvent {

}
