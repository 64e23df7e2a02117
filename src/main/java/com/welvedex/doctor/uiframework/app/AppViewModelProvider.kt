/*
 * Keeps one process-wide ViewModelProvider in the companion object so that ViewModels can be
 * fetched statically. initInstance must run before either get, or the lateinit access throws. A
 * later call replaces the provider and its store owner.
 */
package com.welvedex.doctor.uiframework.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class AppViewModelProvider(val viewModelStoreOwner: ViewModelStoreOwner) :
    ViewModelProvider(viewModelStoreOwner) {

    companion object {

        private lateinit var instance: AppViewModelProvider;

        fun <T : ViewModel> get(key: String, viewModelClass: Class<T>): T {
            return instance.get(key, viewModelClass);
        }

        fun initInstance(storeOwner: ViewModelStoreOwner) {
            instance = AppViewModelProvider(storeOwner);
        }

        fun <T : ViewModel> get(viewModelClass: Class<T>): T {
            return instance.get(viewModelClass);
        }

    }

}
