/*
 * Fills the target activity's electricBox field from the "ELECTRIC_BOX" Parcelable extra of its
 * launching intent, fetching SerializationService first. inject casts its argument to
 * ElectricBoxDetailActivity, so any other target throws ClassCastException.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ElectricBoxDetailActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ElectricBoxDetailActivity substitute = (ElectricBoxDetailActivity)target;
    substitute.electricBox = substitute.getIntent().getParcelableExtra("ELECTRIC_BOX");
  }

}
