/*
 * Downloads APK files and reports progress, completion and failure to registered listeners through
 * one shared instance. download checks the URL, picks a target folder by API level and enqueues an
 * OkHttp call. That call's callback streams the body to disk on a background thread and posts
 * messages to a main-looper Handler, which fans them out to every non-null listener. The call
 * field is what isDownloading checks, and the handler clears it on completion or failure. A second
 * path hands the URL to the system DownloadManager, and installApk registers a package-added
 * receiver that reports status 3 to listeners.
 */
package com.lannevo.gamecommunity.utils.system;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.broadcast.BroadcastRegistry;
import com.lannevo.gamecommunity.ui.share.presenter.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppDownloadManage implements BasePresenter {
    private static final String appDirName = "链游玩家" + File.separator + "app";
    /**
     * Public folder on external storage used for downloads below API 24; it ends with a separator
     * so a file name can be appended.
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory()
            + File.separator + appDirName + File.separator;
    /**
     * Evaluated when the class loads, so GameApplication.getInstance() must already return the
     * application by then or class initialisation fails. Downloads on API 24 and above land here,
     * in app-private storage.
     */
    public static final String cacheDir = GameApplication.getInstance().getCacheDir().getPath();

    private static final AppDownloadManage instance = new AppDownloadManage();
    /**
     * Notified in list order on the main thread; null entries are skipped, and a listener added
     * twice gets each callback twice because add does not check for duplicates.
     */
    private final List<DownloadListener2> listeners = new ArrayList<>();


    /**
     * Bound to the main looper so every listener callback runs on the UI thread. what 1 carries an
     * Integer percent, 2 the absolute file path, and -1 an error text that can be null.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    for (int i = 0; i < listeners.size(); i++) {
                        DownloadListener2 listener = listeners.get(i);
                        if (listener != null) {
                            listener.onDownloadProgress((int) msg.obj);
                        }
                    }
                    break;
                case 2:
                    // Clearing call makes isDownloading false once the file is finished.
                    call = null;
                    for (int i = 0; i < listeners.size(); i++) {
                        DownloadListener2 listener = listeners.get(i);
                        if (listener != null) {
                            listener.onDownloadComplete((String) msg.obj);
                        }
                    }
                    break;
                case -1:
                    // Same reset for failures, so isDownloading reports false and a new download
                    // can start.
                    call = null;
                    for (int i = 0; i < listeners.size(); i++) {
                        DownloadListener2 listener = listeners.get(i);
                        if (listener != null) {
                            listener.onDownloadFailed((String) msg.obj);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private final OkHttpClient client = new OkHttpClient();
    private String currentUrl;
    private Call call;

    private AppDownloadManage() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * enqueue marks an OkHttp call as executed, so a finished call still reads as downloading
     * until the handler clears the field.
     */
    public boolean isDownloading() {
        return call != null && call.isExecuted() && !call.isCanceled();
    }

    public static AppDownloadManage getInstance() {
        return instance;
    }

    public void addListener(DownloadListener2 listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    /**
     * Asks DownloadManager to cancel and delete the entry for downloadId; an
     * IllegalArgumentException from the manager is printed and ignored.
     */
    public void removeSystemDownload(long downloadId) {
        //删除下载的文件
        DownloadManager manager = (DownloadManager) GameApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            manager.remove(downloadId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * OkHttp reports a cancelled call through onFailure, so listeners can still get a failure
     * callback after this.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        currentUrl = null;
    }

    /**
     * Goes through the system DownloadManager instead of OkHttp, so listeners hear nothing about
     * progress on this path. It returns the manager's id, to pass to removeSystemDownload later,
     * or -1 when the service is unavailable. The file lands in this app's external Downloads
     * folder under fileName.
     */
    public long enqueueSystemDownload(String url, String fileName, String description) {
        this.currentUrl = url;
        Uri uri = Uri.parse(url); // 需要下载的网络链接

        // 创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 设置下载文件保存的路径和文件名
        request.setDestinationInExternalFilesDir(GameApplication.getInstance(), Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setTitle(fileName);
        request.setDescription(description);

        // 为此次下载任务指定MIME信息
        request.setMimeType("application/vnd.android.package-archive");

        DownloadManager manager = (DownloadManager) GameApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            // 将下载请求放入队列中
            return manager.enqueue(request);
        } else {
            return -1;
        }
    }

    /**
     * The receiver is registered before installation starts so the package-added broadcast is not
     * missed.
     */
    public void installApk(String filePath) {
        // 注册广播接收器，监听应用是否安装完成
        registerPackageReceiver();

        ApkFiles.install(GameApplication.getInstance(), filePath);
    }

    private void registerPackageReceiver() {
        // On a package-added broadcast each non-null listener gets onStatusChanged(3); the
        // unregister call sits inside that loop, so it runs only when at least one non-null
        // listener exists.
        BroadcastRegistry.getInstance(GameApplication.getInstance()).register(Intent.ACTION_PACKAGE_ADDED, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    for (int i = 0; i < listeners.size(); i++) {
                        DownloadListener2 listener = listeners.get(i);
                        if (listener != null) {
                            listener.onStatusChanged(3);
                            BroadcastRegistry.getInstance(context).unregister(Intent.ACTION_PACKAGE_ADDED);
                        }
                    }
                }
            }
        });
    }

    public void download(String url, String fileName) {
        if (TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
            ToastUtils.showShort("错误的下载地址！");
            return;
        }
        startDownload(url, fileName, true);
    }

    private void startDownload(String url, String fileName, boolean isHandAvailable24) {
        // isHandAvailable24 is true when reached from download, so on API 24 (N) and above the
        // file goes to cacheDir; below that, or with the flag false, it goes to downloadDir.
        String dir = isHandAvailable24 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? cacheDir : downloadDir;
        call = enqueueHttpDownload(url, dir, fileName + ".apk");
    }

    /**
     * Returns the call at once; the callback runs later on an OkHttp worker thread and reaches the
     * UI only through handler messages.
     */
    private Call enqueueHttpDownload(String url, String dir, String fullFileName) {
        this.currentUrl = url;
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No obj is set, so listeners receive a null message for network-level failures.
                Message msg = Message.obtain();
                msg.what = -1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //缓存数组
                byte[] buffer = new byte[2048];
                //文件存储
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // 检查是否存在目录，如果不存在就新建
                    String fileDir = ensureDirectory(dir);
                    //总长度
                    long totalLength = response.body().contentLength();
                    //创建要保存的文件
                    File file = new File(fileDir, fullFileName);
                    fos = new FileOutputStream(file);
                    long current = 0;
                    int read;
                    while ((read = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                        current += read;
                        Message msg = Message.obtain();
                        msg.what = 1;
                        // Percent of contentLength so far: 2048 of 8192 bytes gives
                        // 1.0f*2048/8192*100 = 25. One message is posted per read of up to 2048
                        // bytes.
                        msg.obj = (int) (1.0f * current / totalLength * 100);
                        handler.sendMessage(msg);
                    }
                    //下载完成
                    fos.flush();
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = file.getAbsolutePath();
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = -1;
                    msg.obj = e.getMessage();
                    handler.sendMessage(msg);
                } finally {
                    // Streams are closed after the outcome message is posted; an IOException from
                    // close escapes to OkHttp.
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        });
        return call;
    }

    /**
     * Returns the absolute path of dir, calling mkdirs first so missing parent folders are
     * created.
     */
    private String ensureDirectory(String dir) throws IOException {
        // 检查是否存在目录，如果不存在就新建
        File fileDir = new File(dir);
        if (!fileDir.mkdirs()) {
            fileDir.createNewFile();
        }
        return fileDir.getAbsolutePath();
    }

    /**
     * onStatusChanged arrives with 3 after a package is installed; the other callbacks come from
     * handler messages 1, 2 and -1.
     */
    public interface DownloadListener2 {

        /**
         * Invoked when the download status has changed.
         *
         * @param status the current status of the download
         */
        void onStatusChanged(int status);

        /**
         * Invoked when the download has completed.
         */
        void onDownloadComplete(String filePath);

        /**
         * Invoked when the download has failed.
         *
         * @param message the error message, may be null
         */
        void onDownloadFailed(String message);

        /**
         * Invoked to indicate the progress of the download.
         *
         * @param progress the progress of the download, as a percentage value
         */
        void onDownloadProgress(int progress);
    }

    @Override
    public void onStop() {
    }

    /**
     * The field is not cleared, but isDownloading still reads false because the call is cancelled.
     */
    @Override
    public void destroy() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

}
