/*
 * Keeps the registered OnIMMessageListener objects and passes IM status changes, message batches
 * and session lists to each of them. Activities and Fragments are stored behind a WeakReference,
 * so the list alone does not keep a closed screen alive; other listeners are held strongly. Each
 * dispatch loops over a copy of the list, so a listener may register or unregister during a
 * callback. A RemoteException thrown by a listener is printed, and the loop goes on to the next
 * listener.
 */
package com.welletix.jkysim.receiver;

import android.app.Activity;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysim.listener.OnIMMessageListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MsgListenerManager {

    /**
     * Entries are either listeners or WeakReferences to listeners; every method that reads the
     * list checks which form each entry takes.
     */
    private List<Object> mListeners = new ArrayList<>();

    private static MsgListenerManager sInstance;

    public static MsgListenerManager getInstance() {
        if (sInstance == null) {
            sInstance = new MsgListenerManager();
        }
        return sInstance;
    }

    public void onStatusChanged(int status, String reason) {
        for (Object obj : new ArrayList<>(mListeners)) {
            if (obj == null) {
                continue;
            }
            // A WeakReference whose target has been collected yields null and is skipped; the
            // entry stays in the list until add or remove prunes it.
            OnIMMessageListener listener = obj instanceof WeakReference ?
                    (OnIMMessageListener) ((WeakReference)obj).get() : (OnIMMessageListener) obj;
            if (listener != null) {
                try {
                    listener.onStatusChanged(status, reason);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onMessage(List<ChatMessage> messages, int queueSize) {
        for (Object obj : new ArrayList<>(mListeners)) {
            if (obj == null) {
                continue;
            }
            OnIMMessageListener listener = obj instanceof WeakReference ?
                    (OnIMMessageListener) ((WeakReference)obj).get() : (OnIMMessageListener) obj;
            if (listener != null) {
                try {
                    // Each listener gets its own copy of messages, so a listener that changes its
                    // list does not change what the next listener receives.
                    ArrayList<ChatMessage> list = new ArrayList<>(messages);
                    listener.onMessage(list, queueSize);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onSession(List<ChatGroup> groups) {
        for (Object obj : new ArrayList<>(mListeners)) {
            if (obj == null) {
                continue;
            }
            OnIMMessageListener listener = obj instanceof WeakReference ?
                    (OnIMMessageListener) ((WeakReference)obj).get() : (OnIMMessageListener) obj;
            if (listener != null) {
                try {
                    ArrayList<ChatGroup> list = new ArrayList<>(groups);
                    listener.onSession(list);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true for support and framework Fragments and for Activities (a FragmentActivity is
     * also an Activity); such listeners are stored weakly.
     */
    private boolean isWeakReference(OnIMMessageListener listener) {
        return listener instanceof Fragment
                || listener instanceof android.app.Fragment
                || listener instanceof Activity
                || listener instanceof FragmentActivity;
    }

    private void add(OnIMMessageListener listener) {
        if (isWeakReference(listener)) {
            // 先检查是否已经添加
            boolean hasExisted = false;
            if (mListeners != null) {
                // Walks backward, so removing a cleared entry does not shift entries not yet
                // visited. After a match is found, the loop breaks and leaves earlier cleared
                // entries in place.
                for (int i = (mListeners.size() - 1); i >= 0; i --) {
                    Object object = mListeners.get(i);
                    if (object instanceof WeakReference) {
                        Object obj = ((WeakReference) object).get();
                        if (obj != null) {
                            // A duplicate is detected with equals on the referenced listener, so
                            // the same screen registered twice keeps a single entry.
                            if (((OnIMMessageListener) obj).equals(listener)) {
                                hasExisted = true;
                                break;
                            }
                        } else {
                            mListeners.remove(object);
                        }
                    }
                }
            }
            if (!hasExisted) {
                mListeners.add(new WeakReference(listener));
            }
        } else {
            // Strong listeners are also deduplicated with equals, through contains.
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    private void remove(OnIMMessageListener listener) {
        if (isWeakReference(listener)) {
            // Same backward walk as add: it prunes cleared references on the way and stops at the
            // first equal listener.
            for (int i = (mListeners.size() - 1); i >= 0; i --) {
                Object object = mListeners.get(i);
                if (object instanceof WeakReference) {
                    Object item = ((WeakReference) object).get();
                    if (item != null) {
                        if (((OnIMMessageListener) item).equals(listener)) {
                            mListeners.remove(object);
                            break;
                        }
                    } else {
                        mListeners.remove(object);
                    }
                }
            }
        } else {
            // List.remove(Object) drops only the first equal entry, and add never stores
            // duplicates.
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    /**
     * The public entry point; the listener's type decides whether it is held weakly or strongly.
     */
    public void setMsgListener(OnIMMessageListener listener) {
        add(listener);
    }


    public void removeListener(OnIMMessageListener listener) {
        remove(listener);
    }
}
