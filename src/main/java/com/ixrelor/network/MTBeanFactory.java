/*
 * Turns a JSON response string into a response object. It first tries a direct BasePOJO
 * conversion; if that gives null, it converts to a DataPOJO and copies the action, code and
 * message into a new BasePOJO. The result is null for null or empty input, a BasePOJO when either
 * conversion works, and otherwise the raw JSON string, so callers must handle a String as well as
 * a BasePOJO.
 */
package com.ixrelor.network;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixrelor.base.BasePOJO;
import com.ixrelor.base.DataPOJO;

import org.xml.sax.helpers.DefaultHandler;

public class MTBeanFactory extends DefaultHandler {

    /**
     * 根据Json数据返回POJO
     */
    public static Object getBean(String jsonData) {
        Object ret = null;
        if (jsonData != null && !jsonData.equals("")) {

            // 先尝试直接按BasePOJO类型转化
            BasePOJO retPOJO = (BasePOJO) JsonUtil.convertJsonToObj(jsonData,
                    new TypeReference<BasePOJO>() {
                    });
            ret = retPOJO;
            if (retPOJO == null) {// 如果为null，则说明结果并不是BasePOJO类型
                ret = JsonUtil.convertJsonToData(jsonData);// 返回dataPOJO
                if (ret != null) {
                    DataPOJO rs = (DataPOJO) ret;
                    retPOJO = new BasePOJO();
                    // 将DataPOJO的基本属性复制到BasePOJO
                    retPOJO.setAction(rs.getAction());
                    retPOJO.setCode(rs.getCode());
                    retPOJO.setMessage(rs.getMessage());
                    ret = retPOJO;
                }
            }
            // 如果最后都无法转化成BasePOJO或者DataPOJO，则返回原始的Json字符串
            if (ret == null) {
                ret = jsonData;
            }
        }
        return ret;
    }

}
