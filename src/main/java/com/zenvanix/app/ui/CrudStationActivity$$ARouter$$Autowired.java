/*
 * Copies the string stored under the intent extra "STATION_ID" into the target
 * CrudStationActivity's stationId field, leaving it null when the extra is absent.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CrudStationActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CrudStationActivity substitute = (CrudStationActivity) target;
        substitute.stationId = substitute.getIntent().getStringExtra("STATION_ID");
    }
}
