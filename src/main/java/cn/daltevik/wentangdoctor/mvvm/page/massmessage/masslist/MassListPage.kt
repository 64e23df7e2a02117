/*
 * Builds the mass-message list view. It wires the toolbar back action, the RecyclerView with the
 * view model's adapter, and paging that calls loadData when more rows are needed. It also handles
 * the adapter's child clicks, opening a photo slider for a message's images or the patient list
 * for its recipients. The view model is kept in mViewModel once initObservables runs.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masslist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.toObjSafe
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.mvvm.page.massmessage.masspatientlist.MassPatientListActivity
import cn.daltevik.wentangdoctor.mvvm.utils.LoadMoreModule

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.welletix.doctor.im.sdk.bean.ServerMassSenderMessage
import com.welletix.doctor.im.sdk.client.body.RichTextWrapper
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedSliderActivity
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity
import com.welletix.utils.asActivity

class MassListPage : DialogBaseView<MassListViewModel>(), OnItemChildClickListener {

    var mViewModel : MassListViewModel? = null


    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): View? {
        return layoutInflater.inflate(R.layout.page_mass_list, container, attachToParent)
    }

    /**
     * Both branches depend on the message body parsing. If the body is missing or invalid, neither
     * the image click nor the recipient click does anything.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val fs =  adapter.data[position] as ServerMassSenderMessage
        val body = (adapter.data[position] as ServerMassSenderMessage).body?.toObjSafe<RichTextWrapper>()?.body
        body?.let{
            when (view.id) {

                R.id.img_ll -> {
                    it.imageList?.let{
                        // The slider reads its images from static fields, so they are replaced
                        // with a fresh list and any prior selection is cleared before launching.
                        PhotoSelectedSliderActivity.imageList = ArrayList<String>()
                        PhotoSelectedThumbnailActivity.selectedImages = null
                        for (imgpath in it) {
                            PhotoSelectedSliderActivity.imageList.add(imgpath)
                        }
                        view.context.asActivity()?.let{activity->
                            val intent = Intent(activity, PhotoSelectedSliderActivity::class.java)
                            // The selection limit equals the image count, and the slider opens on
                            // the first image.
                            intent.putExtra("maxImageSelectCount", it.size)
                            intent.putExtra("index", 0)
                            activity.startActivity(intent)
                        }
                    }
                }
                R.id.user_count_rl, R.id.user_names_tv   -> {
                    // Collects recipient ids and skips null entries; when there is no recipient
                    // list, an empty array is sent.
                    val otherAdds = ArrayList<Long>()

                    fs.receiverUsers?.let {
                        for(user in it){
                            user?.let{
                                otherAdds.add(user.userId)
                            }
                        }
                    }
                    val b = Bundle()
                    // The same chatMsgId is stored under both sendKey and chatMsgId, together with
                    // a PageType of 2 and an Activity tag.
                    b.putInt("PageType", 2)
                    b.putLong("sendKey", fs.chatMsgId)
                    b.putLong("chatMsgId", fs.chatMsgId)
                    b.putLongArray("sendUids", otherAdds.toLongArray())
                    b.putString("Activity", "PatientListActivity")
                    view.context.asActivity()?.let{
                        val intent = Intent(it, MassPatientListActivity::class.java)
                        intent.putExtras(b)
                        // Launched for a result with the view model's request code, so the outcome
                        // returns to the hosting activity's onActivityResult.
                        it.startActivityForResult(intent,MassListViewModel.REQUEST_CODE_SEND_MASS_MESSAGE)
                    }

                }
            }

        }
    }

    /**
     * Only stores the view model; nothing is observed here.
     */
    override fun initObservables(contentView: View, viewModel: MassListViewModel) {
        mViewModel = viewModel
    }

    override fun onBindView(contentView: View, viewModel: MassListViewModel) {
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener {
            viewModel.finish()
        }
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(contentView.context)
        contentView.findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
        contentView.findViewById<RecyclerView>(R.id.rv_list).adapter = viewModel.listAdapter
        // The attached load-more module is stored on the view model, and each load-more trigger
        // calls loadData.
        viewModel.loadMoreModule  = LoadMoreModule.attach(contentView.context,viewModel.listAdapter){
            viewModel.loadData()
        }
        // This page receives clicks on the child view ids that the adapter registers in its init
        // block.
        viewModel.listAdapter.setOnItemChildClickListener(this)
    }
}
