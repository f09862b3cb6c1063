/*
 * Saves the right and left iris bitmaps as PNG files under fixed names in the app's internal files
 * directory, so each save overwrites the previous image for that side. saveBackups copies both
 * current files to one timestamped pair in an external storage folder and asks the media scanner
 * to index them. Deletion removes the internal files only. A single shared instance holds the
 * Context used for all paths.
 */
package com.sellanor.android.common.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileImageStore implements ImageStore {

    /**
     * The Context of the first getInstance call is kept; arguments of later calls are ignored.
     */
    private static FileImageStore instance;
    /** Reference to the Context */
    private final Context context;

    private FileImageStore(Context context) {
        this.context = context;
    }

    public static FileImageStore getInstance(Context activity) {
        if (instance == null) {
            instance = new FileImageStore(activity);
        }
        return instance;
    }

    /**
     * Private methods
     */
    private String getImagePath(boolean right) {
        // Fixed names mean only one stored image per side at a time.
        String fileId = right ? "SELLANOR_RIGHTIRIS" : "SELLANOR_LEFTIRIS";
        return context.getApplicationContext().getFilesDir().getPath() + File.separator + fileId + ".png";
    }

    private String saveImage(boolean right, Bitmap image) {
        String result = null;

        try {
            String filePath = getImagePath(right);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            File file = new File(filePath);
            FileOutputStream fos;
            fos = new FileOutputStream(file);
            // Closing in finally releases the file even when the write fails.
            try {
                fos.write(bytes.toByteArray());
            } finally {
                fos.close();
            }

            // The path is returned only after a successful write; an IOException leaves result
            // null.
            result = getImagePath(right);
        } catch (IOException ignored) {
        }

        return result;
    }

    /**
     * Produces <external storage>/SELLANOR_Selfie/<timestamp>der.png for the right side and
     * ...izq.png for the left.
     */
    private String getBackupPath(boolean right, String timestamp) {
        StringBuilder builder = new StringBuilder();
        // With the timestamp from saveBackups, which ends in a dash, the name reads
        // yyyyMMdd-HHmmss-der.png for the right side.
        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append("SELLANOR_Selfie").append(File.separator)
                .append(timestamp).append(right ? "der" : "izq").append(".png");

        return builder.toString();
    }

    private void copyFile(File src, File dst) {
        // If the source is missing, opening it throws before the destination is opened, so no
        // empty backup file is created; the outer catch prints the error.
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (IOException ex) {
                // A read or write failure here can leave a partial destination file.
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void scanFile(String filePath) {
        // Null MIME types let the scanner infer the type from the .png extension; the completion
        // listener does nothing.
        MediaScannerConnection.scanFile(context, new String[] { filePath }, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    private void ensureDirectory() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SELLANOR_Selfie");
        // The mkdirs result is not checked; if creation fails, the later copy fails and only
        // prints the error.
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public File getDir(String name) {
        // The directory is created if it does not exist.
        return context.getDir(name, Context.MODE_PRIVATE);
    }

    @Override
    public InputStream openRawResource(int resId) {
        return context.getResources().openRawResource(resId);
    }

    @Override
    public String saveRightIris(Bitmap image) {
        return saveImage(true, image);
    }

    @Override
    public String saveLeftIris(Bitmap image) {
        return saveImage(false, image);
    }

    @Override
    public void saveBackups() {
        // Formatted once so both backups share the same timestamp prefix.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd-HHmmss-");
        String timeStamp = df.format(new Date());
        // Must run before the copies, which need the folder to exist.
        ensureDirectory();
        backupRightIris(timeStamp);
        backupLeftIris(timeStamp);
    }

    public void backupRightIris(String timeStamp) {
        File src = new File(getImagePath(true));
        File dst = new File(getBackupPath(true, timeStamp));
        copyFile(src, dst);
        scanFile(dst.toString());
    }

    @Override
    public void deleteImages() {
        deleteRightIris();
        deleteLeftIris();
    }

    public void backupLeftIris(String timeStamp) {
        File src = new File(getImagePath(false));
        File dst = new File(getBackupPath(false, timeStamp));
        copyFile(src, dst);
        scanFile(dst.toString());
    }

    @Override
    public void deleteRightIris() {
        // The delete result is ignored, so a missing file raises no error.
        new File(getImagePath(true)).delete();
    }

    @Override
    public void deleteLeftIris() {
        new File(getImagePath(false)).delete();
    }
}
