/*
 * A data-binding adapter for order drug items that uses a fixed item layout and shows at most four
 * items.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.drugorder;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingAdapter;
import cn.daltevik.wentangdoctor.mvvm.bean.OrderDrugItem;

import java.util.List;

public final class DrugPictureAdapter extends AutoDataBindingAdapter<OrderDrugItem> {
   @Override
   public int getItemCount() {
      int itemCount = super.getItemCount();
      // Caps the rows shown, not the list itself: 7 items show 4, and 3 items show 3.
      return itemCount > 4?4:itemCount;
   }

   public DrugPictureAdapter(List<OrderDrugItem> list) {
      super(R.layout.drugusedhistory_recycle_item_drug_picture, list);
   }

   public DrugPictureAdapter() {
      this(null);
   }
}
