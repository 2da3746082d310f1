package com.prilara.singuler.search;

import android.os.OperationCanceledException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Gathers files from the provider on a worker thread, keeps them in a set sorted by the configured
 * comparisons, then groups runs of adjacent matching files.
 */
class DuplicateFinder {

	final FileSearcher fileProvider;
	private List<Comparison> comparisons;
	private final List<FileGroup> groups;

	public DuplicateFinder(FileSearcher fileProvider, List<Comparison> comparisons) {
		if (fileProvider == null)
			throw new IllegalArgumentException("fileProvider");
		if (comparisons == null)
			throw new IllegalArgumentException("comparisons");

		this.comparisons = comparisons;
		this.fileProvider = fileProvider;
		this.groups = new ArrayList<FileGroup>();
	}

	/*
	 * <summary> Removes files that no longer exist. </summary> <param
	 * name="result">Scan results.</param> <returns>Updated scan results.</returns>
	 */
	public RawResult pruneMissing(RawResult result, CancellationToken cancellationToken) {
		// Both loops run backwards, so removing by index never shifts an entry that is still to be
		// visited.
		if (result == null)
			throw new IllegalArgumentException("result");
		if (cancellationToken== null)
			throw new IllegalArgumentException("cancellationToken");

		int count = result.getDuplicateCount();
		// Only the outer list is copied here. Items are removed through removeItem on the group
		// objects themselves.
		List<FileGroup> groups0 = new ArrayList<FileGroup>();
		groups0.addAll(result.getGroups());

		for (int i = groups0.size() - 1; i >= 0; i--) {
			cancellationToken.throwIfCancelled();
			FileGroup group = groups0.get(i);
			List<SearchItem> items = group.getItems();

			for (int j = items.size() - 1; j >= 0; j--) {
				cancellationToken.throwIfCancelled();
				SearchItem item = items.get(j);

				// A null lookup is taken to mean the file no longer exists.
				FileItem file = fileProvider.getFileById(item.getId());

				if (file == null) {
					// This file does not exist.
					group.removeItem(j);
					// count drops once for each missing file. For example, a group of 3 with 2
					// missing gives count -= 2 here, then count -= 1 below when the group
					// collapses, so 3 in all.
					count--;
				}
			}

			// If there's only one item in the group,
			// it's no longer a group.
			int groupSize = items.size();

			// A group left with one or zero items is dropped, and its remaining item stops
			// counting as a duplicate.
			if (groupSize <= 1) {
				groups0.remove(i);
				count -= groupSize;
			}
		}

		// The scanned count is taken from the provider, not from the incoming result.
		return new RawResult(groups0, fileProvider.getScannedCount(), count);
	}

	/*
	 * <summary> Searches folder tree and composes file groups. </summary> <param
	 * name="locations">List of locations that define search scope.</param>
	 * <param name="filters">File filters.</param> <param
	 * name="progress">Progress callback.</param> <param
	 * name="token">Cancellation token.</param>
	 */
	public RawResult search(List<Bounds> locations, List<Filter> filters, ProgressListener<ProgressUpdate> progress, CancellationToken cancellationToken) throws Exception {
		if (locations == null)
			throw new IllegalArgumentException("locations");
		if (filters == null)
			throw new IllegalArgumentException("filters");
		if (progress == null)
			throw new IllegalArgumentException("progress");
		if (cancellationToken == null)
			throw new IllegalArgumentException("cancellationToken");

		// == Sort files based on comparators ==
		// It should be a stable sort, i.e. files that are equal by
		// provided comparators should use file.getPath() for comparison.
		FileComparator fileComparator = new FileComparator(comparisons);
		// The comparator checks the token on every compare, so a cancel can throw out of files.add
		// below.
		fileComparator.setCancellation(cancellationToken);

		// Drop the properties that can't be fetched quickly.
		EnumSet<PropertyType> attributes = fileComparator.requiredAttributes().clone();
		attributes.remove(PropertyType.MD5);
		attributes.remove(PropertyType.SHA1);
		attributes.remove(PropertyType.SHA256);
		// Reset runs before the worker task is submitted, so it cannot overlap with the worker.
		fileProvider.reset();

		// Start searching for files in a different thread.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<?> task = executor.submit(new CleanupTask(this, locations, filters, attributes, cancellationToken));
		// The thread ends once the task is done.
		executor.shutdown();

		// Start enumerating files
		ProgressReporter progressReporter = new ProgressReporter(progress);
		// Sorted list of files.
		TreeSet<FileItem> files = new TreeSet<FileItem>(fileComparator);
		int duplicateCount = 0;
		int totalCount = 0;
		// Makes sure task.get() is called only once, on the first pass after the task finishes.
		boolean isSearching = true;

		// Each pass drains the pending files, adds them to the set and sleeps 1 ms. It exits on
		// cancellation, or once the task is done and two drains in a row come back empty.
		while (true) {
			// Check if searching task has ended.
			if (isSearching && task.isDone()) {
				// Collect the task result.
				try {
					// Future.get wraps a worker failure in an ExecutionException, which is why the
					// cause is inspected. A worker cancellation counts as a normal end of
					// scanning.
					task.get();
				} catch (Exception ex) {
					if (!(ex.getCause() instanceof OperationCanceledException))
						throw new Exception("An error occurred while accessing file system", ex);
					// else: Task was cancelled - just move on.
				}

				isSearching = false;
			}

			// Check if some new results have been computed.
			List<FileItem> pendingFiles = fileProvider.drainPendingFiles();

			// This check comes after the drain, so a batch drained in the same pass as a cancel is
			// never added.
			if (cancellationToken.isCancelled())
				break;

			// Handle task completion.
			int fileCount = pendingFiles.size();

			// The second drain picks up files that were queued between the first drain and the
			// task finishing.
			if (fileCount == 0 && task.isDone()) {
				pendingFiles = fileProvider.drainPendingFiles();
				fileCount = pendingFiles.size();

				if (fileCount == 0)
					break;
			}

			// Sort new results and remove duplicates.
			if (fileCount > 0) {
				try {
					for (FileItem file : pendingFiles) {
						// The TreeSet drops a file that compares equal to one already present. The
						// path tie-break limits that to a file with the same path.
						files.add(file);
						// totalCount counts every drained file, including ones the set rejected.
						totalCount++;
						progressReporter.report(files, comparisons, totalCount, file, cancellationToken);
					}
				} catch (OperationCanceledException ex) {
					// Swallow the OperationCanceledException
					// and analyze whatever files have been fetched so far.
					break;
				}
			} else {
				// There's no new results
				// but let's just notify to update current folder name.
				progressReporter.report(files, comparisons, totalCount, null, cancellationToken);
			}

			// Let's not check results too often.
			Thread.sleep(1);
		}

		// Let's report the final result.
		progressReporter.report(files, comparisons, totalCount, null, cancellationToken);
		// == Group files based on comparison results ==
		GroupBuilder groupBuilder = new GroupBuilder();
		// NONE lets grouping finish even after cancellation, over whatever files were collected.
		List<FileGroup> groups = groupBuilder.groupFiles(files, comparisons, CancellationToken.NONE);

		for (FileGroup group : groups) {
			int itemCount = group.getItems().size();
			// Every member of every group is counted, including the first file of each group.
			duplicateCount += itemCount;
		}

		return new RawResult(groups, totalCount, duplicateCount);
	}

	/*
	 * <summary> Handles progress messages. </summary>
	 */
	class ProgressReporter {
		/**
		 * With both timestamps at zero, the first report always takes the full branch.
		 */
		private long lastUpdate = 0;
		private long lastFullUpdate = 0;
		private FileItem lastFile;
		private int duplicateCount;
		private ProgressListener<ProgressUpdate> progress;

		/*
		 * <summary> Constructor. </summary> <param name="progress">Parent callback.</param>
		 */
		public ProgressReporter(ProgressListener<ProgressUpdate> progress) {
			if (progress == null)
				throw new IllegalArgumentException("progress");
			this.progress = progress;
		}

		/*
		 * <summary> Reports new progress. </summary> <param name="files">All currently scanned files.</param>
		 * <param name="newFile">New file that was just found.</param>
		 */
		public void report(Iterable<FileItem> files, List<Comparison> comparisons, int totalCount, FileItem newFile, CancellationToken cancellationToken) {
			if (newFile != null)
				lastFile = newFile;

			// The time is wall-clock milliseconds.
			long currentTime = new Date().getTime();
			long elapsedSinceUpdate = currentTime - lastUpdate;
			long elapsedSinceFullUpdate = currentTime - lastFullUpdate;

			// A full update, at most every 5 s, recounts matches over the whole set. In between,
			// light updates go out at most every 500 ms and reuse the last duplicateCount.
			if (elapsedSinceFullUpdate > 5000) {
				// We don't want to recount the duplicates too often.
				FileCounter fileCounter = new FileCounter();
				// countFiles walks every collected file, so its cost grows with the set.
				duplicateCount = fileCounter.countFiles(files, comparisons, cancellationToken);
				progress.onProgress(new ProgressUpdate(totalCount, duplicateCount, lastFile, ProgressKind.RICH));
				lastUpdate = currentTime;
				lastFullUpdate = currentTime;
			} else if (elapsedSinceUpdate > 500) // Limit progress update frequency.
			{
				progress.onProgress(new ProgressUpdate(totalCount, duplicateCount, lastFile, ProgressKind.RICH));
				lastUpdate = currentTime;
			}

		}
	}

	/*
	 * <summary> Counts duplicates. </summary>
	 */
	class FileCounter {
		/*
		 * <summary> Counts items in duplicate collection. </summary> <param
		 * name="files">Collection of files.</param> <param name="comparisons">List of comparisons.</param>
		 */
		public int countFiles(Iterable<FileItem> files, List<Comparison> comparisons, CancellationToken cancellationToken) {
			if (files == null)
				throw new IllegalArgumentException("files");
			if (comparisons == null)
				throw new IllegalArgumentException("comparisons");

			// Passing false (not UI context) means the date and size tolerances apply.
			FileMatcher matcher = new FileMatcher(comparisons, false);
			boolean isFirstMatch = true;
			int fileCount = 0;

			for (FileItem file : files) {
				if (matcher.matches(file, cancellationToken)) {
					// The first match in a run counts both the earlier file and this one. Later
					// matches count one each. Sizes 5,5,5,7,9,9 under a size-only check give 2+1+2
					// = 5.
					fileCount += isFirstMatch ? 2 : 1;
					isFirstMatch = false;
				} else {
					// A mismatch ends the run, so the next match counts 2 again.
					isFirstMatch = true;
				}
			}

			return fileCount;
		}
	}

	/*
	 * <summary> Builds file groups from search results. </summary>
	 */
	class GroupBuilder {

		/*
		 * <summary> Counts valid items in a duplicate group. </summary> <param name="duplicate"></param> <param
		 * name="cancellationToken"></param>
		 */
		private int countValid(List<SearchItem> duplicate, CancellationToken cancellationToken) {
			// On cancellation, the count so far is returned and the remaining items go unchecked.
			int duplicateCount = 0;

			for (SearchItem searchItem : duplicate) {
				boolean isValidFile = fillItem(searchItem, cancellationToken);

				if (cancellationToken.isCancelled())
					// The file may become unavailable because of the cancellation,
					// not because it was deleted.
					// Thus its existence should be assumed until we explicitly
					// confirms otherwise.
					return duplicateCount;

				if (isValidFile)
					duplicateCount++;
			}

			return duplicateCount;
		}

		/*
		 * <summary> Converts file into SearchItem. </summary> <param name="file">Input file.</param> <returns>New
		 * record.</returns>
		 */
		private SearchItem toItem(FileItem file) {
			// Only the path is stored here. The date, path, folder and size are filled in later by
			// fillItem.
			SearchItem item = new SearchItem();
			item.setId(file.getAbsolutePath()); // Store the ID.
			return item;
		}

		/*
		 * <summary> Populates SearchItem with data from the file. </summary> <param name="item">Record.</param>
		 * <param name="cancellationToken">Cancellation token.</param> <returns>True if operation succeeded, false
		 * otherwise.</returns>
		 */
		private boolean fillItem(SearchItem item, CancellationToken cancellationToken) {
			String path = item.getId();
			FileItem file = fileProvider.getFileById(path);
			EnumSet<PropertyType> attributes = EnumSet.of(PropertyType.DATE_MODIFIED, PropertyType.NAME, PropertyType.SIZE);

			try {
				// Any exception while fetching marks the item invalid instead of propagating.
				file.fetchProperties(attributes, cancellationToken);
			} catch (Exception ex) {
				return false;
			}

			Bounds folder = file.getParent();
			item.setDate(file.getDateModified());
			item.setPath(file.getPath());
			item.setFolderPath(folder != null ? folder.getPath() : "");
			// FileGroup sums the items' sizes as its
			// total size.
			item.setSize(file.getSize());
			return true;
		}

		/*
		 * <summary> Composes file groups from search results. </summary> <param name="files">Input files.</param>
		 * <param name="comparisons">List of comparisons.</param>
		 */
		public List<FileGroup> groupFiles(Iterable<FileItem> files, List<Comparison> comparisons, CancellationToken cancellationToken) {

			// The files must come in FileComparator order, because only adjacent files are
			// compared.
			if (files == null)
				throw new IllegalArgumentException("files");
			if (comparisons == null)
				throw new IllegalArgumentException("comparisons");

			List<FileGroup> groups = new ArrayList<FileGroup>();
			Iterator<FileItem> enumerator = files.iterator();

			// An empty input gives an empty list.
			if (!enumerator.hasNext())
				return groups;

			// The first file never matches (FileMatcher has no previous file yet), so this group
			// is replaced by the else branch before anything is added to it.
			FileGroup group = new FileGroup();
			FileMatcher matcher = new FileMatcher(comparisons, false);

			while (enumerator.hasNext() && !cancellationToken.isCancelled()) {
				FileItem file = enumerator.next();
				boolean isMatch = matcher.matches(file, cancellationToken);
				SearchItem item = toItem(file);

				if (isMatch) {
					// The current file is a duplicate of the previous file.
					if (group.getItems().size() == 1) {
						// This file is a first duplicate.
						// Let's check it exists, and if it is the case, add it to the list
						// along with the previous file.

						// The user may delete the first file in the group,
						// therefore we must re-check that it does exist at least once.
						int validCount = countValid(group.getItems(), cancellationToken);

						// The group's first file is validated only now, when a match first follows
						// it.
						if (validCount > 0) {
							// The previous file is a valid duplicate.
							// Load the current file:
							boolean isValidFile = fillItem(item, cancellationToken);

							if (isValidFile) {
								// Recomputing picks up the first item's size, which fillItem set
								// just now in countValid. addItem then adds the second item's
								// size.
								group.recomputeSize();
								// Let's add an item for the current file.
								group.addItem(item);
								// This is a 1-based index in order of discovery. It is set before
								// the size sort, so after sorting it no longer follows list order.
								group.setIndex(groups.size() + 1);
								// A group is added only once, when it reaches two valid members.
								// If the second file fails, the group stays at one item, and the
								// next match re-checks the first file.
								groups.add(group);
							}
						}

					} else {
						// This is a subsequent duplicate:
						// if it indeed exists, add it to the list.
						boolean isValidFile = fillItem(item, cancellationToken);

						// A file that fails to load is skipped, but the run continues.
						if (isValidFile)
							group.addItem(item);
					}

				} else {
					// Let's start a new group.
					group = new FileGroup();
					// The new group's single item is not validated until a match follows it.
					group.addItem(toItem(file));
				}
			}

			// Sort groups by size.
			Collections.sort(groups, new GroupSizeComparator());
			return groups;
		}

		/*
		 * <summary> Compares groups by their sizes. </summary>
		 */
		class GroupSizeComparator implements Comparator<FileGroup> {
			/*
			 * <summary> Compares two file groups. </summary> <param name="x">Group.</param> <param name="y">Group.</param>
			 * <returns>Comparison result.</returns>
			 */
			@Override
			public int compare(FileGroup x, FileGroup y) {
				// y is compared with x, so the largest total size comes first.
				return y.getTotalSize().compareTo(x.getTotalSize());
			}
		}
	}

	/*
	 * <summary> Stores currently made comparisons between files. </summary>
	 */
	class FileMatcher {
		private boolean checkExtension;
		private boolean checkStem;
		private boolean checkFolder;
		private boolean checkFolderName;
		private boolean checkMd5;
		private boolean checkDay;
		private boolean checkSha1;
		private boolean checkSha256;
		private boolean checkDate;
		private boolean checkBaseName;
		private boolean checkSizeDelta;
		private boolean checkSize;
		private boolean checkDateDelta;
		private long dateDelta;
		private FileItem previous;
		private DateTolerance dateRange;
		private long sizeDelta;
		private SizeTolerance sizeRange;

		/*
		 * <summary> Constructor. </summary> <param name="comparisons">List of comparisons.</param> <param
		 * name="isUIContext">True if tolerances should be ignored.</param>
		 */
		public FileMatcher(List<Comparison> comparisons, boolean isUIContext) {
			// If several comparisons share a type, the last one wins.
			if (comparisons == null)
				throw new IllegalArgumentException("comparisons");

			HashComparison hash = null;
			DateComparison date = null;
			FolderComparison folder = null;
			FileNameComparison fileName = null;
			SizeComparison size = null;

			// Parse list of comparisons:
			// set corresponding flags for each checkbox.
			for (Comparison item : comparisons) {
				if (item instanceof HashComparison)
					hash = (HashComparison) item;

				if (item instanceof DateComparison)
					date = (DateComparison) item;

				if (item instanceof FolderComparison)
					folder = (FolderComparison) item;

				if (item instanceof FileNameComparison)
					fileName = (FileNameComparison) item;

				if (item instanceof SizeComparison)
					size = (SizeComparison) item;
			}

			// Check: Size
			if (hash != null) {
				// Every hash mode also requires equal sizes, and the size check runs first.
				checkSize = true;

				switch (hash.getAlgorithm()) {
				case MD5:
					checkMd5 = true;
					break;

				case SHA1:
					checkSha1 = true;
					break;

				case SHA256:
					checkSha256 = true;
					break;

				default:
					// An algorithm other than the three handled here throws.
					throw new IllegalStateException();
				}
			}

			// Exactly one of the three date modes is chosen. In UI context the tolerance mode is
			// never chosen.
			if (date != null) {
				if (date.isExactDay()) {
					checkDay = true;
				} else if (!isUIContext && date.isTolerant()) {
					checkDateDelta = true;
					dateDelta = date.getTolerance();
				} else {
					checkDate = true;
				}
			}

			if (folder != null) {
				// The folder check takes precedence over the folder-name check.
				if (folder.isExact()) {
					checkFolder = true;
				} else if (folder.isIgnoreCase()) {
					checkFolderName = true;
				}
			}

			if (fileName != null) {
				// Only the first option that is set takes effect.
				if (fileName.isSameName()) {
					checkBaseName = true;
				} else if (fileName.isSimilarNames()) {
					checkStem = true;
				} else if (fileName.isSameExtension()) {
					checkExtension = true;
				}
			}

			if (size != null) {
				// In UI context, always compare for strict equality.
				if (isUIContext || !size.isEnabled()) {
					checkSize = true;
				} else {
					checkSizeDelta = true;
					sizeDelta = size.getSizeLimit();
				}
			}
		}

		/*
		 * <summary> Assumes ownership of a new file and makes is a current object. </summary> <param
		 * name="file">File to store.</param> <returns>Always returns false.</returns>
		 */
		private boolean remember(FileItem file) {
			// Makes this file the new baseline and anchors the tolerance ranges on it. It always
			// returns false, so callers can write return remember(file) for a mismatch.
			previous = file;

			if (checkDateDelta) {
				dateRange = new DateTolerance(file.getDateModified(), dateDelta);
			}

			if (checkSizeDelta) {
				sizeRange = new SizeTolerance(file.getSize(), sizeDelta);
			}

			return false;
		}

		/*
		 * <summary> Compares new file with the last tested one. </summary> <param name="file">File to compare.</param>
		 * <param name="cancellationToken">Cancellation token.</param> <returns>True if files are equal, false
		 * otherwise.</returns>
		 */
		public boolean matches(FileItem file, CancellationToken cancellationToken) {
			if (file == null)
				throw new IllegalArgumentException("file");

			if (previous == null) {
				// The very first file only becomes the baseline and never matches.
				return remember(file);
			}

			// The comparison is made FIRST by size.
			if (checkSize) {
				if (previous.getSize().compareTo(file.getSize()) != 0)
					return remember(file);
			}

			if (checkSizeDelta) {
				if (!sizeRange.accept(file.getSize()))
					return remember(file);
			}

			if (checkDate) {
				if (previous.getDateModified().compareTo(file.getDateModified()) != 0)
					// The dates differ: reset the 'previous' file
					return remember(file);
			}

			if (checkDateDelta) {
				if (!dateRange.accept(file.getDateModified()))
					return remember(file);
			}

			if (checkDay) {
				Date previousDay = DateNormalizer.truncateToDay(previous.getDateModified());
				Date currentDay = DateNormalizer.truncateToDay(file.getDateModified());

				if (previousDay.compareTo(currentDay) != 0)
					// The normalized values differ;
					return remember(file);
			}

			if (checkBaseName) {
				if (previous.getNameWithoutExtension().compareToIgnoreCase(file.getNameWithoutExtension()) != 0)
					return remember(file);
			}

			if (checkExtension) {
				if (previous.getExtension().compareToIgnoreCase(file.getExtension()) != 0)
					// Extensions differ:
					return remember(file);
			}

			if (checkFolder) {
				if (previous.getFolder().compareToIgnoreCase(file.getFolder()) != 0)
					// Folders differ:
					return remember(file);
			}

			if (checkFolderName) {
				if (previous.getFolderName().compareToIgnoreCase(file.getFolderName()) != 0)
					// Folder names differ:
					return remember(file);
			}

			if (checkStem) {
				if (previous.getCleanName().compareToIgnoreCase(file.getCleanName()) != 0)
					// Basenames differ:
					return remember(file);
			}

			if (checkMd5 || checkSha1 || checkSha256) {
				byte[] previousArray;
				byte[] currentArray;

				if (checkMd5) {
					try {
						// Each fetch takes the token, so hashing can be cut short by cancellation.
						previous.fetchProperties(EnumSet.of(PropertyType.MD5), cancellationToken);
						file.fetchProperties(EnumSet.of(PropertyType.MD5), cancellationToken);
					} catch (Exception ex) {
						// Fetch failed. Reset comparer.
						return remember(file);
					}

					previousArray = previous.getMd5();
					currentArray = file.getMd5();
				} else if (checkSha1) {
					try {
						previous.fetchProperties(EnumSet.of(PropertyType.SHA1), cancellationToken);
						file.fetchProperties(EnumSet.of(PropertyType.SHA1), cancellationToken);
					} catch (Exception ex) {
						// Fetch failed. Reset comparer.
						return remember(file);
					}

					previousArray = previous.getSha1();
					currentArray = file.getSha1();
				} else {
					try {
						previous.fetchProperties(EnumSet.of(PropertyType.SHA256), cancellationToken);
						file.fetchProperties(EnumSet.of(PropertyType.SHA256), cancellationToken);
					} catch (Exception ex) {
						// Fetch failed. Reset comparer.
						return remember(file);
					}

					previousArray = previous.getSha256();
					currentArray = file.getSha256();
				}

				int count = previousArray.length;

				if (count == currentArray.length) {
					// Each byte should be compared.
					for (int i = 0; i < count; i++) {
						if (Byte.valueOf(previousArray[i]).compareTo(Byte.valueOf(currentArray[i])) != 0)
							// Different hashes, just reset the current file:
							return remember(file);
					}
				}
			}

			// Everything was equal.
			return true;
		}
	}

	/*
	 * <summary> Compares two files based on specified properties. </summary>
	 */
	class FileComparator implements Comparator<FileItem> {
		private boolean compareSize;
		private boolean compareSizeTolerance;
		private boolean compareMd5;
		private boolean compareSha1;
		private boolean compareSha256;
		private boolean compareStem;
		private boolean compareDate;
		private boolean compareBaseName;
		private boolean compareDateTolerance;
		private boolean compareExtension;
		private boolean compareFolder;
		private boolean compareFolderName;
		private boolean compareDay;
		private long dateTolerance;
		private long sizeTolerance;

		private CancellationToken cancellation;

		/*
		 * <summary> Constructor. </summary> <param name="comparisons">List of comparisons.</param>
		 */
		public FileComparator(List<Comparison> comparisons) {
			// The flag choices mirror FileMatcher's constructor with isUIContext false.
			if (comparisons == null)
				throw new IllegalArgumentException("comparisons");

			HashComparison hash = null;
			DateComparison date = null;
			FolderComparison folder = null;
			FileNameComparison fileName = null;
			SizeComparison size = null;

			// Parse list of comparisons:
			// set corresponding flags for each checkbox.
			for (Comparison item : comparisons) {
				if (item instanceof HashComparison)
					hash = (HashComparison) item;

				if (item instanceof DateComparison)
					date = (DateComparison) item;

				if (item instanceof FolderComparison)
					folder = (FolderComparison) item;

				if (item instanceof FileNameComparison)
					fileName = (FileNameComparison) item;

				if (item instanceof SizeComparison)
					size = (SizeComparison) item;
			}

			// Compare: size
			if (hash != null) {
				compareSize = true;

				switch (hash.getAlgorithm()) {
				case MD5:
					compareMd5 = true;
					break;

				case SHA1:
					compareSha1 = true;
					break;

				case SHA256:
					compareSha256 = true;
					break;

				default:
					throw new IllegalStateException();
				}
			}

			if (date != null) {
				if (date.isExactDay()) {
					compareDay = true;
				} else if (date.isTolerant()) {
					compareDateTolerance = true;
					dateTolerance = date.getTolerance();
				} else {
					compareDate = true;
				}
			}

			if (folder != null) {
				if (folder.isExact()) {
					compareFolder = true;
				} else if (folder.isIgnoreCase()) {
					compareFolderName = true;
				}
			}

			if (fileName != null) {
				if (fileName.isSameName()) {
					compareBaseName = true;
				} else if (fileName.isSimilarNames()) {
					compareStem = true;
				} else if (fileName.isSameExtension()) {
					compareExtension = true;
				}
			}

			if (size != null) {
				if (!size.isEnabled()) {
					compareSize = true;
				} else {
					compareSizeTolerance = true;
					sizeTolerance = size.getSizeLimit();
				}
			}
		}

		/*
		 * <summary> Throws if cancellation was requested. </summary>
		 */
		private void checkCancelled() {
			// With no token set, compare never checks for cancellation.
			if (cancellation != null)
				cancellation.throwIfCancelled();
		}

		/*
		 * <summary> Compares two files. </summary> <param name="x">File x.</param> <param
		 * name="y">File y.</param> <returns>Comparison result.</returns>
		 */
		@Override
		public int compare(FileItem x, FileItem y) {
			// Throws when cancelled. Inside search, that escapes from TreeSet.add.
			checkCancelled();

			if (compareSize) {
				int ret = x.getSize().compareTo(y.getSize());
				if (ret != 0)
					return ((int) ret);
			}

			if (compareSizeTolerance) {
				long sizeA = x.getSize();
				long sizeB = y.getSize();
				long delta = Math.abs(sizeB - sizeA);

				if (delta > sizeTolerance)
					return Long.compare(sizeA, sizeB);
			}

			if (compareDate) {
				int ret = x.getDateModified().compareTo(y.getDateModified());
				if (ret != 0)
					return ret;
			}

			if (compareDay) {
				Date xDay = DateNormalizer.truncateToDay(x.getDateModified());
				Date yDay = DateNormalizer.truncateToDay(y.getDateModified());
				int ret = xDay.compareTo(yDay);
				if (ret != 0)
					return ret;
			}

			if (compareBaseName) {
				int ret = x.getNameWithoutExtension().compareToIgnoreCase(y.getNameWithoutExtension());
				if (ret != 0)
					return ret;
			}

			if (compareExtension) {
				int ret = x.getExtension().compareToIgnoreCase(y.getExtension());
				if (ret != 0)
					return ret;
			}

			if (compareFolder) {
				int ret = x.getFolder().compareToIgnoreCase(y.getFolder());
				if (ret != 0)
					return ret;
			}

			if (compareFolderName) {
				int ret = x.getFolderName().compareToIgnoreCase(y.getFolderName());
				if (ret != 0)
					return ret;
			}

			if (compareStem) {
				int ret = x.getCleanName().compareToIgnoreCase(y.getCleanName());
				if (ret != 0)
					return ret;
			}

			// Hashes are fetched only for pairs that tie on every earlier key.
			if (compareMd5 || compareSha1 || compareSha256) {
				byte[] xArray;
				byte[] yArray;

				if (compareMd5) {
					try {
						x.fetchProperties(EnumSet.of(PropertyType.MD5), cancellation);
						y.fetchProperties(EnumSet.of(PropertyType.MD5), cancellation);
					} catch (Exception ex) {
						// We can't compare the hashes now.
						return compareUnreadable(x, y, PropertyType.MD5);
					}

					xArray = x.getMd5();
					yArray = y.getMd5();
				} else if (compareSha1) {
					try {
						x.fetchProperties(EnumSet.of(PropertyType.SHA1), cancellation);
						y.fetchProperties(EnumSet.of(PropertyType.SHA1), cancellation);
					} catch (Exception ex) {
						// We can't compare the hashes now.
						return compareUnreadable(x, y, PropertyType.SHA1);
					}

					xArray = x.getSha1();
					yArray = y.getSha1();
				} else {
					try {
						x.fetchProperties(EnumSet.of(PropertyType.SHA256), cancellation);
						y.fetchProperties(EnumSet.of(PropertyType.SHA256), cancellation);
					} catch (Exception ex) {
						// We can't compare the hashes now.
						return compareUnreadable(x, y, PropertyType.SHA256);
					}

					xArray = x.getSha256();
					yArray = y.getSha256();
				}

				int length = xArray.length;

				if (length == yArray.length) {
					for (int i = 0; i < length; i++) {
						int ret = Byte.valueOf(xArray[i]).compareTo(Byte.valueOf(yArray[i]));
						if (ret != 0)
							return ret;
					}
				}
			}

			// Exact size and date act as tie-breakers after the tolerance checks and hashes.
			if (compareSizeTolerance) {
				int ret = x.getSize().compareTo(y.getSize());
				if (ret != 0)
					return ret;
			}

			if (compareDateTolerance) {
				int ret = x.getDateModified().compareTo(y.getDateModified());
				if (ret != 0)
					return ret;
			}

			// If everything else is equal,
			// let's just compare file paths.
			// This will guarantee us that the comparison is stable.
			return x.getPath().compareTo(y.getPath());
		}

		/*
		 * <summary> Orders a pair whose hashes could not both be read: a file whose hash can't be
		 * read comes before one whose hash can, and files alike in that by path, so the order stays
		 * consistent. </summary>
		 */
		private int compareUnreadable(FileItem x, FileItem y, PropertyType hash) {
			int ret = Boolean.compare(canFetch(x, hash), canFetch(y, hash));
			return ret != 0 ? ret : x.getPath().compareTo(y.getPath());
		}

		private boolean canFetch(FileItem file, PropertyType hash) {
			try {
				file.fetchProperties(EnumSet.of(hash), cancellation);
				return true;
			} catch (Exception ex) {
				return false;
			}
		}

		/*
		 * <summary> Property types that are required to complete the comparison. </summary>
		 */
		public EnumSet<PropertyType> requiredAttributes() {
			// Returns a new set on every call.
			EnumSet<PropertyType> attributes = EnumSet.noneOf(PropertyType.class);

			if (compareStem)
				attributes.add(PropertyType.CLEAN_NAME);
			if (compareDay || compareDate || compareDateTolerance)
				attributes.add(PropertyType.DATE_MODIFIED);
			if (compareExtension)
				attributes.add(PropertyType.EXTENSION);
			if (compareFolder)
				attributes.add(PropertyType.FOLDER);
			if (compareFolderName)
				attributes.add(PropertyType.FOLDER_NAME);

			if (compareMd5) {
				// Hash modes also set compareSize, so SIZE is needed even without a separate size
				// comparison.
				attributes.add(PropertyType.SIZE); // We need size for MD5.
				attributes.add(PropertyType.MD5);
			}
			if (compareBaseName)
				attributes.add(PropertyType.NAME);
			if (compareSha1) {
				attributes.add(PropertyType.SIZE); // We need size for SHA1.
				attributes.add(PropertyType.SHA1);
			}
			if (compareSha256) {
				attributes.add(PropertyType.SIZE); // We need size for SHA256.
				attributes.add(PropertyType.SHA256);
			}
			if (compareSize || compareSizeTolerance)
				attributes.add(PropertyType.SIZE);

			return attributes;
		}

		/*
		 * <summary> Sets cancellation token. </summary> <param name="value">Token.</param>
		 */
		public void setCancellation(CancellationToken value) {
			this.cancellation = value;
		}
	}
}
