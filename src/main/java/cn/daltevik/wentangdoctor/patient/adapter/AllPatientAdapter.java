/*
 * Binds stored patient rows into a list that supports load-more, and gives an index bar two
 * lookups: the first row for a letter, and whether a row starts a new letter group. Both lookups
 * assume rows are already ordered by alphaBet, so equal letters sit next to each other.
 */
package cn.daltevik.wentangdoctor.patient.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.patient.bean.PatientAlphabetDbModel;
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 我的患者列表  adapter
 */
public class AllPatientAdapter extends BaseQuickAdapter<PatientAlphabetDbModel, BaseViewHolder> implements LoadMoreModule {


    public AllPatientAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 根据分类首字母的char值获取该分类第一次出现的位置，没有则返回-1
     */
    public int getPostionForSection(int section) {

        for (int i = 0; i < getItemCount(); i++) {
            PatientAlphabetDbModel patientAlphabetDbModel = getItem(i);
            if (patientAlphabetDbModel != null) {
                // Only the stored letter is upper-cased, so section must be an upper-case char:
                // 'B' matches a row whose alphaBet is "b", but 'b' matches nothing.
                String sortStr = patientAlphabetDbModel.getAlphaBet().toUpperCase();
                if (sortStr.charAt(0) == section) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * True for row 0 and for any row whose alphaBet differs from the row above, i.e. where a
     * letter header belongs. The comparison is case-sensitive, so "a" and "A" count as separate
     * groups.
     */
    public boolean isSectionData(int position) {
        if (position == 0) {
            return true;
        } else {
            String lastCatalog = getItem(position - 1).getAlphaBet();
            String nextCatalog = getItem(position).getAlphaBet();
            if (lastCatalog.equals(nextCatalog)) {
                return false;
            } else {
                return true;
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, PatientAlphabetDbModel patientInfoBean) {

        String avatarUrl = patientInfoBean.getImgUrl();
        String disease = patientInfoBean.getDiseaseName();
        String personInfo = patientInfoBean.getShowName();
        // Names longer than 11 characters keep their first 11 plus "...", so a 14-character name
        // loses its last 3. Sex and age text are appended after the cut.
        if (personInfo.length() > 11) {
            personInfo = personInfo.substring(0, 11) + "...";
        }
        helper.setText(R.id.tv_person_info, personInfo
                + patientInfoBean.getShowSex() + patientInfoBean.getShowAge());
        helper.setText(R.id.tv_disease_info, TextUtils.isEmpty(disease) ? "" : disease);
        helper.setVisible(R.id.tv_time, true);
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        GlideUtils.loadCircleImage(getContext(), avatarUrl, iv_pic, R.drawable.patient_avatar_default);
    }


}
