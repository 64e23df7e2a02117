/*
 * Loads a list of articles from a gateway endpoint and shows each article's title as a row in a
 * RecyclerView. Tapping a row opens the article's link in EasyWebViewActivity and logs a read
 * event. create() sends a single GET request for up to 100 articles. Its response listener holds
 * the adapter only weakly, swaps in the returned list and reports a status code to the
 * ListUIListener: 0 when rows arrived, -2 when the result was empty or the request failed.
 */
package com.welletix.adapter;

import com.welletix.jkysbase.BaseCommonUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.NetworkActionUtil;
import com.welletix.activity.EasyWebViewActivity;
import cn.daltevik.wentangdoctor.home.mainpage.bean.Article;
import cn.daltevik.wentangdoctor.home.mainpage.bean.ArticleListResult;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.welletix.viewholder.PaperViewHolder;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperListAdapter extends RecyclerView.Adapter<PaperViewHolder> {

    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    protected List<Article> articles;
    protected final ListUIListener mListUIListener;

    public int state;

    /**
     * Shared by every view holder this adapter creates. It looks up the article at the position
     * the holder passes in, then starts the web view with the article link under the "url" extra
     * and a fixed title. Only after that does it log an event whose name ends in the article id.
     */
    PaperViewHolder.PatientsViewHolderClicks circleTextViewHolderClicks = new PaperViewHolder.PatientsViewHolderClicks() {
        @Override
        public void onItemView(View caller, int pos) {
            Article article = getItem(pos);
            Intent intent = new Intent(mContext, EasyWebViewActivity.class);
            intent.putExtra("url", article.getLink());
            intent.putExtra("title", "智云医生");
            mContext.startActivity(intent);
            LogController.insertLog("event-read-article-" + article.getArticleId());
        }
    };

    /**
     * The Activity is kept as mContext, so the row click starts the web view from an Activity
     * context and needs no new-task flag.
     */
    public PaperListAdapter(Activity activity, ListUIListener pListUIListener) {
        mContext = activity;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Starts empty, so getItemCount returns 0 until the first successful load.
        articles = new ArrayList<Article>();

        mListUIListener = pListUIListener;
    }

    @Override
    public PaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) mLayoutInflater.inflate(R.layout.listitem_paper, parent, false);
        PaperViewHolder viewHolder = new PaperViewHolder(view, circleTextViewHolderClicks);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PaperViewHolder holder, int position) {
        Article article = getItem(position);
        holder.title.setText(article.getTitle());
    }

    /**
     * There is no bounds check, so a position outside the current list throws from List.get.
     */
    protected Article getItem(int pos) {
        return articles.get(pos);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Each call sends a new request and makes a new listener. There is no paging, so the "count"
     * query value of 100 caps how many articles can ever be shown.
     */
    public void create() {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("count", "100");

        GWResponseListenerImpl responseListener = new GWResponseListenerImpl(this);

        GWRequestModel request = new GWRequestModel<>();
        request.setResponseListener(responseListener);
        request.setMethodType(HttpMethodType.GET);
        request.setAction("article-list");
        request.setApiPath("api/index/1.0/dt_article_list");
        request.settClass(ArticleListResult.class);
        request.setQueryMap(queryMap);
        // The request goes through the global context held by BaseCommonUtil rather than mContext.
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, request);
    }

    /**
     * Static, with a weak reference, so a pending request does not keep the adapter or its
     * Activity alive. If the adapter has already been collected, the response is dropped.
     */
    private static class GWResponseListenerImpl implements GWResponseListener {

        WeakReference<PaperListAdapter> adapterWR;

        public GWResponseListenerImpl(PaperListAdapter pAdapte) {
            this.adapterWR = new WeakReference<PaperListAdapter>(pAdapte);
        }

        @Override
        public void successResult(Serializable result, String action, int outCode, int innerCode) {
            PaperListAdapter adapter = adapterWR.get();
            if (adapter == null) return;

            ArticleListResult list = (ArticleListResult) result;
            if(list.getArticleList() != null && !list.getArticleList().isEmpty()){
                // The adapter now holds the result's own list object rather than a copy of it,
                // replacing whatever rows it showed before.
                adapter.articles = list.getArticleList();
                adapter.notifyDataSetChanged();
                adapter.mListUIListener.afterCreateUI(0);
            }else{
                // A null or empty list leaves the previous rows in place and only reports -2.
                adapter.mListUIListener.afterCreateUI(-2);
            }
        }

        @Override
        public void errorResult(Serializable error, String action, int outCode, int innerCode) {
            PaperListAdapter adapter = adapterWR.get();
            if (adapter == null) return;

            // A failed request is reported like an empty result and leaves the previous rows in place.
            adapter.mListUIListener.afterCreateUI(-2);
        }
    }

}
