/*
 * Shared base for the template editing screens. It finds the title and content fields plus a
 * character counter, and updates the counter whenever the content changes. onCreate calls
 * initView, so subclasses override initView, set their layout first, then call this version.
 * getdataFromPage copies the current field text into a new bean, which subclasses extend with
 * validation.
 */
package cn.daltevik.wentangdoctor.im.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.customview.im.EditTextDeleteOnly;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateListBean;

import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

// 编辑/创建模板界面基类
public class TemplateEditBaseActivity extends BaseSetMainContentViewActivity implements TextWatcher {

  public final static String OPERATION_TYPE = "operationType";
  public final static String TEMPLATE_BEAN_KEY = "templateBean";

  protected EditText etTitle;//标题
  protected EditTextDeleteOnly etContent;//内容
  protected TextView tvTextcount;// 文本字数统计

  public TemplateEditBaseActivity() {
  }

  /**
   * Needs a layout already set, or the lookups return null. Subclasses set theirs before calling
   * this method.
   */
  protected void initView() {
    etTitle = (EditText) findViewById(R.id.et_title);
    etContent = (EditTextDeleteOnly) findViewById(R.id.et_content);
    tvTextcount = (TextView) findViewById(R.id.tv_textcount);
    etContent.addTextChangedListener(this);
  }

  /**
   * Creates a new bean holding only title and content, with no id or type, so callers that update
   * a template take the id from elsewhere.
   */
  protected TemplateListBean getdataFromPage() {
    TemplateListBean bean = new TemplateListBean();
    bean.setTitle(etTitle.getText().toString());
    bean.setContent(etContent.getText().toString());
    return bean;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Shows the current content length over a fixed 200. For example, 45 characters display as
    // "45/200", whatever limit the field actually enforces.
    tvTextcount.setText(s.toString().length() + "/200");
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
