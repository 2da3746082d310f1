/*
 * Produces bitmaps for files. getFileThumbnail derives a FileType from the name's MIME type and
 * tries MediaStore thumbnails, album art or decoded frames, while getPathThumbnail maps a path to
 * a bundled file-type icon. Both look up FileManager through the FileComponents service and the
 * Context through ContextProvider on every call, so those services must be registered with the
 * locator first. Most lookup failures are caught and turned into null rather than thrown.
 */
package com.prilara.singuler.files;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;

import com.prilara.singuler.R;
import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.context.ContextProvider;

import java.io.InputStream;

// Relies on FileComponents
class DefaultThumbnailProvider implements ThumbnailProvider {
    private final ServiceLocator serviceLocator;

    public DefaultThumbnailProvider(ServiceLocator serviceLocator) {
        if (serviceLocator == null)
            throw new IllegalArgumentException("serviceLocator");

        this.serviceLocator = serviceLocator;
    }


    /**
     * Returns the resource decoded at its stored density, without scaling to a thumbnail size.
     */
    private static Bitmap loadResourceBitmap(Context context, int resourceId) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    /**
     * Finds the image row whose DATA column equals path and asks MediaStore for its micro
     * thumbnail; returns null when no row matches or any step throws.
     */
    private Bitmap loadMediaStoreThumbnail(Context context, String path) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;

        try {
            cursor = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    MediaStore.Images.ImageColumns.DATA + "=?",
                    new String[]{path},
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                int imageId = cursor.getInt(idColumn);

                return MediaStore.Images.Thumbnails.getThumbnail(
                        cr,
                        imageId,
                        MediaStore.Images.Thumbnails.MICRO_KIND,
                        null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The finally block closes the cursor even when the thumbnail is returned from inside
            // try.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Decodes the whole image, then center-crops and scales it to a size by size square; any
     * exception gives null.
     */
    private Bitmap extractPhotoThumbnail(Context context, Uri uri, int size) {
        try {
            // Read through the resolver, which opens file and content URIs alike.
            InputStream stream = context.getContentResolver().openInputStream(uri);
            Bitmap source = BitmapFactory.decodeStream(stream);
            stream.close();

            return ThumbnailUtils.extractThumbnail(source, size, size);
        } catch (Exception ex) {
            return null;
        }
    }

    private Bitmap loadAlbumArt(Context context, String path) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;

        try {
            // The albums have no file paths, so the file's album is looked up first.
            cursor = cr.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Audio.AudioColumns.ALBUM_ID },
                    MediaStore.Audio.AudioColumns.DATA + "=?",
                    new String[] { path },
                    null
            );

            // No matching audio row means no album to look up, so null is returned and finally
            // still closes the cursor.
            if (cursor == null || !cursor.moveToFirst())
                return null;

            String albumId = cursor.getString(0);
            // The first cursor is closed here because the variable is reused for the album query,
            // and finally closes only the last one.
            cursor.close();

            cursor = cr.query(
                    MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Audio.Albums._ID + "=?",
                    new String[] { albumId },
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ART);
                // ALBUM_ART holds a file path to the cover image, which is decoded directly from
                // disk.
                String albumart = cursor.getString(index);

                return BitmapFactory.decodeFile(albumart);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Asks ThumbnailUtils for a micro-size frame from the video at path; exceptions give null.
     */
    private Bitmap extractVideoThumbnail(String path, int size) {
        try {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Same micro-size frame lookup, but exceptions are printed before null is returned.
     */
    private Bitmap loadVideoThumbnail(Context context, String path) {
        try {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Bitmap getFileThumbnail(DocumentFile file, int thumbSize) {
        if (file == null)
            throw new IllegalArgumentException("file");

        FileManager fileManager = serviceLocator
                .getService(FileComponents.class)
                .getFileManager();

        Context context = serviceLocator
                .getService(ContextProvider.class)
                .getContext();

        // Only the name's MIME type is used here, so a name without a recognized extension returns
        // null before anything is loaded.
        String mime = fileManager.getMimeType(file.getName());

        if (mime == null)
            return null;

        // getTypeFromMime reads just the top-level type, so only image, audio and video types lead
        // to a bitmap below.
        FileType type = fileManager.getTypeFromMime(mime);
        Bitmap bitmap = null;

        // For file URIs this is the filesystem path that the MediaStore DATA column is matched
        // against.
        String path = file.getUri().getPath();

        switch (type) {
            case PICTURE:
                // MediaStore is tried first; decoding the file itself at thumbSize is the fallback
                // when the image is not indexed.
                bitmap = loadMediaStoreThumbnail(context, path);

                if (bitmap == null) {
                    bitmap = extractPhotoThumbnail(context, file.getUri(), thumbSize);
                }

                break;
            case MUSIC:
                bitmap = loadAlbumArt(context, path);
                break;
            case VIDEO:
                bitmap = loadVideoThumbnail(context, path);

                if (bitmap == null) {
                    bitmap = extractVideoThumbnail(path, thumbSize);
                }

                break;
            case COMPRESSED:
            case DOCUMENT:
            // These types have no preview and leave bitmap null.
            case UNKNOWN:
                break;
        }

        return bitmap;
    }

    @Override
    public Bitmap getPathThumbnail(String path) {
        if (path == null)
            throw new IllegalArgumentException("path");

        Context context = serviceLocator
                .getService(ContextProvider.class)
                .getContext();

        FileManager fileManager = serviceLocator
                .getService(FileComponents.class)
                .getFileManager();

        // Both lookups work on the text after the last period of the whole path.
        String mime = fileManager.getMimeType(path);
        String extension = fileManager.getExtension(path);

        FileType type = FileType.UNKNOWN;

        if (mime != null) {
            type = fileManager.getTypeFromMime(mime);
        }

        // The extension lists are consulted only when the MIME type maps to nothing, e.g.
        // report.pdf has type application/pdf, falls to the lists, and becomes DOCUMENT.
        if (type == FileType.UNKNOWN) {
            type = fileManager.getTypeFromExtension(extension);
        }

        int resId;

        switch (type) {
            case COMPRESSED:
                resId = R.drawable.ic_file_archive;
                break;

            case DOCUMENT:
                // Within DOCUMENT the extension picks a specific icon, with the text icon for
                // anything else.
                if ("pdf".equals(extension)) {
                    resId = R.drawable.ic_file_pdf;
                } else if ("doc".equals(extension) || "docx".equals(extension)) {
                    resId = R.drawable.ic_file_word;
                } else if ("xls".equals(extension) || "xlsx".equals(extension)) {
                    resId = R.drawable.ic_file_excel;
                } else if ("ppt".equals(extension) || "pptx".equals(extension)) {
                    resId = R.drawable.ic_file_powerpoint;
                } else if ("htm".equals(extension) || "html".equals(extension) || "xml".equals(extension)) {
                    resId = R.drawable.ic_file_code;
                } else {
                    resId = R.drawable.ic_file_text;
                }
                break;

            case MUSIC:
                resId = R.drawable.ic_file_audio;
                break;

            case PICTURE:
                resId = R.drawable.ic_file_image;
                break;

            case VIDEO:
                resId = R.drawable.ic_file_video;
                break;

            case UNKNOWN:
            default:
                resId = R.drawable.ic_file;
                break;
        }

        // The result is an icon decoded from resources, not a preview of the file's content.
        return loadResourceBitmap(context, resId);
    }
}
