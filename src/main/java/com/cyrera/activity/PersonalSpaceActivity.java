/*
 * Shows one user's social space: a header with avatar, background, nickname, signature and follow
 * counts, above a paged list of that user's posts fed by the inner adapter. The user comes from
 * the "buddy" intent extra. onCreate asks the server for that user's info and for the viewer's own
 * info, and processResult compares the two ids to choose between owner-only actions (changing
 * avatar, background and signature, publishing, the message center) and the follow button. A new
 * avatar or background goes picker, then crop, then an upload task whose callback saves the URL to
 * the server and redraws the header after a delay. Posts published elsewhere arrive as EventBus
 * events, and like toggles are recorded by the adapter and committed in onPause.
 */
package com.cyrera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.example.yangxiaolong.commonlib.data.NetWorkResult;
import com.example.yangxiaolong.commonlib.widget.FavorLayout;
import com.example.yangxiaolong.commonlib.widget.MyListView;
import com.welletix.common.manager.ImageManager;
import com.welletix.jkysbase.DeviceUtil;
import com.cyrera.adapter.DynamicListAdapter;
import com.welletix.common.manager.ApiManager;
import com.cyrera.common.manager.CommonInfoManager;
import com.cyrera.common.manager.RequestManager;
import com.cyrera.common.network.UploadFileForPublishAsyncTask;
import com.cyrera.common.util.TimeUtil;
import com.cyrera.data.Buddy;
import com.cyrera.data.Dynamic;
import com.cyrera.data.GetUserInfoResult;
import com.cyrera.event.ChangeUserInfoEvent;
import com.cyrera.event.PrePublishDynamicEvent;
import com.cyrera.event.PublishDynamicEvent;
import com.ixrelor.area_patient.area_mine.MyInfoPOJO;
import com.ixrelor.area_patient.area_mine.MyInfoUtil;
import com.ixrelor.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.helper.StringUtil;

/**
 * The adapter calls stopRefresh when a load ends. Both getUserInfo replies come back through
 * processResult, told apart by requestCode. The upload task hands the uploaded picture path to
 * onUploadFileForPublishAsyncResult.
 */
public class PersonalSpaceActivity extends SocialBaseActivity implements DynamicListAdapter.RefreshListener,
        RequestManager.RequestListener<GetUserInfoResult>, UploadFileForPublishAsyncTask.UploadFileForPublishListener {

    /**
     * 请求我的信息
     */
    public static final int REQUEST_MY_INFO = 2;
    /**
     * 请求他人的信息
     */
    public static final int REQUEST_OHTER_INFO = 3;
    /**
     * 发布动态
     */
    public static final int PUBLISH_DYNAMIC = 10000;

    /**
     * 修改个性签名请求码
     */
    public static final int EDIT_SIGNATURE = 10001;

    /**
     * 选择图片请求码
     */
    private static final int PHOTO_SELECTED_THUMBNAIL_ACTIVITY = 10002;

    /**
     * 截取图片请求码
     */
    private static final int PHOTO_CROP_ACTIVITY = 10003;

    /**
     * 个性签名头
     */
    public static final String SIGHEAD = "个性签名 ：";

    FavorLayout mFavorLayout;

    /**
     * Its refresh listener is mAdapter, so a pull-down reloads from the top through getData(null);
     * stopRefresh hides the spinner again.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds headerView as its first row, so adapter positions and firstVisibleItem in the scroll
     * listener count the header too.
     */
    MyListView mListView;

    /**
     * ListView 上的头部
     */
    View headerView;
    /**
     * 背景图片
     */
    ImageView backgroundImage;
    /**
     * 头像区域
     */
    View avatarArea;
    /**
     * 关注
     */
    ImageView attentionBtn;
    /**
     * 是否有关注该人
     */
    boolean hasAttention = false;

    /**
     * 头像
     */
    ImageView avatar;

    /**
     * 个性签名
     */
    TextView signatureTextView;

    /**
     * The user whose space is shown. It starts as the intent extra and is replaced by the server
     * copy whenever a REQUEST_OHTER_INFO reply arrives. It must be non-null before initHeaderView
     * and both requests, which all dereference it.
     */
    Buddy buddy;

    /**
     * The viewer's own profile. It stays null until the REQUEST_MY_INFO reply, so owner checks,
     * the follow button and the liker list edits in ZanListener do nothing before then.
     */
    Buddy myBuddy;

    /**
     * 当前的选择了更换头像还是背景
     */
    private int forBiz;

    /**
     * 没有动态时显示的视图
     */
    View emptyView;

    /**
     * 图片存储的地址
     */
    private Uri imageUri;

    /**
     * Created in onCreate and used from onPause, onActivityResult, the event handlers and the
     * upload callback; all of them assume onCreate has completed.
     */
    PersonalSpaceAdapter mAdapter;

    /**
     * The order matters here: headerView must be inflated before initHeaderView reads its
     * children, and the header must be added before setAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_activity_personal_space);
        // Paired with unregister in onDestroy; without it the two @Subscribe handlers never
        // receive publish events.
        EventBus.getDefault().register(this);

        // The caller must supply a Serializable Buddy under "buddy", because later lines call
        // methods on it without a null check.
        buddy = (Buddy) getIntent().getSerializableExtra("buddy");

        mFavorLayout = (FavorLayout) findViewById(R.id.favorLayout);
        mListView = (MyListView) findViewById(R.id.listView);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Offsets are multiplied by screen density so the spinner appears below the tall header on
        // any screen rather than over the toolbar.
        swipeRefreshLayout.setProgressViewOffset(true, DeviceUtil.getDensity() * 260, DeviceUtil.getDensity() * 320);

        emptyView = findViewById(R.id.empty);

        // ListView  上的headerView
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the list as parent with attachToRoot false gives the header list-style layout
        // params without adding it yet; addHeaderView adds it below.
        headerView = mInflater.inflate(R.layout.social_activity_personal_space_header, mListView, false);

        initHeaderView();

        // Refreshes the shown user's data; the reply lands in the else branch of processResult and
        // calls updateHeaderView.
        ApiManager.getUserInfo(3, this, REQUEST_OHTER_INFO, this, buddy.getBuddyId());

        // Added before setAdapter, since older ListView versions reject header views added after
        // an adapter is set.
        mListView.addHeaderView(headerView);

        // Replies can arrive in either order, so processResult and updateHeaderView each check
        // whether myBuddy is known yet.
        ApiManager.getUserInfo(1, this, REQUEST_MY_INFO, this, null);

        mAdapter = new PersonalSpaceAdapter(this, mListView, this, emptyView);
        mListView.setAdapter(mAdapter);
        // Scrolling to the end of the list asks the adapter for the next page.
        mListView.setOnLoadListener(mAdapter);

        // Fades the toolbar from transparent to opaque white as the header scrolls away, and
        // switches its icons from white to dark.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // 最小透明度
            private final int minAlpha = 25;
            // 新透明度
            private int newAlpha;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 为0的话说明在最顶端
                if (firstVisibleItem == 0) {
                    // 头部高度
                    int headerHeight = headerView.getHeight();
                    // 头部向上滚动的距离
                    int top = -headerView.getTop();
                    // Runs while the header is still partly visible, and once more after it has
                    // scrolled past if the last alpha was below 255. Without the second case a
                    // quick fling could leave the toolbar half transparent.
                    if (top <= headerHeight || newAlpha != 255) {
                        // 说明还在背景的高度中
                        if (top == 0) {// 刚刚开始
                            // At top 0 the header is fully visible, so the toolbar goes back to
                            // its initial background with white icons.
                            customToolBar.setBackgroundResource(R.drawable.custom_toolbar_init);// 重置背景
                            rightIV.setImageResource(R.drawable.social_public_new_btn_2_white);
                            img_back.setImageResource(R.drawable.social_back_white);
                        } else {
                            // 让颜色可以渐变
                            customToolBar.setBackgroundResource(R.color.white);// 添加颜色
                            rightIV.setImageResource(R.drawable.social_public_btn_new_2);
                            img_back.setImageResource(R.drawable.social_jiantou);
                            // 按滚动距离计算透明度
                            newAlpha = top * 255 / headerHeight + minAlpha;
                            // The alpha grows linearly with distance and is capped at 255. For
                            // example, with headerHeight 600 and top 150 it is 150*255/600 + 25 =
                            // 88; with top 600 it would be 280, which is clamped to 255.
                            newAlpha = newAlpha < 255 ? newAlpha : 255;
                            // 修改工具栏背景的透明度
                            customToolBar.getBackground().setAlpha(newAlpha);
                        }
                    }
                } else {
                    // 恢复状态
                    if (newAlpha != 255) {
                        // Once the first visible row is past the header, the alpha is forced to
                        // full before the shadow background replaces the white one.
                        newAlpha = 255;
                        customToolBar.getBackground().setAlpha(newAlpha);
                    }
                    customToolBar.setBackgroundResource(R.drawable.social_shadow);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(mAdapter);
        // setRefreshing is queued on the view's message queue, so it runs after onCreate has
        // returned. Setting it directly does not call the refresh listener; it only shows the
        // spinner.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // 显示刷新状态
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        // The log key includes the shown user's id, so each visit is recorded per space.
        LogUtil.addLog(PersonalSpaceActivity.this, "page-forum-myspace-" + buddy.getBuddyId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 停止刷新
     */

    @Override
    public void stopRefresh() {
        // Posted like the initial setRefreshing(true), so the stop runs after any queued start and
        // cannot be overtaken by it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);// 刷新停止
            }
        });
    }

    @Override
    public void onPause() {
        // Like toggles that ZanListener recorded through zanChanged are only kept in the adapter;
        // committing them here sends them whenever the screen goes to the background.
        super.onPause();
        // 提交赞的变动
        mAdapter.commitZanList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // There is no case for PUBLISH_DYNAMIC, so that result falls to default. New posts reach
        // the list through the PrePublishDynamicEvent and PublishDynamicEvent handlers instead.
        switch (requestCode) {
            // Results for request code 1 carry either a deleted post id or an updated post. The
            // deletion is checked first and returns at once, so a result that has both only
            // removes the post.
            case 1:
                if (data != null) {
                    String delDynamicId = data.getStringExtra("delDynamicId");
                    if (!StringUtil.isBlank(delDynamicId)) {
                        mAdapter.removeItem(delDynamicId);
                        return;
                    }
                    Dynamic dynamic = (Dynamic) data.getSerializableExtra("dynamic");
                    if (dynamic != null) {
                        mAdapter.updateDynamicPartly(dynamic);
                    }
                }
                break;
            case EDIT_SIGNATURE:// 编辑签名 ： 领取签名
                if (data != null) {
                    String signature = data.getStringExtra("signature");
                    if (signature != null) {
                        setSignature(signature);
                    }
                }
                // 没有 break，继续按选图结果的方式处理
            case PHOTO_SELECTED_THUMBNAIL_ACTIVITY:
                if (data != null) {
                    // Result code 10001 carries a list of picked file paths under "tu_ji", and
                    // only the first one is used. Result code 10000 carries a content Uri in
                    // getData. Any other code is ignored.
                    if (resultCode == 10001) {
                        ArrayList<String> res = (ArrayList<String>) data
                                .getSerializableExtra("tu_ji");
                        if (res != null && res.size() > 0) {
                            String picPath = res.get(0);
                            imageUri = Uri.fromFile(new File(picPath));
                            // Stores imageUri before cropping so the crop-failure branch can still
                            // upload the uncropped picture. The 500 by 500 crop comes back under
                            // PHOTO_CROP_ACTIVITY.
                            ImageManager.cropImage(this, imageUri, 500, 500, PHOTO_CROP_ACTIVITY);
                        }
                    } else if (resultCode == 10000) {
                        imageUri = data.getData();
                        ImageManager.cropImage(this, imageUri, 500, 500, PHOTO_CROP_ACTIVITY);
                    }
                }
                break;
            case PHOTO_CROP_ACTIVITY:
                // 裁切成功
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        File thumbnailBitmapImageFile = ImageManager.getCropImageTemp();
                        // forBiz is passed through the task so the upload callback knows whether
                        // the file is for the background or the avatar.
                        UploadFileForPublishAsyncTask task = new UploadFileForPublishAsyncTask(0, forBiz, this);// 副线程执行 等待回调
                        task.execute(thumbnailBitmapImageFile);
                    }
                } else {
                    // 裁切不成功
                    UploadFileForPublishAsyncTask task = new UploadFileForPublishAsyncTask(0, forBiz, this);// 副线程执行 等待回调
                    // The file path is decoded from imageUri's path, so a percent-encoded path
                    // becomes a real file name before the upload.
                    String filePath = Uri.decode(imageUri.getPath());
                    task.execute(new File(filePath));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监控监听
     * 上传监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishDynamicEvent event){
        // Swaps the placeholder post shown while sending for the final post the server returned.
        mAdapter.replaceItem(event.getDynamic(), event.getSendingDynamic());

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrePublishDynamicEvent event){
        // 这里是提前发布 动态事件
        Dynamic dynamic = event.getDynamic();
        if (dynamic != null) {
            // A post in the middle of publishing is added to the list at once; the later
            // PublishDynamicEvent replaces it.
            mAdapter.addItem(dynamic);
        }
    }

    @Override
    public void processResult(int requestCode, int resultCode, GetUserInfoResult data) {
        // Replies with no data or no buddy are dropped, so the header keeps whatever it showed
        // before.
        if (data != null && data.getBuddy() != null) {
            if (requestCode == REQUEST_MY_INFO) {
                myBuddy = data.getBuddy();// 设置

                // Owner check: the header switches to owner mode only when the viewer's id equals
                // the shown user's id.
                if (myBuddy.getBuddyId().equals(buddy.getBuddyId())) {// 是当前自己 可以显示信息
                    // Uses the shown buddy's vFlag, which at this point may still be the intent
                    // copy if the other-user reply has not arrived yet.
                    headerView.findViewById(R.id.vFlag).setVisibility(buddy.getvFlag() == 1 ? View.VISIBLE : View.GONE);
                    headerView.findViewById(R.id.info).setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 消息中心
                            startActivity(new Intent(PersonalSpaceActivity.this, MessageCenterActivity.class));
                        }
                    });

                    // 自己才可以修改头像和背景
                    backgroundImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // forBiz is set before the dialog opens, because the dialog's title
                            // and the later upload callback both read it.
                            forBiz = 1;// 背景
                            // 设置背景 头像
                            ModifyBackgroundDialog dialog = new ModifyBackgroundDialog(PersonalSpaceActivity.this);
                            dialog.show();
                        }
                    });
                    avatarArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // While certStatus is 1 the avatar cannot be changed and only a toast
                            // is shown; the background stays changeable.
                            if (buddy.getCertStatus() == 1) {
                                // 如果是认证中的话不能修改头像
                                Toast.makeText(PersonalSpaceActivity.this, "认证中无法修改头像", Toast.LENGTH_SHORT).show();
                            } else {
                                forBiz = 2;// 头像
                                // 设置背景 头像
                                ModifyBackgroundDialog dialog = new ModifyBackgroundDialog(PersonalSpaceActivity.this);// 弹出框
                                dialog.show();
                            }
                        }
                    });
                    // 标题上的右边设置
                    getRightView(R.drawable.social_public_btn_new_2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The publish result code is not handled in onActivityResult, so the
                            // list shows new posts through the EventBus handlers.
                            startActivityForResult(new Intent(PersonalSpaceActivity.this, NewPublishDynamicActivity.class),
                                    PUBLISH_DYNAMIC);
                        }
                    });
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(PersonalSpaceActivity.this, NewPublishDynamicActivity.class),
                                    PUBLISH_DYNAMIC);
                        }
                    });
                    ((TextView)emptyView.findViewById(R.id.emptyText)).setText("发布动态让大家知道你的近况");
                } else {
                    // 不是自己 不显示消息入口
                    headerView.findViewById(R.id.info).setVisibility(View.GONE);
                    // Called here as well because myBuddy has just become known, which lets
                    // updateHeaderView show the follow button even if the other-user reply came
                    // first.
                    updateHeaderView();
                    ((TextView)emptyView.findViewById(R.id.emptyText)).setText("该用户还没有发布动态");
                    // A hint rather than text, so it only shows while setSignature has left the
                    // text empty.
                    signatureTextView.setHint(SIGHEAD + "这个家伙很懒，什么都没填写");
                    signatureTextView.setCompoundDrawables(null, null, null, null);
                }
            } else {// 如果是请求别人的数据的话
                // The server copy replaces the intent copy, so later clicks pass fresh counts and
                // flags.
                buddy = data.getBuddy();
                // 当前对象进行更新
                updateHeaderView();
            }
        }
    }

    /**
     * Fills the header from the intent buddy before any reply arrives. The background image and
     * message count are only set later by updateHeaderView.
     */
    private void initHeaderView() {

        // 初始化
        backgroundImage = (ImageView) headerView.findViewById(R.id.backgroundImage);
        avatarArea = headerView.findViewById(R.id.avatarArea);
        signatureTextView = (TextView) headerView.findViewById(R.id.signature);
        avatar = (ImageView) headerView.findViewById(R.id.avatar);
        // The buddy's image path is appended to a fixed image host prefix; the default avatar
        // shows until the image loads or if it fails.
        ImageManager.loadImageByDefaultImage("http://static.imagehost.example" + buddy.getImgUrl(), null,
                avatar, R.drawable.social_new_avatar);
        if (buddy.getvFlag() == 1) {
            headerView.findViewById(R.id.vFlag).setVisibility(View.VISIBLE);
        }

        TextView nickname = (TextView) headerView.findViewById(R.id.nickname);
        nickname.setText(buddy.getUserName());

        setSignature(buddy.getSignature());

        // For userType 1 the line reads hospital plus an optional uncertified mark, then title.
        // For example, hospital "A", certStatus 1 and a blank title give "A (未认证)  ". A blank
        // hospital drops the mark too.
        if (buddy.getUserType() == 1) { // 医生
            String certStatusStr = "";
            if (buddy.getCertStatus() != 2) {
                certStatusStr = " (未认证)";
            }

            String hospitalStr = "";
            if (StringUtil.isBlank(buddy.getHospital())) {
                hospitalStr = "";
            } else {
                hospitalStr = buddy.getHospital() + certStatusStr;
            }
            String titleStr = "";
            if (StringUtil.isBlank(buddy.getTitle())) {
                titleStr = "";
            } else {
                titleStr = buddy.getTitle();
            }
            ((TextView) headerView.findViewById(R.id.first_attr)).setText(hospitalStr + "  " + titleStr);
        } else {// 病患

            // For other user types the line shows the diabetes type name, plus the year text when
            // the type is not 3 and a diabetes time exists.
            String diabetesTypeStr = CommonInfoManager.getDiabetesType(buddy.getDiabetesType(), buddy.getDiabetesTypeName());

            if (buddy.getDiabetesType() == 3 || buddy.getDiabetesTime() == null) { // 未知或者没有糖尿病时间
                ((TextView) headerView.findViewById(R.id.first_attr)).setText(diabetesTypeStr);
            } else { // 已知 并且有糖尿病时间
                String diabetesTimeStr = TimeUtil.getDiabetesYear(buddy.getDiabetesType(), buddy.getDiabetesTime());
                ((TextView) headerView.findViewById(R.id.first_attr)).setText(diabetesTypeStr + "  " + diabetesTimeStr);
            }
        }

        attentionBtn = (ImageView) headerView.findViewById(R.id.attentionBtn);
        // Hidden until updateHeaderView confirms the shown user is not the viewer.
        attentionBtn.setVisibility(View.GONE);
        attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last followUser argument is 0 to unfollow and 1 to follow. State and icon
                // change only when resultCode is 0, so a failed request leaves both as they were.
                if (hasAttention) {// 现在已经关注，现在想要改变
                    LogUtil.addLog(PersonalSpaceActivity.this, "event-forum-cancel-concern");
                     ApiManager.followUser(new RequestManager.RequestListener<NetWorkResult>() {
                                               @Override
                                               public void processResult(int requestCode, int resultCode, NetWorkResult data) {
                                                   if (resultCode == 0) {
                                                       // Posts ChangeUserInfoEvent so other screens that
                                                       // show follow data can refresh.
                                                       EventBus.getDefault().post(new ChangeUserInfoEvent());
                                                       hasAttention = false;
                                                       attentionBtn.setImageDrawable(getResources().getDrawable(
                                                               R.drawable.social_attention_btn));
                                                   }
                                               }
                                           }, 1, PersonalSpaceActivity.this, buddy.getBuddyId(), 0);
                } else {// 还未关注
                    LogUtil.addLog(PersonalSpaceActivity.this, "event-forum-concern");
                    ApiManager.followUser(new RequestManager.RequestListener<NetWorkResult>() {
                                              @Override
                                              public void processResult(int requestCode, int resultCode, NetWorkResult data) {
                                                  if (resultCode == 0) {
                                                      EventBus.getDefault().post(new ChangeUserInfoEvent());
                                                      hasAttention = true;
                                                      attentionBtn.setImageDrawable(getResources().getDrawable(
                                                              R.drawable.social_has_attention_btn));
                                                  }
                                              }
                                          }, 1, PersonalSpaceActivity.this, buddy.getBuddyId(), 1);
                }
            }
        });

        TextView attention = (TextView) headerView.findViewById(R.id.attention);
        // The counts come from the intent buddy here; updateHeaderView rewrites them from the
        // server copy.
        attention.setText(" (" + buddy.getIdolCount() + ") \n 关注");
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看关注
                Intent intent = new Intent(PersonalSpaceActivity.this, ListAttentionActivity.class);
                // Reads buddy when clicked, not when the listener was set, so the list screen gets
                // the latest copy.
                intent.putExtra("buddy", buddy);
                startActivity(intent);
            }
        });

        TextView beAttention = (TextView) headerView.findViewById(R.id.beAttention);
        beAttention.setText(" (" + buddy.getFansCount() + ") \n 被关注");
        beAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看被关注
                Intent intent = new Intent(PersonalSpaceActivity.this, ListBeAttentionActivity.class);
                intent.putExtra("buddy", buddy);
                startActivity(intent);
            }
        });

        signatureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the owner can edit, and only after myBuddy has loaded; the current
                // signature is passed without its SIGHEAD prefix.
                if (myBuddy != null && myBuddy.getBuddyId().equals(buddy.getBuddyId())) {
                    // 改变个性签名
                    Intent intent = new Intent(PersonalSpaceActivity.this, EditSignatureActivity.class);
                    intent.putExtra("signature", getSignature());
                    startActivityForResult(intent, EDIT_SIGNATURE);
                }
            }
        });
    }

    /**
     * A non-blank signature is shown with the SIGHEAD prefix. Blank or null is set as it is, which
     * leaves the view empty and lets any hint show.
     */
    private void setSignature(String signature) {

        if (!StringUtil.isBlank(signature)) {// 头部
            signatureTextView.setText(SIGHEAD + signature);
        } else {
            signatureTextView.setText(signature);
        }
    }

    /**
     * Reverses setSignature: "个性签名 ：abc" gives "abc". Empty text, or text that does not start with
     * SIGHEAD, gives null, which is what the editor receives when no signature has been set.
     */
    private String getSignature() {
        String signature = signatureTextView.getText().toString();
        // 如果不是空白 去掉签名头
        if (!StringUtil.isBlank(signature) && signature.indexOf(SIGHEAD) == 0) {
            signature = signature.substring(SIGHEAD.length());
        } else {
            signature = null;
        }
        return signature;
    }

    /**
     * Redraws the whole header from the current buddy after either reply. Compared with
     * initHeaderView it also loads the background, the message count and the follow button state.
     */
    private void updateHeaderView() {
        headerView.findViewById(R.id.vFlag).setVisibility(buddy.getvFlag() == 1 ? View.VISIBLE : View.GONE);
        // signatureTextView and avatar are looked up again from headerView; they are the same
        // views initHeaderView found.
        signatureTextView = (TextView) headerView.findViewById(R.id.signature);
        setSignature(buddy.getSignature());

        // 更新背景
        ImageManager.loadImageByDefaultImage("http://static.imagehost.example" + buddy.getBgImgUrl(), null, backgroundImage,
                R.drawable.social_personal_space_head_bg);

        avatar = (ImageView) headerView.findViewById(R.id.avatar);
        ImageManager.loadImage("http://static.imagehost.example" + buddy.getImgUrl(), null, avatar, ImageManager.avatarOptions);

        TextView nickname = (TextView) headerView.findViewById(R.id.nickname);
        nickname.setText(buddy.getUserName());

        if (buddy.getUserType() == 1) { // 医生
            String certStatusStr = "";
            if (buddy.getCertStatus() != 2) {
                certStatusStr = " (未认证)";
            }

            String hospitalStr = "";
            if (StringUtil.isBlank(buddy.getHospital())) {
                hospitalStr = "";
            } else {
                hospitalStr = buddy.getHospital() + certStatusStr;
            }
            String titleStr = "";
            if (StringUtil.isBlank(buddy.getTitle())) {
                titleStr = "";
            } else {
                titleStr = buddy.getTitle();
            }
            ((TextView) headerView.findViewById(R.id.first_attr)).setText(hospitalStr + "  " + titleStr);
        } else {// 病患
            String diabetesTypeStr = CommonInfoManager.getDiabetesType(buddy.getDiabetesType(), buddy.getDiabetesTypeName());

            if (buddy.getDiabetesType() == 3 || buddy.getDiabetesTime() == null) { // 未知或者没有糖尿病时间
                ((TextView) headerView.findViewById(R.id.first_attr)).setText(diabetesTypeStr);
            } else { // 已知 并且有糖尿病时间
                String diabetesTimeStr = TimeUtil.getDiabetesYear(buddy.getDiabetesType(), buddy.getDiabetesTime());
                ((TextView) headerView.findViewById(R.id.first_attr)).setText(diabetesTypeStr + "  " + diabetesTimeStr);
            }
        }

        // myBuddy is read here; until the REQUEST_MY_INFO reply arrives the follow button stays
        // hidden. The follow button is shown only on another user's space.
        if (myBuddy != null && !buddy.getBuddyId().equals(myBuddy.getBuddyId())) {// 不是自己才会有关注按钮
            // Any nonzero idolFlag counts as already followed, which sets the icon and what the
            // next click does.
            hasAttention = buddy.getIdolFlag() == 0 ? false : true;
            attentionBtn.setImageDrawable(hasAttention ? getResources().getDrawable(R.drawable.social_has_attention_btn)
                    : getResources().getDrawable(R.drawable.social_attention_btn));
            attentionBtn.setVisibility(View.VISIBLE);
        }

        TextView attention = (TextView) headerView.findViewById(R.id.attention);
        attention.setText(" (" + buddy.getIdolCount() + ") \n 关注");

        TextView beAttention = (TextView) headerView.findViewById(R.id.beAttention);
        beAttention.setText(" (" + buddy.getFansCount() + ") \n 被关注");

        TextView info = (TextView) headerView.findViewById(R.id.info);
        // The message count is written even for other users, but the info view is shown only in
        // the owner branch of processResult.
        info.setText(" (" + buddy.getMsgCount() + ") \n 消息");

    }

    /**
     * A small borderless dialog with a single action that opens the photo picker for the
     * background or the avatar, chosen by the activity's forBiz.
     */
    class ModifyBackgroundDialog extends Dialog {

        public ModifyBackgroundDialog(Context context) {
            super(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Must come before setContentView, because window features cannot be requested after
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉头部
            getWindow().getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.6f;// 透明度
            getWindow().setAttributes(lp);

            // ColorDrawable(0) is fully transparent, so only the layout's own shapes show over the
            // dimmed activity.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));// 可以看到后面的activity

            setContentView(R.layout.social_dialog_select_photo);

            TextView textView = (TextView) findViewById(R.id.select);

            if (forBiz == 1) {// 是背景
                textView.setText("更换背景页面");
            } else if (forBiz == 2) {
                textView.setText("更换头像");
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到相册选择图片
                    Intent intent = new Intent(PersonalSpaceActivity.this, PhotoSelectedThumbnailActivity.class);
                    // Limits the picker to one image, matching onActivityResult, which only uses
                    // the first path.
                    intent.putExtra("maxImageSelectCount", 1);
                    startActivityForResult(intent, PHOTO_SELECTED_THUMBNAIL_ACTIVITY);
                    // Dismissed after starting the picker so the dialog is not left over the
                    // screen when the result returns.
                    dismiss();
                }
            });
        }
    }

    /**
     * 修改更换背景图和头像
     */
    @Override
    public void onUploadFileForPublishAsyncResult(int position, int forBiz, final String picUrl) {
        // A blank URL means the upload produced nothing, so no server change is made. forBiz 1
        // updates the background and 2 the avatar.
        if (!StringUtil.isBlank(picUrl)) {
            if (forBiz == 1) {
                ApiManager.modifySpaceBg(new RequestManager.RequestListener<NetWorkResult>() {
                    @Override
                    public void processResult(int requestCode, int resultCode, NetWorkResult data) {
                        // Success is a returnCode of "0000"; any other reply, or null, leaves the
                        // old image and shows no toast.
                        if (data != null && "0000".equals(data.getReturnCode())) {
                            // The new image is loaded only after a 3000 ms delay on the view's
                            // queue, not right after the server confirms.
                            backgroundImage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 更换背景图片
                                    ImageManager.loadImage("http://static.imagehost.example" + picUrl, null, backgroundImage,
                                            ImageManager.getNotResetOptions());
                                    Toast.makeText(PersonalSpaceActivity.this, "修改背景成功", Toast.LENGTH_SHORT).show();
                                }
                            }, 3000);
                        }
                    }
                }, 1, this, picUrl);
            } else if (forBiz == 2) {
                ApiManager.modifyAvatar(new RequestManager.RequestListener<NetWorkResult>() {
                    @Override
                    public void processResult(int requestCode, int resultCode, NetWorkResult data) {
                        if (data != null && "0000".equals(data.getReturnCode())) {
                            avatarArea.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 更换头像图片
                                    ImageManager.loadImageByDefaultImage("http://static.imagehost.example" + picUrl, null,
                                            avatar, R.drawable.social_new_avatar);
                                    // The cached own profile is updated too, so other screens that
                                    // read MyInfoUtil show the new avatar; without a cached record
                                    // the cache step is skipped.
                                    MyInfoUtil infoUtil = new MyInfoUtil(PersonalSpaceActivity.this);
                                    MyInfoPOJO infoPOJO = infoUtil.getMyInfo();
                                    if (infoPOJO != null) {
                                        if (infoPOJO.getMyinfo() != null) {
                                            infoPOJO.getMyinfo().setAvatar(picUrl);
                                            infoUtil.saveMyInfo(infoPOJO);
                                        }
                                    }
                                    Toast.makeText(PersonalSpaceActivity.this, "修改头像成功", Toast.LENGTH_SHORT).show();

                                    // Every listed post has its owner's image URL rewritten. This
                                    // holds only on the owner's own space, which is the only place
                                    // the avatar click listener is set.
                                    mAdapter.updateAllAvatar(picUrl);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 3000);

                        }
                    }
                }, 1, this, picUrl);
            }
        }
    }


    /**
     * Loads this user's posts, refreshes the header on a top reload, and adds like toggling to
     * each row.
     */
    public class PersonalSpaceAdapter extends DynamicListAdapter{

        private ZanListener zanListener = new ZanListener();


        public PersonalSpaceAdapter(Activity context, MyListView mListView, RefreshListener refreshListener, View emptyView) {
            super(context, mListView, refreshListener, emptyView);
        }

        @Override
        protected void getData(Long baseTime) {
            int type;
            if (baseTime == null) {
                type = 1;
            } else {
                type = 2;
            }
            if (type == 1) {
                // On a top reload, forbidLoad is called on the list and the shown user's info is
                // requested again, so pull-to-refresh also refreshes the header.
                PersonalSpaceActivity.this.mListView.forbidLoad("", true);
                ApiManager.getUserInfo(3, PersonalSpaceActivity.this, REQUEST_OHTER_INFO, PersonalSpaceActivity.this, buddy.getBuddyId());

            }
            // The reply goes to this adapter as its request listener; mContext and the buddy id
            // are passed, along with the count 20.
            ApiManager.listDynamicForUser(this, type, mContext, buddy.getBuddyId(), baseTime, 20);
        }


        @Override
        protected void processSameView(int position, ViewHolder holder, Dynamic dynamic) {
            super.processSameView(position, holder, dynamic);
            // 赞的状态改变
            if (dynamic.getLikeFlag() == 1) {
                holder.zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_zan_new_selected),
                        null, null, null);
            } else {
                holder.zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.social_zan_new), null,
                        null, null);
            }
            holder.zan.setTag(holder);// 这样子可以获得元素
            // 赞监听
            holder.zan.setOnClickListener(zanListener);
        }

        /**
         * 更换头像后更新所有动态的头像
         */
        public void updateAllAvatar(String url) {
            // Changes the owner objects in place; the caller must call notifyDataSetChanged so
            // visible rows redraw.
            for (Dynamic dynamic : list) {
                dynamic.getOwner().setImgUrl(url);
            }
        }

        /**
         * One instance is shared by all rows; it finds the clicked post through the ViewHolder
         * tag, so it always acts on the row's current position.
         */
        class ZanListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // 点击事件
                ViewHolder holder = (ViewHolder) v.getTag();
                int position = holder.position;
                Dynamic dynamic = list.get(position);

                // 记录赞的变动
                mAdapter.zanChanged(dynamic);
                // zanChanged records the toggle before any check. Only posts with statusAndroid 0
                // change their local like state, so a post still being sent is recorded but not
                // redrawn.
                if (dynamic.getStatusAndroid() == 0) {// 0表示已经提交服务器上
                    // 是否已经有赞
                    if (dynamic.getLikeFlag() == 1) {
                        dynamic.setLikeFlag(0);
                        List<Buddy> li = dynamic.getLikerList();
                        // With a liker list, the viewer is removed by id, the count goes down and
                        // the icon resets. With a null list, likeFlag is cleared but the count and
                        // icon stay as they are.
                        if (li != null) {
                            for (int i = 0; i < li.size(); i++) {
                                if (myBuddy != null && li.get(i).getBuddyId().equals(myBuddy.getBuddyId())) {
                                    dynamic.getLikerList().remove(i);
                                    break;
                                }
                            }
                            // 改变赞 还没有刷新 如果有数据的话
                            ((TextView) v).setText(String.valueOf(dynamic.decrLikeCount()));
                            ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                                    R.drawable.social_zan_new), null, null, null);
                        }
                        // Returns so the unliked post does not fall through to the like branch
                        // below.
                        return;// 如果有了就返回 不再执行后面的
                    }

                    // 改变赞 还没有刷新 如果有数据的话
                    ((TextView) v).setText(String.valueOf(dynamic.incrLikeCount()));
                    ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                            R.drawable.social_zan_new_selected), null, null, null);
                    dynamic.setLikeFlag(1);// 设置赞
                    // A missing liker list is created before the viewer is put at index 0, so the
                    // newest liker shows first.
                    if (dynamic.getLikerList() == null) {
                        dynamic.setLikerList(new ArrayList<Buddy>());
                    }
                    // Before myBuddy loads, the count and flag still change but the viewer is not
                    // added to the liker list.
                    if (myBuddy != null) {
                        dynamic.getLikerList().add(0, myBuddy);// 顶部添加我的信息
                    }
                }
            }
        }
    }

}
