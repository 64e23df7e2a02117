/*
 * ARouter IProvider contract that loads an image into an ImageView with Glide RequestOptions, from
 * either a local File or a String URL.
 */
package com.welletix.arouter.service;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public abstract interface IImageLoaderService extends IProvider
{
  public abstract void loadImage(Context context, File file, ImageView imageView, RequestOptions options);

  public abstract void loadImage(Context context, String url, ImageView imageView, RequestOptions options);
}
