/*
 * Lets callers ask whether a server group id is binded.
 */
package com.welletix.doctor.im.sdk.core.messages;

public interface IGroupStatusListener {

   boolean isBinded(long serverGroupId);
}
