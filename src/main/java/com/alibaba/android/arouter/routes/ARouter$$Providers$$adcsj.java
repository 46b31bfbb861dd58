/*
 * Maps the PlatformAdProvider interface name to CSJAdProvider, so a lookup by that interface type
 * resolves through "/csjad/provider".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.github.ad.csj.CSJAdProvider;

import java.util.Map;

public class ARouter$$Providers$$adcsj implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path and group here must match the entry in ARouter$$Group$$csjad.
    providers.put("com.github.fendarel.ad.PlatformAdProvider", RouteMeta.build(RouteType.PROVIDER, CSJAdProvider.class, "/csjad/provider", "csjad", null, -1, -2147483648));
  }
}
