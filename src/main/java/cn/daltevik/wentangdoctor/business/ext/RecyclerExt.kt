/*
 * Binds an adapter to a RecyclerView, adding a vertical LinearLayoutManager only when no linear
 * one is set.
 */
package cn.daltevik.wentangdoctor.business.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun <T : RecyclerView.ViewHolder> RecyclerView.setRVAdapter(adapter: RecyclerView.Adapter<T>) {
    if (layoutManager !is LinearLayoutManager) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }
    // Identity check skips re-setting the same adapter.
    if (this.adapter !== adapter) {
        this.adapter = adapter
    }
}
