/*
 * Lists the templates for one type id, which is passed in the "id" argument by getInstance.
 * onViewCreated makes a Present that fetches the list through GuideService and feeds the first
 * result group's templates to setTemplataDatas, which fills TemAdapter. A TemplateRequestEvent
 * carrying the same type id triggers a fresh fetch while the view exists. Tapping a row either
 * opens SendTemplateActivity or posts a ChooseTemplateEvent, depending on an extra in the host
 * activity's intent. Long-pressing a row opens an edit/delete menu, and a delete refetches the
 * list once it succeeds.
 */
package com.welletix.imappend.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welletix.api.gw.GuideService;
import com.welletix.api.gw.model.resp.TemplateListRespBody;
import com.welletix.imappend.R;
import com.welletix.imappend.activity.SendTemplateActivity;
import com.welletix.im.model.event.ChooseTemplateEvent;
import com.welletix.im.model.event.TemplateRequestEvent;
import com.welletix.imappend.present.BaseFragmentPresent;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.baseclass.BaseTopFragment;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkysnetwork.subscribers.GWApiSubscriber;
import com.welletix.jkyswidget.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateFragment extends BaseTopFragment {

    RecyclerView recyclerView;
    Present mPresent;
    /**
     * Template type id from the arguments; it is cast to int when sent to the service or put in
     * the edit intent.
     */
    private long templateid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view, and so the RecyclerView, is new each time. Clearing the adapter makes
        // setTemplataDatas attach a fresh adapter instead of refreshing one bound to the old view.
        adapter = null;
        templateid = getArguments().getLong("id");
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_templates);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPresent = new Present(this);
        mPresent.queryDatas();
        //注册eventbus
        EventBus.getDefault().register(this);
    }


    //fragment刷新数据在方法里加判断,只对响应的对象刷新数据,避免不必要的刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TemplateRequestEvent event){
        // Several of these fragments can be alive at once, for example one per type. Only the one
        // whose id matches the event refetches.
        if (templateid == event.getTypeId()){
            mPresent.queryDatas();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册eventbus
        EventBus.getDefault().unregister(this);
    }

    TemAdapter adapter;
    /**
     * The first load creates and attaches the adapter. Later loads swap the list in the existing
     * adapter, which notifies itself.
     */
    private void setTemplataDatas(ArrayList<TemplateListRespBody.Template> templataDatas){
        if(adapter == null){
            adapter = new TemAdapter(templataDatas);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            adapter.setTemplateListBeans(templataDatas);
        }
    }

    public static TemplateFragment getInstance(long id){
        TemplateFragment templateFragment = new TemplateFragment();
        Bundle b = new Bundle();
        b.putLong("id",id);
        templateFragment.setArguments(b);
        return templateFragment;
    }

    private static class Present extends BaseFragmentPresent<TemplateFragment>{
        public Present(TemplateFragment fragment) {
            super(fragment);
        }

        public void queryDatas() {
            // Returns early when isAviable reports false, so no request is started.
            if(!isAviable()){
                return;
            }

            GuideService guideService = new GuideService(getFragment().getActivity().getApplicationContext());

            guideService.getTemplateList(new GWApiSubscriber<TemplateListRespBody>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    JkysLog.e("template_api", "getTemplateList onError" +e.getMessage());
                }


                @Override
                public void onNext(TemplateListRespBody templateListRespBodyMedicalResp) {
                    JkysLog.e("template_api", "getTemplateList templateListRespBodyMedicalResp");
                    // isAviable is checked again because the response arrives later, possibly
                    // after the fragment is gone.
                    if(!isAviable() || templateListRespBodyMedicalResp == null){
                        return;
                    }

                    // Only the first group of the response is used, so the response must contain
                    // at least one group.
                    List<TemplateListRespBody.Template> datas = templateListRespBodyMedicalResp.getList().get(0).getTemplateList();

                    setTemplates(datas);

                }

            }, (int) ((TemplateFragment)getFragment()).templateid);

        }

        public void deleteTemplate(int templateId){
            if(isAviable()){
                GuideService guideService=new GuideService(getFragment().getActivity().getApplicationContext());
                guideService.deleteTemplate(new GWApiSubscriber<ActionBase>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JkysLog.e("template_api","deleteTemplate onError"+e.getMessage());
                    }

                    @Override
                    public void onNext(ActionBase objectMedicalResp) {
                        if (isAviable()){
                            ((BaseActivity)getFragment().getActivity()).hideLoadDialog();
                            queryDatas();
                        }
                    }
                },templateId);
            }
        }

        public void setTemplates(List<TemplateListRespBody.Template> templates) {
            TemplateFragment fragment = getFragment();
            if(fragment != null){
                // The adapter receives its own ArrayList copy rather than the response's list
                // object.
                fragment.setTemplataDatas(new ArrayList<>(templates));
            }
        }
    }

    private class TemAdapter extends RecyclerView.Adapter<TemViewHolder>{

        ArrayList<TemplateListRespBody.Template> templateListBeans;

        public TemAdapter(ArrayList<TemplateListRespBody.Template> templateBeans){
            this.templateListBeans = templateBeans;
            notifyDataSetChanged();
        }

        public void setTemplateListBeans(ArrayList<TemplateListRespBody.Template> templateListBeans) {
            this.templateListBeans = templateListBeans;
            notifyDataSetChanged();
        }

        @Override
        public TemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_select_template_new,parent,false);
            return new TemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(TemViewHolder holder, int position) {
            holder.bindData(templateListBeans.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list shows as zero rows.
            return templateListBeans == null ? 0:templateListBeans.size();
        }
    }

    private class TemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        private TextView title;
        TemplateListRespBody.Template mTemplate;
        public TemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void bindData(TemplateListRespBody.Template template){
            mTemplate = template;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The row text is the type in 【】 brackets followed by the title, e.g. type "A" and
            // title "B" give "【A】B".
            title.setText("【"+template.getType()+"】"+template.getTitle());
        }

        @Override
        public void onClick(View v) {
            // The host activity's "fromOtherSend" extra decides the action. When it is absent or
            // false, the tap opens the send screen; when it is true, it posts the template's
            // content and type instead.
            if (!getActivity().getIntent().getBooleanExtra("fromOtherSend",false)){
                //进入发送模板页面
                Intent i = new Intent(getActivity(), SendTemplateActivity.class);
                i.putExtra("templateBean",mTemplate);
                startActivity(i);
            }else {
                ChooseTemplateEvent chooseTemplateEvent = new ChooseTemplateEvent();
                chooseTemplateEvent.setContent(mTemplate.getContent());
                chooseTemplateEvent.setType(mTemplate.getType());
                EventBus.getDefault().post(chooseTemplateEvent);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed, so no menu opens when the activity
            // is gone or the type contains that literal.
            if (getActivity() == null || mTemplate.getType().contains("系统")){
                return false;
            }
            Dialog myDialog = new Dialog(getActivity(),R.style.progress_dialog_loading);
            myDialog.show();
            // The content view is set after show(), on the dialog's window.
            myDialog.setCancelable(true);
            myDialog.getWindow().setContentView(R.layout.dialog_select_template_long_click);
            TextView mTvDelete = (TextView) myDialog.getWindow().findViewById(R.id.tv_delete);
            TextView mTvEdit = (TextView) myDialog.getWindow().findViewById(R.id.tv_edit);
            mTvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(getActivity(),SendTemplateActivity.class);
                    intent.putExtra("templateBean",mTemplate);
                    // issend=false and the type id open SendTemplateActivity for editing rather
                    // than sending.
                    intent.putExtra("issend",false);
                    intent.putExtra("typeID",(int)templateid);
                    startActivity(intent);
                    myDialog.dismiss();
                }
            });
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The template id is narrowed to int for the delete request; a successful
                    // delete triggers a refetch in Present.
                    mPresent.deleteTemplate((int)mTemplate.getId());
                    myDialog.dismiss();
                }
            });
            // Tapping the dialog's outer layout closes it without any action.
            myDialog.findViewById(R.id.rel_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            return true;
        }
    }
}
