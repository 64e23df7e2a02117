// Stand-in for Alibaba's number-auth sign-in SDK (com.mobile.auth.gatewayauth), which is not served: the
// look of the sign-in page, kept as name -> value; the stand-in never shows that page.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {

    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {

        private final Map<String, Object> values = new HashMap<>();

        public Builder setAppPrivacyOne(String v0, String v1) {
            values.put("appPrivacyOne", Arrays.asList(v0, v1));
            return this;
        }

        public Builder setAppPrivacyTwo(String v0, String v1) {
            values.put("appPrivacyTwo", Arrays.asList(v0, v1));
            return this;
        }

        public Builder setAppPrivacyThree(String v0, String v1) {
            values.put("appPrivacyThree", Arrays.asList(v0, v1));
            return this;
        }

        public Builder setAppPrivacyColor(int v0, int v1) {
            values.put("appPrivacyColor", Arrays.asList(v0, v1));
            return this;
        }

        public Builder setPrivacyOffsetY(int v0) {
            values.put("privacyOffsetY", v0);
            return this;
        }

        public Builder setNavHidden(boolean v0) {
            values.put("navHidden", v0);
            return this;
        }

        public Builder setLogoHidden(boolean v0) {
            values.put("logoHidden", v0);
            return this;
        }

        public Builder setSloganHidden(boolean v0) {
            values.put("sloganHidden", v0);
            return this;
        }

        public Builder setSwitchAccHidden(boolean v0) {
            values.put("switchAccHidden", v0);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean v0) {
            values.put("logBtnToastHidden", v0);
            return this;
        }

        public Builder setStatusBarColor(int v0) {
            values.put("statusBarColor", v0);
            return this;
        }

        public Builder setStatusBarUIFlag(int v0) {
            values.put("statusBarUIFlag", v0);
            return this;
        }

        public Builder setNumFieldOffsetY(int v0) {
            values.put("numFieldOffsetY", v0);
            return this;
        }

        public Builder setNumberSizeDp(int v0) {
            values.put("numberSizeDp", v0);
            return this;
        }

        public Builder setLightColor(boolean v0) {
            values.put("lightColor", v0);
            return this;
        }

        public Builder setWebNavTextSizeDp(int v0) {
            values.put("webNavTextSizeDp", v0);
            return this;
        }

        public Builder setWebNavColor(int v0) {
            values.put("webNavColor", v0);
            return this;
        }

        public Builder setWebNavTextColor(int v0) {
            values.put("webNavTextColor", v0);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String v0) {
            values.put("vendorPrivacyPrefix", v0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String v0) {
            values.put("vendorPrivacySuffix", v0);
            return this;
        }

        public Builder setPageBackgroundPath(String v0) {
            values.put("pageBackgroundPath", v0);
            return this;
        }

        public Builder setLogoImgPath(String v0) {
            values.put("logoImgPath", v0);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String v0) {
            values.put("logBtnBackgroundPath", v0);
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable v0) {
            values.put("logBtnBackgroundDrawable", v0);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int v0) {
            values.put("logBtnMarginLeftAndRight", v0);
            return this;
        }

        public Builder setWebNavReturnImgDrawable(Drawable v0) {
            values.put("webNavReturnImgDrawable", v0);
            return this;
        }

        public Builder setLogBtnText(String v0) {
            values.put("logBtnText", v0);
            return this;
        }

        public Builder setLogBtnOffsetY(int v0) {
            values.put("logBtnOffsetY", v0);
            return this;
        }

        public Builder setScreenOrientation(int v0) {
            values.put("screenOrientation", v0);
            return this;
        }

        public Builder setPrivacyOperatorIndex(int v0) {
            values.put("privacyOperatorIndex", v0);
            return this;
        }

        public Builder setProtocolGravity(int v0) {
            values.put("protocolGravity", v0);
            return this;
        }

        public Builder setProtocolLayoutGravity(int v0) {
            values.put("protocolLayoutGravity", v0);
            return this;
        }

        public Builder setUncheckedImgDrawable(Drawable v0) {
            values.put("uncheckedImgDrawable", v0);
            return this;
        }

        public Builder setCheckedImgDrawable(Drawable v0) {
            values.put("checkedImgDrawable", v0);
            return this;
        }

        public Builder setPrivacyConectTexts(String[] v0) {
            values.put("privacyConectTexts", v0);
            return this;
        }

        public Builder setPrivacyMargin(int v0) {
            values.put("privacyMargin", v0);
            return this;
        }

        public Builder setWebSupportedJavascript(boolean v0) {
            values.put("webSupportedJavascript", v0);
            return this;
        }

        public Builder setProtocolAction(String v0) {
            values.put("protocolAction", v0);
            return this;
        }

        public Builder setPackageName(String v0) {
            values.put("packageName", v0);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
