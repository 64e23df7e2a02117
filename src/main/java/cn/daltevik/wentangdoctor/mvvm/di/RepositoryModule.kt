package cn.daltevik.wentangdoctor.mvvm.di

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

    // Both implementations are Kotlin objects, so every lookup shares one instance.
    bind<IPersonalInfoRepository>() with singleton { PersonalInfoRepository }

    bind<IUploadFileRepository>() with singleton { UploadFileRepository }
}
