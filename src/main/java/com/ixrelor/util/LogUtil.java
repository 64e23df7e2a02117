/*
 * Records usage events as Channel rows in a local table and uploads them in batches. addLog builds
 * a row for the current user, stores it, and then checks the row count. When more than 50 rows are
 * stored, or whenever the home key or a timer triggers a send, all rows are read, the table is
 * cleared, and the list is posted to the server. The response to the post is not inspected.
 */
package com.ixrelor.util;

import android.content.Context;

import com.welletix.common.constants.Const;
import com.ixrelor.area_patient.AppAPI;
import com.ixrelor.area_patient.entity.Channel;
import com.ixrelor.database.ChannelDBService;
import com.ixrelor.network.OnResponseListener;

import java.util.Date;
import java.util.List;

import org.jsoup.helper.StringUtil;

public class LogUtil {

     public static void addLog(Context context,String countAction){
          String uid=Const.getUid(context);
          // A user without a uid is logged under -1000.
          if(uid==null){
               uid="-1000";
          }
          Channel channel=getChannel(countAction,uid);
          // A blank action produces no channel, so nothing is stored or sent.
          if(channel!=null&&!StringUtil.isBlank(channel.getCountAction())){
               ChannelDBService cs = ChannelDBService.getInstance(context);
               cs.insert(channel);
               sendChannelInfo(context);
          }
     }

     public static Channel getChannel(String countAction,String uid){
          Channel channel=null;
          if(!StringUtil.isBlank(countAction)){
               channel=new Channel();
               channel.setAppver(Const.APP_VER);
               channel.setPlatform("android");
               channel.setSource("109");
               channel.setUuid(Const.DEVICE_UUID);
               channel.setSn(Const.DEVICE_UUID);//sn相同
               channel.setCountAction(countAction);
               channel.setNeedUpload(0);
               channel.setUid(uid);
               channel.setLogtime(new Date().getTime());
          }
          return  channel;
     }


     public static void sendChannelInfo(Context context){
          ChannelDBService cs = ChannelDBService.getInstance(context);
          List<Channel> cl =cs.getAll();
          // The check is strictly greater than 50: with 50 stored rows nothing happens, and the
          // 51st insert triggers the upload of all 51.
          if(cl!=null&&cl.size()>50){
               sendAll(context,cl);
          }
     }

     /**
     * 按home键时，上传日志。
     */
     public static void sendChannelsByHomeKey(Context context) {
          ChannelDBService cs = ChannelDBService.getInstance(context);
          List<Channel> cl =cs.getAll();
          if(cl!=null&&cl.size()>0){
               sendAll(context,cl);
          }
     }
     /**
      * Behaves like sendChannelsByHomeKey: any stored row is enough to send.
      */
     public static void sendChannelsByTime(Context context) {
          ChannelDBService cs = ChannelDBService.getInstance(context);
          List<Channel> cl =cs.getAll();
          if(cl!=null&&cl.size()>0){
               sendAll(context,cl);
          }
     }


     private static void sendAll(Context context,List<Channel> cl) {
          ChannelDBService cs = ChannelDBService.getInstance(context);
               // The table is emptied before the upload is posted; cl was read beforehand, so the
               // in-memory list still holds every row to send.
               cs.deleteAll();
               sendChannels(context, cl);
     }
     /**
      * 发送日志。
      */
     public static void sendChannels(Context context, List<Channel> cl) {
          AppAPI.getInstance(context).sendChannelInfoList(new OnResponseListener() {
               @Override
               public void onResponse(Object response, String taskId, boolean rawData) {
                    // the rows left the table when they were sent: the answer is not read
               }

               @Override
               public boolean isDisable() {
                    return false;
               }
          }, cl);
     }
}
