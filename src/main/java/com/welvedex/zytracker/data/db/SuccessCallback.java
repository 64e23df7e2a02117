package com.welvedex.zytracker.data.db;

import kotlin.h_2;

@h_2
public interface SuccessCallback<T> {
    void onSuccess(T t);
}
