/*
 * Declares a final activity that binds PreLoginPage to PreLoginViewmodel through BaseMVVMActivity
 * and adds no members.
 */
package cn.daltevik.wentangdoctor.accout.login.prelogin;

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity;

public final class PreLoginActivity extends BaseMVVMActivity<PreLoginPage, PreLoginViewmodel> {
}
