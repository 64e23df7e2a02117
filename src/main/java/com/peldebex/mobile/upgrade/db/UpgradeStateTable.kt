package com.peldebex.mobile.upgrade.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.peldebex.mobile.upgrade.config.AppDownloadState
import com.peldebex.mobile.upgrade.config.CheckVersionState

/**
 * 描述：当前版本检查升级状态
 */
@Entity(tableName = "upgrade_state")
data class UpgradeStateTable(@PrimaryKey @ColumnInfo(name = "version") var version: String,
                             @ColumnInfo(name = "check_state") var checkState: Int? = CheckVersionState.INVALID.state,
                             @ColumnInfo(name = "download_state") var downloadState: Int? = AppDownloadState.INVALID.state)
