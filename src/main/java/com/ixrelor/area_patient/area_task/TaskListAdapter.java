/*
 * Feeds a ListView with task rows showing name, reward and progress, and routes a tap on a row to
 * the screen matching the task's action string. getView binds each row through a Holder stored as
 * the row's tag and registers the adapter itself as the row's click listener. onClick then
 * recovers the bound Task from that tag. A tap first sends guest users to login, then logs the
 * event, then starts an activity for one of four known actions when DoctorUtil.isAuthPass allows
 * it; any other action does nothing.
 */
package com.ixrelor.area_patient.area_task;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.WeekSugarActivity;
import com.welletix.common.model.Task;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysim.activity.GroupListActivity;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyslogin.LoginHelper;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.tool.DoctorUtil;
import cn.daltevik.wentangdoctor.patient.activity.PatientAddActivity;
import com.ixrelor.area_doctor.area_outPatient.ReportListActivity;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.a.a.a_2;

public class TaskListAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Typed as BaseSetMainContentViewActivity because onClick uses its Toast method as well as
     * starting activities and reading colors.
     */
    private BaseSetMainContentViewActivity context;
    private List<Task> tasks;

    public TaskListAdapter(BaseSetMainContentViewActivity context, List<Task> tasks) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        // A null list is replaced by an empty one, so the view shows no rows instead of failing.
        if (tasks == null) {
            tasks = new ArrayList<Task>();
        }
        return tasks.size();
    }

    public void setData(List<Task> taskList) {
        // A null list is ignored and the rows already shown stay on screen.
        if (taskList == null) {
            return;
        }
        tasks = taskList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Rows are inflated once and then recycled. The click listener is attached only on
        // creation, because the Holder it reads is rebound below on every call.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_list_sugar_task, parent, false);
            holder.tvTask = (TextView) convertView.findViewById(R.id.tv_task);
            holder.tvProgress = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.rootTask = (LinearLayout) convertView.findViewById(R.id.root_task);
            holder.tvReward = (FancyButton) convertView.findViewById(R.id.tv_reward);
            convertView.setTag(holder);
            convertView.setOnClickListener(this);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Task task = tasks.get(position);
        holder.tvTask.setText(task.getTaskName());
        holder.tvReward.setText("+" + task.getReward());
        // Storing the task on the holder is what lets onClick act on the task this recycled row
        // currently shows.
        holder.setTask(task);
        // For example, 2 of 3 finished shows 进度2/3, and since 2 < 3 the name is dark and the
        // reward golden; 3/3 turns both grey.
        holder.tvProgress.setText("进度" + task.getFinishedTimes() + "/" + task.getTimes());
        if (task.getFinishedTimes() < task.getTimes()) {
            holder.tvTask.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.dark_black));
            holder.tvReward.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.text_golden));
        } else {
            holder.tvTask.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.text_bababa));
            holder.tvReward.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.text_bababa));
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        Holder holder = (Holder) view.getTag();
        Task task = holder.getTask();
        String ac = task.getAction();
        // 游客需先登录
        if (BaseCommonUtil.getUid() == -1000L) {
            // Guests leave here before the log entry below, so only taps by signed-in users are
            // logged.
            LoginHelper.getInstance().showLoginActivity(context);
            context.Toast("您是游客，请先登录后再使用");
            return;
        }
        // The log key embeds the task id, so task 7 logs event-mytask-task-7.
        LogController.insertLog("event-mytask-task-" + task.getTaskId());
        // 没有动作时不处理
        if (a_2.a(ac)) {
            return;
        }
        // 新增患者
        if (ac.equals("client/add")) {
            // Each known action is gated by isAuthPass, and when that check fails no activity is
            // started here.
            DoctorUtil doctor = new DoctorUtil();
            if (doctor.isAuthPass(context))
                context.startActivity(new Intent(context, PatientAddActivity.class));
        }
        // 回复提问
        else if (ac.equals("dt/patient/reply")) {
            DoctorUtil doctor = new DoctorUtil();
            if (doctor.isAuthPass(context)) {
                Intent intent = new Intent(context, GroupListActivity.class);
                context.startActivity(intent);
            }
        }
        // 管理血糖异常
        else if (ac.equals("dt/patient/manage-unqualified")) {
            // Passes 1 as the position extra to WeekSugarActivity.
            if (new DoctorUtil().isAuthPass(context))
                context.startActivity(new Intent(context, WeekSugarActivity.class).putExtra("position", 1));
        }
        // 提供报告
        else if (ac.equals("consulting/reporting")) {
            if (new DoctorUtil().isAuthPass(context))
                context.startActivity(new Intent(context, ReportListActivity.class));
        }
    }

    class Holder {
        /**
         * The Task bound to this row by the most recent getView call.
         */
        Task task;
        TextView tvTask;
        TextView tvProgress;
        LinearLayout rootTask;
        FancyButton tvReward;

        public Task getTask() {
            return task;
        }

        public void setTask(Task task) {
            this.task = task;
        }
    }
}
