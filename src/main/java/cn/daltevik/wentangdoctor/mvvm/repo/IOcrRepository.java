/*
 * Declares a read of OCR recognition info and a save of an OCR count given as an int.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.mvvm.bean.OcrRecognitionInfoBean;

import io.reactivex.Observable;

public interface IOcrRepository {

    Observable<NullableData<OcrRecognitionInfoBean>> getOcrRecognitionInfo();

    Observable<NullableData<Object>> saveOcrNum(int orcNum);
}
