/*
 * Serializable holder for a list of HealthRecipePojo entries, read and replaced through one getter
 * and setter pair.
 */
package com.welletix.api.gw.model.resp;

import com.welletix.im.model.HealthRecipePojo;

import java.io.Serializable;
import java.util.List;

public class HealthRecipeResult implements Serializable {

    List<HealthRecipePojo> result;

    public List<HealthRecipePojo> getResult() {
        return result;
    }

    public void setResult(List<HealthRecipePojo> result) {
        this.result = result;
    }
}
