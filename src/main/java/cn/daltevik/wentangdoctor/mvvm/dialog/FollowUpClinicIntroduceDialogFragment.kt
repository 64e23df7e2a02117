/*
 * Shows a dialog fragment with an optional text body and an OK button, which is the only way to
 * close it. Build stores the text in the fragment's arguments and shows the fragment through the
 * activity's support fragment manager. onActivityCreated reads the text back once the view exists.
 */
package cn.daltevik.wentangdoctor.mvvm.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import cn.daltevik.wentangdoctor.R

class FollowUpClinicIntroduceDialogFragment : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so CustomDialogStyle takes effect.
        setStyle(STYLE_NORMAL, R.style.CustomDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_follow_up_clinic_introduce, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val content = arguments?.getString(KEY_CONTENT)
        // Null or empty content leaves the layout's own text in tv_content.
        if (!content.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.tv_content).text = content
        }

        view!!.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            this.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // With cancel disabled, back presses and outside touches do nothing, so tv_ok is the only
        // exit.
        isCancelable = false//点击外部不消失
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class Build(val activity: FragmentActivity, val content: String?) {

        private var fragment: FollowUpClinicIntroduceDialogFragment = FollowUpClinicIntroduceDialogFragment()

        fun show() {
            val bundle = Bundle()
            bundle.putString(KEY_CONTENT, content)
            fragment.arguments = bundle

            fragment.show(activity.supportFragmentManager, fragment.tag)
        }
    }

    companion object {
        const val KEY_CONTENT = "key_content"
    }
}
