package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.github.ad.tencent.TencentAdProvider;

import java.util.Map;

/**
 * Route table of group "tencentad", loaded on first use; AdProvider reaches it for an account
 * whose platform is "tencent".
 */
public class ARouter$$Group$$tencentad implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment, the group argument and the key in ARouter$$Root$$adtencent must all
    // be "tencentad", or lookups miss.
    atlas.put("/tencentad/provider", RouteMeta.build(RouteType.PROVIDER, TencentAdProvider.class, "/tencentad/provider", "tencentad", null, -1, -2147483648));
  }
}
