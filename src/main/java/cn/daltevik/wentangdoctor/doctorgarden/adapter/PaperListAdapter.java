/*
 * List adapter for Article rows. It binds each article's title into the R.id.title view of the
 * given item layout and supports load-more through LoadMoreModule.
 */
package cn.daltevik.wentangdoctor.doctorgarden.adapter;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.home.mainpage.bean.Article;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PaperListAdapter extends BaseQuickAdapter<Article, BaseViewHolder> implements LoadMoreModule {
    public PaperListAdapter(int layoutResId, List<Article> types) {
        super(layoutResId, types);
    }

    @Override
    protected void convert(BaseViewHolder holder, Article item) {
        // Only the title is bound; any other views in the row keep their layout defaults.
        holder.setText(R.id.title, item.getTitle());
    }
}
