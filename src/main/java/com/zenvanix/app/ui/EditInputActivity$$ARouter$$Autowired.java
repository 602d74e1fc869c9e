/*
 * Copies the intent extras REQ, IS_NUMBER_INPUT, IS_PHONE_INPUT and IS_EMAIL_INPUT into
 * EditInputActivity's matching public fields.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditInputActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditInputActivity substitute = (EditInputActivity) target;
    substitute.requestValue = substitute.getIntent().getStringExtra("REQ");
    // Each boolean extra defaults to the field's current value, so a missing extra leaves the flag
    // at false unless something had already set it.
    substitute.isNumberInput = substitute.getIntent().getBooleanExtra("IS_NUMBER_INPUT", substitute.isNumberInput);
    substitute.isPhoneInput = substitute.getIntent().getBooleanExtra("IS_PHONE_INPUT", substitute.isPhoneInput);
    substitute.isEmailInput = substitute.getIntent().getBooleanExtra("IS_EMAIL_INPUT", substitute.isEmailInput);
  }
}
