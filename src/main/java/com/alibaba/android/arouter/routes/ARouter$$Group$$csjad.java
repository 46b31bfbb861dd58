/*
 * Registers the CSJ ad provider's route in group "csjad", which ARouter$$Root$$adcsj names, so
 * ARouter loads it the first time that group is looked up.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.github.ad.csj.CSJAdProvider;

import java.util.Map;

public class ARouter$$Group$$csjad implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment and the group argument must both be "csjad".
    atlas.put("/csjad/provider", RouteMeta.build(RouteType.PROVIDER, CSJAdProvider.class, "/csjad/provider", "csjad", null, -1, -2147483648));
  }
}
