/*
 * Builds a ViewTypeMapper preloaded with the three medical record form binders: sex selection,
 * body check and illness diagnosis.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main;

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.ViewTypeMapper;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.bodycheck.BodyCheckViewBinder;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.illnessdiagnosis.IllnessDiagnosisViewBinder;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.sex.SexSelectionViewBinder;

public final class MedicalRecordViewTypeMapper extends ViewTypeMapper {
    public MedicalRecordViewTypeMapper() {
        // The binders are registered in the constructor, so every new mapper holds all three
        // before it is used.
        addViewBinder(new SexSelectionViewBinder());
        addViewBinder(new BodyCheckViewBinder());
        addViewBinder(new IllnessDiagnosisViewBinder());
    }
}
