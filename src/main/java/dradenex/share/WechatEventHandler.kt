/*
 * Reports WeChat send-message responses to Dart as shareFinishedWithResult, sending 1 only for
 * ERR_OK and 0 for a cancel or any other error code. Other response types and incoming requests
 * are ignored, and nothing is sent while the shared channel is null.
 */
package dradenex.share

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WechatEventHandler:IWXAPIEventHandler {
    override fun onResp(resp: BaseResp?) {
        if (resp is SendMessageToWX.Resp){
            val code = resp.errCode
            when(code){
                BaseResp.ErrCode.ERR_OK ->{ 
                    SharePlugin.channel?.invokeMethod("shareFinishedWithResult",1)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL ->{ 
                    SharePlugin.channel?.invokeMethod("shareFinishedWithResult",0)
                }
                else -> {
                    SharePlugin.channel?.invokeMethod("shareFinishedWithResult",0)
                }
            }

        }
    }
    override fun onReq(req: BaseReq?) {
        
    }

}
