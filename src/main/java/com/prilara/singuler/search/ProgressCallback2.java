package com.prilara.singuler.search;

/**
 * Receives progress values of type T.
 */
public interface ProgressCallback2<T>
{
	void onProgress(T progress);
}
