/*
 * ARouter IProvider contract that returns a File for a GetImageModel and loads an image described
 * by a LoadImageModel.
 */
package com.welletix.arouter.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.welletix.open.model.GetImageModel;
import com.welletix.open.model.LoadImageModel;

import java.io.File;

public abstract interface IOpenFrameworkService extends IProvider
{
  public abstract File getImageFile(GetImageModel model);

  public abstract void loadImage(LoadImageModel loadImageModel);
}
