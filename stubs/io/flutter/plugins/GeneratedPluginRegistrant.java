// Stand-in for the plugin list the Flutter tool generates into an app (io.flutter.plugins), part of the
// Flutter embedding stand-in: the app's plugins that are in the build, added to each new engine.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new cn.daltevik.wentangdoctor.oss.OssPlugin());
        flutterEngine.getPlugins().add(new cn.daltevik.wentangdoctor.zy_media_info.ZyMediaInfoPlugin());
        flutterEngine.getPlugins().add(new com.obravex.image_compress.ImageCompressPlugin());
        flutterEngine.getPlugins().add(new com.welvedex.analytics.ZyAnalyticsPlugin());
        flutterEngine.getPlugins().add(new com.welvedex.capsule_ui.CapsuleUiPlugin());
        flutterEngine.getPlugins().add(new com.welvedex.face_certification.FaceCertificationPlugin());
        flutterEngine.getPlugins().add(new com.welvedex.oss_flutter.OssFlutterPlugin());
        flutterEngine.getPlugins().add(new com.welvedex.zyaccount.ZyaccountPlugin());
        flutterEngine.getPlugins().add(new com.welvedex.zyhttp_flutter.ZyhttpFlutterPlugin());
        flutterEngine.getPlugins().add(new com.welvedex.zyrecorder.ZyrecorderPlugin());
        flutterEngine.getPlugins().add(new dradenex.share.SharePlugin());
    }
}
