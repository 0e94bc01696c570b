/*
 * Fetches an app's package file on its own thread into files/download/<package>.apk, writing to a
 * ".part" sibling first and renaming it once complete. startTask returns at once; the Future
 * yields the file, or null after any logged I/O failure.
 */
package hello.mylauncher.down;

import android.content.Context;

import hello.mylauncher.down.task.DownloadTask;
import hello.mylauncher.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Downloads apps into the folder "download" of the app's files, each as its package name + ".apk".
 */
public class DownloadManager {
    /**
     * Downloads on a background thread; the file appears only once it is whole.
     *
     * @return the downloaded file, or null when the download failed
     */
    public Future<File> startTask(Context context, DownloadTask task) {
        File file = new File(new File(context.getFilesDir(), "download"), task.getApp().getPackageName() + ".apk");
        FutureTask<File> download = new FutureTask<File>(() -> {
            File part = new File(file.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                // If the folder can't be made, opening the part file below throws, and the result
                // is null.
                file.getParentFile().mkdirs();
                connection = (HttpURLConnection) new URL(task.getApp().getDownloadUrl()).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + file.getName());
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    in.transferTo(out);
                }
                // renameTo reports failure by returning false, so it is turned into an IOException
                // here to reach the cleanup below.
                if (!part.renameTo(file)) {
                    throw new IOException("cannot write " + file);
                }
                return file;
            } catch (IOException e) {
                // Removes any partial data, and does no harm when the part file was never created.
                // Only IOException is caught; other exceptions surface from the Future's get().
                part.delete();
                Logger.log(DownloadManager.class.getSimpleName(), e);
                return null;
            } finally {
                // Null when openConnection itself threw.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
        new Thread(download).start();
        return download;
    }
}
