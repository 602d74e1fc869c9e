/*
 * Fills SmartCreateActivity.projectType from the starting intent's PROJECT_TYPE int extra when
 * inject is called with that activity.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SmartCreateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SmartCreateActivity substitute = (SmartCreateActivity)target;
    // A missing extra leaves projectType at its current value, which is 0 unless it was set
    // earlier.
    substitute.projectType = substitute.getIntent().getIntExtra("PROJECT_TYPE", substitute.projectType);
  }
}
