/*
 * Copies three starting-intent extras into a SmartDetailActivity when inject is called: the
 * PROJECT_ID int and the PROJECT_NAME and PROJECT_TYPE strings.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SmartDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SmartDetailActivity substitute = (SmartDetailActivity)target;
    substitute.projectId = substitute.getIntent().getIntExtra("PROJECT_ID", substitute.projectId);
    // Unlike the int read above, a missing string extra yields null rather than keeping the
    // field's previous value.
    substitute.projectName = substitute.getIntent().getStringExtra("PROJECT_NAME");
    substitute.projectType = substitute.getIntent().getStringExtra("PROJECT_TYPE");
  }
}
