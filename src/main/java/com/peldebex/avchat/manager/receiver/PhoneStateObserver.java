/*
 * Serializable generic observer that receives events of type T through onEvent.
 */
package com.peldebex.avchat.manager.receiver;

import java.io.Serializable;

public interface PhoneStateObserver<T extends Object>  extends Serializable {
    void onEvent(T event);
}
