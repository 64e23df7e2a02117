/*
 * Response model that wraps a list of HealthRecipePojo items in result; the list is null until set
 * and is returned as the same reference.
 */
package com.welletix.im.model;

import com.welletix.model.BaseModel;

import java.util.List;

public class HealthRecipeResult extends BaseModel {
    List<HealthRecipePojo> result;

    public List<HealthRecipePojo> getResult() {
        return result;
    }

    public void setResult(List<HealthRecipePojo> result) {
        this.result = result;
    }
}
