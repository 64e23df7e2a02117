package cn.daltevik.wentangdoctor.business.repo.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.daltevik.wentangdoctor.business.repo.db.DBConfig
import java.util.Date

@Entity(tableName = DBConfig.TABLE_KV)
data class KvEntity(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    var vType: Int,
    var key: String,
    var value: String,
    var group: Int,
    val createTime: Date,
    var updateTime: Date
) {
    companion object {
        /**
         * Shared placeholder with id 0 and group -1; its timestamps are set once, when the
         * companion is first loaded.
         */
        val EMPTY = KvEntity(
            id = 0,
            vType = 0,
            key = "",
            value = "",
            group = -1,
            createTime = Date(),
            updateTime = Date()
        )
    }
}
