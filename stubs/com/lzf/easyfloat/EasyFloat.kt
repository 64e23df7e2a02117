// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): app-wide floating windows, kept by tag and
// added to the window manager as application overlays; hidden while a filtered activity is on top.
package com.lzf.easyfloat

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.permission.PermissionUtils

class EasyFloat private constructor() {

    companion object {
        private val windows = LinkedHashMap<String, FloatWindow>()
        private const val DEFAULT_TAG = "default"

        @JvmStatic
        fun with(context: Context) = Builder(context)

        @JvmStatic
        @JvmOverloads
        fun isShow(tag: String? = null): Boolean = windows[tag ?: DEFAULT_TAG]?.view?.visibility == View.VISIBLE

        @JvmStatic
        @JvmOverloads
        fun getFloatView(tag: String? = null): View? = windows[tag ?: DEFAULT_TAG]?.view

        @JvmStatic
        @JvmOverloads
        fun dismiss(tag: String? = null) {
            windows.remove(tag ?: DEFAULT_TAG)?.remove()
        }
    }

    class Builder(private val context: Context) {
        internal var tag: String = DEFAULT_TAG
        internal var gravity = Gravity.TOP or Gravity.START
        internal var offsetX = 0
        internal var offsetY = 0
        /**
         * showPattern is stored but never read here: every window becomes an application overlay
         * that needs the overlay permission, unlike EasyFloat, whose default CURRENT_ACTIVITY
         * window sits inside the activity and needs no permission.
         */
        internal var showPattern = ShowPattern.CURRENT_ACTIVITY
        internal var layoutId = 0
        internal var invokeView: ((View?) -> Unit)? = null
        internal val filter = HashSet<Class<*>>()
        internal val callbacks = FloatCallbacks.Builder()

        fun setTag(tag: String?) = apply { this.tag = tag ?: DEFAULT_TAG }

        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
            this.gravity = gravity; this.offsetX = offsetX; this.offsetY = offsetY
        }

        fun setShowPattern(showPattern: ShowPattern) = apply { this.showPattern = showPattern }

        @JvmOverloads
        fun setLayout(layoutId: Int, invokeView: ((View?) -> Unit)? = null) = apply {
            this.layoutId = layoutId; this.invokeView = invokeView
        }

        fun setFilter(vararg clazz: Class<*>) = apply { filter.addAll(clazz) }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit) = apply { callbacks.builder() }

        fun show() {
            if (windows.containsKey(tag)) {
                callbacks.createResult?.invoke(false, "Tag exception. You need to set different EasyFloat tag.", null)
                return
            }
            if (!PermissionUtils.checkPermission(context)) {
                callbacks.createResult?.invoke(false, "No permission exception. You need to turn on overlay permissions.", null)
                return
            }
            val window = FloatWindow(context.applicationContext, this)
            val view = window.create()
            if (view == null) {
                callbacks.createResult?.invoke(false, "Layout exception. You need to set up the layout file.", null)
                return
            }
            windows[tag] = window
            invokeView?.invoke(view)
            callbacks.createResult?.invoke(true, null, view)
            callbacks.show?.invoke(view)
        }
    }

    internal class FloatWindow(private val context: Context, private val builder: Builder) {
        var view: View? = null
        private val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        private var lifecycle: Application.ActivityLifecycleCallbacks? = null

        fun create(): View? {
            if (builder.layoutId == 0) return null
            val v = LayoutInflater.from(context).inflate(builder.layoutId, null)
            val params = WindowManager.LayoutParams().apply {
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
                format = PixelFormat.RGBA_8888
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = builder.gravity
                x = builder.offsetX
                y = builder.offsetY
            }
            // The view gets no touch handling, so this stub's window cannot be dragged, unlike
            // EasyFloat, whose floating windows are draggable by default.
            wm.addView(v, params)
            view = v
            if (builder.filter.isNotEmpty()) {
                lifecycle = object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityResumed(activity: Activity) = setVisible(activity.javaClass !in builder.filter)
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                    override fun onActivityStarted(activity: Activity) {}
                    override fun onActivityPaused(activity: Activity) {}
                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                    override fun onActivityDestroyed(activity: Activity) {}
                }
                (context as? Application)?.registerActivityLifecycleCallbacks(lifecycle)
            }
            return v
        }

        private fun setVisible(visible: Boolean) {
            val v = view ?: return
            val was = v.visibility == View.VISIBLE
            v.visibility = if (visible) View.VISIBLE else View.GONE
            if (was && !visible) builder.callbacks.hide?.invoke(v)
            if (!was && visible) builder.callbacks.show?.invoke(v)
        }

        fun remove() {
            lifecycle?.let { (context as? Application)?.unregisterActivityLifecycleCallbacks(it) }
            view?.let { runCatching { wm.removeViewImmediate(it) } }
            view = null
            builder.callbacks.dismiss?.invoke()
        }
    }
}
