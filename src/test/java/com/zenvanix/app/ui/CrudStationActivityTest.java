/*
 * Opens the station edit form through its ARouter route with a station id, with the demo account
 * signed in. It checks that a known id loads the station into the form and that the typed edits
 * are saved and shown again. An unknown id is checked to show the cloud's message and leave the
 * fields empty. The saved values are read back from the account's station info object, which the
 * test shares with the cloud.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.widgets.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

@RunWith(RobolectricTestRunner.class)
public class CrudStationActivityTest extends FreshStart {
	/**
	 * Set in setUp by signing into the seeded demo data. Its station info is read after the save
	 * to see what the cloud stored.
	 */
	private CloudState.Account account;

	@Before
	public void setUp() throws Exception {
		account = TestSupport.signIn(cloud.state().seedDemo());
	}

	/** J21: the form opened on its route with the station's id loads it and saves what is typed. */
	@Test
	public void theStationFormLoadsTheStationAndSavesTheEdits() throws Exception {
		// The id comes from the seeded station itself, so the route asks for a station the cloud
		// knows.
		CrudStationActivity form = open(account.station.info.get("stationId").getAsString());
		assertEquals("Sunny Hill Station", text(form, R.id.crud_station_user_name));
		assertEquals("ZX-5000", text(form, R.id.crud_station_category));
		assertEquals("2", text(form, R.id.crud_station_component_quantity));

		((EditText) form.findViewById(R.id.crud_station_user_name)).setText(" Hill Top ");
		((EditText) form.findViewById(R.id.crud_station_city)).setText("Guangzhou");
		((EditText) form.findViewById(R.id.crud_station_address)).setText("8 River Road");
		((EditText) form.findViewById(R.id.crud_station_component_quantity)).setText("24");
		((TitleBar) form.findViewById(R.id.title_bar)).getTitleBarRightTextBtn().performClick();
		// Triggering the Rx actions sends the save, and idling lets the reloaded station reach the
		// form's views.
		rx.triggerActions();
		TestSupport.idle();

		JsonObject info = account.station.info;
		// The name was typed with spaces around it, so " Hill Top " is stored trimmed as "Hill
		// Top".
		assertEquals("Hill Top", info.get("customerName").getAsString());
		assertEquals("Guangzhou", info.get("city").getAsString());
		assertEquals("24", info.get("pieces").getAsString());
		// capcity was never typed into, so it keeps its seeded value, while pieces takes the typed
		// component quantity "24".
		assertEquals("10", info.get("capcity").getAsString());
		assertEquals("Hill Top", text(form, R.id.crud_station_user_name));
		assertEquals("8 River Road", text(form, R.id.crud_station_address));
	}

	/** J21: an id the cloud does not know shows its message and leaves the form empty. */
	@Test
	public void anUnknownStationIdShowsTheCloudsMessage() throws Exception {
		CrudStationActivity form = open("999");
		assertEquals("no such station", latestToast());
		assertEquals("", text(form, R.id.crud_station_user_name));
	}

	private CrudStationActivity open(String stationId) throws Exception {
		// The route carries the id as the STATION_ID extra, and launchNext builds the form from
		// the intent that navigation started.
		ARouter.getInstance().build("/ui/station_crud").withString("STATION_ID", stationId).navigation();
		CrudStationActivity form = TestSupport.launchNext(rx);
		return form;
	}
}
