/*
 * Copies the ServerInfo parcelable stored under the intent extra "ELECTRIC_BOX" into the target
 * ChooseWifiActivity's serverInfo field, leaving it null when the extra is absent.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseWifiActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChooseWifiActivity substitute = (ChooseWifiActivity) target;
        substitute.serverInfo = substitute.getIntent().getParcelableExtra("ELECTRIC_BOX");
    }
}
