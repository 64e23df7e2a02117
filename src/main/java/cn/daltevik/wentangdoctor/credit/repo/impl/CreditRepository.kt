/*
 * Wraps the credit-score and withdrawal HTTP endpoints as RxJava Observables behind the
 * ICreditRepository contract. Each method builds one request through ZyHttp, either a GET with
 * query parameters or a POST with parameters or a JSON body, and turns it into an Observable of
 * the raw response text. That text is parsed by globalGson into a BaseHttpResult of the method's
 * payload type, passed through httpResultVerify, and its result is wrapped in NullableData. The
 * class holds no fields, so calls share no state and may run in any order or at the same time.
 */
package cn.daltevik.wentangdoctor.credit.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.credit.bean.AddAccountParamBean
import cn.daltevik.wentangdoctor.credit.bean.MyCreditListType
import cn.daltevik.wentangdoctor.credit.bean.NewMyCreditBasicInfoBean
import cn.daltevik.wentangdoctor.credit.bean.NewMyCreditListBean
import cn.daltevik.wentangdoctor.credit.bean.WithdrawAccountListModel
import cn.daltevik.wentangdoctor.credit.bean.WithdrawApplyInfo
import cn.daltevik.wentangdoctor.credit.bean.WithdrawPageBean
import cn.daltevik.wentangdoctor.credit.bean.WithdrawResponse
import cn.daltevik.wentangdoctor.credit.repo.ICreditRepository

import com.welvedex.http.ZyHttp

import io.reactivex.Observable

/**
 * Stateless, so the single lazily built instance can serve every caller; each call starts its own
 * independent request chain.
 */
class CreditRepository: ICreditRepository {

    companion object {
        const val MOCK_MINE_CREDIT_MY_SCORE_INDEX = "api/project/mock/56/reward/1.0/my_score_index"
        const val MOCK_MINE_CREDIT_MY_SCORE_DETAIL_LIST = "api/project/mock/56/reward/1.0/score_detail_list"
        const val MOCK_MINE_CREDIT_WITHDRAW_LIST = "api/project/mock/56/reward/1.0/list_withdraw_apply"
        const val MOCK_MINE_CREDIT_ACCOUNT_LIST = "api/project/mock/56/doctorInfo/1.0/list_bank"
        const val MOCK_MINE_CREDIT_WITHDRAW_DETAIL = "http://mock.example/api/project/mock/56/reward/1.0/withdraw_apply_detail"
        const val MOCK_DELETE_BANK_ACCOUNT = "http://mock.example/api/project/mock/56/doctorInfo/1.0/del_bank"
        const val MOCK_MINE_CREDIT_SET_DEFAULT_ACCOUNT = "http://mock.example/api/project/mock/56/doctorInfo/1.0/modify_default_bank"
        const val MOCK_MINE_CREDIT_ADD_ACCOUNT = "http://mock.example/api/project/mock/56/doctorInfo/1.0/add_bank"
        const val MOCK_MINE_CREDIT_WITHDRAW_APPLY = "api/project/mock/56/reward/1.0/withdraw_apply"



        /**
         * Relative endpoint paths that the methods below hand directly to ZyHttp.GET or
         * ZyHttp.POST.
         */
        const val MINE_CREDIT_MY_SCORE_INDEX = "api/reward/1.0/my_score_index"
        const val MINE_CREDIT_MY_SCORE_DETAIL_LIST = "api/reward/1.0/score_detail_list"
        const val MINE_CREDIT_WITHDRAW_LIST = "api/reward/1.0/list_withdraw_apply"
        const val MINE_CREDIT_ACCOUNT_LIST = "api/doctorInfo/1.0/list_bank"
        const val MINE_CREDIT_WITHDRAW_DETAIL = "api/reward/1.0/withdraw_apply_detail"
        const val DELETE_BANK_ACCOUNT = "api/doctorInfo/1.0/del_bank"
        const val MINE_CREDIT_SET_DEFAULT_ACCOUNT = "api/doctorInfo/1.0/modify_default_bank"
        const val MINE_CREDIT_ADD_ACCOUNT = "api/doctorInfo/1.0/add_bank"
        const val MINE_CREDIT_WITHDRAW_APPLY = "api/reward/1.0/withdraw_apply"

        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first accesses still create
         * only one instance; it is typed as the interface so callers depend on the contract alone.
         */
        val INSTANCE: ICreditRepository by lazy {
            CreditRepository()
        }
    }
    /**
     * recordTime is passed on unchanged even when null, whereas getMyCreditList replaces a null
     * value with an empty string before adding it.
     */
    override fun getMyCreditMonthly(recordTime: String?): Observable<NullableData<NewMyCreditBasicInfoBean>> {
        return ZyHttp
            .GET(MINE_CREDIT_MY_SCORE_INDEX)
            .addParam("recordTime", recordTime)
            .toObservable()
            .map {
                // The anonymous ParameterizedTypeReference subclass keeps the full generic type at
                // runtime, so Gson can build the nested payload; a plain class literal would lose
                // the type argument to erasure. The same pattern repeats in every method below.
                globalGson.fromJson<BaseHttpResult<NewMyCreditBasicInfoBean>>(it,
                    object : ParameterizedTypeReference<BaseHttpResult<NewMyCreditBasicInfoBean>>() {}.type)
            }
            .httpResultVerify()
            .map {
                // RxJava 2 streams may not emit null, so a possibly null result is wrapped here
                // instead of being emitted directly; subscribers unwrap it and handle the empty
                // case themselves.
                NullableData(it.result)
            }
    }


    /**
     * Every parameter is sent as a string: page 3 becomes "3", and status is sent as the string
     * form of its value field.
     */
    override fun getMyCreditList(recordTime: String?, page: Int, status: MyCreditListType): Observable<NullableData<NewMyCreditListBean>> {
        return ZyHttp
            .GET(MINE_CREDIT_MY_SCORE_DETAIL_LIST)
            .addParam("recordTime", recordTime ?: "")
            .addParam("page", "$page")
            .addParam("status", status.value.toString())

            .toObservable()
            .map {
                globalGson.fromJson<BaseHttpResult<NewMyCreditListBean>>(it,
                    object : ParameterizedTypeReference<BaseHttpResult<NewMyCreditListBean>>() {}.type)
            }
            .httpResultVerify()
            .map {
                NullableData(it.result)
            }
    }

    /**
     * Takes no parameters, so the request is the bare path with nothing added.
     */
    override fun getWithdrawPageData(): Observable<NullableData<WithdrawPageBean>> {
        return ZyHttp
            .GET(MINE_CREDIT_WITHDRAW_LIST)
            .toObservable()
            .map {
                globalGson.fromJson<BaseHttpResult<WithdrawPageBean>>(it,
                    object : ParameterizedTypeReference<BaseHttpResult<WithdrawPageBean>>() {}.type)
            }
            .httpResultVerify()
            .map {
                NullableData(it.result)
            }
    }

    /**
     * The account list is fetched without parameters and parsed into a WithdrawAccountListModel.
     */
    override fun getWithdrawAccountList(): Observable<NullableData<WithdrawAccountListModel>> {
        return ZyHttp
            .GET(MINE_CREDIT_ACCOUNT_LIST)
            .toObservable()
            .map {
                globalGson.fromJson<BaseHttpResult<WithdrawAccountListModel>>(it,
                    object : ParameterizedTypeReference<BaseHttpResult<WithdrawAccountListModel>>() {}.type)
            }
            .httpResultVerify()
            .map {
                NullableData(it.result)
            }
    }

    /**
     * applyId is non-nullable here, so the detail request always carries an applyId query
     * parameter.
     */
    override fun queryWithdrawApplyDetail(applyId: String): Observable<NullableData<WithdrawApplyInfo>> {
        return ZyHttp
            .GET(MINE_CREDIT_WITHDRAW_DETAIL)
            .addParam("applyId", applyId)
            .toObservable()
            .map {
                globalGson.fromJson<BaseHttpResult<WithdrawApplyInfo>>(it,
                    object : ParameterizedTypeReference<BaseHttpResult<WithdrawApplyInfo>>() {}.type)
            }
            .httpResultVerify()
            .map {
                NullableData(it.result)
            }
    }

    /**
     * The payload type is Any because only success or failure matters to the caller; bankId is
     * sent as its decimal text, so 42 becomes "42".
     */
    override fun deleteBankAccount(bankId: Long): Observable<NullableData<Any>> {
        return ZyHttp
            .POST(DELETE_BANK_ACCOUNT)
            .addParam("bankId", bankId.toString())
            .toObservable()
            .map {
                globalGson.fromJson<BaseHttpResult<Any>>(it,
                    object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type)
            }
            .httpResultVerify()
            .map {
                NullableData(it.result)
            }
    }

    /**
     * bankId and defaultBank are both sent as decimal strings; what each defaultBank value means
     * is decided by the server.
     */
    override fun setDefaultAccount(bankId: Long, defaultBank: Int): Observable<NullableData<Any>> {
        return ZyHttp
            .POST(MINE_CREDIT_SET_DEFAULT_ACCOUNT)
            .addParam("bankId", bankId.toString())
            .addParam("defaultBank", defaultBank.toString())
            .toObservable()
            .map {
                globalGson.fromJson<BaseHttpResult<Any>>(it,
                    object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type)
            }
            .httpResultVerify()
            .map {
                NullableData(it.result)
            }
    }

    /**
     * Unlike the other POSTs, the whole bean is serialized with globalGson and sent as the JSON
     * body instead of as separate parameters.
     */
    override fun addAccount(bean: AddAccountParamBean): Observable<NullableData<Any>> {
        return ZyHttp
            .POST(MINE_CREDIT_ADD_ACCOUNT)
            .setJson(globalGson.toJson(bean))
            .toObservable()
            .map {
                // Verification and wrapping work as in the other methods; only the layout is
                // condensed.
                globalGson.fromJson<BaseHttpResult<Any>>(it, object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type)
            }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    /**
     * The single bankId is sent inside a JSON object body rather than as a parameter. It goes
     * through the toJson extension, so the body is serialized by that helper instead of by
     * globalGson directly.
     */
    override fun applyWithdrawRequest(bankId: Long): Observable<NullableData<WithdrawResponse>> {
        // A one-entry map produces a JSON object keyed by bankId; for example, bankId 7 gives a
        // map holding bankId to 7, which toJson then serializes.
        val map = HashMap<String, Any>()
        map["bankId"] = bankId
        return ZyHttp
            .POST(MINE_CREDIT_WITHDRAW_APPLY)
            .setJson(map.toJson())
            .toObservable()
            .map {
                // The response carries a WithdrawResponse payload, which is wrapped in
                // NullableData after verification like every other result.
                globalGson.fromJson<BaseHttpResult<WithdrawResponse>>(it,
                    object : ParameterizedTypeReference<BaseHttpResult<WithdrawResponse>>() {}.type)
            }
            .httpResultVerify()
            .map {
                NullableData(it.result)
            }
    }
}
