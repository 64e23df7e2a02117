/*
 * Shows a list of article titles in a RecyclerView and, on tap, opens each article either in a PDF
 * viewer or as a web page. The list comes from the "arrays" argument, from bindList, or from a
 * network fetch that onRefresh runs when a "sortType" map is in the arguments. Each of these paths
 * replaces commonGuideDatas and then notifies the single adapter held by the lazily built
 * presenter. The two-argument getNewInstance stores the module type and the request map in the
 * arguments, which onViewCreated and bindList read later.
 */
package com.albebex.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import com.welletix.bean.ArticleBean
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkyslog.LogController
import com.welletix.jkyswidget.RecyclerViewStyleFragment
import com.ixrelor.area_patient.area_home.BannerActivity
import com.ixrelor.area_patient.area_home.PdfViewActivity
import com.albebex.manager.MedicalApiManager
import com.albebex.model.CommonGuideData
import java.io.Serializable

class CommonguideFragment :RecyclerViewStyleFragment() {
    /**
     * Built once on the first getPresent call and reused afterwards, so every caller shares the
     * same adapter and refresh logic.
     */
    var mPresent: RecyclerViewStyleFragmentPresent<CommonguideFragment>? = null
    var commonGuideDatas: ArrayList<ArticleBean> = ArrayList<ArticleBean>()
    /**
     * Chooses the click log event: 3 logs a guidebook event and any other value a teaching event;
     * it stays 1 until bindList copies the "gardenType" argument.
     */
    var guideType:Int  = 1

    override fun getPresent(): RecyclerViewStyleFragmentPresent<*> {
        if (mPresent == null) {
            mPresent = object : RecyclerViewStyleFragmentPresent<CommonguideFragment>(this) {
                // Reads commonGuideDatas at bind time, so replacing that list and calling
                // notifyDataSetChanged is enough to show new data.
                var  mAdapter =  object : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                        return ItemViewHoder(LayoutInflater.from(activity)
                                .inflate(R.layout.listitem_paper, parent, false))
                    }

                    override fun getItemCount(): Int {
                        return commonGuideDatas.size
                    }

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        val itemData = commonGuideDatas.get(position)
                        holder?.itemView?.findViewById<TextView>(R.id.title)?.text = itemData?.title
                        holder?.itemView?.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(view: View?) {
                                when(fragmentRef?.get()?.guideType){
                                    3 -> LogController.insertLog("event-click-guidebook-details-${itemData?.articleId}")
                                    else ->LogController.insertLog("event-click-teaching-details-${itemData?.articleId}")
                                }
                                // A non-empty fileUrl takes priority over link; when both are
                                // empty the tap does nothing beyond logging.
                                val data:CommonGuideData =
                                        if(TextUtils.isEmpty(itemData.fileUrl)) CommonGuideData(itemData.title,itemData.link)
                                        else CommonGuideData(itemData.title,itemData.fileUrl)
                                if(TextUtils.isEmpty(data.pdfPath)) return
                                // Relative paths are resolved against the static file host
                                if( data.pdfPath!!.lowercase()?.startsWith("http") == false)data?.pdfPath = "http://static-image.example"+("/"+data.pdfPath).replace("//","/")
                                // This is a case-insensitive substring match anywhere in the URL,
                                // so a path such as ".../pdfs/page.html" also goes to the PDF
                                // viewer.
                                if(data?.pdfPath?.lowercase()?.contains("pdf")==true){
                                    // PDF files open in the bundled pdf.js viewer
                                    val intent = Intent(activity,PdfViewActivity::class.java)
                                    // The viewer page loads the document named by its file query
                                    // parameter, and the URL is appended as is, without escaping.
                                    data?.pdfPath = "file:///android_asset/pdfjs/web/viewer.html?file="+data.pdfPath
                                    intent?.putExtra("CommonGuideData",data as Serializable)
                                    startActivity(intent)
                                }else{
                                    val intent = Intent(activity,
                                            BannerActivity::class.java)
                                    intent.putExtra("pageToUrl", data.pdfPath)
                                    startActivity(intent)
                                }
                            }
                        })
                    }

                }
                override fun getAdapter(): RecyclerView.Adapter<*> {
                    return mAdapter
                }

                override fun onRefresh() {
                    if (!isAlive()) {
                        return
                    }
                    // Holds "modules" and optionally "sort", as built by getNewInstance, and is
                    // passed straight to the request.
                    var sortType = fragmentRef!!.get()!!.arguments!!.getSerializable("sortType") as HashMap<String,Int>
                    addRequestDispose(MedicalApiManager.getInstance()
                            .getDoctorGardenDatas(object : GWResponseListener {
                                override fun errorResult(data: Serializable?,
                                                         message: String?,
                                                         code: Int,
                                                         flag: Int) {
                                }

                                override fun successResult(data: Serializable?,
                                                           message: String?,
                                                           code: Int,
                                                           flag: Int) {
                                    try {
                                        // The response replaces the whole list rather than
                                        // appending to it, and onLoadMore adds nothing, so the
                                        // list shows a single result set.
                                        commonGuideDatas =  data as ArrayList<ArticleBean>
                                        getAdapter().notifyDataSetChanged()
                                    }catch (e:Exception){}
                                }

                            }, sortType))
                }

                override fun onLoadMore() {
                }

                override fun destory() {
                }
            }
        }
        return mPresent!!
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores a list saved by bindList, for example when the view is built after bindList was
        // called.
        arguments?.getSerializable("arrays")?.let {
            commonGuideDatas = it as ArrayList<ArticleBean>
        }
        recycleView.getAdapter()!!.notifyDataSetChanged()
        // Only fragments made by the two-argument getNewInstance carry "sortType", so only those
        // fetch from the network here.
        if(arguments?.getSerializable("sortType") != null){
            getPresent().onRefresh()
        }
    }

    fun bindList(datas: ArrayList<ArticleBean>){
        if(arguments == null){
            arguments = Bundle()
        }
        // Saving the list into the arguments lets onViewCreated restore it if the view is created
        // after this call.
        arguments!!.putSerializable("arrays",  datas)
        commonGuideDatas = datas
        getPresent().getAdapter().notifyDataSetChanged()
        // getInt returns 0 when "gardenType" is absent, as with the no-argument getNewInstance,
        // which leads to the teaching log event.
        setGuidenType(arguments!!.getInt("gardenType"))
    }

    private fun setGuidenType(type:Int){
        guideType = type
    }
    override fun onDestroy() {
        super.onDestroy()
        recycleView.setLoadMoreEnabled(false)
        recycleView.setReFreshEnabled(false)
        getPresent().destory()
    }

    companion object {
        /**
         * Example: getNewInstance(3, null) stores gardenType 3 and sortType {modules=3};
         * getNewInstance(3, 2) also adds sort=2 to the map.
         */
        fun getNewInstance(gardenType:Int,sorttype:Int?): CommonguideFragment {
            var fragment = CommonguideFragment()
            var bundle = Bundle()
            var  map:HashMap<String,Int> = HashMap<String,Int>()
            map.put("modules",gardenType)
            bundle.putSerializable("gardenType",gardenType as Serializable)
            if(sorttype != null ){
                map.put("sort",sorttype)
            }
            bundle.putSerializable("sortType",map)
            fragment.arguments = bundle
            return fragment
        }

        fun getNewInstance(): CommonguideFragment {
            var fragment = CommonguideFragment()
            return fragment
        }

    }

    class ItemViewHoder(view: View):RecyclerView.ViewHolder(view){
        val containerView: View?
            get() = itemView
    }
}
