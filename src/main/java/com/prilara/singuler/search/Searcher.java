package com.prilara.singuler.search;

import android.os.OperationCanceledException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements logic for searching duplicate files.
 */
class Searcher {

	/**
	 * This field is package-visible because ProgressForwarder reads provider counters through it.
	 */
	FileSearcher fileProvider;
	private ScanState state;

	/**
	 * Constructor.
	 * @param fileProvider File system interface.
	 */
	public Searcher(FileSearcher fileProvider) {
		// The state is set before the argument check, so a failed construction never leaves it
		// unset.
		state = ScanState.NONE;

		if (fileProvider == null)
			throw new IllegalArgumentException("fileProvider");

		this.fileProvider = fileProvider;
	}

	/**
	 * Converts RawResult to ScanProgress.
	 * @param rawResult Raw result value.
	 */
	private ScanProgress toSearchResult(RawResult rawResult) {
		ScanProgress progress = new ScanProgress();
		progress.setDuplicateCount(rawResult.getDuplicateCount());
		progress.setSortedCount(rawResult.getSortedCount());
		progress.setScannedCount(fileProvider.getScannedCount());
		progress.setMatchedCount(fileProvider.getMatchCount());
		progress.setItems(rawResult.getGroups());
		return progress;
	}

	/**
	 * Removes files that no longer exist from previous results.
	 * @param result Previous results.
	 * @param fileProvider Disk scanner.
	 * @param cancellationToken Cancellation token.
	 */
	public ScanResult continueSearch(ScanProgress result, FileSearcher fileProvider, CancellationToken cancellationToken) {
		// == Settings Check ==
		if (fileProvider == null)
			throw new IllegalArgumentException("fileProvider");

		if (result == null)
			throw new IllegalArgumentException("result");

		if (cancellationToken == null)
			throw new IllegalArgumentException("cancellationToken");

		// Only one search or prune runs at a time per Searcher. A second call while RUNNING
		// throws. This is checked after the arguments.
		if (state == ScanState.RUNNING)
			throw new IllegalStateException("Search is already in progress.");

		state = ScanState.RUNNING;

		final ScanResult scanResult;

		try {
			// === Prepare ===
			// = Make raw result from search result =
			RawResult intermediateResult = new RawResult(result.getItems(), result.getSortedCount(), result.getDuplicateCount());

			// pruneMissing uses no comparisons, so an empty list is enough.
			DuplicateFinder finder = new DuplicateFinder(fileProvider, new ArrayList<Comparison>());

			// === Remove Missing ===
			RawResult finalResult = finder.pruneMissing(intermediateResult, cancellationToken);

			scanResult = new ScanResult();
			scanResult.setProgress(toSearchResult(finalResult));
			scanResult.setState(CompletionState.COMPLETED);
		} catch (OperationCanceledException ex) {
			// Return the previous result marked as canceled.
			ScanResult progress = new ScanResult();
			// On cancellation, the incoming result object is returned with CANCELED as its state.
			progress.setProgress(result);
			progress.setState(CompletionState.CANCELED);
			return progress;
		} finally {
			// Runs on every exit, exceptions included, so a failed call does not leave the
			// Searcher stuck in RUNNING.
			if (state == ScanState.RUNNING) {
				state = ScanState.NONE;
			}
		}

		return scanResult;
	}

	/**
	 * Runs search and groups duplicate files.
	 * @param locations List of locations that define search scope.
	 * @param filters File filters.
	 * @param comparisons List of comparisons
	 * @param progress Progress callback.
	 * @param cancellationToken Cancellation token.
	 */
	public ScanProgress search(List<Bounds> locations, List<Filter> filters, List<Comparison> comparisons, ProgressListener<DisplayInfo> progress, CancellationToken cancellationToken) throws Exception {
		if (locations == null)
			throw new IllegalArgumentException("location");

		if (filters == null)
			throw new IllegalArgumentException("filters");

		if (comparisons == null)
			throw new IllegalArgumentException("comparisons");

		if (cancellationToken == null)
			throw new IllegalArgumentException("cancellationToken");

		if (state == ScanState.RUNNING) {
			throw new IllegalStateException("Search is already in progress.");
		}

		state = ScanState.RUNNING;

		try {
			// = Find duplicates =
			DuplicateFinder finder = new DuplicateFinder(fileProvider, comparisons);
			// The forwarder merges the provider's live counters with the finder's counts before
			// calling progress.
			RawResult result = finder.search(locations, filters, new ProgressForwarder(this, progress), cancellationToken);
			// = Make search result from raw result =
			final ScanProgress searchResult = toSearchResult(result);
			// When finder.search stops on cancellation, it returns the partial result, so the
			// token alone decides the state here.
			searchResult.setState(cancellationToken.isCancelled() ? ScanState.CANCELED : ScanState.COMPLETED);
			return searchResult;
		} finally {
			if (state == ScanState.RUNNING) {
				state = ScanState.NONE;
			}
		}
	}

	/**
	 * Current state.
	 */
	public ScanState getState() {
		return state;
	}
}
