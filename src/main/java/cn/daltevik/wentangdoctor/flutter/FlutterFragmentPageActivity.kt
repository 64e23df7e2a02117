package cn.daltevik.wentangdoctor.flutter

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.idlefish.flutterboost.containers.FlutterBoostFragment

/**
 * A plain screen holding one Flutter page as a fragment, the page PageRouter opens for
 * sample://flutterFragmentPage.
 */
class FlutterFragmentPageActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // After recreation the fragment manager restores the fragment by itself, so adding it only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            val fragment = FlutterBoostFragment.CachedEngineFragmentBuilder(ZyFlutterBoostFragment::class.java)
                .url("sample://flutterFragmentPage")
                .build<ZyFlutterBoostFragment>()
            supportFragmentManager.beginTransaction().add(container.id, fragment).commit()
        }
    }
}
