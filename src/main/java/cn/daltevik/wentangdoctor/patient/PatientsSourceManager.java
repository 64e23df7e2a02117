/*
 * Keeps the local patient table for the logged-in doctor in step with the server, one page at a
 * time. A sync starts from the largest dprId stored for the current uid and passes it to
 * PatientModuleRepository. On an io thread each returned page replaces stored rows with the same
 * patientId and is saved. On the main thread the chain then either asks again from the new largest
 * dprId or, once pageEnd is set, hands that page to the registered callback. isLoading is set when
 * a sync starts and cleared on the end page or on any error, and only one callback is held at a
 * time.
 */
package cn.daltevik.wentangdoctor.patient;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PatientModuleRepository;
import cn.daltevik.wentangdoctor.patient.bean.PatientAlphabetDbModel;
import cn.daltevik.wentangdoctor.patient.bean.PatientsDataBean;

import com.google.gson.Gson;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.ZernToast;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;

public class PatientsSourceManager {
    /**
     * Set by loadPatientList and updatePatients, and cleared when the pageEnd page arrives or a
     * step fails, so callers can read it to tell whether a sync is running.
     */
    public boolean isLoading = false;
    private static final String TAG = "PatientsSourceManager";
    private        Context      mContext;
    /**
     * Lazy singleton with double-checked locking; volatile so a thread that sees a non-null
     * reference also sees a fully built object.
     */
    private static volatile PatientsSourceManager ourInstance;
    private                 PatientsPageCallback mPatientsPageCallback;

    public static PatientsSourceManager getInstance() {
        if (ourInstance == null) {
            synchronized (PatientsSourceManager.class) {
                if (ourInstance == null) {
                    ourInstance = new PatientsSourceManager(App.context);
                }
            }
        }
        return ourInstance;
    }

    private PatientsSourceManager(Context context) {
        this.mContext = context;
    }

    /**
     * Scoped to the current doctor via BaseCommonUtil.getUid(); a null result falls back to 0, so
     * a doctor with no stored rows starts syncing from 0.
     */
    private long getMaxDprId() {
        Long dprId = LitePal.where("doctorId=?", String.valueOf(BaseCommonUtil.getUid())).max(PatientAlphabetDbModel.class, "dprId", Long.TYPE);
        if (dprId != null) {
            return dprId;
        }
        return 0;
    }

    /**
     * Reads the starting dprId on an io thread, then starts the network sync on the main thread.
     * An error from either step clears isLoading and reports its message, or a fixed network-error
     * text when the throwable is null.
     */
    private void loadPatientsFromLocal() {
        isLoading = true;
        Observable.create((ObservableOnSubscribe<Long>) e -> e.onNext(getMaxDprId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long dprId) throws Exception {
                        updatePatientsFromNet(dprId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isLoading = false;
                        if (mPatientsPageCallback != null) {
                            mPatientsPageCallback.onReqeustDataError(throwable == null ? "网络异常" : throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches one page from dprId, then calls itself again until a page has pageEnd set.
     */
    private void updatePatientsFromNet(long dprId) throws NetworkErrorException {
        Map<String, Object> map = new HashMap<>();
        map.put("dprId", dprId);
        PatientModuleRepository.INSTANCE.getPatientsFromNet(dprId)
                .observeOn(Schedulers.io())
                .map(patientsData -> {
                    if (patientsData == null) {
                        throw new NetworkErrorException("result is null");
                    }
                    PatientsDataBean data = patientsData.get();
                    if (data == null) {
                        throw new NetworkErrorException("result is null");
                    }
                    List<PatientAlphabetDbModel> basicInfoResList = data.basicInfoResList;
                    if (basicInfoResList != null && basicInfoResList.size() > 0) {
                        List<String> patientIds = new ArrayList<>();
                        for (PatientAlphabetDbModel model : basicInfoResList) {
                            model.doctorId = BaseCommonUtil.getUid();
                            patientIds.add(String.valueOf(model.getPatientId()));
                        }
                        deleteDuplicateData(patientIds);
                        LitePal.saveAll(basicInfoResList);
                    }
                    return data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(patientsDataBean -> {
                    if (patientsDataBean.pageEnd) {
                        isLoading = false;
                        if (mPatientsPageCallback != null) {
                            mPatientsPageCallback.onRequestNetWorkEnd(patientsDataBean);
                        }
                    } else {
                        // Not the last page, so the next request starts from the largest dprId now
                        // stored, which includes the page just saved: if that page took the stored
                        // maximum to 120, the next call passes 120.
                        updatePatientsFromNet(getMaxDprId());
                    }
                }, throwable -> {
                    // A failure anywhere in the chain ends the sync here; later pages are not
                    // requested.
                    isLoading = false;
                    if (mPatientsPageCallback != null) {
                        mPatientsPageCallback.onReqeustDataError(throwable == null ? "网络异常" : throwable.getMessage());
                    }
                });
    }

    /**
     * Deletes every patientalphabetdbmodel row whose patientId is in the list, inside a
     * transaction, matching by patientId only and not by doctor. The IN clause is built by
     * JSON-encoding the string array and swapping brackets for parentheses, e.g. ["12","34"]
     * becomes ("12","34"). Returns false if the delete throws, in which case nothing is committed.
     */
    public static boolean deleteDuplicateData(List<String> patientIds) {
        boolean result = true;
        SQLiteDatabase database = Connector.getDatabase();
        database.beginTransaction();
        try {
            Gson gson = new Gson();
            JkysLog.e("dddddddddddddddddddddd", 
                String.valueOf(database.delete("patientalphabetdbmodel", "patientId in " + gson.toJson(patientIds.toArray()).replace("[", "(").replace("]", ")"), null)));
            // Without this mark, endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            JkysLog.e("dddddddddddddddddddddd", e.getMessage());
            result = false;
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Same sync as updatePatients, except that the starting dprId is read on an io thread instead
     * of the calling thread.
     */
    public void loadPatientList() {
        loadPatientsFromLocal();
    }

    public void registerPatientObsever(PatientsPageCallback callback) {
        this.mPatientsPageCallback = callback;
    }

    public void unRegisterPatientObsever() {
        this.mPatientsPageCallback = null;
    }

    /**
     * Reads the starting dprId on the calling thread. The catch only handles a
     * NetworkErrorException escaping the call itself and shows a toast; failures raised inside the
     * Rx chain go to the callback instead.
     */
    public void updatePatients() {
        isLoading = true;
        try {
            updatePatientsFromNet(getMaxDprId());
        } catch (NetworkErrorException e) {
            isLoading = false;
            ZernToast.showToast(mContext, "网络异常，请检查您的网络连接！");
        }
    }

    /**
     * Both methods are called on the main thread: the first with the final page, the second with
     * an error message.
     */
    interface PatientsPageCallback {
        void onRequestNetWorkEnd(PatientsDataBean listData);

        void onReqeustDataError(String errMsg);
    }
}
