/*
 * Shows the signed-in doctor's patients as one list grouped by initial letter, with a search row
 * on top and a side alphabet bar for jumping to a letter. initshow first reads the patients cached
 * in the LitePal table for the current uid, sorts them with patientlistSortMapper, rebuilds the
 * bar with toolbarMapper and binds them to PatientAdapter, then can ask DoctorAPI for changes
 * since the stored timestamp. successResult unpacks that reply, derives each patient's alphaBet,
 * writes the rows to the database and reloads the full cached set through the same sort-and-bar
 * steps. EventBus delete and modify events and later onResume calls keep the list current.
 */
package com.welletix.activity

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.daltevik.wentangdoctor.R
import com.github.stuxuhai.jpinyin.PinyinHelper
import com.google.gson.reflect.TypeToken
import com.welletix.action.OpenActionUtil
import com.welletix.common.constants.DoctorConst
import com.welletix.common.model.AllPatientsAlphabetDataBean
import cn.daltevik.wentangdoctor.patient.bean.PatientAlphabetDbModel
import com.welletix.event.DeletePatientEvent
import com.welletix.event.ModifyPatientEvent
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.GsonUtil
import com.welletix.jkysbase.GzipBase64StringUtil
import com.welletix.jkysbase.SpUtil
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkyslog.LogController
import com.welletix.jkyswidget.AlphabetBar
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.makeramen.roundedimageview.RoundedImageView
import com.ixrelor.area_doctor.area_main.DoctorAPI
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity
import com.albebex.activity.PatientSearchActivity
import com.albebex.result.PatientGroupResult
import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.crud.DataSupport

class AllPatientActivity : BaseSetMainContentViewActivity(), AlphabetBar.OnTouchLetterChangedListener {
    /**
     * Null until the first load finishes; the letter search, the delete handler and both load
     * pipelines all go through it, so each of them checks for null first.
     */
    private var adapter: PatientAdapter? = null

    /**
     * Called when the finger leaves the alphabet bar; hides both the letter popup and the search
     * icon that ontouchLetterChange may have shown.
     */
    override fun ontouchLeave() {
        val toastContent = findViewById<TextView>(R.id.tv_select)
        toastContent.visibility = View.GONE
        val searchImg = findViewById<ImageView>(R.id.iv_select)
        searchImg.visibility = View.GONE
    }

    /**
     * Only the first character of a derived alphaBet is tested against this; any other first
     * character gets "#" put in front, so it sorts into the trailing "#" group.
     */
    private var matcher: Pattern = Pattern.compile("[a-zA-Z#]")

    // Binary search for the position of the first patient whose alphabet starts with the given letter, -1 if none
    fun bisearch(patients: ArrayList<PatientAlphabetDbModel>, s: String): Int {
        // Needs the list to be sorted so that initials rise in the order of alphabetCompileaction.
        // down and up narrow the range, and a hit only counts if the entry before it has a
        // different initial. Example: initials [a, a, b, c] and s = "b": index = 2 matches,
        // patients[1] is "a", so 2 is returned.
        var count = patients.size
        var down = 0
        var up = count
        while (true) {
            var index = (up + down) / 2
            // The midpoint only reaches 0 once the range has shrunk to the front, so only
            // patients[0] is left to check.
            if (index == 0) {
                val firstchar = patients[index].alphaBet.lowercase()
                val alpha = s.lowercase()
                if (alphabetCompileaction(firstchar, alpha) == 0) {
                    return 0
                }
                return -1
            }

            // index can only equal count when the range has been pushed past the last element,
            // which means no match.
            if (index == count) {
                return -1
            }

            if (index == down && index == up) {
                val firstchar = patients[index].alphaBet.lowercase()
                val alpha = s.lowercase()
                if (alphabetCompileaction(firstchar, alpha) == 0) {
                    return index
                }
                return -1
            }
            val firstchar = patients[index].alphaBet.lowercase()
            val alpha = s.lowercase()
            // The midpoint initial comes before the letter, so the search moves right of it.
            if (alphabetCompileaction(firstchar, alpha) < 0) {
                index++
                down = index
                continue
            }
            var firstchar2 = patients[index].alphaBet.lowercase()
            var alpha2 = s.lowercase()
            // The midpoint initial comes after the letter, so the search moves left of it.
            if (alphabetCompileaction(firstchar2, alpha2) > 0) {
                index--
                up = index
                continue
            } else {
                // The midpoint matches but may not be the first of its group. When the previous
                // entry also matches, the search keeps going to the left. Example: [a, b, b] with
                // s = "b": index 1 passes this check because patients[0] is "a".
                firstchar2 = patients[index - 1].alphaBet.lowercase()
                alpha2 = s.lowercase()
                if (alphabetCompileaction(firstchar2, alpha2) != 0) {
                    return index
                }
                up = index - 1
            }
        }
    }

    /**
     * A one-character value is a letter from the bar: it shows that letter in the popup and
     * scrolls to its first patient. "search" hides the popup, shows the search icon and scrolls to
     * the top.
     */
    override fun ontouchLetterChange(paramString: String) {
        if (paramString.length == 1) {
            val toastContent = findViewById<TextView>(R.id.tv_select)
            toastContent.text = paramString
            toastContent.visibility = View.VISIBLE
            val searchImg = findViewById<ImageView>(R.id.iv_select)
            searchImg.visibility = View.GONE
            // The search runs on an io thread and reads a copy of the adapter's current list;
            // scrolling happens on the main thread.
            if (adapter?.patients != null && (adapter?.patients?.size ?: 0) > 0) {
                val snapshot = ArrayList(adapter!!.patients!!)
                Observable.create(object : ObservableOnSubscribe<Int> {
                    override fun subscribe(emitter: ObservableEmitter<Int>) {
                        emitter.onNext(bisearch(snapshot, paramString))
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                    override fun accept(index: Any) {
                        index as Int
                        if (index >= 0) {
                            var layoutmanager = (findViewById<RecyclerView>(R.id.rv_patients).layoutManager) as LinearLayoutManager
                            // Adapter position 0 is the search header, so list index i is drawn at
                            // position i + 1.
                            layoutmanager.scrollToPositionWithOffset(index + 1, 0)
                        }
                    }

                })
            }
        } else {
            if (paramString.equals("search")) {
                val toastContent = findViewById<TextView>(R.id.tv_select)
                toastContent.visibility = View.GONE
                val searchImg = findViewById<ImageView>(R.id.iv_select)
                searchImg.visibility = View.VISIBLE
                var layoutmanager = (findViewById<RecyclerView>(R.id.rv_patients).layoutManager) as LinearLayoutManager
                layoutmanager.scrollToPositionWithOffset(0, 0)
            }

        }
    }

    /**
     * The index of an entry is its rank in alphabetCompileaction: "search" is 0, A to Z are 1 to
     * 26, and "#" is 27, so the "#" group sorts after Z.
     */
    private val characters = arrayOf("search","A", "B", "C",
            "D", "E", "F", "G",
            "H", "I", "J", "K",
            "L", "M", "N", "O",
            "P", "Q", "R", "S",
            "T", "U", "V", "W",
            "X", "Y", "Z", "#")

    /**
     * The bar listener and the layout manager are set before initshow, because initshow's results
     * touch both the bar and the RecyclerView. initshow(true) shows the cached list first and then
     * queries the server.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "我的病人"
        setMainContentView(R.layout.activity_all_patients_alphabet)
        val bar = findViewById<AlphabetBar>(R.id.tool_alphabetbar)
        bar.mOnTouchLetterChangedListener = this

        var layoutmanager = LinearLayoutManager(this)
        val rv_patients = findViewById<RecyclerView>(R.id.rv_patients)
        rv_patients.layoutManager = layoutmanager
        initshow(true)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so that no events reach a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: DeletePatientEvent) {
        if (adapter?.patients == null) {
            return
        }
        for (i in 0 until (adapter?.patients?.size ?: 0)) {
            if (messageEvent.cid == adapter?.patients?.get((i))?.patientId) {
                adapter?.patients?.removeAt(i)
                adapter?.notifyDataSetChanged()
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: ModifyPatientEvent) {
        // Reloads from the local database only, with no server request.
        initshow(false)
    }

    /**
     * onCreate already queries through initshow(true), so the first onResume skips the query and
     * only later resumes refetch.
     */
    var firstResume: Boolean = true
    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            queryPatientDatas()
        }
        firstResume = false
    }

    private fun queryPatientDatas() {
        // doctype is stored under the uid followed by "doctype", with -1000 when it is missing.
        // The timestamp key is shared with the write in successResult.
        val doctype = SpUtil.getSP(context.applicationContext, BaseCommonUtil.getUid().toString() + "doctype", -1000) as Int
        val lastupdatetime = SpUtil.getSP(applicationContext, "new_patient_all_" + BaseCommonUtil.getUid(), 0L) as Long
        // A stored time of 0 means no successful save yet, so null is passed instead of a
        // timestamp.
        addRequestDispose(DoctorAPI.getInstance().getPatientAll(this@AllPatientActivity as GWResponseListener, doctype, if (lastupdatetime == 0L) null else lastupdatetime))
    }

    override fun successResult(serializable: Serializable?, message: String?, code: Int, page: Int) {
        super.successResult(serializable, message, code, page)
        Log.e("querytimeend", System.currentTimeMillis().toString())
        // The reply is expected as a String; an empty one leaves the current list untouched.
        var bean = serializable as String
        if (!TextUtils.isEmpty(bean)) {
            addRequestDispose(Observable.just(bean).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(object : Function<String, List<PatientAlphabetDbModel>> {
                override fun apply(str: String): List<PatientAlphabetDbModel> {
                    // The payload is Base64 text of gzip-compressed JSON; it is decoded,
                    // uncompressed and parsed into an AllPatientsAlphabetDataBean.
                    var unCompressBase64Str = GzipBase64StringUtil.unCompress(GzipBase64StringUtil.decodeBase64String(str))
                    val type = object : TypeToken<AllPatientsAlphabetDataBean>() {}.type
                    var orderbean = GsonUtil.getCommonGson().fromJson<AllPatientsAlphabetDataBean>(unCompressBase64Str, type)
                    // The add entries and the update entries are merged into one list; a missing
                    // bean or a missing list counts as empty.
                    var patients:ArrayList<PatientAlphabetDbModel> = orderbean?.getAdd()?:ArrayList()
                    patients.addAll(orderbean?.getUpdate()?:ArrayList())
                    // The timestamp is only written when something came back; an empty reply
                    // leaves the previous timestamp in place.
                    var dosave = patients!= null && patients.size != 0
                    for (pn in patients) {
                        try {
                            pn.doctorId = BaseCommonUtil.getUid()

                            // alphaBet is "#" for an empty name, otherwise the lowercase short
                            // pinyin of the name. A pinyin that starts with something outside
                            // [a-zA-Z#], e.g. "1ab", becomes "#1ab". An exception for one patient
                            // is swallowed, and that patient keeps whatever fields were set before
                            // it.
                            if (TextUtils.isEmpty(pn.getPatientName())) {
                                pn.setAlphaBet("#")
                            } else {
                                pn.setAlphaBet(PinyinHelper.getShortPinyin(pn.getPatientName()).lowercase())
                            }

                            if (!matcher?.matcher(pn.alphaBet!!.subSequence(0, 1))!!.matches()) {
                                pn.setAlphaBet("#" + pn!!.alphaBet)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    try {
                        try {
                            // In the fallback below, dosave is only cleared when an update inside
                            // the inner catch throws out of the loop.
                            DataSupport.saveAll(patients)
                        } catch (e: Exception) {
                            // If the batch save fails, each patient is saved on its own. When
                            // save returns false or throws, the existing row with the same
                            // patientId is updated instead.
                            try {
                                for (pn in patients) {
                                    try {
                                        if (!pn.save()) {
                                            val contentValues = ContentValues().apply {
                                                put("departmentId", pn.departmentId)
                                                put("patientName", pn.patientName)
                                                put("doctorId", pn.doctorId)
                                                put("alphaBet", pn.alphaBet)
                                            }
                                            DataSupport.updateAll(PatientAlphabetDbModel::class.java,
                                                    contentValues, "patientId = ?", pn.patientId.toString())
                                        }
                                    } catch (localException: Exception) {
                                        val contentValues = ContentValues().apply {
                                            put("departmentId", pn.departmentId)
                                            put("patientName", pn.patientName)
                                            put("doctorId", pn.doctorId)
                                            put("alphaBet", pn.alphaBet)
                                        }
                                        DataSupport.updateAll(PatientAlphabetDbModel::class.java, contentValues,
                                                "patientId = ?", pn.patientId.toString())
                                    }
                                }
                            } catch (localException: Exception) {
                                CrashReport.postCatchedException(localException)
                                localException.printStackTrace()
                                dosave = false
                            }
                        }
                    } finally {
                    }
                    if (dosave) {
                        // Records when this save finished; the next queryPatientDatas sends it so
                        // the server can return only later changes.
                        SpUtil.inputSP(applicationContext, "new_patient_all_" + BaseCommonUtil.getUid(),
                                System.currentTimeMillis())
                    }
                    // Reloads every cached row for the doctor, not just the ones just received, so
                    // the adapter always shows the whole set.
                    var temp:List<PatientAlphabetDbModel> = DataSupport.where("doctorId = ?", BaseCommonUtil.getUid().toString()).find(PatientAlphabetDbModel::class.java)
                    return temp
                }
            }).observeOn(Schedulers.io()).map(patientlistSortMapper).filter { patiens ->
                    if(adapter != null && adapter?.patients != null && adapter?.patients!!.equals(patiens)){
                        return@filter false
                    }
                    return@filter true
            }.observeOn(AndroidSchedulers.mainThread()).map(toolbarMapper).subscribeWith(object: DisposableObserver<ArrayList<PatientAlphabetDbModel>>(){
                override fun onComplete() {
                }

                override fun onNext(t: ArrayList<PatientAlphabetDbModel>) {
                    // The first result creates and attaches the adapter; later results only swap
                    // its list.
                    if(adapter == null){
                        adapter = PatientAdapter(t)
                        findViewById<RecyclerView>(R.id.rv_patients).adapter = adapter
                    }else{
                        adapter?.patients = t
                    }
                    adapter?.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    CrashReport.postCatchedException(e)
                    e.printStackTrace()
                }

            }) as Disposable)
        }
    }

    /**
     * Sorts the list in place and returns it as a new ArrayList. Patients with a "#" initial go
     * last. Within one initial, named patients come before unnamed ones and are ordered by their
     * full alphaBet. Example: "zs" against "#1ab" returns -1, so "zs" comes first.
     */
    var patientlistSortMapper = { array:List<PatientAlphabetDbModel> ->
        Collections.sort(array, object : Comparator<PatientAlphabetDbModel> {
            override fun compare(lhs: PatientAlphabetDbModel, rhs: PatientAlphabetDbModel): Int {
                // The initials are the same: two empty names count as equal, and a named lhs goes
                // before an unnamed rhs.
                if (lhs.alphaBet?.subSequence(0, 1)?.equals(rhs.alphaBet?.subSequence(0, 1))!!) {
                    if (TextUtils.isEmpty(lhs.getPatientName()) && TextUtils.isEmpty(rhs.getPatientName())) {
                        return 0
                    } else if (!TextUtils.isEmpty(lhs.getPatientName())) {
                        return if (TextUtils.isEmpty(rhs.getPatientName())) {
                            -1
                        } else lhs.alphaBet!!.compareTo(rhs.alphaBet!!)

                    }
                } else if (!lhs.alphaBet?.subSequence(0, 1)?.equals("#")!!) {
                    // The initials differ and lhs is a letter: a "#" rhs goes after it, otherwise
                    // the full alphaBet strings decide.
                    return if (rhs.alphaBet?.subSequence(0, 1)?.equals("#")!!) {
                        -1
                    } else lhs.alphaBet!!.compareTo(rhs.alphaBet!!)

                }

                // Reached when lhs starts with "#" and rhs does not, or when lhs has no name and
                // rhs has one in the same group; lhs is placed after rhs.
                return 1
            }
        })
        ArrayList(array)
    }

    // Rebuilds the alphabet bar from the initials present in the list
    var toolbarMapper = { array:ArrayList<PatientAlphabetDbModel> ->
        val aphlas = hashSetOf<String>()
        array.forEach {
            // Collects each initial once in upper case, so the bar shows only the letters that
            // have patients.
            aphlas.add(it.alphaBet!!.get(0).toString().uppercase() ?: "#")
        }
        val list = aphlas.toMutableList()
        Collections.sort(list, object : Comparator<String> {
            // Ranks by the characters table, which puts A to Z in order and "#" last; "search" is
            // then put first to match the header row.
            override fun compare(o1: String, o2: String): Int {
                return alphabetCompileaction(o1, o2)
            }
        })
        list.add(0, "search")
        val alphabetBar = findViewById<AlphabetBar>(R.id.tool_alphabetbar)
        alphabetBar.characters = list.toTypedArray()
        array
    }

    /**
     * Loads the cached rows on an io thread, sorts them, rebuilds the bar on the main thread and
     * binds them. When doneWithQuery is true, the server request is sent only after the cached
     * list is on screen.
     */
    fun initshow(doneWithQuery:Boolean) {
        addRequestDispose(Observable.create(object : ObservableOnSubscribe<List<PatientAlphabetDbModel>> {
                    override fun subscribe(emitter: ObservableEmitter<List<PatientAlphabetDbModel>>) {
                        var temp = DataSupport.where("doctorId = ?", BaseCommonUtil.getUid().toString()).find(PatientAlphabetDbModel::class.java)
                        emitter.onNext(temp)
                        emitter.onComplete()
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(patientlistSortMapper)
                .observeOn(AndroidSchedulers.mainThread()).map(toolbarMapper)
                .subscribeWith(object : DisposableObserver<ArrayList<PatientAlphabetDbModel>>() {
                    override fun onComplete() {

                    }

                    override fun onNext(patient: ArrayList<PatientAlphabetDbModel>) {
                            if (adapter == null) {
                                adapter = PatientAdapter(patient)
                                findViewById<RecyclerView>(R.id.rv_patients).adapter = adapter
                            } else {
                                adapter?.patients = patient
                            }
                            adapter?.notifyDataSetChanged()

                            // Only onCreate passes true; the modify event reloads without a new
                            // request.
                            if(doneWithQuery){
                                queryPatientDatas()
                            }
                    }

                    override fun onError(e: Throwable) {
                        CrashReport.postCatchedException(e)
                        e.printStackTrace()
                    }
                }) as Disposable)
    }

    /**
     * Holder for the header row at position 0; a click on the row opens the patient search for
     * this doctor.
     */
    private inner class HeadViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        init {
            view?.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            LogController.insertLog("event-click-patient-search")
            val intent = Intent(this@AllPatientActivity, PatientSearchActivity::class.java)
            intent.putExtra("searchMy", true)
            // Passes this activity's "grounpinfo" extra on to the search screen, but only when it
            // is present.
            val grounpinfo = getIntent().getSerializableExtra("grounpinfo") as PatientGroupResult?
            if (grounpinfo != null) {
                intent.putExtra("grounpinfo", grounpinfo as java.io.Serializable)
            }
            startActivity(intent)
        }
    }

    /**
     * Holds the avatar, name and letter-header views of one patient row, looked up once when the
     * row is created.
     */
    private inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivavater: ImageView? = null
        var tvName: TextView? = null
        var tvAlphabet: TextView? = null
        init {
            ivavater = view?.findViewById<RoundedImageView>(R.id.iv_avatar)
            tvName = view?.findViewById<TextView>(R.id.tv_name)
            tvAlphabet = view?.findViewById<TextView>(R.id.tv_alphabet)
        }

       }

    /**
     * Adapter position 0 is the search header, and position p shows patients[p - 1].
     */
    inner class PatientAdapter(pas: ArrayList<PatientAlphabetDbModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var patients: ArrayList<PatientAlphabetDbModel>? = pas

        override fun getItemCount(): Int {
            if (patients == null) {
                return 0
            }
            // The extra item is the header. A null list gives 0 items, so the header is not shown
            // either.
            return patients!!.size + 1
        }

        override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 0) {
                return HeadViewHolder(LayoutInflater.from(this@AllPatientActivity).inflate(R.layout.item_patient_searchhead, p0, false))
            } else {
                val view:View = LayoutInflater.from(this@AllPatientActivity).inflate(R.layout.item_patient, p0, false)
                return ItemViewHolder(view)
            }
        }

        override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
            if(vh is ItemViewHolder){
                // Only patient rows reach this branch, so position is at least 1 and position - 1
                // is a valid index.
                val pn = patients!!.get(position - 1)
                val itemView = vh
                itemView.tvName?.text = pn.getPatientName()

                if (!TextUtils.isEmpty(pn.getAvatar())) {
                    OpenActionUtil.loadImage(this@AllPatientActivity, "http://static-image.example" + pn.getAvatar(),
                            itemView.ivavater, com.welletix.logininfo.R.drawable.patient_avatar_default)
                } else {
                    itemView.ivavater?.setImageResource(com.welletix.logininfo.R.drawable.patient_avatar_default)
                }

                // The letter header is shown at position 1 and wherever the initial differs from
                // the row above. Example: initials a, a, b at positions 1 to 3 show headers at 1
                // and 3. Both branches set the visibility, because recycled rows keep the old
                // value.
                if (position > 1 ) {
                    if(patients!![position - 2].getAlphaBet()!![0].equals((pn.getAlphaBet()!![0]))){
                        itemView.tvAlphabet?.visibility = View.GONE
                    }else{
                        itemView.tvAlphabet?.visibility = View.VISIBLE
                        itemView?.tvAlphabet?.text = pn.alphaBet!!.subSequence(0, 1).toString().uppercase()
                    }
                } else if (position == 1) {
                    itemView.tvAlphabet?.visibility = View.VISIBLE
                    itemView?.tvAlphabet?.text = pn.alphaBet!!.subSequence(0, 1).toString().uppercase()
                }

                // Opens the detail screen for this patient by id, with the "delete" flag set.
                itemView.itemView.setOnClickListener {
                    val intent = Intent(this@AllPatientActivity, NewPatientDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putLong(DoctorConst.CID, pn.getPatientId())
                    intent.putExtra("delete", true)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }

        /**
         * Type 0 is the search header and type 1 is a patient row; onCreateViewHolder picks the
         * layout by this type.
         */
        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return 0
            }
            return 1
        }
    }

    /**
     * Returns the rank of s1's first character minus the rank of the whole of s2, both taken from
     * characters in upper case. Example: "zhang" against "w" gives 26 - 23 = 3, so zhang comes
     * after w.
     */
    fun alphabetCompileaction(s1:String, s2:String):Int {
        var count = 0
        var o1Index = count
        var o2Index = count
        try {
            o1Index = characters.indexOf(s1.subSequence(0, 1).toString().uppercase())

            o2Index = characters.indexOf(s2.uppercase())
        } catch (e: Exception) {
            count = 1
            return count
        }

        count = o1Index - o2Index
        return count
    }
}
