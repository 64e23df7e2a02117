package cn.daltevik.wentangdoctor.business.repo.kv

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import com.welletix.BaseApplication
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

object KV : KodeinAware {
    /**
     * Lazy so the parent is looked up on first use; false forbids overriding parent bindings.
     */
    override val kodein: Kodein = Kodein.lazy {
        extend(parentKodein, false)
    }
    private val parentKodein by closestKodein(BaseApplication.INSTANCE)
    private val kvRepository by instance<IKVRepository>()

    object Globle : KVDelegates() {
        override fun getStore(): IKVRepository = kvRepository

        var config_info by string()
    }

    object User : KVDelegates() {
        /**
         * Adds the signed-in doctor's uid, so each doctor's keys are his own and never clash with Globle keys of the same name.
         */
        override fun getKey(key: String): String {
            return "${key}_${LoginInfoUtil.getDoctorUid()}"
        }

        override fun getStore(): IKVRepository = kvRepository

        var my_info by boolean()
        var my_info1 by string("")
    }

}
