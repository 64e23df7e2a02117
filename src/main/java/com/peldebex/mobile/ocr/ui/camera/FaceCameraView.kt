/*
 * Hosts a camera preview and turns a captured photo into a saved, upright JPEG bitmap.
 * Construction creates a Camera1ControlForFace and adds its display view, which onLayout stretches
 * over the whole view. takePicture stores the target file and the caller's callback on one shared
 * callback object, then asks the camera control to shoot. When the bytes arrive, the orientation
 * is read, and crop decodes, downsamples, rotates and writes the image; the result, or null on
 * failure, goes to the caller's callback.
 */
package com.peldebex.mobile.ocr.ui.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IntDef
import com.peldebex.mobile.ocr.ui.util.ImageUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

public class FaceCameraView : FrameLayout {
    private var displayView: View? = null

    /**
     * 相机控制对象.
     */
    var cameraControl: ICameraControl? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private fun init() {
        // Every constructor goes through here, so cameraControl is non-null after construction;
        // the later !! calls rely on that unless a caller assigns null to the public property.
        cameraControl = Camera1ControlForFace(context)
        displayView = cameraControl!!.displayView

        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.TOP

        addView(displayView, params)
    }

    @IntDef(ORIENTATION_PORTRAIT, ORIENTATION_HORIZONTAL, ORIENTATION_INVERT)
    annotation class Orientation

    /**
     * 调整实际的采集方向.
     * 0/90/270。
     * @param orientation
     */
    fun setOrientation(@Orientation orientation: Int) {
        cameraControl!!.setDisplayOrientation(orientation)
    }

    /**
     * Returns 1 when the source fits the request; otherwise it starts at 2 and steps up by one,
     * not by powers of two, while half of each side divided by the step still meets the request.
     * For a 4000x3000 source and a 2560x2560 request, 4000 > 2560 gives 2, then 2000 / 2 = 1000 <
     * 2560 stops the loop, so 2 is returned.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        /* 源图片的高度和宽度 */
        val height = options.outHeight
        val width = options.outWidth

        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = 2
            val halfHeight = height / 2
            val halfWidth = width / 2

            /* 逐步增大inSampleSize，直到一半的宽或高除以它后小于请求的宽高 */
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize += 1
            }
        }

        return inSampleSize
    }


    /**
     * 裁剪
     *
     * @return 裁剪后图片，并保存至file
     */
    internal fun crop(file: File?, src: ByteArray?, rotation: Int): Bitmap? {
        Log.d("FaceCameraView", "crop rotation:$rotation")
        var cropped: Bitmap? = null

        try {
            val frame = cameraControl?.previewFrame
            // Nothing is decoded until the camera control reports a non-empty preview frame;
            // otherwise the caller gets null and no file is written.
            if (frame == null || frame.width() == 0 || frame.height() == 0) {
                return null
            }

            val regionDecoder = BitmapRegionDecoder.newInstance(src!!, 0, src.size, true)

            // 由于经过旋转，所以生成的图像的（裁剪前）宽高需要经过调换
            val width: Int
            val height: Int
            if (rotation % 180 == 0) {
                width = regionDecoder.width
                height = regionDecoder.height
            } else {
                // 调换宽高
                width = regionDecoder.height
                height = regionDecoder.width
            }

            // Get crop region
            val rect = Rect()
            rect.left = 0
            rect.top = 0
            rect.right = width
            rect.bottom = height

            // If rotation, calculate the preview frame in bitmap coordinate before rotate.
            if (rotation % 180 == 90) {
                val rectWidth: Int = regionDecoder.width / 2
                val rectHeight: Int = regionDecoder.height / 2
                val w = rect.height()
                val h = rect.width()
                rect.left = rectWidth - w / 2
                rect.top = rectHeight - h / 2
                rect.right = rectWidth + w / 2
                rect.bottom = rectHeight + h / 2
                rect.sort()
            }

            val option = BitmapFactory.Options().apply {

                inJustDecodeBounds = true
            }
            regionDecoder.decodeRegion(rect,option)

            option.inJustDecodeBounds = false

            // 设置inSampleSize 以允许解码器对图像内存进行二次采样
            val tmpDensity = regionDecoder.width.coerceAtMost(regionDecoder.height).coerceAtMost(2560)

            option.inScaled = true
            option.inDensity = Math.max(option.outWidth, option.outHeight)
            option.inPreferredConfig = Bitmap.Config.RGB_565
            option.inSampleSize = calculateInSampleSize(option, tmpDensity, tmpDensity)
            option.inTargetDensity = tmpDensity
            // Do region decode, get cropped bitmap
            cropped = regionDecoder.decodeRegion(rect, option)
            regionDecoder.recycle()

            if (rotation != 0) {
                // Rotate cropped bitmap
                val m = Matrix()
                // 取反，逆向旋转
                m.postRotate(-rotation.toFloat())
                // If createBitmap returns a new bitmap the unrotated one is recycled, but if it
                // hands back the same instance that instance must stay alive.
                val rotated =
                    Bitmap.createBitmap(cropped, 0, 0, cropped.width, cropped.height, m, false)
                if (cropped != rotated) {
                    cropped.recycle()
                }
                cropped = rotated
            }
            try {
                // 保存至文件
                if (!file!!.exists()) {
                    file.createNewFile()
                }
                val fos = FileOutputStream(file)
                try {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                    fos.flush()
                } finally {
                    fos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                cropped = null
            }
        } catch (e: IOException) {
            e.printStackTrace()
            cropped = null
        }

        return cropped
    }

    /**
     * The display view is laid over the whole area of this view, regardless of the WRAP_CONTENT
     * height given in init.
     */
    protected override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        displayView?.layout(0, 0, right - left, bottom - top)
    }

    fun start() {
        cameraControl!!.start()
        keepScreenOn = true
    }

    fun stop() {
        cameraControl!!.stop()
        keepScreenOn = false
    }

    /**
     * 拍照
     * @param file
     * @param callback
     */
    fun takePicture(file: File?, callback: CameraView.OnTakePictureCallback?) {
        // A single callback object is shared across calls, so a second capture started before the
        // first finishes replaces the file and callback the first will use.
        cameraViewTakePictureCallback.file = file
        cameraViewTakePictureCallback.callback = callback
        if (cameraControl != null) {
            cameraControl!!.takePicture(cameraViewTakePictureCallback)
        }
    }

    private val cameraViewTakePictureCallback =
        CameraViewTakePictureCallback()

    internal inner class CameraViewTakePictureCallback :
        ICameraControl.OnTakePictureCallback {
        var file: File? = null
        var callback: CameraView.OnTakePictureCallback? = null
        override fun onPictureTaken(src: ByteArray?) {
            // crop and the caller's callback both run inside the block given to
            // CameraThreadPool.executes; the callback must be set by then or !! throws.
            CameraThreadPool.executes {
                var orientation = ImageUtil.getOrientation(src)
                var bitmap = crop(file, src, orientation)
                callback!!.onPictureTaken(bitmap)
            }
        }
    }

    companion object {
        /**
         * 角度0 竖屏
         */
        const val ORIENTATION_PORTRAIT = 0
        /**
         * 角度90度 横屏
         */
        const val ORIENTATION_HORIZONTAL = 90
        /**
         * 角度270度。横屏翻转
         */
        const val ORIENTATION_INVERT = 270
    }
}
