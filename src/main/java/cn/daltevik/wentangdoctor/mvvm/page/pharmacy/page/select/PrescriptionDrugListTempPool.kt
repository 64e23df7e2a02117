/*
 * Holds two drug lists in process-wide static slots behind weak references, so screens can share a
 * template list and a prescription list without keeping them alive. Callers store references
 * through the setters, and checkIsAddedToPrescription reads whichever list is still reachable,
 * matching on itemId.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select

import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo

import java.lang.ref.WeakReference

class PrescriptionDrugListTempPool {
    companion object {
        private var prescriptionDrugListTemp: WeakReference<List<DrugInfo>>? = null
        private var templateDrugListTemp: WeakReference<List<DrugInfo>>? = null

        fun setTemplateDrugListTemp(reference: WeakReference<List<DrugInfo>>?) {
            templateDrugListTemp = reference
        }

        fun getTemplateDrugListTemp(): WeakReference<List<DrugInfo>>? {
            return templateDrugListTemp
        }

        fun setPrescriptionDrugListTemp(prescriptionDrugListTemp: WeakReference<List<DrugInfo>>?) {
            PrescriptionDrugListTempPool.prescriptionDrugListTemp = prescriptionDrugListTemp
        }

        fun getPrescriptionDrugListTemp(): WeakReference<List<DrugInfo>>? {
            return prescriptionDrugListTemp
        }

        // The prescription list is only checked when no template list is available
        fun checkIsAddedToPrescription(itemId: Long): Boolean {
            // The let block returns Unit once the template list is reachable, so the elvis branch
            // runs only when the reference is null or its list has been collected. Even an empty
            // but reachable template list blocks the fallback.
            templateDrugListTemp?.get()?.let {
                it.forEach {i->
                    if (i.itemId == itemId) return true
                }
            }?:run {
                prescriptionDrugListTemp?.get()?.let {
                    it.forEach {i->
                        if (i.itemId == itemId) return true
                    }
                }
            }
            // Reached when no reachable list holds the itemId, including when both references are
            // null or cleared.
            return false
        }

    }
}
