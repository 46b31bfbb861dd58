/*
 * Registers the KuaiShou ad provider's route in group "kuaishouad"; ARouter$$Root$$adkuaishou
 * names this class, so ARouter loads it the first time that group is looked up.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.github.ad.kuaishou.KuaiShouAdProvider;

import java.util.Map;

public class ARouter$$Group$$kuaishouad implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/kuaishouad/provider", RouteMeta.build(RouteType.PROVIDER, KuaiShouAdProvider.class, "/kuaishouad/provider", "kuaishouad", null, -1, -2147483648));
  }
}
