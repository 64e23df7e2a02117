/*
 * Describes one image load: a source as File or URL, a default image, a rounding radius, an
 * optional Glide Target and ImageRequestOptions, plus the ImageView and a with-parameter object.
 * The ImageView is always held through a WeakReference, and a Fragment or Activity with-parameter
 * is held weakly too, so keeping the model does not keep those alive; other with-parameters are
 * held strongly.
 */
package com.welletix.open.model;

import android.app.Activity;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;

public class LoadImageModel implements Serializable {
    private File file;
    private String url;
    private int defaultImg;
    private int roundingRadius;
    private Object withParam;
    /**
     * Set only for Fragment or Activity values; after setWithParam at most one of this and
     * withParam is non-null.
     */
    private WeakReference<Object> withParamWR;
    private WeakReference<ImageView> ivWR;
    private Target target;
    private ImageRequestOptions options;

    private boolean isWeakReference(Object withParam) {
        return withParam instanceof Fragment || withParam instanceof android.app.Fragment
                || withParam instanceof Activity || withParam instanceof FragmentActivity;
    }

    public int getDefaultImg() {
        return defaultImg;
    }

    public File getFile() {
        return file;
    }

    public WeakReference<ImageView> getIvWR() {
        return ivWR;
    }

    public ImageRequestOptions getOptions() {
        return options;
    }

    public int getRoundingRadius() {
        return roundingRadius;
    }

    public Target getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns null once a weakly held Fragment or Activity has been collected.
     */
    public Object getWithParam() {
        if (withParamWR != null) {
            return withParamWR.get();
        }
        return withParam;
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Always wraps, even a null view, so getIvWR returns null only if setIv was never called.
     */
    public void setIv(ImageView iv) {
        this.ivWR = new WeakReference<>(iv);
    }

    public void setOptions(ImageRequestOptions options) {
        this.options = options;
    }

    public void setRoundingRadius(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWithParam(Object withParam) {
        // For example, an Activity goes into withParamWR with withParam cleared, while any other
        // object, such as the application Context, is stored strongly with the reference cleared;
        // each call replaces whichever was set before.
        if (isWeakReference(withParam)) {
            this.withParamWR = new WeakReference<>(withParam);
            this.withParam = null;
        } else {
            this.withParam = withParam;
            this.withParamWR = null;
        }
    }
}
