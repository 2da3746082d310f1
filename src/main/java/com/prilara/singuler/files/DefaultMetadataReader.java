/*
 * Builds the details shown for one document: a thumbnail from the shared ThumbnailProvider and a
 * list of metadata entries. getDetails calls createThumbnail and then buildMetadata, which looks
 * up the MIME type, maps it to a file type and hands off to the picture, music or video reader.
 * Each reader returns null on any failure instead of throwing, and buildMetadata adds only
 * positive values, so broken media yield shorter lists rather than errors. The only state kept is
 * the service locator.
 */
package com.prilara.singuler.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.support.v4.provider.DocumentFile;

import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.service.context.ContextProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class DefaultMetadataReader implements DetailsProvider {

    private final ServiceLocator serviceLocator;

    public DefaultMetadataReader(ServiceLocator serviceLocator) {

        if (serviceLocator == null)
            throw new IllegalArgumentException("serviceLocator");

        this.serviceLocator = serviceLocator;
    }

    /**
     * Entries are added in a fixed order: DISPLAY_TYPE first, then DIMENSIONS, BITRATE and
     * DURATION as they apply. An unrecognised MIME type returns an empty list, and a zero-length
     * file returns only DISPLAY_TYPE.
     */
    private List<MetadataEntry> buildMetadata(DocumentFile file) {

        List<MetadataEntry> entries = new ArrayList<MetadataEntry>();

        FileComponents fileComponents = serviceLocator.getService(FileComponents.class);
        FileManager fileManager = fileComponents.getFileManager();

        String mimeType = fileManager.getMimeType(file.getName());
        if (mimeType == null)
            return entries;

        entries.add(new DefaultMetadataEntry(MetadataType.DISPLAY_TYPE, mimeType));

        boolean isEmpty = file.length() == 0;
        if (isEmpty) {
            // No metadata to read
            return entries;
        }

        FileType fileType = fileManager.getTypeFromMime(mimeType);
        Context context = serviceLocator.getService(ContextProvider.class).getContext();

        // Example: an audio file reporting bitrate 128000 and duration 0 gives DISPLAY_TYPE and
        // BITRATE only, because each value must be above zero to be added.
        switch (fileType) {

            case PICTURE:
                ImageSize size = readImageSize(context, file);
                if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
                    entries.add(new DefaultMetadataEntry(MetadataType.DIMENSIONS, size));
                }
                return entries;
            case MUSIC:
                AudioMetadata metadata = readAudioMetadata(context, file);
                if (metadata != null) {

                    if (metadata.getBitrate() > 0) {
                        // Bitrate and duration are stored boxed as Long values, while dimensions
                        // are stored as an ImageSize.
                        entries.add(new DefaultMetadataEntry(MetadataType.BITRATE, metadata.getBitrate()));
                    }

                    if (metadata.getDuration() > 0) {
                        entries.add(new DefaultMetadataEntry(MetadataType.DURATION, metadata.getDuration()));
                    }

                }
                return entries;
            case VIDEO:
                VideoMetadata videoMetadata = readVideoMetadata(context, file);
                if (videoMetadata != null) {

                    ImageSize videoDimensions = videoMetadata.getDimensions();
                    if (videoDimensions != null && videoDimensions.getWidth() > 0 && videoDimensions.getHeight() > 0) {
                        entries.add(new DefaultMetadataEntry(MetadataType.DIMENSIONS, videoDimensions));
                    }

                    if (videoMetadata.getBitrate() > 0) {
                        entries.add(new DefaultMetadataEntry(MetadataType.BITRATE, videoMetadata.getBitrate()));
                    }

                    if (videoMetadata.getDuration() > 0) {
                        entries.add(new DefaultMetadataEntry(MetadataType.DURATION, videoMetadata.getDuration()));
                    }

                }
                return entries;
            default:
                return entries;
        }

    }

    /**
     * Returns null when the stream cannot be opened or read; otherwise the size is whatever the
     * decoder wrote, and buildMetadata keeps it only when both sides are positive.
     */
    private static ImageSize readImageSize(Context context, DocumentFile file) {

        // Try to get the image dimensions by decoding the image bounds
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the header into outWidth and outHeight; no pixel memory is allocated and
            // decodeStream returns null.
            options.inJustDecodeBounds = true;
            // Read through the resolver, which opens file and content URIs alike.
            InputStream stream = context.getContentResolver().openInputStream(file.getUri());
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();

            int width = options.outWidth;
            int height = options.outHeight;

            return new ImageSize(width, height);

        } catch (Exception ignore) {

            return null;

        }
    }

    /**
     * Both keys must parse: extractMetadata gives null for a missing key, Long.valueOf then
     * throws, and the catch returns null, so a file lacking a bitrate also loses its duration.
     * Duration comes back in milliseconds.
     */
    private static AudioMetadata readAudioMetadata(Context context, DocumentFile file) {

        // Try to read metadata from the audio file
        MediaMetadataRetriever retriever = null;

        try {

            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, file.getUri());

            long bitrate = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            long duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            return new AudioMetadata(bitrate, duration);

        } catch (Exception ignore) {

            return null;

        } finally {

            // Runs on success and failure alike to free the retriever; the null check covers a
            // constructor that threw.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException ignore) {
                }
            }

        }

    }

    private Bitmap createThumbnail(DocumentFile file) {

        FileComponents fileComponents = serviceLocator.getService(FileComponents.class);
        ThumbnailProvider thumbnails = fileComponents.getThumbnails();

        // The provider is fetched from the locator on every call, so no reference is held between
        // files.
        return thumbnails.getFileThumbnail(file, 196);

    }

    /**
     * Same rule as readAudioMetadata: if any of the four keys is missing or unparsable the whole
     * result is null, so a video without a bitrate also loses its width, height and duration.
     */
    private static VideoMetadata readVideoMetadata(Context context, DocumentFile file) {

        MediaMetadataRetriever retriever = null;
        try {

            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, file.getUri());

            int width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long bitrate = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            long duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            return new VideoMetadata(new ImageSize(width, height), bitrate, duration);

        } catch (Exception ignore) {

            return null;

        } finally {

            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException ignore) {
                }
            }

        }

    }

    @Override
    public FileDetails getDetails(DocumentFile file) {

        // A null file is rejected here so neither helper has to check it.
        if (file == null)
            throw new IllegalArgumentException("file");

        // Thumbnail and metadata are produced one after the other on the caller's thread; neither
        // step uses the other's result.
        Bitmap thumbnail = createThumbnail(file);
        List<MetadataEntry> entries = buildMetadata(file);

        return new DefaultMetadataResult(thumbnail, entries);

    }

}
