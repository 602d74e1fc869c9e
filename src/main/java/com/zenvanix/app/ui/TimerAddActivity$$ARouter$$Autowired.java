/*
 * Fills the autowired field of a TimerAddActivity: inject casts the target and reads the
 * parcelable extra under key ELECTRIC_BOX into serverInfo, which stays null when the intent has no
 * such extra.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TimerAddActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TimerAddActivity substitute = (TimerAddActivity)target;
    substitute.serverInfo = substitute.getIntent().getParcelableExtra("ELECTRIC_BOX");
  }
}
