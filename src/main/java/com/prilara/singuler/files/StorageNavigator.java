package com.prilara.singuler.files;

import android.net.Uri;

/**
 * For accessing OS level file services
 *
 * */
public interface StorageNavigator {

    /**
     * findRoot, openUri and shareFile have the same signatures as in FileManager.
     */
    boolean hasStorage();

    // return the storage root
    a.b.g.e.a_2 findRoot(a.b.g.e.a_2 file);

    boolean openUri(Uri uri);

    boolean shareFile(a.b.g.e.a_2 file);
}
