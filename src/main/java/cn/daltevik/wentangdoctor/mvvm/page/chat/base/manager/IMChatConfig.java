/*
 * A singleton that supplies the fixed text for two prompt cards shown in IM chat: one suggesting a
 * blood sugar target, the other suggesting a visit record be written. Each card has a title, a
 * subtitle and a button label, all read through getters on INSTANCE.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager;

/**
 * IM 聊天中提示卡片的文案
 */
public final class IMChatConfig {
    public static final IMChatConfig INSTANCE = new IMChatConfig();
    private static final String bloodSugarTitle = "控糖目标设置";
    private static final String bloodSugarSubtitle = "建议您为当前患者推荐控糖目标";
    private static final String bloodSugarBTX = "立即推荐";
    private static final String medicalRecordWriteTitle = "书写问诊病历";
    private static final String medicalRecordWriteSubtitle = "建议您为当前患者书写就诊病历";
    private static final String medicalRecordWriteBTX = "立即书写";


    /**
     * A private constructor keeps INSTANCE as the only object.
     */
    private IMChatConfig() {
    }

    public final String getBloodSugarBTX (){
        return bloodSugarBTX;
    }

    public final String getBloodSugarSubtitle (){
        return bloodSugarSubtitle;
    }

    public final String getBloodSugarTitle (){
        return bloodSugarTitle;
    }

    public final String getMedicalRecordWriteBTX (){
        return medicalRecordWriteBTX;
    }

    public final String getMedicalRecordWriteSubtitle (){
        return medicalRecordWriteSubtitle;
    }

    public final String getMedicalRecordWriteTitle (){
        return medicalRecordWriteTitle;
    }

}
