/*
 * Fills AutoLeakActivity's electricBox field from the "ELECTRIC_BOX" parcelable extra of its
 * launch intent whenever inject is called with that activity; the serialization service is looked
 * up through ARouter first.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AutoLeakActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AutoLeakActivity substitute = (AutoLeakActivity)target;
    substitute.electricBox = substitute.getIntent().getParcelableExtra("ELECTRIC_BOX");
  }
}
