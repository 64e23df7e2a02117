/*
 * Supplies the select-department disease list that SelectDeptViewModel.requestInitData subscribes
 * to.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selectdept

import cn.daltevik.wentangdoctor.mvvm.bean.SelectDeptDiseaseBean

import io.reactivex.Observable

import java.util.ArrayList

class SelectDeptModel {
    /**
     * fromCallable builds the list only when something subscribes, so each subscriber gets a new
     * four-item list.
     */
    fun requestDeptList(): Observable<List<SelectDeptDiseaseBean>> = Observable.fromCallable {
        val list = ArrayList<SelectDeptDiseaseBean>()
        list.add(SelectDeptDiseaseBean("1"))
        list.add(SelectDeptDiseaseBean("2"))
        list.add(SelectDeptDiseaseBean("3"))
        list.add(SelectDeptDiseaseBean("4"))
        list
    }
}
