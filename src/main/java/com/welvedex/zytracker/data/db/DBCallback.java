package com.welvedex.zytracker.data.db;

import kotlin.h_2;

@h_2
public interface DBCallback<T> extends SuccessCallback<T>,FailedCallback {



}
