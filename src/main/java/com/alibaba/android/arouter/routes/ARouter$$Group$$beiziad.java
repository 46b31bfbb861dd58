/*
 * Adds the one route of the beiziad group to the path table the router passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.github.ad.bz.BzAdProvider;

import java.util.Map;

public class ARouter$$Group$$beiziad implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment and the group argument must both stay beiziad to match the root
    // table key.
    atlas.put("/beiziad/provider", RouteMeta.build(RouteType.PROVIDER, BzAdProvider.class, "/beiziad/provider", "beiziad", null, -1, -2147483648));
  }
}
