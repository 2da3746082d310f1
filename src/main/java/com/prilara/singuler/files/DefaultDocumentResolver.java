package com.prilara.singuler.files;

import android.support.v4.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Maps filesystem paths to DocumentFiles by climbing to a cached ancestor, then listing children
 * downward.
 */
class DefaultDocumentResolver implements FileCallback {

    private final Object lock = new Object();
    // Documents cached by their exact path
    private TreeMap<String, DocumentFile> pathCache = new TreeMap<String, DocumentFile>();
    /**
     * Holds intermediate directories found during resolve, matched case-insensitively; pathCache
     * keys must match exactly.
     */
    private DocumentCache dirCache = new DocumentCache();

    /**
     * The first case-insensitive match wins. The whole folder is listed on every call.
     */
    private static DocumentFile findChildByName(DocumentFile parent, String name) {

        for (DocumentFile item : parent.listFiles()) {
            if (name.equalsIgnoreCase(item.getName()))
                return item;
        }

        return null;
    }

    /**
     * Resolves a path to a document; documentType is 0 for a folder and 1 for a file.
     */
    public DocumentFile resolve(String path, int documentType) {

        if (path == null || path.equals(""))
            throw new IllegalArgumentException("path");

        // Example: with "/r" cached, "/r/Music/a.mp3" climbs twice, leaving path "/r", names
        // [Music, a.mp3] and subDirCount 2.
        DocumentFile parent = null;
        List<String> names = new ArrayList<String>();
        int subDirCount = 0;

        synchronized (lock) {

            // Try to find the parent in the path cache
            while (path != null && !path.equals("")) {
                parent = pathCache.get(path);
                if (parent != null) {
                    break;
                }

                // Try to find the path in the directory cache
                parent = dirCache.findCached(path);
                if (parent != null) {
                    break;
                }

                File pathDir = new File(path);
                String name = pathDir.getName();
                // getParent returns null above the filesystem root, so the loop ends with parent
                // null when nothing is cached.
                path = pathDir.getParent();

                // Inserted at the front so names run from the cached ancestor down to the target.
                names.add(0, name);
                subDirCount++;
            }
        }

        if (parent == null)
            return null;

        boolean isDir = parent.isDirectory();

        // The path itself was cached; it is returned only if its kind matches documentType.
        if (subDirCount == 0) {
            if ((documentType == 0 && isDir) ||
                    (documentType == 1 && !isDir)) {
                // If the parent matches the requested type return it
                return parent;
            } else {
                // No available sub path
                return null;
            }
        }

        // If our parent is a directory try to find the remaining folders
        if (!isDir)
            return null;

        // path is the cached ancestor here and never null, since the loop broke on a hit.
        StringBuilder pathBuilder = new StringBuilder(path);
        DocumentFile doc = null;

        for (int i = 0; i < subDirCount; i++) {
            String name = names.get(i);
            DocumentFile child = findChildByName(parent, name);

            // Add to the cache, which has internal locking
            dirCache.put(parent, pathBuilder.toString());

            // Only the last segment is checked against documentType. A missing or non-directory
            // intermediate segment ends the walk with null.
            if (i == subDirCount - 1) {
                if (child != null) {
                    boolean childIsDir = child.isDirectory();
                    if ((documentType == 0 && childIsDir) ||
                            (documentType == 1 && !childIsDir)) {
                        // File or directory found matching requested document type
                        doc = child;
                    }
                }
                break;
            }

            parent = child;
            if (parent == null || !parent.isDirectory()) {
                break;
            }

            // Continue the queue
            pathBuilder.append("/");
            // Appends the document's own name, so cached keys may differ in case from the
            // requested path.
            pathBuilder.append(parent.getName());
        }

        return doc;
    }

    /**
     * Replaces any earlier document under the same exact path.
     */
    public void cacheDocument(DocumentFile item, String path) {

        if (item == null)
            throw new IllegalArgumentException("item");

        if (path == null || path.equals(""))
            throw new IllegalArgumentException("path");

        synchronized (lock) {
            pathCache.put(path, item);
        }

    }

    /**
     * List of at most capacity entries, newest put first. Lookups do not reorder it, so the oldest
     * put is evicted first.
     */
    class DocumentCache {

        private final Object lock = new Object();
        private List<CacheEntry> entries;
        private int capacity;

        public DocumentCache() {
            // Default capacity
            this(50);
        }

        public DocumentCache(int capacity) {
            if (capacity <= 0)
                throw new IllegalArgumentException("capacity must be greater than zero.");

            this.capacity = capacity;
            entries = new ArrayList<CacheEntry>(capacity);
        }

        private boolean pathsMatch(String first, String second) {
            // Paths are compared case-insensitively
            return first.equalsIgnoreCase(second);
        }

        public DocumentFile findCached(String path) {

            synchronized (lock) {

                for (CacheEntry cacheEntry : entries) {
                    if (pathsMatch(path, cacheEntry.getPath())) {
                        return cacheEntry.getFile();
                    }
                }

            }

            return null;
        }

        /**
         * A path already present keeps its original document and only moves to the front.
         */
        public void put(DocumentFile item, String path) {

            // Null or empty paths are skipped silently, not rejected.
            if (path == null || path.equals(""))
                return; // Ignore this attempt

            synchronized (lock) {

                // Check for an existing entry and move it to the front of the queue, if found
                int count = entries.size();
                for (int i = 0; i < count; i++) {
                    CacheEntry entry = entries.get(i);
                    if (pathsMatch(path, entry.getPath())) {
                        if (i > 0) {
                            // Move this entry to the beginning of the list
                            entries.remove(i);
                            entries.add(0, entry);
                        }
                        return;
                    }
                }

                // Remove oldest entry, if capacity is reached, and insert at beginning
                if (entries.size() >= capacity) {
                    // The tail is the least recently put entry.
                    entries.remove(entries.size() - 1);
                }

                CacheEntry newEntry = new CacheEntry(item, path);
                entries.add(0, newEntry);

            } // end synchronization

        }

        class CacheEntry {

            private final DocumentFile file;
            private final String path;

            public CacheEntry(DocumentFile item, String path) {
                this.file = item;
                this.path = path;
            }

            public DocumentFile getFile() {
                return file;
            }

            public String getPath() {
                return path;
            }

        }

    }

}
