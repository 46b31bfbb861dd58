/*
 * Maps the PlatformAdProvider interface name to KuaiShouAdProvider, so a lookup by that interface
 * type resolves through "/kuaishouad/provider".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.github.ad.kuaishou.KuaiShouAdProvider;

import java.util.Map;

public class ARouter$$Providers$$adkuaishou implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path and group here must match the entry in ARouter$$Group$$kuaishouad.
    providers.put("com.github.fendarel.ad.PlatformAdProvider", RouteMeta.build(RouteType.PROVIDER, KuaiShouAdProvider.class, "/kuaishouad/provider", "kuaishouad", null, -1, -2147483648));
  }
}
