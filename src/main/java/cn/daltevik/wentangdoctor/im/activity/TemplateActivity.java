/*
 * Shows template categories as tabs and the templates of the selected category as a list, all
 * loaded from the server. Chat type 5 switches every request to drugstore endpoints instead of
 * guide endpoints. getTabs fills mTabDatas and the tabs. Selecting a tab records its id in
 * mCurrentPageId and calls getListData, which drops responses for any other id. Row clicks either
 * return the content directly in mass-send mode, open SendTemplateActivity to send or edit, or
 * delete the template. EventBus events from the edit screen close this screen or reload the
 * current tab.
 */
package cn.daltevik.wentangdoctor.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.common.event.MassSendMessageEvent;
import cn.daltevik.wentangdoctor.common.event.RefreshTemplateListEvent;
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel;
import cn.daltevik.wentangdoctor.im.adapter.TemplateAdapter;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateListBean;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateListResponse;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateTabItem;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateTablayoutBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.tabs.TabLayout;
import com.welletix.im.model.event.ChooseTemplateEvent;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysnetwork.model.ResponseResult;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.BaseModel;
import com.welletix.utils.TrackerController;
import com.welvedex.http.ZyHttp;
import com.welvedex.http.callback.ApiCallback;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 指导模板
 */
public class TemplateActivity extends BaseSetMainContentViewActivity implements TabLayout.OnTabSelectedListener,
    OnItemChildClickListener {

  TabLayout mTabLayout;
  /**
   * Null until getTabs succeeds. Both the add button and onTabSelected check it before use.
   */
  private List<TemplateTabItem> mTabDatas;

  private TemplateAdapter mListAdapter;
  private TextView mTvErrorTips;//有时候提示网络错误，有时候提示暂无数据
  private TextView mTvReload;//重新加载

  /**
   * Stays -1 until the first tab is selected, and the reload button ignores clicks while it is -1.
   */
  private long mCurrentPageId = -1;// 当前选中的 tab id
  private int mChatType;// 当前账号的群类型，在 onCreate 中初始化
  private boolean mMassSend; // 表示是否为群发模式 默认否,外界调用传入

  public static final String TAB_DATAS_KEY = "tabDatasKey";
  public static final String CHAT_GROUP_TYPE = "CHAT_GROUP_TYPE";
  public static final String KEY_MASS_SEND = "MassSend";

  /**
   * 跳转到模板列表页面
   */
  public static void show(Context mContext, int type, boolean mMassSend) {
    Intent intent = new Intent();
    intent.setClass(mContext, TemplateActivity.class);
    intent.putExtra(CHAT_GROUP_TYPE, type);
    intent.putExtra(KEY_MASS_SEND, mMassSend);
    mContext.startActivity(intent);
  }

  /**
   * Mass-send variant that needs a result. In mass-send mode, onItemChildClick sets the result
   * itself and finishes.
   */
  public static void showSendMassMessage(Activity mContext, int type, boolean mMassSend, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(mContext, TemplateActivity.class);
    intent.putExtra(CHAT_GROUP_TYPE, type);
    intent.putExtra(KEY_MASS_SEND, mMassSend);
    mContext.startActivityForResult(intent, requestCode);
  }

  /**
   * KEY_MASS_SEND is not set here, so mMassSend stays false. Rows then open SendTemplateActivity,
   * whose forwarded result reaches this caller.
   */
  public static void showWithResult(Activity mContext, int type, int requestCode) {
    Intent intent = new Intent();
    intent.setClass(mContext, TemplateActivity.class);
    intent.putExtra(CHAT_GROUP_TYPE, type);
    mContext.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setMainContentView(R.layout.activity_template_main);
    // Registered here and unregistered in onDestroy, so the subscribers below only fire while the
    // activity exists.
    EventBus.getDefault().register(this);
    // 取得外界数据
    if (getIntent() != null) {
      mChatType = getIntent().getIntExtra(CHAT_GROUP_TYPE, 0);
      mMassSend = getIntent().getBooleanExtra(KEY_MASS_SEND, false);
    }
    initView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Posted by SendTemplateActivity just before it returns the chosen template, so this screen
   * closes along with it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(TemplateListBean event) {
    finish();
  }

  // 更新列表
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread2(RefreshTemplateListEvent event) {
    // Reloads the tab that is currently shown. This is the only update after an edit saved in
    // SendTemplateActivity.
    getListData(String.valueOf(mCurrentPageId));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ChooseTemplateEvent event) {
    finish();
  }

  /**
   * 初始化界面
   */
  private void initView() {
    setTitle("指导模板");
    getmTvRight().setText("添加模板");
    getmTvRight().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Adding is only possible after the categories have loaded. The list is passed on,
        // together with the chat type, so the add screen uses the same categories.
        if (mTabDatas != null && mTabDatas.size() > 0) {
          TrackerController.pushEvent("event-send-add-template");
          Intent intent = new Intent();
          intent.setClass(TemplateActivity.this, AddTemplateActivity.class);
          intent.putExtra(TAB_DATAS_KEY, (Serializable) mTabDatas);
          intent.putExtra(CHAT_GROUP_TYPE, mChatType);
          TemplateActivity.this.startActivity(intent);
        }
      }
    });
    mTabLayout = (TabLayout) findViewById(R.id.tab);
    RecyclerView mListView = (RecyclerView) findViewById(com.welletix.jkysbase.R.id.rv_list);//指导模板列表

    // One view serves both as the network-error view and the no-data view. getListData switches
    // its text and shows or hides the reload button to match.
    View errorQueryView = LayoutInflater.from(this).inflate(R.layout.view_errorquery, (ViewGroup) mListView.getParent(), false);
    mTvErrorTips = (TextView) errorQueryView.findViewById(R.id.tv_tips);
    mTvReload = (TextView) errorQueryView.findViewById(R.id.tv_reload);
    mTvReload.setOnClickListener(v -> {
      if (mCurrentPageId != -1) {
        getListData(String.valueOf(mCurrentPageId));
      }
    });
    TextView mTvQuit = (TextView) errorQueryView.findViewById(R.id.tv_quit);
    // The quit button of the shared error layout is not used on this screen.
    mTvQuit.setVisibility(View.GONE);
    mTabLayout.addOnTabSelectedListener(this);

    mListView.setLayoutManager(new LinearLayoutManager(this));
    mListAdapter = new TemplateAdapter(R.layout.item_select_template_new);
    mListAdapter.setOnItemChildClickListener(this);
    mListAdapter.setEmptyView(errorQueryView);
    mListView.setAdapter(mListAdapter);
    // Tabs are requested as soon as the views exist. List data is loaded only through tab
    // selection.
    getTabs(mChatType);
  }

  /**
   * 获取模板标题
   */
  private void getTabs(int type) {
    showLoadDialog();
    String postRequest = "api/guide/1.0/md_guide_typeList";
    // Chat type 5 selects the drugstore endpoint, the same switch used by getListData and
    // deleteTemplate.
    if (type == 5) {
      postRequest = "api/drugstore/1.0/fastReply_listType";
    }
    ZyHttp.POST(postRequest).request(new ApiCallback<ResponseResult<TemplateTablayoutBean>>() {

      @Override
      public void onFail(int status, String message) {
        TemplateActivity.this.hideLoadDialog();
        ZernToast.showToast(App.context, "网络错误");
      }

      @Override
      public void onSuccess(ResponseResult<TemplateTablayoutBean> result) {
        TemplateActivity.this.hideLoadDialog();
        if (result.isOk()) {
          TemplateTablayoutBean tabLayoutBean = result.getResult();
          if (tabLayoutBean != null) {
            // mTabDatas is assigned before any tab is added, so onTabSelected can map a tab
            // position to a category id while the tabs are being built.
            mTabDatas = tabLayoutBean.getList();
            if (mTabDatas != null && mTabDatas.size() > 0) {
              // Tab i is inserted at index i, keeping tab positions aligned with mTabDatas
              // indices. Because at least one tab was added, getTabAt(0) below finds a tab.
              for (int i = 0; i < mTabDatas.size(); i++) {
                TabLayout.Tab tab = mTabLayout.newTab();
                mTabLayout.addTab(tab.setText(mTabDatas.get(i).getName()), i);
              }
              // 初始显示第一个
              mTabLayout.getTabAt(0).select();
            } else {
              ZernToast.showToast(App.context, "暂无指导模板");
            }
          } else {
            ZernToast.showToast(App.context, "暂无指导模板");
          }
        }
      }
    });
  }

  /**
   * 获取下面模板列表数据
   */
  private void getListData(String typeId) {
    String postRequest = "api/guide/1.0/md_guide_templateList";
    if (mChatType == 5) {
      postRequest = "api/drugstore/1.0/fastReply_listTemplate";
    }
    // The typeId captured here is compared with mCurrentPageId in both callbacks, so only the
    // newest tab's response changes the list.
    ZyHttp.POST(postRequest).addParam("typeId", typeId)
        .request(new ApiCallback<ResponseResult<TemplateListResponse>>() {

          @Override
          public void onFail(int status, String message) {
            // Example: the user selects tab id 3 and then tab id 7 before 3's response arrives.
            // "3" no longer equals "7", so the late failure is ignored.
            if (!typeId.equals(String.valueOf(mCurrentPageId))) {
              return;
            }
            mTvErrorTips.setText("网络错误");
            mListAdapter.setList(null);
            mTvReload.setVisibility(View.VISIBLE);
            ZernToast.showToast(App.context, "获取数据失败");
          }

          @Override
          public void onSuccess(ResponseResult<TemplateListResponse> result) {
            if (!typeId.equals(String.valueOf(mCurrentPageId))) {
              return;
            }

            // Each empty branch below clears the list and shows the no-data text without the
            // reload button. A failed result shows the reload button instead.
            if (result.isOk()) {
              TemplateListResponse listResponse = result.getResult();
              if (listResponse != null) {
                List<TemplateListResponse.ListBean> data = listResponse.getList();
                if (data != null) {
                  if (data.size() > 0) {
                    // Only the first group in the response is displayed, and any later groups are
                    // ignored.
                    TemplateListResponse.ListBean firstGroup = data.get(0);
                    if (firstGroup != null) {
                      firstGroup.getName();
                      List<TemplateListBean> templates = firstGroup.getTemplateList();
                      mListAdapter.setList(templates);
                      // An empty list shows the no-data text. A null list is still passed to
                      // setList above, but the tip text is not changed.
                      if (templates != null && templates.size() == 0) {
                        // 提示暂无模板
                        mTvErrorTips.setText("暂无数据");// 空数据提示语
                        mTvReload.setVisibility(View.GONE);
                      }
                    } else {
                      mListAdapter.setList(null);
                      mTvErrorTips.setText("暂无数据");// 空数据提示语
                      mTvReload.setVisibility(View.GONE);
                    }
                  } else {
                    mListAdapter.setList(null);
                    mTvErrorTips.setText("暂无数据");// 空数据提示语
                    mTvReload.setVisibility(View.GONE);
                  }
                } else {
                  mListAdapter.setList(null);
                  mTvErrorTips.setText("暂无数据");// 空数据提示语
                  mTvReload.setVisibility(View.GONE);
                }
              } else {
                mListAdapter.setList(null);
                mTvErrorTips.setText("暂无数据");// 空数据提示语
                mTvReload.setVisibility(View.GONE);
              }
            } else {
              mTvErrorTips.setText("网络错误");
              mListAdapter.setList(null);
              // A server error or a network failure shows the reload button. The empty-data branches hide it.
              mTvReload.setVisibility(View.VISIBLE);
              ZernToast.showToast(App.context, "获取数据失败,请重试");
            }
          }
        });
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    if (mTabDatas != null && mTabDatas.size() > 0) {
      // Tab positions match mTabDatas indices because getTabs inserted tab i at index i.
      mCurrentPageId = mTabDatas.get(tab.getPosition()).getId();
      getListData(String.valueOf(mCurrentPageId));
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // The clicked child view's id decides the action. A null item is ignored.
    TemplateListBean itemData = (TemplateListBean) adapter.getItem(position);
    if (itemData != null) {
      int id = view.getId();
      // Tapping the row body either returns the content immediately in mass-send mode or opens
      // SendTemplateActivity in send mode.
      if (id == R.id.ll_content) {
        // 进入编辑详情界面
        if (mMassSend) {//群发模式
          //回调结果
          Intent intent = new Intent();
          // The result key is spelled "KeyTemplateReslt", which differs from
          // SendTemplateActivity's "KeyTemplateMessage". Readers of each result must use the
          // matching key.
          intent.putExtra("KeyTemplateReslt", itemData.getContent());
          setResult(RESULT_OK, intent);
          //通知结果
          EventBus.getDefault().post(new MassSendMessageEvent(itemData));
          ZyFlutterChannel.checkTemplate(itemData.getContent());
          finish();
        } else {
          // Opened with startActivity plus FLAG_ACTIVITY_FORWARD_RESULT, so the send screen's
          // result goes to whoever started this activity for a result.
          SendTemplateActivity.show(this, itemData, true, mChatType);
        }
      } else if (id == com.lzf.easyfloat.R.id.tv_delete) {
        deleteTemplate(position, itemData);
      } else if (id == R.id.tv_edit) {
        // Save mode: SendTemplateActivity updates the template on the server and posts
        // RefreshTemplateListEvent, which reloads the current tab here.
        SendTemplateActivity.show(this, itemData, false, mChatType);
      }
    }
  }

  private void deleteTemplate(int position, TemplateListBean itemData) {
    showLoadDialog();
    String postRequest = "api/guide/1.0/md_guide_deleteTemplate";
    // Chat type 5 switches to the drugstore delete endpoint.
    if (mChatType == 5) {
      postRequest = "api/drugstore/1.0/fastReply_deleteTemplate";
    }
    ZyHttp.POST(postRequest)
        .addParam("id", String.valueOf(itemData.getId()))
        .request(new ApiCallback<ResponseResult<BaseModel>>() {
          @Override
          public void onFail(int status, String message) {
            TemplateActivity.this.hideLoadDialog();
            ZernToast.showToast(App.context, "网路错误,请重试");
          }

          @Override
          public void onSuccess(ResponseResult<BaseModel> result) {
            TemplateActivity.this.hideLoadDialog();
            if (result.isOk()) {
              // On success the row at the position captured at click time is removed locally, with
              // no reload of the tab.
              ZernToast.showToast(App.context, "删除成功");
              // 从列表中移除该模板
              mListAdapter.removeAt(position);
            } else {
              ZernToast.showToast(App.context, "删除失败,请重试");
            }
          }
        });
  }
}
