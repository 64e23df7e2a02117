/*
 * Groups the app's custom permission name strings as constants in a nested class, so code can
 * refer to them without repeating literals.
 */
package cn.daltevik.wentangdoctor;

final public class Manifest {

    final public static class permission {

        public final static String MIPUSH_RECEIVE = "cn.daltevik.wentangdoctor.permission.MIPUSH_RECEIVE";

        public final static String PUSH_WRITE_PROVIDER = "cn.daltevik.wentangdoctor.permission.PUSH_WRITE_PROVIDER";

        public final static String MESSAGE = "cn.daltevik.wentangdoctor.push.permission.MESSAGE";

        /**
         * Unlike its siblings, this value does not begin with the app package name; it keeps the
         * identifier exactly as written.
         */
        public final static String wentangdoctor = "getui.permission.GetuiService.cn.daltevik.wentangdoctor";

        public final static String PUSH_PROVIDER = "cn.daltevik.wentangdoctor.permission.PUSH_PROVIDER";

        public final static String PROCESS_PUSH_MSG = "cn.daltevik.wentangdoctor.permission.PROCESS_PUSH_MSG";

        public final static String RECEIVE_MSG = "cn.daltevik.wentangdoctor.permission.RECEIVE_MSG";

        public final static String C2D_MESSAGE = "cn.daltevik.wentangdoctor.permission.C2D_MESSAGE";
    }
}
