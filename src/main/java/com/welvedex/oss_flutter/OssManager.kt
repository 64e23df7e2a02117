/*
 * Process-wide singleton holding the current OssChannel; uploadFile silently does nothing when no
 * channel is set, so the result callback is never called.
 */
package com.welvedex.oss_flutter

class OssManager {
    companion object {
        val instance: OssManager
            get() = SingletonHolder.holder
    }

    /**
     * Kotlin creates the object on first access, so the OssManager is built when instance is first
     * read.
     */
    private object SingletonHolder {
        val holder = OssManager()
    }
    private var channel:OssChannel? = null
    fun destroy(){
        channel?.destroy()
        channel = null
    }
    fun setChannel(channel:OssChannel){
        this.channel = channel
    }
    fun uploadFile(path:String,token:String,appName:String,scene:String,result: UploadResult){
        this.channel?.uploadFile(mutableMapOf("filePath" to path,"token" to token,"appName" to appName,"scene" to scene),result)
    }

}
