package cn.daltevik.wentangdoctor.mvvm.bean

/**
 * The long-press actions of a chat message; each action type is a subclass in this package.
 */
abstract class IMLongClickActions (val type: Int, val desc: String?, val picSrc: Int)
