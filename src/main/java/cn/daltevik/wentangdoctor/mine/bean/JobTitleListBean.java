/*
 * Response model extending ActionBase that adds a list of job titles; the list stays null until
 * setJobTitles is called.
 */
package cn.daltevik.wentangdoctor.mine.bean;

import cn.daltevik.wentangdoctor.business.bean.JobTitleBean;
import com.welletix.model.ActionBase;

import java.util.List;

public class JobTitleListBean extends ActionBase {


    private List<JobTitleBean> jobTitles;

    public List<JobTitleBean> getJobTitles() {
        return jobTitles;
    }

    public void setJobTitles(List<JobTitleBean> jobTitles) {
        this.jobTitles = jobTitles;
    }
}
