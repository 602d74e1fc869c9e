/*
 * Copies launch extras into the StationBenefitActivity passed to inject: the "STATION_ID" string
 * becomes stationId and the "LOAD" int becomes loadType.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StationBenefitActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StationBenefitActivity substitute = (StationBenefitActivity)target;
    substitute.stationId = substitute.getIntent().getStringExtra("STATION_ID");
    // If the intent has no "LOAD" extra, the field's own value is the default, so loadType stays
    // as it was (0 for a fresh int field).
    substitute.loadType = substitute.getIntent().getIntExtra("LOAD", substitute.loadType);
  }
}
