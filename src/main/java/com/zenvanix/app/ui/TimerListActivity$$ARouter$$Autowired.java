/*
 * Fills TimerListActivity's electricBox field from the launching intent's Parcelable extra stored
 * under the key ELECTRIC_BOX. The field is set to null when that extra is absent.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TimerListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TimerListActivity substitute = (TimerListActivity)target;
    substitute.electricBox = substitute.getIntent().getParcelableExtra("ELECTRIC_BOX");
  }
}
