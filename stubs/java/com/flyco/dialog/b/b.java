/*
 * Stand-in for FlycoDialog's OnOperItemClickL (not served here), under the obfuscated name the
 * callers use: the item listener of an ActionSheetDialog.
 */
package com.flyco.dialog.b;

import android.view.View;
import android.widget.AdapterView;

public interface b {

	/** The item at position was pressed (onOperItemClick). */
	void a(AdapterView<?> parent, View view, int position, long id);
}
