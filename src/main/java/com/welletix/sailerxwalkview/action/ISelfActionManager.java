package com.welletix.sailerxwalkview.action;

import java.util.List;

/** A web screen with bridge actions of its own; they are asked before the app's (ActionManager). */
public interface ISelfActionManager {

    List<LanvavioActionHandler> getActionHandlers();
}
