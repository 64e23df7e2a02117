/*
 * Declares patient server calls: follow-up clinic counts, lists, cancelling and pop info, patient
 * relations, group patient lists, mass-message recipients and cursor-paged patient loading.
 * Results come through Observables wrapped in NullableData.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.BaseDataBean;
import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.mvvm.bean.FollowUpClinicBean;
import cn.daltevik.wentangdoctor.mvvm.bean.FollowUpClinicCountBean;
import cn.daltevik.wentangdoctor.mvvm.bean.FollowUpClinicPopInfoBean;
import cn.daltevik.wentangdoctor.mvvm.page.massmessage.bean.MassPatientList;
import cn.daltevik.wentangdoctor.patient.bean.PatientListResult;
import cn.daltevik.wentangdoctor.patient.bean.PatientRelationBean;
import cn.daltevik.wentangdoctor.patient.bean.PatientsDataBean;

import io.reactivex.Observable;

import java.util.List;

public interface IPatientModuleRepository {

    Observable<NullableData<FollowUpClinicCountBean>> getFollowUpClinicCount();

    /**
     * objectId is a boxed Long, so it can be null, unlike the primitive paging arguments.
     */
    Observable<NullableData<BaseDataBean<List<FollowUpClinicBean>>>> getFollowUpClinicList(int pageNum, int pageSize,  Long objectId);

    /**
     * Cancels by planOperationId rather than by a clinic id.
     */
    Observable<NullableData<Object>> cancelFollowUpClinic(long planOperationId);

    Observable<NullableData<FollowUpClinicPopInfoBean>> getFollowUpClinicPopInfo();

    Observable<NullableData<PatientRelationBean>> getPatientRelationInfo(long imGroupId);

    /**
     * Pages by pageNum, while getGroupMsgUsersList pages by pageNo. Both also take a page size.
     */
    Observable<NullableData<PatientListResult>> getPatientListByGroupId(long groupId, int pageNum, int pageSize);

    Observable<NullableData<MassPatientList>> getGroupMsgUsersList(long chatMsgId, int pageNo, int pageSize);

    /**
     * One page of the doctor's patients whose dprId comes after the given one.
     */
    Observable<NullableData<PatientsDataBean>> getPatientsFromNet(long dprId);
}
