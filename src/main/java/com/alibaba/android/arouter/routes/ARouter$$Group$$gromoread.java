/*
 * Adds the one route of the gromoread group to the path table the router passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selledex.gm.GMAdProvider;

import java.util.Map;

public class ARouter$$Group$$gromoread implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment and the group argument must both stay gromoread to match the root
    // table key.
    atlas.put("/gromoread/provider", RouteMeta.build(RouteType.PROVIDER, GMAdProvider.class, "/gromoread/provider", "gromoread", null, -1, -2147483648));
  }
}
