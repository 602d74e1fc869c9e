/*
 * Opens the inverter list from the mine tab's device manager with the demo account signed in. The
 * tests check the listed row, adding through InverterAddActivity with its field checks, deleting
 * through a confirm dialog, and a refused delete. bound is the account's inverter list held by the
 * cloud, so adds and deletes can be checked on it directly as well as in the list rows.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static com.zenvanix.app.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.widgets.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J46 list, J47 add and J48 delete the station's inverters, from the mine tab's device manager. */
@RunWith(RobolectricTestRunner.class)
public class InverterListActivityTest extends FreshStart {
	private InverterListActivity list;
	private RecyclerView rows;
	/**
	 * The same list the cloud changes, so its size follows adds and deletes without a reload.
	 */
	private List<JsonObject> bound;

	@Before
	public void openDeviceManager() throws Exception {
		bound = TestSupport.signIn(cloud.state().seedDemo()).inverters;
		// Tab index 2 is the mine tab, and its device manager row must start InverterListActivity.
		TestSupport.homeTab(2).findViewById(R.id.mine_device_manager_container).performClick();
		Intent next = TestSupport.nextStarted();
		assertEquals(InverterListActivity.class.getName(), next.getComponent().getClassName());
		list = TestSupport.launch(next);
		// Runs the list request and lets the rows bind before rows is looked up.
		rx.triggerActions();
		TestSupport.idle();
		rows = list.findViewById(R.id.inverter_list);
	}

	private String text(int row, int id) {
		// Reads a text view inside a bound row; positions without a bound view holder are not
		// covered.
		return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsTheBoundInverters() {
		assertEquals(string(R.string.label_mine_device_manager), list.getTitle().toString());
		assertEquals(bound.size(), rows.getAdapter().getItemCount());
		assertEquals("INV0001", text(0, R.id.item_inverter_sn));
		assertEquals("1234", text(0, R.id.item_inverter_code));
		assertEquals("5", text(0, R.id.item_inverter_capacity));
		assertEquals("ZX-INV-5K", text(0, R.id.item_inverter_work_mode));
		// Index 1 of the status array is the text expected for the seeded inverter's status.
		assertEquals(list.getResources().getStringArray(R.array.status)[1], text(0, R.id.item_inverter_status));
	}

	@Test
	public void addedInverterIsBoundAndListed() throws Exception {
		((TitleBar) list.findViewById(R.id.title_bar)).getTitleBarRightIb().performClick();
		Intent next = TestSupport.nextStarted();
		assertEquals(InverterAddActivity.class.getName(), next.getComponent().getClassName());
		InverterAddActivity add = TestSupport.launch(next);
		View save = ((TitleBar) add.findViewById(R.id.title_bar)).getTitleBarRightTextBtn();

		save.performClick();
		assertEquals(string(R.string.tips_device_name_must_not_be_null), latestToast());
		((EditText) add.findViewById(R.id.add_inverter_name)).setText("Garage inverter");
		save.performClick();
		assertEquals(string(R.string.tips_device_sn_must_not_be_null), latestToast());
		((EditText) add.findViewById(R.id.add_inverter_sn)).setText("INV0002");
		((EditText) add.findViewById(R.id.add_inverter_code)).setText("  ");
		save.performClick();
		// The fields are checked in order: name, then serial, then code. A code of two spaces
		// counts as empty.
		assertEquals(string(R.string.tips_device_code_must_not_be_null), latestToast());
		// None of the refused saves bound anything; the account still has only the seeded
		// inverter.
		assertEquals(1, bound.size());

		((EditText) add.findViewById(R.id.add_inverter_code)).setText("5678");
		save.performClick();
		rx.triggerActions();
		TestSupport.idle();
		assertTrue(add.isFinishing());
		assertEquals(2, bound.size());
		assertEquals("Garage inverter", bound.get(1).get("name").getAsString());

		// The first trigger runs the add and closes the form; this second one runs the list's
		// reload so the new inverter shows at position 1.
		rx.triggerActions();
		TestSupport.idle();
		assertEquals(2, rows.getAdapter().getItemCount());
		assertEquals("INV0002", text(1, R.id.item_inverter_sn));
		assertEquals("5678", text(1, R.id.item_inverter_code));
	}

	@Test
	public void deletedInverterIsUnboundAndGone() {
		rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_inverter_delete).performClick();
		TestSupport.idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		View root = confirm.getWindow().getDecorView();
		assertNotNull(withText(root, string(R.string.tips_delete_content)));

		withText(root, string(R.string.button_cancel)).performClick();
		rx.triggerActions();
		assertFalse(confirm.isShowing());
		// Cancel closes the dialog with no request, so the inverter stays bound and listed.
		assertEquals(1, bound.size());
		assertEquals(1, rows.getAdapter().getItemCount());

		rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_inverter_delete).performClick();
		TestSupport.idle();
		withText(root, string(R.string.button_confirm)).performClick();
		rx.triggerActions();
		TestSupport.idle();
		// Confirm unbinds the only inverter, and the reloaded list has no rows left.
		assertTrue(bound.isEmpty());
		assertEquals(0, rows.getAdapter().getItemCount());
	}

	@Test
	public void refusedDeleteKeepsTheRow() {
		// Emptying bound means the cloud no longer knows the inverter, while the list still shows
		// its row.
		bound.clear();
		rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_inverter_delete).performClick();
		TestSupport.idle();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.button_confirm)).performClick();
		rx.triggerActions();

		assertEquals("no such inverter", latestToast());
		// The cloud's refusal text is shown and the row stays instead of being removed.
		assertEquals(1, rows.getAdapter().getItemCount());
	}
}
