/*
 * Copies value, update time, group and type from target into this entity and returns this.
 */
package cn.daltevik.wentangdoctor.business.ext

import cn.daltevik.wentangdoctor.business.repo.db.entity.KvEntity

fun KvEntity.copy(target: KvEntity) = this.apply {
    value = target.value
    updateTime = target.updateTime
    group = target.group
    vType = target.vType
}
