/*
 * Defines, for each destination screen, the named and typed parameter keys used to pass values
 * during navigation. Each nested object holds RouterParamKey values that pair a string name with
 * the expected Java class. Parcelable beans use RouterParamKey.parcelable instead of the plain
 * constructor. Several objects reuse another object's key instance, so the sender and the receiver
 * agree on one name and one type.
 */
package cn.daltevik.wentangdoctor.mvvm.base.router

import cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.bean.IllnessDiagnosisResultBean
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean

class RouterConstant {
    object Pharmacy {
        /**
         * Both constants are Long, which matches the Long class given to regularListType below.
         */
        val REGULAR_LIST_TYPE_COMMON_DRUG: Long = 65552L
        val REGULAR_LIST_TYPE_HISTORY_USED_DRUG: Long = 1048608L
        val regularListType = RouterParamKey("regular_list_type", Long::class.java)
        val isFromPrescription = RouterParamKey("is_from_prescription", Boolean::class.java)

        val keyCurrentPrescriptionChannel = RouterParamKey("currentPrescriptionChannel", Int::class.java)
        val keyIllnessStr = RouterParamKey("illnessStr", String::class.java)
    }

    object DrugCategoryGroup {
        val oneLevelTypeId = RouterParamKey("one_level_type_id", Long::class.java)
        /**
         * Reuses the Pharmacy key instance, so every screen that declares isFromPrescription
         * shares the "is_from_prescription" name.
         */
        val isFromPrescription = Pharmacy.isFromPrescription
    }

    object DrugSearch {
        val isFromPrescription = Pharmacy.isFromPrescription
    }

    object DrugDetails {
        val drugId = RouterParamKey("drugId", Long::class.java)
        val drugIsAdded = RouterParamKey("drugIsAdded", Boolean::class.java)

        val isFromPrescription = Pharmacy.isFromPrescription
        /**
         * This key has its own string name, distinct from drugIsAdded, so the two flags are stored
         * and read independently.
         */
        val drugIsAddedToPrescription = RouterParamKey("drugIsAddedToPrescription", Boolean::class.java)
    }

    object SelectDrugForPrescription {
        /**
         * The key records only the raw List class, so it does not carry the element type and
         * receivers must know the item type themselves.
         */
        val drugIdList = RouterParamKey("drugIdList", List::class.java)
    }

    object DrugOrderSearch {
        val filterStatusId = RouterParamKey("filter_status_id", Int::class.java)
    }

    object DrugOrderDetails {
        val prescriptionId = RouterParamKey("drugOrderPrescriptionId", String::class.java)
    }

    object SubmitLackOfMedicine {
        val fillBackDrugName = RouterParamKey("fill_back_drug_name", String::class.java)
    }

    object MedicalRecord {
        val imGroupId = RouterParamKey("im_group_id", String::class.java)
        val patientId = RouterParamKey("patient_id", String::class.java)
        val medicalRecordDataBean = RouterParamKey.parcelable("medical_record_data_bean", MedicalRecordDataBean::class.java)
        val guidanceNo = RouterParamKey("guidanceNo", String::class.java)
    }

    object BodyCheck {
        val bodyCheckResultBean = RouterParamKey.parcelable("body_check_result_bean", BodyCheckResultBean::class.java)
    }

    object DiseaseDiagnosis {
        val illnessList = RouterParamKey.parcelable("illness_list", IllnessDiagnosisResultBean::class.java)
    }

    object MedicalRecordDetails {
        val medicalRecordBean = RouterParamKey.parcelable("medicalRecordBean", MedicalRecordDataBean::class.java)
    }

    object HistoryMedicalRecordDetails {
        val selectResultDataBean = RouterParamKey.parcelable("select_result_data_bean", MedicalRecordDataBean::class.java)
        val isOperationButtonVisible = RouterParamKey("is_operation_button_visible", Boolean::class.java)
    }

    object HistoricalMedicalRecords {
        /**
         * Reuses the MedicalRecord keys, so values forwarded from that screen keep the same names
         * here.
         */
        val patientId = MedicalRecord.patientId
        val imGroupId = MedicalRecord.imGroupId
        val hasTitle = RouterParamKey("hasTitle", Boolean::class.java)
        val isSelectForResult = RouterParamKey("is_select_for_result", Boolean::class.java)
        /**
         * Has the same name as HistoryMedicalRecordDetails.selectResultDataBean, so both keys
         * address the same extra even though they are separate instances.
         */
        val selectResultDataBean = RouterParamKey.parcelable("select_result_data_bean", MedicalRecordDataBean::class.java)
    }

    object DrugUsageModify {
        /**
         * The name "DrugId" differs from "drugId" in DrugDetails. String names are case-sensitive,
         * so these are distinct extras.
         */
        val drugId = RouterParamKey("DrugId", Long::class.java)
        /**
         * These are plain string constants rather than RouterParamKey values, so no class is
         * attached and callers handle the value type themselves.
         */
        const val SELECTED_DRUG_POS = "SelectedDrugPos"
        const val SINGLE_DRUG_INFO = "SingleDrugInfo"
        val drugInfo = RouterParamKey.parcelable("DrugInfo", DrugInfo::class.java)
        val drugListPos = RouterParamKey("DrugListPos", Int::class.java)
    }
}
