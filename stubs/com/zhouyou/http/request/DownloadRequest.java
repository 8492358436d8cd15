/*
 * Stand-in for RxEasyHttp's download request (see com.zhouyou.http.EasyHttp): streams the body into
 * savePath/saveName, reporting progress to a DownloadProgressCallBack on the main thread.
 */
package com.zhouyou.http.request;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request.Builder builder() throws IOException {
        return new Request.Builder().url(withQuery(httpUrl())).get();
    }

    /** Emits {bytesRead, contentLength} while writing, then {path}; a stop request deletes the file. */
    @Override
    public <T> Disposable execute(final CallBack<T> callBack) {
        final DownloadProgressCallBack<T> progress =
                callBack instanceof DownloadProgressCallBack ? (DownloadProgressCallBack<T>) callBack : null;
        callBack.onStart();
        return Observable.<Object[]>create(emitter -> {
            try (Response rsp = call()) {
                File dir = new File(savePath != null ? savePath : System.getProperty("java.io.tmpdir"));
                dir.mkdirs();
                File file = new File(dir, saveName != null ? saveName : rsp.request().url().pathSegments()
                        .get(rsp.request().url().pathSize() - 1));
                long total = rsp.body().contentLength();
                long read = 0;
                long reported = 0;
                try (InputStream in = rsp.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        if (progress != null && progress.isStop()) {
                            out.close();
                            file.delete();
                            emitter.onComplete();
                            return;
                        }
                        out.write(buf, 0, n);
                        read += n;
                        if (total > 0 && (read - reported) * 100 >= total) {
                            reported = read;
                            emitter.onNext(new Object[]{read, total});
                        }
                    }
                }
                if (total > 0 && reported != read) {
                    emitter.onNext(new Object[]{read, total});
                }
                emitter.onNext(new Object[]{file.getPath()});
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                item -> {
                    if (progress == null) {
                        if (item.length == 1) {
                            callBack.onSuccess((T) item[0]);
                            callBack.onCompleted();
                        }
                    } else if (!progress.isStop()) {
                        if (item.length == 2) {
                            progress.update((Long) item[0], (Long) item[1], item[0].equals(item[1]));
                        } else {
                            progress.onComplete((String) item[0]);
                        }
                    }
                },
                e -> callBack.onError(ApiException.handleException(e)));
    }
}
