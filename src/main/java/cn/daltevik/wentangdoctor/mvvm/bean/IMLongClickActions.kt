package cn.daltevik.wentangdoctor.mvvm.bean

/**
 * Sealed, so every action type must be a subclass in this package and module.
 */
sealed class IMLongClickActions (val type: Int, val desc: String?, val picSrc: Int)
