/*
 * Local router connection service that keeps its base class behaviour unchanged.
 */
package cn.daltevik.wentangdoctor;

import com.spinytech.macore.router.LocalRouterConnectService;

public class MainRouterConnectService extends LocalRouterConnectService {
}
