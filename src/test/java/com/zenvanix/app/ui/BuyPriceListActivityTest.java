/*
 * Tests editing a station's buy-price periods: the list screen opened for a result from the
 * station detail, the add screen opened for a result from the list, and what the detail and the
 * cloud keep after a save. setUp signs in the demo account, opens the detail through ARouter, taps
 * modify and launches the list from the recorded request. These activities are built separately,
 * so returnResult hands each finishing screen's result code and intent back to the screen that
 * asked. The cloud sees a change only after rx.triggerActions.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static com.zenvanix.app.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.JsonArray;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.widgets.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudState;

@RunWith(RobolectricTestRunner.class)
public class BuyPriceListActivityTest extends FreshStart {
	private CloudState.Account account;
	private StationDetailActivity detail;
	/**
	 * Kept so the list's result can be returned to the detail at the end.
	 */
	private ShadowActivity.IntentForResult listRequest;
	private BuyPriceListActivity list;

	@Before
	public void setUp() throws Exception {
		account = TestSupport.signIn(cloud.state().seedDemo());
		ARouter.getInstance().build("/ui/station_detail").navigation();
		detail = TestSupport.launchNext(rx);
		detail.findViewById(R.id.station_detail_buy_price_modify).performClick();
		listRequest = shadowOf(detail).getNextStartedActivityForResult();
		list = TestSupport.launch(listRequest.intent);
	}

	/** J17: a period added and one deleted; saving shows the periods on the station and keeps them in the cloud. */
	@Test
	public void periodsAddedAndDeletedAreSavedForTheStation() throws Exception {
		RecyclerView rows = list.findViewById(R.id.buy_price_list);
		// The demo station starts with two periods.
		assertEquals(2, rows.getAdapter().getItemCount());

		((TitleBar) list.findViewById(R.id.title_bar)).getTitleBarRightIb().performClick();
		ShadowActivity.IntentForResult addRequest = shadowOf(list).getNextStartedActivityForResult();
		BuyPriceAddActivity add = TestSupport.launch(addRequest.intent);
		// A start of 22 and an end of 6 make a period that runs past midnight, which the screen
		// accepts.
		pickHour(add, R.id.buy_price_add_start_time_container, 22);
		pickHour(add, R.id.buy_price_add_end_time_container, 6);
		UserSteps.typeInto(add, R.id.buy_price_add_buy_price_container, "0.2");
		assertEquals("22:00", text(add, R.id.buy_price_add_start_time));
		// The price is shown with two decimals, so "0.2" becomes "0.20".
		assertEquals("0.20", text(add, R.id.buy_price_add_buy_price));
		add.findViewById(R.id.buy_price_add_save).performClick();
		returnResult(add, list, addRequest);
		assertEquals(3, rows.getAdapter().getItemCount());

		// Deleting the first row after confirming goes from three rows to two, leaving the second
		// demo period and the new one.
		deleteRow(rows, 0);
		assertEquals(2, rows.getAdapter().getItemCount());
		list.findViewById(R.id.buy_price_list_save).performClick();
		returnResult(list, detail, listRequest);

		RecyclerView shown = detail.findViewById(R.id.station_detail_buy_price_list);
		assertEquals(2, shown.getAdapter().getItemCount());
		// Child 1 is the new period, with the start hour padded ("22:00") and the end hour not
		// ("6:00").
		assertEquals("22:00 ~ 6:00", text(shown.getChildAt(1), R.id.item_station_detail_buy_price_date));
		// Only now is the save sent to the cloud.
		rx.triggerActions();
		JsonArray kept = account.station.info.getAsJsonArray("buyPriceList");
		assertEquals(2, kept.size());
		// Each kept period has keys s, e and p for start, end and price, and the first remaining
		// one starts at "08:00".
		assertEquals("08:00", kept.get(0).getAsJsonObject().get("s").getAsString());
		assertEquals("22:00", kept.get(1).getAsJsonObject().get("s").getAsString());
		assertEquals("6:00", kept.get(1).getAsJsonObject().get("e").getAsString());
		assertEquals("0.20", kept.get(1).getAsJsonObject().get("p").getAsString());
	}

	/** J17 checks: a period needs both hours and a numeric price; an empty list is not saved. */
	@Test
	public void aPeriodWithoutHoursOrPriceAndAnEmptyListAreRefused() throws Exception {
		((TitleBar) list.findViewById(R.id.title_bar)).getTitleBarRightIb().performClick();
		BuyPriceAddActivity add = TestSupport.launch(shadowOf(list).getNextStartedActivityForResult().intent);
		// With nothing set, the time is checked first.
		add.findViewById(R.id.buy_price_add_save).performClick();
		assertEquals(string(R.string.tips_select_time), latestToast());
		pickHour(add, R.id.buy_price_add_start_time_container, 8);
		pickHour(add, R.id.buy_price_add_end_time_container, 12);
		add.findViewById(R.id.buy_price_add_save).performClick();
		assertEquals(string(R.string.tips_price_must_not_be_null), latestToast());
		// A non-numeric price is refused as it is typed, not at save.
		UserSteps.typeInto(add, R.id.buy_price_add_buy_price_container, "cheap");
		assertEquals(string(R.string.tips_number_not_valid), latestToast());
		// A blank price is refused too, and the field stays empty.
		UserSteps.typeInto(add, R.id.buy_price_add_buy_price_container, " ");
		assertEquals(string(R.string.tips_content_must_not_be_null), latestToast());
		assertEquals("", text(add, R.id.buy_price_add_buy_price));
		assertFalse(add.isFinishing());

		RecyclerView rows = list.findViewById(R.id.buy_price_list);
		// Deleting both rows leaves the list empty, which the save refuses.
		deleteRow(rows, 0);
		deleteRow(rows, 0);
		list.findViewById(R.id.buy_price_list_save).performClick();
		assertEquals(string(R.string.tips_content_must_not_be_null), latestToast());
		assertFalse(list.isFinishing());
		// The cloud still holds the demo station's two periods.
		assertEquals(2, account.station.info.getAsJsonArray("buyPriceList").size());
	}

	/**
	 * Opens the row's hour picker, turns the wheel to the hour (position equals hour) and
	 * confirms, then idles so the picked hour shows.
	 */
	private static void pickHour(Activity screen, int rowId, int hour) {
		screen.findViewById(rowId).performClick();
		TestSupport.idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		UserSteps.turnTo((WheelPicker) picker.findViewById(R.id.hour_picker_view), hour);
		picker.findViewById(R.id.hour_picker_confirm).performClick();
		TestSupport.idle();
	}

	private static void deleteRow(RecyclerView rows, int position) {
		// The row at this position must already be laid out. The delete asks for confirmation,
		// which pressInDialog gives.
		rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_buy_price_list_delete).performClick();
		TestSupport.idle();
		TestSupport.pressInDialog(string(R.string.button_confirm));
	}

	private static void returnResult(Activity from, Activity to, ShadowActivity.IntentForResult request) {
		// Delivers from's result code and intent to the screen that started it, as if it had
		// returned.
		shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		TestSupport.idle();
	}
}
