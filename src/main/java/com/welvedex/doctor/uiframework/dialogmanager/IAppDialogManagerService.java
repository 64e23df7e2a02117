/*
 * Contract for the app-wide dialog service: look up the dialog manager for a given activity and
 * get the simple dialog factory.
 */
package com.welvedex.doctor.uiframework.dialogmanager;

import android.app.Activity;

import com.welvedex.doctor.uiframework.dialogmanager.api.IActivityDialogManager;
import com.welvedex.doctor.uiframework.dialogmanager.api.ISimpleDialogFactory;

/**
 * app全局dialog服务
 */
public interface IAppDialogManagerService {

  IActivityDialogManager getActivityDialogManager(Activity activity);

  ISimpleDialogFactory getSimpleDialogFactory();
}
