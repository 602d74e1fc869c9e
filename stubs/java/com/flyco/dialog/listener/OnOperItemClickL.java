/*
 * Stand-in for FlycoDialog's OnOperItemClickL (not served here): the item listener of an
 * ActionSheetDialog.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {

	/** The item at position was pressed. */
	void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
