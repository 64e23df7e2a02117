/*
 * Keeps the signed-in user's profile in memory and in storage. A doctor record is kept as JSON in
 * shared preferences under "DR_INFO". The patient record, the service record and the disease name
 * go to a key-value store reached through the local router. Each getter returns its in-memory copy
 * if one is set; otherwise it parses the stored JSON and caches the result, and each saver updates
 * both the copy and the store. Mobile lookups prefer the doctor record, then the patient record,
 * then the mobile field. Saving a patient record also pushes a UserInfo to the "im" provider.
 */
package com.ixrelor.myinfo;

import android.content.Context;
import android.text.TextUtils;

import com.welletix.im.model.UserInfo;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.model.CstServicePOJO;
import com.welletix.api.gw.model.resp.MyInfo;
import com.welletix.model.PTMyInfoPOJO;
import com.welletix.patient.network.UserInfoApimanger;
import com.welletix.model.DrInfoPOJO;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequestUtil;

import java.io.Serializable;
import java.util.HashMap;

public class MyInfoUtil {
    private static MyInfoUtil sInstance;
    /**
     * In-memory service record, filled by getMyService or saveMyService; being an instance field,
     * it is only dropped when a new instance replaces this one.
     */
    private CstServicePOJO.CstService myServiceResult;

    /**
     * Drops the instance and clears the static pojo cache, so getMyInfo reads the stored patient
     * record again.
     */
    public static void destroyInstance() {
        sInstance = null;
        pojo = null;
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public synchronized static MyInfoUtil getInstance(){
        if (sInstance == null){
            sInstance = new MyInfoUtil();
        }
        return sInstance;
    }

    public static boolean isLoggedIn(){
        // Any uid above zero counts as logged in; zero or below means not.
        return BaseCommonUtil.getUid() > 0;
    }

    private boolean isdiagnosed = false;

    /**
     * Cached doctor record; while it is non-null, getDrInfo skips the shared-preferences read.
     */
    private DrInfoPOJO drInfoPOJO;
    /**
     * Fallback mobile returned by getMobile when neither record has a myinfo section; it is
     * refreshed whenever a record is loaded or saved.
     */
    private String mobile;

    /**
     * Writes the record to memory and to shared preferences, then copies its mobile into the
     * fallback field, so the record needs a myinfo section.
     */
    public void saveDrInfo(DrInfoPOJO drInfoPOJO) {
        this.drInfoPOJO = drInfoPOJO;
        String json = GsonUtil.gson.toJson(drInfoPOJO);
        SpUtil.inputSP(BaseCommonUtil.context, "DR_INFO", json);
        mobile = drInfoPOJO.getMyinfo().getMobile();
    }

    public void saveMobile(String mobile) {
        DrInfoPOJO getDrInfo = getDrInfo();
        // The doctor record takes priority: if it holds a different non-null mobile, it is
        // rewritten and the patient record is left alone. Example: stored "A", new "B" gives a
        // doctor update and return; stored "B", new "B" falls through to the patient check.
        if (getDrInfo != null && getDrInfo.getMyinfo() != null && getDrInfo.getMyinfo().getMobile() != null && !getDrInfo.getMyinfo().getMobile().equals(mobile)) {
            getDrInfo.getMyinfo().setMobile(mobile);
            saveDrInfo(getDrInfo);
            this.mobile = mobile;
            return;
        }
        PTMyInfoPOJO getPt = getMyInfo();
        // Only an existing, differing mobile is replaced; a null stored mobile stays null. The
        // fallback field takes the new value in every case.
        if (getPt != null && getPt.getMyinfo() != null && getPt.getMyinfo().getMobile() != null && !getPt.getMyinfo().getMobile().equals(mobile)) {
            getPt.getMyinfo().setMobile(mobile);
            saveMyInfo(getPt);
        }
        this.mobile = mobile;
    }

    public String getMobile() {
        DrInfoPOJO getDrInfo = getDrInfo();
        // Returns the doctor mobile even when it is null, so the patient record is consulted only
        // when there is no doctor record or it lacks myinfo.
        if (getDrInfo != null && getDrInfo.getMyinfo() != null)
            return getDrInfo.getMyinfo().getMobile();
        PTMyInfoPOJO getPt = getMyInfo();
        if (getPt != null && getPt.getMyinfo() != null)
            return getPt.getMyinfo().getMobile();
        return mobile;
    }

    public DrInfoPOJO getDrInfo() {
        try {
            if (drInfoPOJO != null)
                return drInfoPOJO;
            // The "" default makes an absent key return null with nothing cached, so the next call
            // reads preferences again.
            String result = (String) SpUtil.getSP(BaseCommonUtil.context, "DR_INFO", "");
            if (TextUtils.isEmpty(result)) return null;
            drInfoPOJO = GsonUtil.gson.fromJson(result, DrInfoPOJO.class);
            if (!TextUtils.isEmpty(drInfoPOJO.getMyinfo().getMobile()))
                mobile = drInfoPOJO.getMyinfo().getMobile();
            return drInfoPOJO;
        } catch (Exception e) {
            e.printStackTrace();
            drInfoPOJO = null;
            return null;
        }
    }

    /**
     * Returns the doctor myinfo if a doctor record exists, else the patient myinfo, as Object
     * because the two types differ; null when neither is stored.
     */
    public Object getInfo() {
        DrInfoPOJO drInfoPOJO;
        drInfoPOJO = getDrInfo();
        if (drInfoPOJO != null)
            return drInfoPOJO.getMyinfo();
        getMyInfo();
        if (pojo == null)
            pojo = getMyInfo();
        if (pojo != null)
            return pojo.getMyinfo();
        return null;
    }


    /**
     * Does nothing when no doctor record can be loaded.
     */
    public void saveDrStatus(Context mContext, final int idType) {
        DrInfoPOJO drInfo = getDrInfo();
        if (drInfo == null) return;
        drInfo.getVerify().setStatus(idType);
        saveDrInfo(drInfo);
    }


    public void saveMyInfoFromNet() {
        // Runs asynchronously; the patient record is saved only on success, and on error the
        // stored record stays as it was.
        UserInfoApimanger.clt_myinfo(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String baseInfo, int apiCode, int otherStatus) {
                saveMyInfo((PTMyInfoPOJO) result);
            }

            @Override
            public void errorResult(Serializable result, String baseInfo, int apiCode, int otherStatus) {
            }
        });
    }

    public long getServiceId() {
        // Returned when there is no service record or its uid is empty; a non-numeric uid makes
        // parseLong throw to the caller.
        final long DEFAULT_SERVICE_ID = 1000855;
        CstServicePOJO.CstService myService = getMyService();
        if (myService == null || TextUtils.isEmpty(myService.getUid())) {
            return DEFAULT_SERVICE_ID;
        }
        return Long.parseLong(myService.getUid());
    }

    public CstServicePOJO.CstService getMyService() {
        if (myServiceResult != null)
            return myServiceResult;
        try {
            // findStr yields "" on failure, which Gson parses to null, so nothing is cached and
            // the store is queried again next time.
            String result = findStr("MY_SERVICE");
            this.myServiceResult = GsonUtil.gson.fromJson(result, CstServicePOJO.CstService.class);
            return myServiceResult;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveMyService(CstServicePOJO.CstService result) {
        insertKeyValue("MY_SERVICE", GsonUtil.gson.toJson(result));
        this.myServiceResult = result;
    }

    /**
     * Static, so it is shared by every instance; destroyInstance clears it.
     */
    private static PTMyInfoPOJO pojo;

    /**
     * Reads "MY_INFO" from the store only while the static cache is empty; a loaded record also
     * refreshes the fallback mobile.
     */
    public PTMyInfoPOJO getMyInfo() {
        if (pojo != null)
            return pojo;
        try {
            String result = findStr("MY_INFO");
            Object object = GsonUtil.gson.fromJson(result, PTMyInfoPOJO.class);
            // False when Gson returns null, for example for an empty stored value, so null is
            // returned and nothing is cached.
            if (object instanceof PTMyInfoPOJO) {
                this.pojo = (PTMyInfoPOJO) object;
                if (!TextUtils.isEmpty(pojo.getMyinfo().getMobile()))
                    mobile = pojo.getMyinfo().getMobile();
                return pojo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            pojo = null;
        }
        return null;
    }

    public void saveMyInfo(PTMyInfoPOJO pojo) {
        saveMyInfo(pojo, null);
    }

    /**
     * When result is "1", the IM user gets the nickname in place of the name.
     */
    public void saveMyInfo(final PTMyInfoPOJO pojo, String result) {
        String json = GsonUtil.gson.toJson(pojo);
        // The cache and store are updated before the IM routing call, so a routing exception,
        // caught below, leaves the saved record in place.
        this.pojo = pojo;
        insertKeyValue("MY_INFO", json);
        MyInfo myinfo = pojo.getMyinfo();
        final UserInfo users = new UserInfo();
        // The IM user always carries the current uid, even when myinfo is null and no other field
        // is set.
        users.setUid(BaseCommonUtil.getUid());
        if (myinfo!=null){
            users.setNickName(myinfo.getName());
            users.setAvatar(myinfo.getAvatar());
            users.setModified(myinfo.getModified());
            if (result != null && result.equals("1"))
                users.setNickName(myinfo.getNickname());
        }
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(BaseCommonUtil.context, RouterRequestUtil.obtain(BaseCommonUtil.context)
                            .domain(BaseCommonUtil.demain)
                            .provider("im")
                            .action("saveUserInfo")
                            .reqeustObject(users));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myinfo!=null){
            mobile = myinfo.getMobile();
        }
    }

    /**
     * Counts filled fields among the six checked: non-empty avatar, name, mobile and nickname,
     * plus non-zero sex and bday. Example: avatar and name set, sex 1, everything else empty gives
     * 3.
     */
    public int getInfoCount() {
        if (pojo == null)
            pojo = getMyInfo();
        if (pojo == null)
            return 0;
        MyInfo pojos = pojo.getMyinfo();
        int count = 0;
        if (pojos == null)
            return count;
        if (pojos.getAvatar() != null && !"".equals(pojos.getAvatar())) {
            count++;
        }
        if (pojos.getName() != null && !"".equals(pojos.getName())) {
            count++;
        }
        if (pojos.getSex() != 0) {
            count++;
        }
        if (pojos.getMobile() != null && !"".equals(pojos.getMobile())) {
            count++;
        }
        if (pojos.getBday() != 0) {
            count++;
        }
        if (pojos.getNickname() != null && !"".equals(pojos.getNickname())) {
            count++;
        }
        return count;
    }

    public int getInfoMaxCount() {
        // Equals the number of fields getInfoCount checks, so its count never exceeds this value.
        return 6;
    }

    public void putDiseaseName(String name) {
        insertKeyValue("diseaseName", name);
    }

    public String getDiseaseName() {
        return findStr("diseaseName");
    }

    /**
     * Sends a one-entry map with do=insert to the "opensource" provider's KeyValueDBAction;
     * failures are only logged, so the caller's in-memory copy can differ from the store.
     */
    private void insertKeyValue(final String key, final String value) {
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication())
                    .route(BaseCommonUtil.context, RouterRequestUtil.obtain(BaseCommonUtil.context)
                            .domain(BaseCommonUtil.demain)
                            .data("do", "insert")
                            .reqeustObject(new HashMap<String, String>() {{
                                put(key, value);
                            }})
                            .action("KeyValueDBAction").provider("opensource"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the same action by key; any exception, including a result that is not a String,
     * yields "".
     */
    private String findStr(String key) {
        try {
            return (String) LocalRouter.getInstance(MaApplication.getMaApplication()).route(BaseCommonUtil.context, RouterRequestUtil.obtain(BaseCommonUtil.context)
                    .domain(BaseCommonUtil.demain)
                    .data("do", "query")
                    .data("key", key)
                    .action("KeyValueDBAction").provider("opensource")).getResult();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
