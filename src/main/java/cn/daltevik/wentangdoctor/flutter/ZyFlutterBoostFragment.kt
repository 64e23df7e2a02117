package cn.daltevik.wentangdoctor.flutter

import com.idlefish.flutterboost.containers.FlutterBoostFragment

/**
 * The Flutter tab pages of the main screen.
 */
class ZyFlutterBoostFragment : FlutterBoostFragment()
