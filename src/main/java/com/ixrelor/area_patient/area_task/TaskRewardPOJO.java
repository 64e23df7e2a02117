/*
 * Response type for the reward task, matched by the Jackson name "get-reward" and holding only
 * BasePOJO's fields.
 */
package com.ixrelor.area_patient.area_task;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.base.BasePOJO;

@JsonTypeName("get-reward")
public class TaskRewardPOJO extends BasePOJO
{
    private static final long serialVersionUID = 1L;
}
