/*
 * Declares the credit calls as RxJava Observables, each emitting a NullableData wrapper around its
 * reply type. The monthly summary and the paged record list take the same recordTime. Account
 * deletion, default choice and withdrawal each name the account by its bankId. addAccount takes a
 * whole parameter bean instead.
 */
package cn.daltevik.wentangdoctor.credit.repo

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.credit.bean.AddAccountParamBean
import cn.daltevik.wentangdoctor.credit.bean.MyCreditListType
import cn.daltevik.wentangdoctor.credit.bean.NewMyCreditBasicInfoBean
import cn.daltevik.wentangdoctor.credit.bean.NewMyCreditListBean
import cn.daltevik.wentangdoctor.credit.bean.WithdrawAccountListModel
import cn.daltevik.wentangdoctor.credit.bean.WithdrawApplyInfo
import cn.daltevik.wentangdoctor.credit.bean.WithdrawPageBean
import cn.daltevik.wentangdoctor.credit.bean.WithdrawResponse

import io.reactivex.Observable

/**
 * The doctor's credit: the month's summary and records, withdrawals and the payee (bank) accounts.
 */
interface ICreditRepository {

    fun getMyCreditMonthly(recordTime: String?): Observable<NullableData<NewMyCreditBasicInfoBean>>

    /**
     * Taking MyCreditListType rather than a bare Int limits callers to the two defined status
     * codes, 1 and 2.
     */
    fun getMyCreditList(recordTime: String?, page: Int, status: MyCreditListType): Observable<NullableData<NewMyCreditListBean>>

    fun getWithdrawPageData(): Observable<NullableData<WithdrawPageBean>>

    fun getWithdrawAccountList(): Observable<NullableData<WithdrawAccountListModel>>

    fun queryWithdrawApplyDetail(applyId: String): Observable<NullableData<WithdrawApplyInfo>>

    fun deleteBankAccount(bankId: Long): Observable<NullableData<Any>>

    fun setDefaultAccount(bankId: Long, defaultBank: Int): Observable<NullableData<Any>>

    fun addAccount(bean: AddAccountParamBean): Observable<NullableData<Any>>

    fun applyWithdrawRequest(bankId: Long): Observable<NullableData<WithdrawResponse>>
}
