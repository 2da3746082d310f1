/*
 * Turns each ProgressUpdate from the duplicate finder into a DisplayInfo for the outer listener.
 * Scanned and matched counts are read live from the searcher's file provider, while sorted and
 * duplicate counts come from the update.
 */
package com.prilara.singuler.search;

class ProgressForwarder implements ProgressListener<ProgressUpdate> {
	final Searcher searcher;
	final ProgressListener listener;

	ProgressForwarder(Searcher searcher, ProgressListener listener) {
		this.searcher = searcher;
		this.listener = listener;
	}

	@Override
	public void onProgress(ProgressUpdate progressRaw) {
		Bounds location;

		// While the provider is still running, its current location is reported. Once it stops,
		// the location carried in the update is used instead.
		if (searcher.fileProvider.isRunning()) {
			location = searcher.fileProvider.getCurrentLocation();
		} else {
			location = progressRaw.getLocation();
		}

		DisplayInfo progress = new DisplayInfo(
				searcher.fileProvider.getScannedCount(),
				searcher.fileProvider.getMatchCount(),
				progressRaw.getSortedCount(),
				progressRaw.getDuplicateCount(),
				location,
				progressRaw.getKind()
		);

		listener.onProgress(progress);
	}
}
