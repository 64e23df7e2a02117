/*
 * Binds OrderGrabbingCenterPage to OrderGrabbingCenterViewModel through BaseMVVMFragment. The
 * companion exposes TAG, which is the class's simple name, and a no-argument newInstance factory;
 * Java can call both statically.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.ordergrabbingcenter

import com.welvedex.doctor.uiframework.base.BaseMVVMFragment

class OrderGrabbingCenterFragment : BaseMVVMFragment<OrderGrabbingCenterPage, OrderGrabbingCenterViewModel>() {

    companion object {
        @JvmField
        val TAG: String = OrderGrabbingCenterFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): OrderGrabbingCenterFragment {
            return OrderGrabbingCenterFragment()
        }
    }

}
