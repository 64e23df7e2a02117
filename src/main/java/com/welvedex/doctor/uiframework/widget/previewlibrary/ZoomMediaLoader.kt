package com.welvedex.doctor.uiframework.widget.previewlibrary

/**
 * Holds the image loader that the zoomable picture preview loads its pictures with; the
 * application hands it in at start.
 */
class ZoomMediaLoader private constructor() {

    var loader: IMGlideImageLoader? = null
        private set

    fun init(loader: IMGlideImageLoader) {
        this.loader = loader
    }

    companion object {
        private val INSTANCE = ZoomMediaLoader()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
