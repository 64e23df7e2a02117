/*
 * Chat page view bound to a ChatViewModel. It inflates the chat layout and wires the toolbar's
 * left area to viewModel.finish(). In initObservables it observes the view model's title,
 * subtitle, loading flag, photo preview list and image actions, then builds five IM managers, each
 * through init() followed by initObservables(this). The bottom-utils and content managers come
 * from open methods that subclasses can override. Lifecycle-annotated methods pass resume and
 * start on to the view model and clear all five managers on destroy.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView
import cn.daltevik.wentangdoctor.mvvm.bean.WzzlItemData
import cn.daltevik.wentangdoctor.mvvm.bean.im.UserViewInfo
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter.WzzlBottomAdapter
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMBaseManager
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMBottomUtilsManager
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMChatBottomManager
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMContentManager
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMEmojiManager
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager.IMVoiceManager
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnCallBack
import cn.daltevik.wentangdoctor.mvvm.utils.PermissionWarnUtil
import com.draggable.library.extension.ImageViewerHelper
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo
import com.welletix.jkysbase.ImageUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.jkysbase.toast.showToast
import com.welletix.jkyswidget.CustomToolbar
import com.welletix.utils.TrackerController

open class ChatPage<T : ChatViewModel> : DialogBaseView<T>() {

  companion object {
    /**
     * Page type codes; they are not contiguous (1, 4, 5, 12).
     */
    const val PAGETYPE_NORMAL_CHAT = 1 // 普通聊天
    const val PAGETYPE_SERVICE_CHAT = 4 // 服务聊天页面
    const val PAGETYPE_PRESCRIPTION_CHAT = 5 // 处方聊天
    const val PAGETYPE_HEALTH_MANANGER_CHAT = 12// 健管师聊天
  }

  /**
   * Both fields stay null until initObservables runs, which is why the lifecycle callbacks reach
   * the view model with safe calls.
   */
  private var contentView: View? = null
  private var viewModel: ChatViewModel? = null

  override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View {
    return layoutInflater.inflate(R.layout.page_chat, container, attachToRoot)
  }

  override fun onBindView(contentView: View, viewModel: T) {
    contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener { viewModel.finish() }
  }

  /**
   * Assigned only when initBottomUtilsManager runs. onDestroy reads it, so an override must still
   * assign it or destroy throws UninitializedPropertyAccessException.
   */
  lateinit var imBottomUtilsManager: IMBaseManager
  open fun initBottomUtilsManager(contentView: View, viewModel: T) {
    imBottomUtilsManager = IMBottomUtilsManager(contentView, viewModel)
    imBottomUtilsManager.init()
    imBottomUtilsManager.initObservables(this)
  }

  lateinit var imContentManager: IMContentManager
  open fun initContentManager(contentView: View, viewModel: T) {
    imContentManager = IMContentManager(contentView, viewModel)
    imContentManager.init()
    imContentManager.initObservables(this)
  }

  override fun initObservables(contentView: View, viewModel: T) {
    this.contentView = contentView
    this.viewModel = viewModel


    // Each non-null group info emitted while the page is attached to an activity calls
    // initChatService again, so it can run more than once.
    viewModel.groupInfoLiveData().observe(this, Observer {
      it?.let {
        activity?.let {
          viewModel.initChatService(it)
        }
      }
    })

    viewModel.pageTitle.observe(this, Observer {
      contentView.findViewById<CustomToolbar>(R.id.toolbar).setTitle(it)
    })

    viewModel.pageSubTitle.observe(this, Observer {
      contentView.findViewById<CustomToolbar>(R.id.toolbar).setSubtitle(it)
    })

    // Any value other than true, including null, hides the dialog.
    viewModel.isShowLoading.observe(this, Observer {
      if (it == true) {
        showLoadDialog(activity)
      } else {
        hideLoadDialog(activity)
      }
    })

    // Empty or null lists are ignored, and so is a null previewImageViewId. All URLs are shown,
    // each used as both fields of ImageInfo, with the single view with that id as the source,
    // starting at currentPhotoPreviewPosition.
    viewModel.previewPhotoList.observe(this, Observer {
      if (it == null || it.size <= 0) return@Observer

      activity?.let { ac ->

        if (viewModel.previewImageViewId == null) return@Observer

        var list: ArrayList<UserViewInfo> = arrayListOf()
        for (url in it) {
          list.add(UserViewInfo(url))
        }
        ImageViewerHelper.showImages(
          activity = ac,
          imageViews = listOf(contentView.findViewById<ImageView>(viewModel.previewImageViewId!!)),
          urls = it.map { ImageViewerHelper.ImageInfo(it, it) },
          position = viewModel.currentPhotoPreviewPosition,
          isShowCloseBtn = false
        )
      }

    })

    // The emitted value is compared with the view model's action constants; any other value shows
    // a retry toast. Both branches cast the host to AppCompatActivity, so the page must live in
    // one.
    viewModel.imageActions.observe(this, Observer {
      activity?.let { activity ->

        if (it == ChatViewModel.IMAGE_ACTION_TAKE_PHOTO) {
          PermissionWarnUtil.requestCameraAndStorage(activity as AppCompatActivity, object : PermissionWarnCallBack {
            override fun onOk() {
              TrackerController.pushEvent("zyys-click-index-im-shoot")
              // The path returned by takePhoto is kept on the view model, next to the
              // REQUEST_PHOTO request code it was launched with.
              viewModel.mPhotoPath =
                ImageUtil.takePhoto(activity, ChatViewModel.REQUEST_PHOTO);
            }

            override fun onDeny() {
              activity.getString(R.string.permissions_not_granted_storage_camera).showToast()
            }
          })

        } else if (it == ChatViewModel.IMAGE_ACTION_ALBUM) {
          PermissionWarnUtil.requestPermission(
            activity as AppCompatActivity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            object : PermissionWarnCallBack {
              override fun onOk() {
                TrackerController.pushEvent("zyys-click-index-im-photo")
                val intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                  "image/*"
                ) //'/'前是类型1,后是类型2,统一代表任意
                // Launched through the view model, so the result returns tagged with
                // REQUEST_GALLERY.
                viewModel.startActivityForResult(intent, ChatViewModel.REQUEST_GALLERY)
              }

              override fun onDeny() {
                activity.getString(R.string.permissions_not_granted_storage).showToast()
              }
            })

        } else {
          ZernToast.showToast("请重试")
        }
      }
    })

    // This manager and the voice and emoji managers are lateinit fields declared below the method.
    // They are assigned only here, so onDestroy depends on this method having run.
    imChatBottomManager = IMChatBottomManager(contentView, viewModel)
    imChatBottomManager.init()
    imChatBottomManager.initObservables(this)


    // The ignore button forwards the clicked item, which may be null, straight to
    // ignoreWzzlSuggestion.
    viewModel.bottomWzzlBottomAdapter.setIgnoreButtonClickListener(object : WzzlBottomAdapter.ItemButtonClickListener {
      override fun onClick(t: WzzlItemData?) {
        viewModel.ignoreWzzlSuggestion(t)
      }
    })


    imVoiceManager = IMVoiceManager(contentView, viewModel)
    imVoiceManager.init()
    imVoiceManager.initObservables(this)


    imEmojiManager = IMEmojiManager(contentView, viewModel)
    imEmojiManager.init()
    imEmojiManager.initObservables(this)


    // These two managers are built last, after all observers and the other three managers, through
    // the overridable hooks.
    initBottomUtilsManager(contentView, viewModel)
    initContentManager(contentView, viewModel)
  }

  lateinit var imChatBottomManager: IMBaseManager
  lateinit var imVoiceManager: IMBaseManager
  lateinit var imEmojiManager: IMBaseManager

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  open fun onResume() {
    // While the page is resumed, notifications for this group are cancelled.
    viewModel?.cancelGroupNotification()
  }


  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  open fun onStart() {
    viewModel?.onStart()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  open fun onDestroy() {
    // If initObservables never ran, the first unset lateinit manager throws here before the rest
    // are cleared.
    imChatBottomManager.onCleared()
    imVoiceManager.onCleared()
    imEmojiManager.onCleared()

    imBottomUtilsManager.onCleared()
    imContentManager.onCleared()
  }
}
