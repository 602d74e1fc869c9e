/*
 * Fills FragmentContainerActivity's title and fragmentId fields from the TITLE and FRAGMENT_ID
 * intent extras.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentContainerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentContainerActivity substitute = (FragmentContainerActivity) target;
    substitute.title = substitute.getIntent().getStringExtra("TITLE");
    // A missing FRAGMENT_ID keeps the field's current value. That value is 0 for a new activity,
    // which leads to the blank default fragment.
    substitute.fragmentId = substitute.getIntent().getIntExtra("FRAGMENT_ID", substitute.fragmentId);
  }
}
