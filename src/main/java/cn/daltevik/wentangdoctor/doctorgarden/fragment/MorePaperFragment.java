/*
 * Fragment that loads a list of medical articles and shows them in a pull-to-refresh list.
 * getListData calls CommonActionRepository, shows a loading dialog while the request runs, and is
 * disposed on ON_DESTROY. Swipe refresh is off while a load is running and is turned back on by
 * either the success or the error callback, so only one pull can start at a time. Tapping a row
 * opens the article link in LanvavioWebActivity. The first load starts from onCreateView.
 */
package cn.daltevik.wentangdoctor.doctorgarden.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler;
import cn.daltevik.wentangdoctor.doctorgarden.adapter.PaperListAdapter;
import cn.daltevik.wentangdoctor.home.mainpage.bean.Article;
import cn.daltevik.wentangdoctor.home.mainpage.bean.ArticleListResult;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CommonActionRepository;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welletix.fragment.BaseFragment;
import com.welletix.jkysbase.ZernToast;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MorePaperFragment extends BaseFragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    PaperListAdapter paperListAdapter;

    private void getListData() {
        // Each call loads the whole list again; the result replaces the adapter data rather than
        // adding to it.
        CommonActionRepository.INSTANCE.getMedicalAdvice("100")
                .doOnSubscribe(disposable -> showLoadDialog())
                .doFinally(this::hideLoadDialog)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<NullableData<ArticleListResult>>() {
                    @Override
                    public void accept(NullableData<ArticleListResult> data) {
                        // Re-enables pulling that was turned off when the load began, whatever the
                        // payload holds.
                        swipeRefreshLayout.setEnabled(true);
                        if (data != null) {
                            ArticleListResult result = data.get();
                            if (result != null) {
                                List<Article> list = result.getArticleList();
                                // setList replaces the rows; if data or its result is null, the
                                // old rows stay on screen.
                                paperListAdapter.setList(list);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path must also re-enable refresh, or the list could never be
                        // pulled again after a failure.
                        swipeRefreshLayout.setEnabled(true);
                        ZernToast.showToast(App.context, throwable.getMessage());
                    }
                });
    }

    public static MorePaperFragment newInstance() {
        return new MorePaperFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more_paper, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        paperListAdapter = new PaperListAdapter(R.layout.listitem_paper, new ArrayList<Article>());
        recyclerView.setAdapter(paperListAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.social_primary, R.color.social_primary, R.color.social_primary, R.color.social_primary);
        // Starts disabled so the user cannot pull while the first load from onCreateView is
        // running.
        swipeRefreshLayout.setEnabled(false);
        // Disabling the layout also clears the refresh indicator; it is re-enabled once loading ends
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getListData();
            swipeRefreshLayout.setEnabled(false);
        });

        paperListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When handle() returns true the click is dropped, so rapid taps do not open
                // several pages.
                if (MultiClickHandler.Companion.getGlobalInstance().handle()) {
                    return;
                }
                // The cast holds because the adapter only contains Article items.
                Article item = (Article) adapter.getItem(position);
                Intent intent = new Intent(mActivity, LanvavioWebActivity.class);
                // The article link becomes the page URL, with a fixed title for the web screen.
                intent.putExtra(LanvavioActionHandler.PageToUrl, item.getLink());
                intent.putExtra("title", "晨光助手");
                startActivity(intent);
            }
        });

        // This call starts the only automatic load, and its callback is what first enables
        // pull-to-refresh.
        getListData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
