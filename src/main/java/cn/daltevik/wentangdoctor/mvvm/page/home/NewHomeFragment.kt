/*
 * Fragment binding NewHomePage to NewHomeViewModel through BaseMVVMFragment, exposing a class-name
 * tag and a factory.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home

import com.welvedex.doctor.uiframework.base.BaseMVVMFragment

class NewHomeFragment : BaseMVVMFragment<NewHomePage, NewHomeViewModel>(){
    companion object {
        @JvmField
        val TAG = NewHomeFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = NewHomeFragment()
    }

}
