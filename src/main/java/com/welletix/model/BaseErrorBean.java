package com.welletix.model;

import com.welletix.sailerxwalkview.model.LanvavioBaseErrorBean;

/** An error answer's code and message (the same thing as the web container's LanvavioBaseErrorBean). */
public class BaseErrorBean extends LanvavioBaseErrorBean {

    public BaseErrorBean(String code, String message) {
        super(code, message);
    }
}
