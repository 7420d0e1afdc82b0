/*
 * Reports validation success, or failure with two int values, resourceId and stringResId.
 */
package com.priroto.interfaces;

public interface IValidationResult
{

	public void onValidationSuccess();
	public void onValidationError(int resourceId, int stringResId);
	
}
