/*
 * Declares paged listing plus adding, editing and deleting of opinion templates.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.BaseDataBean;
import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.mvvm.bean.OpinionTemplateBean;

import io.reactivex.Observable;

import java.util.List;

public interface IOpinionTemplateRepository {

    Observable<NullableData<BaseDataBean<List<OpinionTemplateBean>>>> opinionTemplateList(int pageNum);

    /**
     * The result type is Object, so the interface gives no typed id for the new template. Edit and
     * delete are keyed by templateId.
     */
    Observable<NullableData<Object>> addOpinionTemplate(String title, String content);

    Observable<NullableData<Object>> editOpinionTemplate(long templateId, String title, String content);

    Observable<NullableData<Object>> deleteOpinionTemplate(long templateId);
}
