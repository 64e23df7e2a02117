/*
 * Base for repositories; its constructor logs each new instance under the BaseRepository tag.
 */
package cn.daltevik.wentangdoctor.business.repo;

import com.welletix.jkysbase.JkysLog;

public class BaseRepository {

    public BaseRepository() {
        JkysLog.i(BaseRepository.class.getSimpleName(), "init " + this);
    }
}
