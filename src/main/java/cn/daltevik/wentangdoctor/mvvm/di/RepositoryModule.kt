package cn.daltevik.wentangdoctor.mvvm.di

import cn.daltevik.wentangdoctor.business.repo.impl.KVRepository
import cn.daltevik.wentangdoctor.business.repo.kv.IKVRepository
import cn.daltevik.wentangdoctor.business.repo.network.IPersonalInfoRepository
import cn.daltevik.wentangdoctor.business.repo.network.IUploadFileRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.UploadFileRepository
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

//仓库依赖注入模块
private const val REPOSITORY_MODULE_TAG = "REPOSITORY_MODULE_TAG"

/**
 * Callers depend on the repository interfaces, so the implementations can change without touching
 * callers.
 */
val repositoryModule = Kodein.Module(REPOSITORY_MODULE_TAG) {

    // The implementations are Kotlin objects, so every lookup shares one instance.
    bind<IPersonalInfoRepository>() with singleton { PersonalInfoRepository }

    bind<IUploadFileRepository>() with singleton { UploadFileRepository }

    // KV reads its storage through the application's container.
    bind<IKVRepository>() with singleton { KVRepository }
}
