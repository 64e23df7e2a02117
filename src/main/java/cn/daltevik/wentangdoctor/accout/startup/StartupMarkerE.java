/*
 * Declares an empty final class with no members of its own.
 */
package cn.daltevik.wentangdoctor.accout.startup;

public final class StartupMarkerE {
}
