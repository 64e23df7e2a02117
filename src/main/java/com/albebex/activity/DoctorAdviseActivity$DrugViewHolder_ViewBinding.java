/*
 * Connects the views of one drug row to a DoctorAdviseActivity.DrugViewHolder and sends their
 * clicks to it, as a Butter Knife Unbinder. The constructor finds each required view in the row's
 * root view and stores it in a field of the holder. It attaches a DebouncingOnClickListener to
 * seven clickable views, and each listener forwards to the holder's onViewClicked. Those seven
 * views are also kept in fields here, so that unbind can detach every listener and clear the
 * holder's fields; unbind can succeed only once.
 */
package com.albebex.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletix.logininfo.R;

public class DoctorAdviseActivity$DrugViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DoctorAdviseActivity.DrugViewHolder target;

  /**
   * Each view field below keeps one clicked view so unbind can remove its listener. This one holds
   * rl_drug_day_account, which is also stored in the holder as rlDrugDayAccount.
   */
  private View view2131297222;

  private View view2131296823;

  private View view2131297223;

  private View view2131297220;

  private View view2131297225;

  private View view2131297221;

  private View view2131297226;

  @UiThread
  public DoctorAdviseActivity$DrugViewHolder_ViewBinding(final DoctorAdviseActivity.DrugViewHolder target,
      View source) {
    this.target = target;

    View view;
    // tv_title resolves through the com.welletix.logininfo R class imported here. The other ids name
    // the app R class in full.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredViewAsType fails with an exception if the id is missing from the row layout or
    // the view is not of the given class. The description string names the target in that error.
    target.tvDrugName = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_drug_name, "field 'tvDrugName'", TextView.class);
    target.tvDrugCount = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_drug_count, "field 'tvDrugCount'", TextView.class);
    target.tvDrugUseage = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_drug_useage, "field 'tvDrugUseage'", TextView.class);
    target.tvDrugDailyuse = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_drug_dailyuse, "field 'tvDrugDailyuse'", TextView.class);
    target.tvDrugUseamount = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_drug_useamount, "field 'tvDrugUseamount'", TextView.class);
    target.etDrugOtherdesc = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.et_drug_otherdesc, "field 'etDrugOtherdesc'", EditText.class);
    target.divider = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.divider, "field 'divider'");
    // rl_drug_day_account both fills a holder field and gets a click listener, so its description
    // names both the field and the method.
    view = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.rl_drug_day_account, "field 'rlDrugDayAccount' and method 'onViewClicked'");
    target.rlDrugDayAccount = view;
    view2131297222 = view;
    // DebouncingOnClickListener ignores a further click on any debounced view until the main
    // thread has run again. A quick double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDrugDayAccount = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_drug_day_account, "field 'tvDrugDayAccount'", TextView.class);
    target.tvDrugSpec = Utils.findRequiredViewAsType(source, cn.daltevik.wentangdoctor.R.id.tv_drug_spec, "field 'tvDrugSpec'", TextView.class);
    // iv_del and the five row containers after it are bound only for clicks; the holder keeps no
    // field for them.
    view = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.iv_del, "method 'onViewClicked'");
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.rl_drug_name, "method 'onViewClicked'");
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.rl_drug_count, "method 'onViewClicked'");
    view2131297220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.rl_drug_useage, "method 'onViewClicked'");
    view2131297225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.rl_drug_dailyuse, "method 'onViewClicked'");
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.daltevik.wentangdoctor.R.id.rl_drug_useamount, "method 'onViewClicked'");
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorAdviseActivity.DrugViewHolder target = this.target;
    // A second call fails here, before it can touch views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDrugName = null;
    target.tvDrugCount = null;
    target.tvDrugUseage = null;
    target.tvDrugDailyuse = null;
    target.tvDrugUseamount = null;
    target.etDrugOtherdesc = null;
    target.divider = null;
    target.rlDrugDayAccount = null;
    target.tvDrugDayAccount = null;
    target.tvDrugSpec = null;

    // Removing the listeners stops the row views from keeping the released holder alive through
    // the anonymous listener classes.
    view2131297222.setOnClickListener(null);
    view2131297222 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
    view2131297225.setOnClickListener(null);
    view2131297225 = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
