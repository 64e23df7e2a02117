package cn.daltevik.wentangdoctor.mvvm.page.chat.healthmanagerteam.servicepack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.bean.im.HealthServicePackBean

import com.welletix.jkysbase.ZernToast

/**
 * 患者有多个服务包时的选择弹窗：点一项打开该服务包详情（与只有一个服务包时同一页面）
 */
class ServicePackListDialog : AppCompatDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_service_pack_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val packs = arguments?.getParcelableArrayList<HealthServicePackBean>(KEY_PACKS) ?: arrayListOf()
        val adapter = ServicePackListAdapter(R.layout.item_service_pack)
        adapter.setList(packs)
        adapter.setOnItemClickListener { _, _, position ->
            val pack = adapter.data[position]
            // An id of -1 (or none) marks a pack that cannot be opened.
            if (pack.id == null || pack.id == -1L) {
                ZernToast.showToast("获取服务包信息错误,请重试")
            } else {
                PageRouter.openPageByUrl(
                    requireContext(),
                    "flutter://zySpecialDiseasePatientsServiceDetail",
                    mapOf(
                        "key_special_disease_service_order_id" to pack.id,
                        "key_special_disease_service_page_type" to 1001L
                    )
                )
                dismiss()
            }
        }
        view.findViewById<RecyclerView>(R.id.rv_service_pack).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    companion object {
        private const val KEY_PACKS = "key_service_packs"

        fun newInstance(packs: ArrayList<HealthServicePackBean>): ServicePackListDialog {
            return ServicePackListDialog().apply {
                arguments = Bundle().apply { putParcelableArrayList(KEY_PACKS, packs) }
            }
        }
    }
}
