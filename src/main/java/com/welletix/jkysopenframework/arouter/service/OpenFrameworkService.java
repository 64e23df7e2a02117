package com.welletix.jkysopenframework.arouter.service;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.welletix.arouter.service.IOpenFrameworkService;
import com.welletix.open.model.GetImageModel;
import com.welletix.open.model.LoadImageModel;

import java.io.File;

/**
 * The open framework's picture service that ARouter hands out at /openframework/service/opensource:
 * pictures are loaded into their views and fetched as files with Glide.
 */
@Route(path = "/openframework/service/opensource")
public class OpenFrameworkService implements IOpenFrameworkService {

    @Override
    public void init(Context context) {
    }

    /** Blocks until the picture is in Glide's cache; call it off the main thread. Null when it fails. */
    @Override
    public File getImageFile(GetImageModel model) {
        try {
            return Glide.with(model.getContext()).asFile().load(model.getUrl()).submit(model.getWidth(), model.getHeight()).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The view's own context picks the lifecycle Glide follows; the default picture shows until and unless it loads. */
    @Override
    public void loadImage(LoadImageModel model) {
        ImageView imageView = model.getIvWR() == null ? null : model.getIvWR().get();
        if (imageView == null) {
            return;
        }
        RequestManager manager = Glide.with(imageView);
        RequestBuilder<?> request = model.getFile() != null ? manager.load(model.getFile()) : manager.load(model.getUrl());
        if (model.getDefaultImg() != 0) {
            request = request.placeholder(model.getDefaultImg()).error(model.getDefaultImg());
        }
        if (model.getRoundingRadius() > 0) {
            request = request.transform(new RoundedCorners(model.getRoundingRadius()));
        }
        request.into(imageView);
    }
}
