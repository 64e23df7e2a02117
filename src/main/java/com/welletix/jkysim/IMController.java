/*
 * Holds one process-wide set of IM callbacks (unread updates, user info, task rewards, clicks and
 * flag requests) and passes message listeners on to MsgListenerManager. Each callback field keeps
 * exactly what its setter was given: either the callback itself or a WeakReference to it. The
 * getters unwrap a WeakReference and cast, so they return null once the referent has been
 * collected. setListener sorts a mixed array into these slots by runtime type, and removeListener
 * undoes only message-listener registrations.
 */
package com.welletix.jkysim;

import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysim.listener.FlagRequestListener;
import com.welletix.jkysim.listener.OnClickListener;
import com.welletix.jkysim.listener.OnIMMessageListener;
import com.welletix.jkysim.listener.TaskRewardCallback;
import com.welletix.jkysim.listener.UpdateUnreadListener;
import com.welletix.jkysim.listener.UserInfoCallback;
import com.welletix.jkysim.receiver.MsgListenerManager;

import java.lang.ref.WeakReference;

public class IMController {

    /**
     * Typed as Object so it can hold either a callback or a WeakReference to one; the matching
     * getter tells the two apart.
     */
    private Object updateUnreadListener;
    private Object userInfoCallback;
    private Object taskRewardCallback;
    private Object onClickListener;
    private Object mFlagRequestListener;

    /**
     * Created lazily. Because getInstance is synchronized, two threads cannot each create their
     * own instance.
     */
    private static IMController mInstance = null;

    public synchronized static IMController getInstance() {
        if (null == mInstance) {
            mInstance = new IMController();
        }
        return mInstance;
    }

    private IMController() {
    }

    public UpdateUnreadListener getUpdateUnreadListener() {
        if (updateUnreadListener instanceof WeakReference) {
            // If the referent has been collected, get() returns null, and this getter then returns
            // null too.
            return ((UpdateUnreadListener) ((WeakReference) updateUnreadListener).get());
        }

        // This is a strongly held callback, or null if none was set. Any value of another type
        // would throw ClassCastException at this cast.
        return ((UpdateUnreadListener) updateUnreadListener);
    }

    public void setUpdateUnreadListener(Object listener) {
        this.updateUnreadListener = listener;
    }

    public UserInfoCallback getUserInfoCallback() {
        if (userInfoCallback instanceof WeakReference) {
            return ((UserInfoCallback) ((WeakReference) userInfoCallback).get());
        }

        return ((UserInfoCallback) userInfoCallback);
    }

    public void setUserInfoCallback(Object callback) {
        this.userInfoCallback = callback;
    }

    public TaskRewardCallback getTaskRewardCallback() {
        if (taskRewardCallback instanceof WeakReference) {
            return ((TaskRewardCallback) ((WeakReference) taskRewardCallback).get());
        }

        return ((TaskRewardCallback) taskRewardCallback);
    }

    public void setTaskRewardCallback(Object callback) {
        this.taskRewardCallback = callback;
    }

    public OnClickListener getOnClickListener() {
        if (onClickListener instanceof WeakReference) {
            return ((OnClickListener) ((WeakReference) onClickListener).get());
        }

        return ((OnClickListener) onClickListener);
    }

    public void setOnClickListener(Object listener) {
        this.onClickListener = listener;
    }

    public FlagRequestListener getFlagRequestListener() {
        if (mFlagRequestListener instanceof WeakReference) {
            return ((FlagRequestListener) ((WeakReference) mFlagRequestListener).get());
        }

        return ((FlagRequestListener) mFlagRequestListener);
    }

    public void setFlagRequestListener(Object mFlagRequestListener) {
        this.mFlagRequestListener = mFlagRequestListener;
    }

    /**
     * Each element is tested against the callback types in a fixed order and stored in the first
     * slot that matches, so an object that implements several types fills only one slot. A later
     * element of the same type replaces an earlier one. Elements that match no type are ignored,
     * and a null array does nothing.
     */
    public void setListener(Object[] listeners) {
        JkysLog.d("IMTAG12", "setListener");
        if ((null != listeners)) {

            for (Object object : listeners) {
                // For a WeakReference, the referent decides the slot, but the reference itself is
                // what gets stored, so the callback stays weakly held. A reference that is already
                // cleared matches no type and is dropped.
                if (object instanceof WeakReference) {
                    Object o = ((WeakReference) object).get();
                    if (o instanceof UserInfoCallback) {
                        setUserInfoCallback(object);
                    } else if (o instanceof TaskRewardCallback) {
                        setTaskRewardCallback(object);
                    } else if (o instanceof OnClickListener) {
                        setOnClickListener(object);
                    } else if (o instanceof FlagRequestListener) {
                        setFlagRequestListener(object);
                    } else if (o instanceof OnIMMessageListener) {
                        // Message listeners are passed to MsgListenerManager unwrapped, not as the
                        // WeakReference.
                        this.setOnIMMessageListener((OnIMMessageListener) o);
                    }else if (o instanceof UpdateUnreadListener) {
                        // The referent is stored here rather than the reference, so an unread
                        // listener passed weakly is held strongly from this point on.
                        setUpdateUnreadListener((UpdateUnreadListener) o);
                    }
                } else if (object instanceof UserInfoCallback) {
                    setUserInfoCallback(object);
                } else if (object instanceof TaskRewardCallback) {
                    setTaskRewardCallback(object);
                } else if (object instanceof OnClickListener) {
                    setOnClickListener(object);
                } else if (object instanceof FlagRequestListener) {
                    setFlagRequestListener(object);
                } else if (object instanceof OnIMMessageListener) {
                    this.setOnIMMessageListener((OnIMMessageListener) object);
                }else if (object instanceof UpdateUnreadListener) {
                    setUpdateUnreadListener((UpdateUnreadListener) object);
                }
            }
        }
    }

    /**
     * Only message listeners are unregistered. The other callbacks stay in their slots until a
     * setter replaces them.
     */
    public void removeListener(Object[] listeners) {
        if (null != listeners) {
            for (Object object : listeners) {
                // A cleared WeakReference yields null, and nothing is removed.
                if (object instanceof WeakReference) {
                    Object o = ((WeakReference) object).get();
                    if (o instanceof OnIMMessageListener) {
                        this.removeOnIMMessageListener((OnIMMessageListener) o);
                    }
                } else if (object instanceof OnIMMessageListener) {
                    this.removeOnIMMessageListener((OnIMMessageListener) object);
                }
            }
        }
    }

    /**
     * The registration is kept by MsgListenerManager, not by this object.
     */
    public void setOnIMMessageListener(OnIMMessageListener listener) {
        JkysLog.d("IMTAG12", "setOnIMMessageListener");
        MsgListenerManager.getInstance().setMsgListener(listener);
    }

    public void removeOnIMMessageListener(OnIMMessageListener listener) {
        MsgListenerManager.getInstance().removeListener(listener);
    }
}
