package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of this ad module: maps the group "tencentad" to the class that holds its routes.
 */
public class ARouter$$Root$$adtencent implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Only the group class is registered here, so its routes load when "tencentad" is first
    // requested.
    routes.put("tencentad", ARouter$$Group$$tencentad.class);
  }
}
