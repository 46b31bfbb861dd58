/*
 * Registers the beiziad provider under an interface name rather than a path, so a lookup by that
 * service type gets BzAdProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.github.ad.bz.BzAdProvider;

import java.util.Map;

public class ARouter$$Providers$$adbeizi implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Path and group repeat the group route, so both lookups describe the same provider.
    providers.put("com.github.fendarel.ad.PlatformAdProvider", RouteMeta.build(RouteType.PROVIDER, BzAdProvider.class, "/beiziad/provider", "beiziad", null, -1, -2147483648));
  }
}
