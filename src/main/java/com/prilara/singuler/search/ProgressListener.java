/*
 * Callback that receives one progress value of type T per call.
 */
package com.prilara.singuler.search;

public interface ProgressListener<T>
{
	void onProgress(T progress);
}
