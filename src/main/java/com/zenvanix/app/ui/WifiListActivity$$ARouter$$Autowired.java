/*
 * Fills WifiListActivity's electricBox and wifiInfo fields from the launching Intent's
 * "ELECTRIC_BOX" and "WIFI_INFO" Parcelable extras. The keys match the @Autowired names on those
 * fields, and the cast requires target to be that activity.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WifiListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WifiListActivity substitute = (WifiListActivity)target;
    substitute.electricBox = substitute.getIntent().getParcelableExtra("ELECTRIC_BOX");
    substitute.wifiInfo = substitute.getIntent().getParcelableExtra("WIFI_INFO");
  }
}
