/*
 * Declares the server calls used by chat: order status and ending, patient membership, phrase
 * groups and phrases, recent prescriptions, mass messages and health service packs. Each returns
 * an Observable with a NullableData-wrapped result.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.im.bean.OrderOverBean;
import cn.daltevik.wentangdoctor.im.bean.PatientMemberShipBean;
import cn.daltevik.wentangdoctor.mvvm.bean.IMPrescription;
import cn.daltevik.wentangdoctor.mvvm.bean.im.CommonWordsBean;
import cn.daltevik.wentangdoctor.mvvm.bean.im.CommonWordsGroupsBean;
import cn.daltevik.wentangdoctor.mvvm.bean.im.HealthServicePackBean;

import com.welletix.doctor.im.sdk.bean.ServerData;
import com.welletix.doctor.im.sdk.bean.ServerMassSenderMessage;
import com.welletix.doctor.im.sdk.bean.ServerPageData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * sendMassMessages takes an untyped Map, so this interface fixes none of its keys.
 */
public interface IIMModuleRepository {

    Observable<NullableData<List<String>>> queryQuickActionsList(long operationSign);

    /**
     * Has the same arguments and result type as IChatRepository.orderStatus. orderOver adds
     * patientId and returns the same OrderOverBean.
     */
    Observable<NullableData<OrderOverBean>> getOrderOverStatus(long orderId, long doctorId);

    Observable<NullableData<OrderOverBean>>  orderOver(long orderId, long doctorId, long patientId);

    Observable<NullableData<PatientMemberShipBean>> getPatientMemberShip(long patientId);

    /**
     * 查询常用语分组
     */
    Observable<NullableData<List<CommonWordsGroupsBean>>> queryPhraseGroups();


    /**
     * 查询分组所属的常用语
     */
    Observable<NullableData<List<CommonWordsBean>>>  queryPhraseList(long groupId);

    /**
     * Takes only a group name and returns a CommonWordsBean. queryPhraseList reads a group's
     * phrases by its groupId.
     */
    Observable<NullableData<CommonWordsBean>> addPhraseGroup(String groupName);

    /**
     * 查询最新的处方
     */
    Observable<NullableData<List<IMPrescription>>> getTopPrescriptionList(long doctorId);

    /**
     * 异步发送批量消息
     */
    Observable<NullableData<Object>> sendMassMessages(Map<String, Object> param);

    /**
     * 查看群发消息详情
     */
    Observable<NullableData<ServerData<ServerPageData<ServerMassSenderMessage>>>> getGroupMessages(String massSendCode, int index);

    /**
     * 获取群发列表消息
     */
    Observable<NullableData<ServerData<ServerPageData<ServerMassSenderMessage>>>> getGroupSenderMessage();

    /**
     * 查询健康服务包列表
     */
    Observable<NullableData<ArrayList<HealthServicePackBean>>> queryHealthServicePackList(long patientId);

}
