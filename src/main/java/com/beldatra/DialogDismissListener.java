/*
 * Click handler that closes the AlertDialog it was built with when the clicked view is tapped.
 */
package com.beldatra;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final AlertDialog dialog;

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}

	DialogDismissListener(AlertDialog dialog) {
		super();
		this.dialog = dialog;
	}
}
