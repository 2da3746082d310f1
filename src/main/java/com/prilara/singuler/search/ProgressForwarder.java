package com.prilara.singuler.search;

class ProgressForwarder implements ProgressCallback2<ProgressUpdate> {
	final Searcher searcher;
	final ProgressCallback2 listener;

	ProgressForwarder(Searcher searcher, ProgressCallback2 listener) {
		this.searcher = searcher;
		this.listener = listener;
	}

	@Override
	public void onProgress(ProgressUpdate progressRaw) {
		Bounds location;

		// While the provider runs, its current location is shown. After it stops, the location
		// carried in the update is shown.
		if (searcher.fileProvider.isRunning()) {
			location = searcher.fileProvider.getCurrentLocation();
		} else {
			location = progressRaw.getLocation();
		}

		DisplayInfo progress = new DisplayInfo(
				searcher.fileProvider.getScannedCount(),
				searcher.fileProvider.getMatchCount(),
				progressRaw.getTotal(),
				progressRaw.getCurrent(),
				location,
				progressRaw.getKind()
		);

		listener.onProgress(progress);
	}
}
