/*
 * Shows patients in a RecyclerView with avatar, name, age, sex and disease name, and opens
 * NewPatientDetailActivity for a tapped patient. The data source depends on pageType, which must
 * be set before create(). Value 1 loads a remind list filtered by type, in one request without
 * paging. Value 2 loads recipients for sendKey in pages of 30, using the current row count as the
 * offset. With any other pageType, create, refresh and loadmore send nothing. Each request gets
 * its own MedicalListenerImpl, tagged with a request code that decides whether the response
 * appends rows, replaces them, or reports load-more state.
 */
package com.welletix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import cn.daltevik.wentangdoctor.patient.bean.PatientBean;
import com.welletix.common.constants.DoctorConst;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PatientListAdapter extends RecyclerView.Adapter {

    /**
     * Read only when create() runs with pageType 1, where it is passed to the remind-list request.
     */
    public void setType(int type) {
        this.type = type;
    }

    private int type;
    /**
     * Besides choosing the data source, a value of 1 also hides the sex label on every row.
     */
    private int pageType;
    /**
     * Identifies the recipient group for every pageType 2 request, whether create, refresh or
     * load-more.
     */
    private long sendKey;
    private Context context;
    protected LayoutInflater mLayoutInflater;
    private List<PatientBean.UsersBean> mRemindPatientList;
    private ListUIListener listUIListener;

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setSendKey(long sendKey) {
        this.sendKey = sendKey;
    }

    public PatientListAdapter(Context context, ListUIListener listUIListener) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mRemindPatientList = new ArrayList<>();
        this.listUIListener = listUIListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RemindPatientViewHolder(mLayoutInflater.inflate(R.layout.item_remind_patient, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast always holds, because onCreateViewHolder only ever builds
        // RemindPatientViewHolder.
        RemindPatientViewHolder remindPatientViewHolder = (RemindPatientViewHolder) holder;
        // The first row hides line_ll, so that view shows only on rows after the first.
        if (position == 0) {
            remindPatientViewHolder.linell.setVisibility(View.GONE);
        } else {
            remindPatientViewHolder.linell.setVisibility(View.VISIBLE);
        }
        PatientBean.UsersBean usersBean = mRemindPatientList.get(position);
        // The click handler reads the user back from the tag, so it opens whichever user was last
        // bound to this recycled view.
        remindPatientViewHolder.itemView.setTag(usersBean);
        remindPatientViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from the topmost Activity given by BaseTopActivity rather than the stored
                // context. The user id is sent as a string, for example 42 becomes "42".
                Activity activity = BaseTopActivity.getTopActivity();
                PatientBean.UsersBean usersBean = (PatientBean.UsersBean) view.getTag();
                Intent intent = new Intent(activity, NewPatientDetailActivity.class);
                intent.putExtra(DoctorConst.CID, "" + usersBean.getUserId());
                activity.startActivity(intent);
            }
        });
        String headImg = usersBean.getAvatarPath();
        // A non-empty avatar path is treated as relative and appended to a fixed image host
        // prefix. A null or empty path sets the default drawable directly without loading
        // anything.
        if (!TextUtils.isEmpty(headImg)) {
            OpenActionUtil.loadImage(context, "http://static-image.example" + headImg, remindPatientViewHolder.avatarIV, com.welletix.logininfo.R.drawable.im_avatar_default);
        } else {
            remindPatientViewHolder.avatarIV.setImageResource(com.welletix.logininfo.R.drawable.im_avatar_default);
        }
        Integer age = usersBean.getAge();
        // A null age hides the label. Otherwise the number is shown with a unit suffix, for
        // example 35 becomes "35岁".
        if (age == null) {
            remindPatientViewHolder.ageTV.setVisibility(View.GONE);
        } else {
            remindPatientViewHolder.ageTV.setText(age + "岁");
            remindPatientViewHolder.ageTV.setVisibility(View.VISIBLE);
        }
        remindPatientViewHolder.nameTV.setText(usersBean.getUserName());
        remindPatientViewHolder.diseaseTypeTV.setText(usersBean.getDiabetesName());
        Integer sex = usersBean.getSex();
        // A sex value of 2 selects one label and any other non-null value selects the other.
        if (sex == null || pageType == 1) {
            remindPatientViewHolder.sexTV.setVisibility(View.GONE);
        } else {
            remindPatientViewHolder.sexTV.setVisibility(View.VISIBLE);
            if (sex == 2) {
                remindPatientViewHolder.sexTV.setText("女");
            } else {
                remindPatientViewHolder.sexTV.setText("男");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mRemindPatientList.size();
    }

    /**
     * Create responses append to the current list without clearing it first.
     */
    public void create() {
        if (pageType == 1) {
            MedicalApiManager.getInstance().getRemindUserList(new MedicalListenerImpl(this, MedicalListenerImpl.CREATE_REQUEST_CODE), type);
        } else if (pageType == 2) {
            MedicalApiManager.getInstance().chatGroupRecipient(new MedicalListenerImpl(this, MedicalListenerImpl.CREATE_REQUEST_CODE), sendKey, 0, PAGE_COUNT);
        }
    }

    private static final int PAGE_COUNT = 30;
    private int curPage;

    /**
     * The offset is the number of rows already loaded. For example, after 60 rows it asks for 30
     * more starting at 60. With pageType 1 nothing is sent.
     */
    public void loadmore() {
        if (pageType == 2) {
            curPage += 1;
            MedicalApiManager.getInstance().chatGroupRecipient(new MedicalListenerImpl(this, MedicalListenerImpl.LOADMORE_REQUEST_CODE), sendKey, mRemindPatientList.size(), PAGE_COUNT);
        }
    }

    /**
     * Re-requests the first page from offset 0. The old rows are cleared only when a successful
     * response arrives, so a failed refresh keeps them on screen.
     */
    public void refresh() {
        if (pageType == 2) {
            curPage = 0;
            MedicalApiManager.getInstance().chatGroupRecipient(new MedicalListenerImpl(this, MedicalListenerImpl.REFRESH_REQUEST_CODE), sendKey, 0, PAGE_COUNT);
        }
    }


    /**
     * Caches the row's views. Its itemView field points to the same view as the base class's
     * itemView.
     */
    class RemindPatientViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatarIV;
        TextView nameTV;
        TextView sexTV;
        TextView diseaseTypeTV;
        TextView ageTV;
        LinearLayout linell;
        public View itemView;

        public RemindPatientViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarIV = (RoundedImageView) itemView.findViewById(R.id.avatar_iv);
            nameTV = (TextView) itemView.findViewById(R.id.name_tv);
            sexTV = (TextView) itemView.findViewById(R.id.sex_tv);
            diseaseTypeTV = (TextView) itemView.findViewById(R.id.disease_type_tv);
            ageTV = (TextView) itemView.findViewById(R.id.age_tv);
            // This id comes from another module's R class, unlike the other views in the row.
            linell = (LinearLayout) itemView.findViewById(com.welletix.jkysim.R.id.line_ll);
        }
    }

    /**
     * Holds the adapter weakly so a pending request cannot keep it alive. The request code, fixed
     * at construction, selects how the response changes the list.
     */
    private static class MedicalListenerImpl implements com.welletix.jkysbase.listener.GWResponseListener {

        private static final int CREATE_REQUEST_CODE = 0;
        private static final int REFRESH_REQUEST_CODE = 1;
        private static final int LOADMORE_REQUEST_CODE = 2;

        private WeakReference<PatientListAdapter> adapterWR;
        private int mRequestCode;

        public MedicalListenerImpl(PatientListAdapter patientListAdapter, int requestCode) {
            this.adapterWR = new WeakReference<PatientListAdapter>(patientListAdapter);
            this.mRequestCode = requestCode;
        }

        @Override
        public void successResult(Serializable result, String action, int outCode, int innerCode) {
            PatientListAdapter adapter = adapterWR.get();
            if (adapter == null) return;
            // Create and refresh share one path. Both report to the UI listener before the rows
            // are appended and notifyDataSetChanged runs, and only refresh clears the old rows
            // first.
            if (mRequestCode == CREATE_REQUEST_CODE || mRequestCode == REFRESH_REQUEST_CODE) {
                // A result that is not a PatientBean changes nothing and calls no listener.
                if (result instanceof PatientBean) {
                    if (mRequestCode == CREATE_REQUEST_CODE) {
                        if (adapter.listUIListener != null) {
                            adapter.listUIListener.afterCreateUI(0);
                        }
                    } else if (mRequestCode == REFRESH_REQUEST_CODE) {
                        if (adapter.listUIListener != null)
                            adapter.listUIListener.afterRefreshUI(0);
                        if (adapter.mRemindPatientList != null)
                            adapter.mRemindPatientList.clear();
                    }
                    List<PatientBean.UsersBean> list = ((PatientBean) result).getUsers();
                    if (list != null)
                        adapter.mRemindPatientList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            } else if (mRequestCode == LOADMORE_REQUEST_CODE) {
                if (result instanceof PatientBean) {
                    PatientBean patientBean = (PatientBean) result;
                    if (patientBean == null) {
                        if (adapter.listUIListener != null) {
                            adapter.listUIListener.afterLoadmoreUI(-3);
                        }
                        return;
                    }
                    List<PatientBean.UsersBean> users = patientBean.getUsers();
                    if (users != null) {
                        adapter.mRemindPatientList.addAll(users);
                        adapter.notifyDataSetChanged();
                    }
                    if (adapter.listUIListener != null) {
                        // A full page of 30 or more users reports 0. A shorter or null page
                        // reports 1: for example 30 users gives 0 and 12 users gives 1.
                        if (users != null && users.size() >= PAGE_COUNT) {
                            adapter.listUIListener.afterLoadmoreUI(0);
                        } else {
                            adapter.listUIListener.afterLoadmoreUI(1);
                        }
                    }
                }
            }
        }

        @Override
        public void errorResult(Serializable error, String action, int outCode, int innerCode) {
            PatientListAdapter adapter = adapterWR.get();
            if (adapter == null) return;
            if (mRequestCode == CREATE_REQUEST_CODE) {
                if (adapter.listUIListener != null) {
                    adapter.listUIListener.afterCreateUI(0);
                }
            } else if (mRequestCode == REFRESH_REQUEST_CODE) {
                if (adapter.listUIListener != null) {
                    adapter.listUIListener.afterRefreshUI(0);
                }
            } else if (mRequestCode == LOADMORE_REQUEST_CODE) {
                if (adapter.listUIListener != null) {
                    adapter.listUIListener.afterLoadmoreUI(-3);
                }
            }
        }
    }
}
