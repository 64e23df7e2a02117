/*
 * Shows the user's message templates in a list, returns the one tapped to the calling screen, and
 * lets the user add, edit or delete templates. onCreate asks ApiManager for the list, and the
 * answer arrives in processResult, which fills the adapter. Add and edit open EditTemplateActivity
 * with request codes 1 and 2, and onActivityResult writes the returned template into datas. Delete
 * sends a remove request and records the row in deletePotision, so the server's answer can remove
 * that row later.
 */
package com.welletix.activity.patient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.manager.ApiManager;
import cn.daltevik.wentangdoctor.patient.bean.Template;
import com.welletix.common.model.TemplateAddPOJO;
import com.welletix.common.model.TemplateListPOJO;
import com.welletix.common.network.DTListener;
import com.welletix.model.ActionBase;
import com.welletix.jkyslog.LogController;
import com.ixrelor.base.BaseSetMainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择模板
 */
public class UseTemplateActivity extends BaseSetMainActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DTListener<ActionBase> {

    private ListView mLvMsgTemplate;
    private Button mBtnAddTemplate;

    /**
     * The working list of templates. The adapter keeps its own reference, so every change here is
     * passed on through setData.
     */
    private List<Template> datas;
    private UseTemplateAdapter useTemplateAdapter;
    /**
     * The last list response, kept so that a deletion can write the shortened list back into it.
     */
    private TemplateListPOJO templateListPOJO;

    /**
     * Index of the row whose remove request is still waiting for an answer, or -1 when none is
     * pending. deleteTemplate sets it and processResult clears it.
     */
    private int deletePotision = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before initView, because initView looks up views inside
        // this layout.
        setMainContentView(R.layout.activity_use_template);

        initView();

        // This activity is passed as the listener, so the list response comes back through
        // processResult.
        ApiManager.ptmngUnQualifiedTemplateList(this);
    }

    private void initView() {
        setTitle("选择模板");

        mLvMsgTemplate = (ListView) findViewById(R.id.lv_msg_template);

        // The add button sits in a list footer, so it scrolls along below the last template.
        LinearLayout mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_use_template_footer, null);
        mBtnAddTemplate = (Button) mContainer.findViewById(R.id.btn_add_template);
        mBtnAddTemplate.setOnClickListener(this);
        mLvMsgTemplate.addFooterView(mContainer);

        // The list starts empty, so nothing is shown until the server answers.
        datas = new ArrayList<Template>();
        useTemplateAdapter = new UseTemplateAdapter(context, datas);
        mLvMsgTemplate.setAdapter(useTemplateAdapter);

        mLvMsgTemplate.setOnItemClickListener(this);
        mLvMsgTemplate.setOnItemLongClickListener(this);
    }

    private void refreshPage(TemplateListPOJO templateListPOJO) {
        // Only a non-empty list replaces the rows; a null or empty answer leaves the current rows
        // in place.
        if (templateListPOJO.getTemplateList() != null && templateListPOJO.getTemplateList().size() > 0) {
            datas = templateListPOJO.getTemplateList();
            useTemplateAdapter.setData(datas);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogController.insertLog("page-send-template");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_template:
                Intent intent = new Intent();
                intent.setClass(this, EditTemplateActivity.class);
                // Request code 1 marks an add; onActivityResult tells it apart from code 2, which
                // the edit dialog uses.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 编辑页面未返回数据（如直接返回）时不处理
        if (data == null) {
            return;
        }

        if (requestCode == 1) {// 新增
            // Both branches read a TemplateAddPOJO under the "template" key and keep only its
            // Template.
            TemplateAddPOJO t = (TemplateAddPOJO) data.getSerializableExtra("template");
            if (t != null) {
                try {
                    if (datas == null) {
                        datas = new ArrayList<Template>();
                    }
                    datas.add(t.getTemplate());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                useTemplateAdapter.setData(datas);
            }

        } else if (requestCode == 2) {// 修改
            TemplateAddPOJO t = (TemplateAddPOJO) data.getSerializableExtra("template");
            // This is the index the edit dialog sent out, returned unchanged, so the edited
            // template replaces the same row.
            int position = data.getIntExtra("position", -1);
            if (t != null) {
                try {
                    if (datas == null) {
                        datas = new ArrayList<Template>();
                    }
                    datas.set(position, t.getTemplate());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                useTemplateAdapter.setData(datas);
            }

        }
    }

    @Override
    public void processResult(ActionBase result) {
        // A null result counts as a failure: the pending-delete mark is cleared, so a new delete
        // can start.
        if (result != null) {
            if (result instanceof TemplateListPOJO) {
                templateListPOJO = (TemplateListPOJO) result;
                refreshPage(templateListPOJO);
            } else if ("ptmng-unqualified-template-remove".equals(result.getAction())) {
                // The remove answer carries only its action name, so the row to drop comes from
                // deletePotision. For example, a delete started on row 3 removes index 3 here.
                datas.remove(deletePotision);
                if (templateListPOJO != null) {
                    // This keeps the cached response pointing at the shortened list.
                    templateListPOJO.setTemplateList(datas);
                }
                useTemplateAdapter.setData(datas);
                Toast("删除成功");
                deletePotision = -1;
            }
        } else {
            deletePotision = -1;
        }
    }

    /**
     * The adapter renders each template's content text in a single TextView.
     */
    private class UseTemplateAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<Template> datas;

        public UseTemplateAdapter(Context context, List<Template> datas) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return datas != null ? datas.get(position) : null;
        }

        public void setData(List<Template> templateList) {
            // The constructor is always given a non-null list, so in practice this check passes
            // and the list is replaced.
            if (datas != null) {
                datas = templateList;
                notifyDataSetChanged();
            }
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id changes whenever a row above it is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Recycled rows reuse the TextView cached in the tag, so the lookup runs only when a
            // row is first inflated.
            if (convertView == null) {
                holder = new Holder();

                convertView = inflater.inflate(R.layout.item_select_template, null);

                holder.tvContext = (TextView) convertView.findViewById(R.id.tv_temp_context);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            String content = datas.get(position).getContent();
            // Null content is set as empty text so that a recycled row does not keep the previous
            // template's text.
            if (content != null) {
                holder.tvContext.setText(content);
            } else {
                holder.tvContext.setText("");
            }
            return convertView;
        }

        class Holder {
            TextView tvContext;
        }

    }

    private void showLongClickDialog(final int position) {
        final AlertDialog myDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when it is first shown and would otherwise cover the custom one.
        myDialog.show();
        myDialog.setCancelable(true);

        Window window = myDialog.getWindow();
        window.setContentView(com.welletix.jkysim.R.layout.dialog_select_template_long_click);
        TextView mTvDelete = (TextView) window.findViewById(com.welletix.jkysim.R.id.tv_delete);
        TextView mTvEdit = (TextView) window.findViewById(com.welletix.jkysim.R.id.tv_edit);

        mTvEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UseTemplateActivity.this, EditTemplateActivity.class);
                // The position is sent along with the template so that the result can be written
                // back to the same index.
                intent.putExtra("template", (Serializable) datas.get(position));
                intent.putExtra("position", position);
                startActivityForResult(intent, 2);
                myDialog.dismiss();
            }
        });

        mTvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row is not removed here; it disappears only when the server's remove answer
                // reaches processResult.
                deleteTemplate(position);
                myDialog.dismiss();
            }
        });

    }


    protected void deleteTemplate(int position) {
        // The answer names no template, so a second delete waits until the first has answered.
        if (deletePotision != -1) {
            return;
        }
        try {
            deletePotision = position;
            // The server identifies the template by its templateId. The list index stays local, in
            // deletePotision.
            ApiManager.ptmngUnQualifiedTemplateRemove(this, datas.get(position).getTemplateId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showLongClickDialog(position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This intent only carries the result back to the caller; it is never started, so the
        // class set on it does not open a screen.
        Intent intent = new Intent();
        intent.setClass(this, NewSendMsgActivity.class);
        intent.putExtra("template", datas.get(position));
        // The chosen template goes back to the caller under the "template" key, and the screen
        // closes.
        setResult(RESULT_OK, intent);
        finish();
    }
}
