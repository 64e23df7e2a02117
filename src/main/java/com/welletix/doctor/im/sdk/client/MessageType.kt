/*
 * Lists the kinds of chat message, each with a readable label and a numeric type. Conversion from
 * a string goes through toEnum by constant name, and toName gives that name back, so strings
 * produced by toName round-trip to the same constant.
 */
package com.welletix.doctor.im.sdk.client

enum class MessageType(val value: String, val type: Int) {
  NULL("",0),
  Text("文本消息",1),
  Image("图片",2),
  Audio("音频消息",3),
  Video("视频",4),
  UserModified("头像变更事件",8),
  Template("健康报告模板信息",15),
  DrugGuide("用药指导",16),
  Prescription("医生处方",17),
  RichLink("富文本链接",19),
  RichText("富文本消息",20),
  SysText("系统消息",21),
  FinishNoReply("无回复自动结束咨询回话",22),
  Finish("结束咨询会话",23),
  CreatePrescription("添加病历后,系统推送的开具处方的提示信息",24),
  DrugstoreCustom("药店自定义的消息类型",26),
  Withdraw("回撤消息",23),
  SetupGroup("设置聊天组",27)
  ;

  companion object{

    /**
     * Accepts null. Null, the label text, and any string that is not a listed constant name all
     * yield NULL, so toEnum("Text") gives Text but toEnum("文本消息") gives NULL.
     */
    fun toEnum(s: String?): MessageType {
      var type: MessageType? = null
      when(s) {
        Prescription.name -> {
          type = Prescription
        }
        CreatePrescription.name -> {
          type = CreatePrescription
        }
        DrugGuide.name -> {
          type = DrugGuide
        }
        Text.name -> {
          type = Text
        }
        Image.name -> {
          type = Image
        }
        Audio.name -> {
          type = Audio
        }
        Video.name -> {
          type = Video
        }
        UserModified.name -> {
          type = UserModified
        }
        Template.name -> {
          type = Template
        }
        FinishNoReply.name -> {
          type = FinishNoReply
        }
        Finish.name -> {
          type = Finish
        }
        RichLink.name -> {
          type = RichLink
        }
        RichText.name -> {
          type = RichText
        }
        SysText.name -> {
          type = SysText
        }
        DrugstoreCustom.name -> {
          type = DrugstoreCustom
        }
        SetupGroup.name -> {
          type = SetupGroup
        }
        Withdraw.name -> {
          type = Withdraw
        }
        else -> {
          type = NULL
        }
      }
      return type
    }

    /**
     * Returns the constant name, such as "RichLink", not the label or the numeric type.
     */
    fun toName(type: MessageType): String {
      return type.name
    }
  }
}
