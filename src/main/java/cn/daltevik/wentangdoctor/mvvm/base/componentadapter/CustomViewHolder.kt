package cn.daltevik.wentangdoctor.mvvm.base.componentadapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 自定义ViewHolder
 */
class CustomViewHolder<out Binding : ViewDataBinding>(val binding: Binding) :
    RecyclerView.ViewHolder(binding.root)
