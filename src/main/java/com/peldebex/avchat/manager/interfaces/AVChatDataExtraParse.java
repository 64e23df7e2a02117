/*
 * Parses an extra string into a calling-info bean or a title, and maps accounts to display names.
 */
package com.peldebex.avchat.manager.interfaces;

import com.peldebex.avchat.manager.beans.CallingInfoExtraBean;

public interface AVChatDataExtraParse {

    CallingInfoExtraBean getCallingInfoExtra(String extra);

    String getTitle(String extra);

    String getDisplayName(String account);

}
