/*
 * Contract for each medical record form item. Besides being a list component model, the item
 * validates its own input, reports whether it is required, and supplies key-value pairs for the
 * submit request.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form;

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.RVComponentModel;

import java.util.Map;

public interface IFormDataModel extends RVComponentModel {
    /**
     * 检查数据是否合法，电子病历模块中，对于不同的控件，需要校验非空，格式等等
     * @return true 合法
     */
    boolean checkDataValid();
    /**
     * 是否为必填字段
     */
    boolean isRequired();
    /**
     * 用于提交请求的k-v参数
     */
    Map<String,Object> getSubmitParam();
}
