/*
 * Joins the two id lists into one freshly built list on each read, with new ids placed before
 * update ids.
 */
package com.welletix.doctor.im.sdk.bean

/**
 * 存储插入和修改的id
 */
data class SaveIds(val newIds: List<Long>, val updateIds: List<Long>){
    val allId: List<Long>
        get() {
            // Capacity is the summed sizes, so 2 new plus 3 updated ids fit without regrowing.
            val allId = ArrayList<Long>(newIds.size + updateIds.size)
            if(!newIds.isEmpty()){
                allId.addAll(newIds)
            }
            if(!updateIds.isEmpty()){
                allId.addAll(updateIds)
            }
            return allId
        }
}
