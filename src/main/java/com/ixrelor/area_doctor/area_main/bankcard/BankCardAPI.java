/*
 * Wraps the bank card server calls. Each method builds an MTHttpParameters, adds its request
 * fields and hands them, with a task id, to the inherited executeHttpMethod, which delivers the
 * reply to the given listener. getInstance creates one shared instance on first use and keeps it
 * in a static field, so the context passed on that first call is the one kept.
 */
package com.ixrelor.area_doctor.area_main.bankcard;

import android.content.Context;

import com.ixrelor.base.BaseAPI;
import com.ixrelor.network.MTHttpParameters;
import com.ixrelor.network.OnResponseListener;

public class BankCardAPI extends BaseAPI{

    private static BankCardAPI instance;

    public BankCardAPI(Context context) {
        super(context);
    }

    public static BankCardAPI getInstance(Context context){
        if (instance == null){
            instance = new BankCardAPI(context);
        }
        return instance;
    }


    public void getListOfBankCard(OnResponseListener listener){
        MTHttpParameters param = new MTHttpParameters();
        executeHttpMethod(listener, TASKID.LIST_BANKCARD, param);
    }

    public void getInfoOfBankCard(OnResponseListener listener,String number){
        MTHttpParameters param = new MTHttpParameters();
        param.setParameter("number",number);
        executeHttpMethod(listener,TASKID.INFO_BANKCARD,param);
    }

    /**
     * The whole BankCard object goes in as the "bankcard" parameter, and MTHttpParameters decides
     * how it is encoded.
     */
    public void bindBankCard(OnResponseListener listener, BankCardInfoPOJO.BankCard bankCard, String verifyCode){
        MTHttpParameters param = new MTHttpParameters();
        param.setParameter("bankcard",bankCard);
        param.setParameter("verifyCode",verifyCode);
        executeHttpMethod(listener, TASKID.BIND_BANKCARD,param);
    }

    /**
     * Task ids that tell requests apart in executeHttpMethod; INFO_BANKCARD is sent as
     * "number-bank".
     */
    class TASKID{
        public static final String LIST_BANKCARD = "list-bankcard";
        public static final String BIND_BANKCARD = "bind-bankcard";
        public static final String INFO_BANKCARD = "number-bank";

    }
}
