/*
 * Declares the body check screen as an MVVM activity that pairs BodyCheckPage with
 * BodyCheckViewModel and adds no behavior of its own.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.bodycheck;

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity;

public final class BodyCheckActivity extends BaseMVVMActivity<BodyCheckPage,BodyCheckViewModel> {
    
}
