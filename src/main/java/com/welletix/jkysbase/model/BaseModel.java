package com.welletix.jkysbase.model;

import java.io.Serializable;

/**
 * Serializable base for network response models, so they can be passed in Intents or Bundles.
 */
public class BaseModel implements Serializable {
// 用于网络请求响应封装模型的基类
    /** The gateway's note of a task reward earned with this request, shown as a coin toast. */
    private String taskAwardMsg;

    public String getTaskAwardMsg() {
        return taskAwardMsg;
    }
}
