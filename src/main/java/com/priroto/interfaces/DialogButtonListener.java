/*
 * Callback for a dialog's positive button, which passes its data in a Bundle.
 */
package com.priroto.interfaces;

import android.os.Bundle;

public interface DialogButtonListener
{
	public void onPositiveClick(Bundle bundle);
}
