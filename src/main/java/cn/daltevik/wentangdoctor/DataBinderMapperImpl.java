/*
 * Routes lookups for this module's data-binding layouts. getDataBinder turns a layout value plus
 * an inflated view into one of 35 concrete binding objects, getLayoutId turns a view's tag string
 * back into a layout value, and convertBrIdToString turns a small integer id into a name. The
 * first path goes through INTERNAL_LAYOUT_ID_LOOKUP, which maps each layout value to a dense local
 * id 1..35; a switch then dispatches on that id, and each case rechecks the view's tag before it
 * builds a binding. The tag strings appear twice, in those cases and as keys of
 * InnerLayoutIdLookup, and the two sets must stay identical for the forward and reverse lookups to
 * agree. All tables are static, filled once in initializers and only read afterwards, so no call
 * order is needed. collectDependencies returns four mappers from other packages.
 */
package cn.daltevik.wentangdoctor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.daltevik.wentangdoctor.databinding.ActivitySelectDeptBindingImpl;
import cn.daltevik.wentangdoctor.databinding.BodyCheckPageBindingImpl;
import cn.daltevik.wentangdoctor.databinding.DialogInvitePatientRecycleItemShareModeBindingImpl;
import cn.daltevik.wentangdoctor.databinding.DialogInvitePatientShareQrCodeBindingImpl;
import cn.daltevik.wentangdoctor.databinding.DrugSearchPageBindingImpl;
import cn.daltevik.wentangdoctor.databinding.DrugorderlistListviewBindingImpl;
import cn.daltevik.wentangdoctor.databinding.DrugusedhistoryRecycleItemDrugPictureBindingImpl;
import cn.daltevik.wentangdoctor.databinding.DrugusedhistoryRecycleItemOrderBindingImpl;
import cn.daltevik.wentangdoctor.databinding.DrugusedhistoryRecycleItemSearchFilterTabBindingImpl;
import cn.daltevik.wentangdoctor.databinding.EmptyDatabindingViewBindingImpl;
import cn.daltevik.wentangdoctor.databinding.LayoutBaseDataBindingDefineBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordDataModelBodyCheckBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordDataModelIllnessDiagnosisBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordDataModelInputBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordDataModelSexSelectionBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordDataModelSimpleInputBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordDividerBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordLineTitleBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordPageBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordPageHistoryBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordRecycleItemFlexInfoBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordRecycleItemHistoryBindingImpl;
import cn.daltevik.wentangdoctor.databinding.MedicalRecordThinDividerBindingImpl;
import cn.daltevik.wentangdoctor.databinding.PharmacyListviewDrugCategoryGroupBindingImpl;
import cn.daltevik.wentangdoctor.databinding.PharmacyPageDrugCategoryBindingImpl;
import cn.daltevik.wentangdoctor.databinding.PharmacyPageDrugListBindingImpl;
import cn.daltevik.wentangdoctor.databinding.PharmacyPageHostBindingImpl;
import cn.daltevik.wentangdoctor.databinding.PharmacyRecycleItemDrugBindingImpl;
import cn.daltevik.wentangdoctor.databinding.PharmacyRecycleItemDrugSmallStyleBindingImpl;
import cn.daltevik.wentangdoctor.databinding.PharmacyRecycleItemDrugTypeOneLevelBindingImpl;
import cn.daltevik.wentangdoctor.databinding.PharmacyRecycleItemDrugTypeOneLevelGridBindingImpl;
import cn.daltevik.wentangdoctor.databinding.PharmacyRecycleItemDrugTypeTwoLevelBindingImpl;
import cn.daltevik.wentangdoctor.databinding.PharmacySelectDrugPageBindingImpl;
import cn.daltevik.wentangdoctor.databinding.RecycleItemSelectDeptDiseaseBindingImpl;
import cn.daltevik.wentangdoctor.databinding.RecycleItemSelectHospitalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance state, so every instance reads the same static tables. Java's
 * class-initialization locking means those tables are fully filled before any thread can read
 * them. The two nested holders are initialized only when their sKeys is first accessed.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 35 with no gaps and must stay above 0, because 0 is the "not found"
   * value read back from INTERNAL_LAYOUT_ID_LOOKUP. Each id needs one put in the static block and
   * one matching case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYSELECTDEPT = 1;

  private static final int LAYOUT_BODYCHECKPAGE = 2;

  private static final int LAYOUT_DRUGSEARCHPAGE = 3;

  private static final int LAYOUT_DRUGORDERLISTLISTVIEW = 4;

  private static final int LAYOUT_DRUGUSEDHISTORYRECYCLEITEMDRUGPICTURE = 5;

  private static final int LAYOUT_DRUGUSEDHISTORYRECYCLEITEMORDER = 6;

  private static final int LAYOUT_DRUGUSEDHISTORYRECYCLEITEMSEARCHFILTERTAB = 7;

  private static final int LAYOUT_EMPTYDATABINDINGVIEW = 8;

  private static final int LAYOUT_LAYOUTBASEDATABINDINGDEFINE = 9;

  private static final int LAYOUT_MEDICALRECORDDATAMODELBODYCHECK = 10;

  private static final int LAYOUT_MEDICALRECORDDATAMODELILLNESSDIAGNOSIS = 11;

  private static final int LAYOUT_MEDICALRECORDDATAMODELINPUT = 12;

  private static final int LAYOUT_MEDICALRECORDDATAMODELSEXSELECTION = 13;

  private static final int LAYOUT_MEDICALRECORDDATAMODELSIMPLEINPUT = 14;

  private static final int LAYOUT_MEDICALRECORDDIVIDER = 15;

  private static final int LAYOUT_MEDICALRECORDLINETITLE = 16;

  private static final int LAYOUT_MEDICALRECORDPAGE = 17;

  private static final int LAYOUT_MEDICALRECORDPAGEHISTORY = 18;

  private static final int LAYOUT_MEDICALRECORDRECYCLEITEMFLEXINFO = 19;

  private static final int LAYOUT_MEDICALRECORDRECYCLEITEMHISTORY = 20;

  private static final int LAYOUT_MEDICALRECORDTHINDIVIDER = 21;

  private static final int LAYOUT_PHARMACYLISTVIEWDRUGCATEGORYGROUP = 22;

  private static final int LAYOUT_PHARMACYPAGEDRUGCATEGORY = 23;

  private static final int LAYOUT_PHARMACYPAGEDRUGLIST = 24;

  private static final int LAYOUT_PHARMACYPAGEHOST = 25;

  private static final int LAYOUT_PHARMACYRECYCLEITEMDRUG = 26;

  private static final int LAYOUT_PHARMACYRECYCLEITEMDRUGSMALLSTYLE = 27;

  private static final int LAYOUT_PHARMACYRECYCLEITEMDRUGTYPEONELEVEL = 28;

  private static final int LAYOUT_PHARMACYRECYCLEITEMDRUGTYPEONELEVELGRID = 29;

  private static final int LAYOUT_PHARMACYRECYCLEITEMDRUGTYPETWOLEVEL = 30;

  private static final int LAYOUT_PHARMACYSELECTDRUGPAGE = 31;

  private static final int LAYOUT_RECYCLEITEMSELECTDEPTDISEASE = 32;

  private static final int LAYOUT_RECYCLEITEMSELECTHOSPITAL = 33;

  /**
   * The two dialog layouts take the last ids, 34 and 35, although their names would sort earlier.
   * Ids follow the put order in the static block rather than name order, so a new layout can take
   * 36 and a new case without renumbering existing ones.
   */
  private static final int LAYOUT_DIALOGINVITEPATIENTSHAREQRCODE = 34;

  private static final int LAYOUT_DIALOGINVITEPATIENTRECYCLEITEMSHAREMODE = 35;

  /**
   * Holds R.layout id → local id (1..35). The capacity of 35 equals the number of puts below; it
   * is only a starting size and grows if more layouts are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // SparseIntArray.put replaces the value for a key already present. If two lines ever used the
    // same layout value, only the later local id would survive, and the earlier case in
    // getDataBinder could no longer be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_dept, LAYOUT_ACTIVITYSELECTDEPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.body_check_page, LAYOUT_BODYCHECKPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drug_search_page, LAYOUT_DRUGSEARCHPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drugorderlist_listview, LAYOUT_DRUGORDERLISTLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drugusedhistory_recycle_item_drug_picture, LAYOUT_DRUGUSEDHISTORYRECYCLEITEMDRUGPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drugusedhistory_recycle_item_order, LAYOUT_DRUGUSEDHISTORYRECYCLEITEMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drugusedhistory_recycle_item_search_filter_tab, LAYOUT_DRUGUSEDHISTORYRECYCLEITEMSEARCHFILTERTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_databinding_view, LAYOUT_EMPTYDATABINDINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_base_data_binding_define, LAYOUT_LAYOUTBASEDATABINDINGDEFINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_data_model_body_check, LAYOUT_MEDICALRECORDDATAMODELBODYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_data_model_illness_diagnosis, LAYOUT_MEDICALRECORDDATAMODELILLNESSDIAGNOSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_data_model_input, LAYOUT_MEDICALRECORDDATAMODELINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_data_model_sex_selection, LAYOUT_MEDICALRECORDDATAMODELSEXSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_data_model_simple_input, LAYOUT_MEDICALRECORDDATAMODELSIMPLEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_divider, LAYOUT_MEDICALRECORDDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_line_title, LAYOUT_MEDICALRECORDLINETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_page, LAYOUT_MEDICALRECORDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_page_history, LAYOUT_MEDICALRECORDPAGEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_recycle_item_flex_info, LAYOUT_MEDICALRECORDRECYCLEITEMFLEXINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_recycle_item_history, LAYOUT_MEDICALRECORDRECYCLEITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medical_record_thin_divider, LAYOUT_MEDICALRECORDTHINDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pharmacy_listview_drug_category_group, LAYOUT_PHARMACYLISTVIEWDRUGCATEGORYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pharmacy_page_drug_category, LAYOUT_PHARMACYPAGEDRUGCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pharmacy_page_drug_list, LAYOUT_PHARMACYPAGEDRUGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pharmacy_page_host, LAYOUT_PHARMACYPAGEHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pharmacy_recycle_item_drug, LAYOUT_PHARMACYRECYCLEITEMDRUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pharmacy_recycle_item_drug_small_style, LAYOUT_PHARMACYRECYCLEITEMDRUGSMALLSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pharmacy_recycle_item_drug_type_one_level, LAYOUT_PHARMACYRECYCLEITEMDRUGTYPEONELEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pharmacy_recycle_item_drug_type_one_level_grid, LAYOUT_PHARMACYRECYCLEITEMDRUGTYPEONELEVELGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pharmacy_recycle_item_drug_type_two_level, LAYOUT_PHARMACYRECYCLEITEMDRUGTYPETWOLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pharmacy_select_drug_page, LAYOUT_PHARMACYSELECTDRUGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_item_select_dept_disease, LAYOUT_RECYCLEITEMSELECTDEPTDISEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_item_select_hospital, LAYOUT_RECYCLEITEMSELECTHOSPITAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invite_patient_share_qr_code, LAYOUT_DIALOGINVITEPATIENTSHAREQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invite_patient_recycle_item_share_mode, LAYOUT_DIALOGINVITEPATIENTRECYCLEITEMSHAREMODE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list and four new mapper instances on each call rather than reusing them; the
    // capacity of 4 matches the four adds below, so the list never grows, and the returned order
    // is the order of the adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.welvedex.databinding.DataBinderMapperImpl());
    result.add(new com.welvedex.doctor.uiframework.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id not put in InnerBrLookup. Ids 0 to 9 return a name,
    // and anything else, such as 10 or -1, returns null with no exception. The first call also
    // runs InnerBrLookup's static initializer.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Two checks must pass before anything is built: the layout value must map to a positive local
   * id here, and the view's tag must equal the string for that exact layout. An unknown layout
   * returns null, while a known layout with a missing or wrong tag throws, so the two failures
   * differ as return versus exception. Each successful call constructs a new binding from
   * component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get falls back to 0 for a missing key. A layout value from another package,
    // or any arbitrary int, therefore skips the block below and reaches the final return null
    // without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be owned here, so views of foreign
      // layouts may be untagged. For an owned layout, a null tag stops the call with
      // RuntimeException before the switch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Any positive value read from the table is one of the 35
      // constants, and an unmatched value would drop through to return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSELECTDEPT: {
          // Putting the literal first calls String.equals, which returns false for a tag that is
          // not a String, so such a tag reaches the throw below instead of failing on a cast. A
          // tag for another layout, e.g. "layout/body_check_page_0" on this layout, is rejected
          // the same way.
          if("layout/activity_select_dept_0".equals(tag)) {
            return new ActivitySelectDeptBindingImpl(component, view);
          }
          // The message appends the received tag through string concatenation, so the mismatched
          // value appears in the exception text.
          throw new IllegalArgumentException("The tag for activity_select_dept is invalid. Received: " + tag);
        }
        case  LAYOUT_BODYCHECKPAGE: {
          if("layout/body_check_page_0".equals(tag)) {
            return new BodyCheckPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for body_check_page is invalid. Received: " + tag);
        }
        case  LAYOUT_DRUGSEARCHPAGE: {
          if("layout/drug_search_page_0".equals(tag)) {
            return new DrugSearchPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drug_search_page is invalid. Received: " + tag);
        }
        case  LAYOUT_DRUGORDERLISTLISTVIEW: {
          if("layout/drugorderlist_listview_0".equals(tag)) {
            return new DrugorderlistListviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drugorderlist_listview is invalid. Received: " + tag);
        }
        case  LAYOUT_DRUGUSEDHISTORYRECYCLEITEMDRUGPICTURE: {
          if("layout/drugusedhistory_recycle_item_drug_picture_0".equals(tag)) {
            return new DrugusedhistoryRecycleItemDrugPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drugusedhistory_recycle_item_drug_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_DRUGUSEDHISTORYRECYCLEITEMORDER: {
          if("layout/drugusedhistory_recycle_item_order_0".equals(tag)) {
            return new DrugusedhistoryRecycleItemOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drugusedhistory_recycle_item_order is invalid. Received: " + tag);
        }
        case  LAYOUT_DRUGUSEDHISTORYRECYCLEITEMSEARCHFILTERTAB: {
          if("layout/drugusedhistory_recycle_item_search_filter_tab_0".equals(tag)) {
            return new DrugusedhistoryRecycleItemSearchFilterTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drugusedhistory_recycle_item_search_filter_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYDATABINDINGVIEW: {
          if("layout/empty_databinding_view_0".equals(tag)) {
            return new EmptyDatabindingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_databinding_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASEDATABINDINGDEFINE: {
          if("layout/layout_base_data_binding_define_0".equals(tag)) {
            return new LayoutBaseDataBindingDefineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_data_binding_define is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALRECORDDATAMODELBODYCHECK: {
          if("layout/medical_record_data_model_body_check_0".equals(tag)) {
            return new MedicalRecordDataModelBodyCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_data_model_body_check is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALRECORDDATAMODELILLNESSDIAGNOSIS: {
          if("layout/medical_record_data_model_illness_diagnosis_0".equals(tag)) {
            return new MedicalRecordDataModelIllnessDiagnosisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_data_model_illness_diagnosis is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALRECORDDATAMODELINPUT: {
          if("layout/medical_record_data_model_input_0".equals(tag)) {
            return new MedicalRecordDataModelInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_data_model_input is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALRECORDDATAMODELSEXSELECTION: {
          if("layout/medical_record_data_model_sex_selection_0".equals(tag)) {
            return new MedicalRecordDataModelSexSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_data_model_sex_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALRECORDDATAMODELSIMPLEINPUT: {
          if("layout/medical_record_data_model_simple_input_0".equals(tag)) {
            return new MedicalRecordDataModelSimpleInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_data_model_simple_input is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALRECORDDIVIDER: {
          if("layout/medical_record_divider_0".equals(tag)) {
            return new MedicalRecordDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALRECORDLINETITLE: {
          if("layout/medical_record_line_title_0".equals(tag)) {
            return new MedicalRecordLineTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_line_title is invalid. Received: " + tag);
        }
        // Worked case: a layoutId equal to R.layout.medical_record_page reads local id 17 from the
        // table and lands here. If the tag is "layout/medical_record_page_0", a new
        // MedicalRecordPageBindingImpl is returned. The same layoutId with tag
        // "layout/medical_record_page_history_0" throws instead of moving to case 18, because the
        // case is chosen by layoutId alone.
        case  LAYOUT_MEDICALRECORDPAGE: {
          if("layout/medical_record_page_0".equals(tag)) {
            return new MedicalRecordPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_page is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALRECORDPAGEHISTORY: {
          if("layout/medical_record_page_history_0".equals(tag)) {
            return new MedicalRecordPageHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_page_history is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALRECORDRECYCLEITEMFLEXINFO: {
          if("layout/medical_record_recycle_item_flex_info_0".equals(tag)) {
            return new MedicalRecordRecycleItemFlexInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_recycle_item_flex_info is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALRECORDRECYCLEITEMHISTORY: {
          if("layout/medical_record_recycle_item_history_0".equals(tag)) {
            return new MedicalRecordRecycleItemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_recycle_item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDICALRECORDTHINDIVIDER: {
          if("layout/medical_record_thin_divider_0".equals(tag)) {
            return new MedicalRecordThinDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for medical_record_thin_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYLISTVIEWDRUGCATEGORYGROUP: {
          if("layout/pharmacy_listview_drug_category_group_0".equals(tag)) {
            return new PharmacyListviewDrugCategoryGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_listview_drug_category_group is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYPAGEDRUGCATEGORY: {
          if("layout/pharmacy_page_drug_category_0".equals(tag)) {
            return new PharmacyPageDrugCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_page_drug_category is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYPAGEDRUGLIST: {
          if("layout/pharmacy_page_drug_list_0".equals(tag)) {
            return new PharmacyPageDrugListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_page_drug_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYPAGEHOST: {
          if("layout/pharmacy_page_host_0".equals(tag)) {
            return new PharmacyPageHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_page_host is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYRECYCLEITEMDRUG: {
          if("layout/pharmacy_recycle_item_drug_0".equals(tag)) {
            return new PharmacyRecycleItemDrugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_recycle_item_drug is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYRECYCLEITEMDRUGSMALLSTYLE: {
          if("layout/pharmacy_recycle_item_drug_small_style_0".equals(tag)) {
            return new PharmacyRecycleItemDrugSmallStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_recycle_item_drug_small_style is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYRECYCLEITEMDRUGTYPEONELEVEL: {
          if("layout/pharmacy_recycle_item_drug_type_one_level_0".equals(tag)) {
            return new PharmacyRecycleItemDrugTypeOneLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_recycle_item_drug_type_one_level is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYRECYCLEITEMDRUGTYPEONELEVELGRID: {
          if("layout/pharmacy_recycle_item_drug_type_one_level_grid_0".equals(tag)) {
            return new PharmacyRecycleItemDrugTypeOneLevelGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_recycle_item_drug_type_one_level_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYRECYCLEITEMDRUGTYPETWOLEVEL: {
          if("layout/pharmacy_recycle_item_drug_type_two_level_0".equals(tag)) {
            return new PharmacyRecycleItemDrugTypeTwoLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_recycle_item_drug_type_two_level is invalid. Received: " + tag);
        }
        case  LAYOUT_PHARMACYSELECTDRUGPAGE: {
          if("layout/pharmacy_select_drug_page_0".equals(tag)) {
            return new PharmacySelectDrugPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pharmacy_select_drug_page is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEITEMSELECTDEPTDISEASE: {
          if("layout/recycle_item_select_dept_disease_0".equals(tag)) {
            return new RecycleItemSelectDeptDiseaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_item_select_dept_disease is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLEITEMSELECTHOSPITAL: {
          if("layout/recycle_item_select_hospital_0".equals(tag)) {
            return new RecycleItemSelectHospitalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycle_item_select_hospital is invalid. Received: " + tag);
        }
        // Cases are matched by value, so their order in the switch has no effect; these two sit
        // last, matching constants 34 and 35.
        case  LAYOUT_DIALOGINVITEPATIENTSHAREQRCODE: {
          if("layout/dialog_invite_patient_share_qr_code_0".equals(tag)) {
            return new DialogInvitePatientShareQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invite_patient_share_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINVITEPATIENTRECYCLEITEMSHAREMODE: {
          if("layout/dialog_invite_patient_recycle_item_share_mode_0".equals(tag)) {
            return new DialogInvitePatientRecycleItemShareModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invite_patient_recycle_item_share_mode is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the lookup gave 0, meaning the layout is not one of the 35 here. Unlike the tag
    // failures above, this case throws no exception.
    return null;
  }

  /**
   * Works in the opposite direction to getDataBinder: given a view's tag, it returns the layout
   * value that the tag names, or 0 when the tag is null or is not one of the 35 keys.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, before InnerLayoutIdLookup is touched, so a call with a null
    // tag does not trigger that holder's initializer.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed values and returns null for a missing key; the ternary turns that into
    // 0, so unboxing raises no NullPointerException. For example, "layout/medical_record_page_0"
    // returns the medical_record_page value. "layout/medical_record_page" without the _0 suffix
    // returns 0, because keys are compared by exact String equality.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Array form of getDataBinder: it validates the array and, for an owned layout, the first view's
   * tag, then returns null in every case that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so the views[0] read below never goes
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same 1..35 check as the single-view method; for an owned layout, the first view of the
    // array must carry a tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is checked and the other views are not examined. A null
      // views[0] fails here with NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // This is also the return for layouts not owned here, so the result does not tell an owned
    // layout with a tagged first view apart from a foreign layout.
    return null;
  }

  /**
   * Holds ids 0..9 with names in ascending String order, starting with "_all". The capacity of 10
   * equals the number of puts, and convertBrIdToString is its only reader in this file.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Key 0 holds "_all", so convertBrIdToString(0) returns that string; the other names run
      // from "adapter" at 1 to "view" at 9.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "backgroundResId");
      sKeys.put(3, "model");
      sKeys.put(4, "resultBean");
      sKeys.put(5, "selectDeptDiseaseBean");
      sKeys.put(6, "selectDeptViewModel");
      sKeys.put(7, "selected");
      sKeys.put(8, "textColorResId");
      sKeys.put(9, "view");
    }
  }

  /**
   * Reverse direction of INTERNAL_LAYOUT_ID_LOOKUP, mapping tag string to layout value;
   * getLayoutId is its only reader. Because it is a nested holder, its map is built when
   * getLayoutId first looks up a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(35) rounds up to 64 buckets with a resize threshold of 48 (64 × 0.75), so all 35
     * entries fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key is "layout/", then the layout name, then "_0", and must match character for
      // character the literal that the matching getDataBinder case compares. If only one side were
      // renamed, getLayoutId would still return the layout value for a tag that getDataBinder then
      // rejects with IllegalArgumentException.
      sKeys.put("layout/activity_select_dept_0", R.layout.activity_select_dept);
      sKeys.put("layout/body_check_page_0", R.layout.body_check_page);
      sKeys.put("layout/drug_search_page_0", R.layout.drug_search_page);
      sKeys.put("layout/drugorderlist_listview_0", R.layout.drugorderlist_listview);
      sKeys.put("layout/drugusedhistory_recycle_item_drug_picture_0", R.layout.drugusedhistory_recycle_item_drug_picture);
      sKeys.put("layout/drugusedhistory_recycle_item_order_0", R.layout.drugusedhistory_recycle_item_order);
      sKeys.put("layout/drugusedhistory_recycle_item_search_filter_tab_0", R.layout.drugusedhistory_recycle_item_search_filter_tab);
      sKeys.put("layout/empty_databinding_view_0", R.layout.empty_databinding_view);
      sKeys.put("layout/layout_base_data_binding_define_0", R.layout.layout_base_data_binding_define);
      sKeys.put("layout/medical_record_data_model_body_check_0", R.layout.medical_record_data_model_body_check);
      sKeys.put("layout/medical_record_data_model_illness_diagnosis_0", R.layout.medical_record_data_model_illness_diagnosis);
      sKeys.put("layout/medical_record_data_model_input_0", R.layout.medical_record_data_model_input);
      sKeys.put("layout/medical_record_data_model_sex_selection_0", R.layout.medical_record_data_model_sex_selection);
      sKeys.put("layout/medical_record_data_model_simple_input_0", R.layout.medical_record_data_model_simple_input);
      sKeys.put("layout/medical_record_divider_0", R.layout.medical_record_divider);
      sKeys.put("layout/medical_record_line_title_0", R.layout.medical_record_line_title);
      // Example: getLayoutId("layout/medical_record_page_0") returns the value stored here.
      // Passing that value to getDataBinder with a view that carries the same tag reaches case 17
      // and builds its binding.
      sKeys.put("layout/medical_record_page_0", R.layout.medical_record_page);
      sKeys.put("layout/medical_record_page_history_0", R.layout.medical_record_page_history);
      sKeys.put("layout/medical_record_recycle_item_flex_info_0", R.layout.medical_record_recycle_item_flex_info);
      sKeys.put("layout/medical_record_recycle_item_history_0", R.layout.medical_record_recycle_item_history);
      sKeys.put("layout/medical_record_thin_divider_0", R.layout.medical_record_thin_divider);
      sKeys.put("layout/pharmacy_listview_drug_category_group_0", R.layout.pharmacy_listview_drug_category_group);
      sKeys.put("layout/pharmacy_page_drug_category_0", R.layout.pharmacy_page_drug_category);
      sKeys.put("layout/pharmacy_page_drug_list_0", R.layout.pharmacy_page_drug_list);
      sKeys.put("layout/pharmacy_page_host_0", R.layout.pharmacy_page_host);
      sKeys.put("layout/pharmacy_recycle_item_drug_0", R.layout.pharmacy_recycle_item_drug);
      sKeys.put("layout/pharmacy_recycle_item_drug_small_style_0", R.layout.pharmacy_recycle_item_drug_small_style);
      sKeys.put("layout/pharmacy_recycle_item_drug_type_one_level_0", R.layout.pharmacy_recycle_item_drug_type_one_level);
      sKeys.put("layout/pharmacy_recycle_item_drug_type_one_level_grid_0", R.layout.pharmacy_recycle_item_drug_type_one_level_grid);
      sKeys.put("layout/pharmacy_recycle_item_drug_type_two_level_0", R.layout.pharmacy_recycle_item_drug_type_two_level);
      sKeys.put("layout/pharmacy_select_drug_page_0", R.layout.pharmacy_select_drug_page);
      sKeys.put("layout/recycle_item_select_dept_disease_0", R.layout.recycle_item_select_dept_disease);
      sKeys.put("layout/recycle_item_select_hospital_0", R.layout.recycle_item_select_hospital);
      // HashMap.put with an existing key replaces the value, so a repeated tag string would point
      // to the later layout. All 35 keys here are distinct, so each tag maps to exactly one
      // layout.
      sKeys.put("layout/dialog_invite_patient_share_qr_code_0", R.layout.dialog_invite_patient_share_qr_code);
      sKeys.put("layout/dialog_invite_patient_recycle_item_share_mode_0", R.layout.dialog_invite_patient_recycle_item_share_mode);
    }
  }
}
