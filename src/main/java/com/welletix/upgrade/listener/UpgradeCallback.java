package com.welletix.upgrade.listener;

import com.welletix.upgrade.model.ValidationAppverPOJO;

/**
 * What the page that asked for the upgrade check hears back, one call for each answer of the
 * check. forceUpgrade and recommonUpgrade return true when the page takes the answer over itself.
 */
public interface UpgradeCallback {

    boolean forceUpgrade(ValidationAppverPOJO pojo);

    /**
     * @param isHide true when the check was made without showing its dialog
     */
    boolean recommonUpgrade(ValidationAppverPOJO pojo, boolean isHide);

    boolean latestVer(ValidationAppverPOJO pojo);

    boolean other(ValidationAppverPOJO pojo);
}
