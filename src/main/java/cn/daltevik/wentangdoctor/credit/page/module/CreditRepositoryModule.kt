/*
 * Declares a Kodein module, tagged with CREDIT_REPOSITORY_MODULE_TAG, that resolves
 * ICreditRepository to CreditRepository.INSTANCE.
 */
package cn.daltevik.wentangdoctor.credit.page.module

import cn.daltevik.wentangdoctor.credit.repo.ICreditRepository
import cn.daltevik.wentangdoctor.credit.repo.impl.CreditRepository

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider

const val CREDIT_REPOSITORY_MODULE_TAG = "CREDIT_REPOSITORY_MODULE"

val creditRepositoryModule = Kodein.Module(CREDIT_REPOSITORY_MODULE_TAG) {

    // The provider block runs on every retrieval and returns whatever CreditRepository.INSTANCE
    // holds at that moment.
    bind<ICreditRepository>() with provider {
        CreditRepository.INSTANCE
    }
}
