package cn.daltevik.wentangdoctor.accout.bean;

import java.io.Serializable;

/**
 * The server's version of the privacy protocol; a version above the one stored locally means it changed.
 */
public class PrivacyProtocolBean implements Serializable {

    public long version;
}
