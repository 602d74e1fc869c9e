/*
 * Fills BuyPriceListActivity.buyPriceItems from the launching intent's "REQ" serializable extra,
 * cast to an ArrayList of BuyPriceItem; a missing extra leaves the field null, and initData then
 * turns it into an empty list.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class BuyPriceListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BuyPriceListActivity substitute = (BuyPriceListActivity)target;
    substitute.buyPriceItems = (java.util.ArrayList<com.zenvanix.app.data.model.StationInfo.BuyPriceItem>)substitute.getIntent().getSerializableExtra("REQ");
  }
}
