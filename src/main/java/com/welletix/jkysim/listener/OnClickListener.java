package com.welletix.jkysim.listener;

/**
 * Clicks in the chat that the app handles itself: 1 a message (data is the ChatMessage),
 * 3 the patient's details (data is the patient id).
 */
public interface OnClickListener {

    void onClick(int type, Object data);
}
