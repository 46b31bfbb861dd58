package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.github.ad.tencent.TencentAdProvider;

import java.util.Map;

/**
 * Provider index of this ad module; its entry must stay in step with ARouter$$Group$$tencentad,
 * which holds the same path and group.
 */
public class ARouter$$Providers$$adtencent implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is an interface name, so a lookup by that interface type resolves to TencentAdProvider
    // through "/tencentad/provider".
    providers.put("com.github.fendarel.ad.PlatformAdProvider", RouteMeta.build(RouteType.PROVIDER, TencentAdProvider.class, "/tencentad/provider", "tencentad", null, -1, -2147483648));
  }
}
