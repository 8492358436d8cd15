/*
 * Wraps a native library that reassembles raw media into MP4 files through a single native handle.
 * create allocates the handle and gives the progress listener to native code. The setters then
 * configure the certificate file, base file name, file length in seconds and output path, and
 * start passes the timeline and opens the index file with HTTP headers. stop closes the session
 * and destroy frees the handle; every method after create reads the handle and skips native work
 * while it is 0. A nested resolver looks up a host's addresses on a separate thread with a
 * timeout.
 */
package com.pelderex.Raw2Mp4;

import android.os.Build;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

public class CMMFRaw2Mp4 {

    /**
     * Handed to native code in create; no Java code in this class calls these methods.
     */
    public interface OnProgressListener {
        public void onProgressChange(long fileOffset, boolean isCompleted);
        public void onFilePath(String filePath);
    }

    /**
     * The lookup result is written on the worker thread and read on the caller's thread, so both
     * accessors synchronize on the resolver instance.
     */
    public class IpAddressResolver implements Runnable {
        private String host = "";
        private  String[] addresses = null;
        public IpAddressResolver(String host) {
            this.host = host;
        }

        /**
         * 解析host域名
         */
        private String[] resolveHost(String host) {
            // Returns null when the host is unknown or yields no addresses. Otherwise it returns
            // one textual address per InetAddress, so a host with two records gives a two-element
            // array.
            String adds[] = null;
            InetAddress[] inetAddresses;
            try {
                inetAddresses = InetAddress.getAllByName(host);
                if (null != inetAddresses && inetAddresses.length > 0) {
                    adds = new String[inetAddresses.length];
                    for (int i = 0; i < inetAddresses.length; ++i) {
                        adds[i] = inetAddresses[i].getHostAddress();
                    }
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            return adds;
        }

        public synchronized void setAddresses(String addresses[]) {
            this.addresses = addresses;
        }
        public synchronized String[]  getAddresses() {
            return addresses;
        }

        @Override
        public void run() {
            setAddresses(resolveHost(host));
        }
    }

    private static final String TAG = "CMMFRaw2Mp4";

    /**
     * 重組為MP4句柄
     */
    private long m_hRaw2Mp4Handle = 0;

    /**
     * 回調監聽
     */
    public OnProgressListener mOnProgressListener = null;

    /**
     * 重組為MP4時的初始化
     * @param iloglevel 打印日志等級
     * @param mOnProgressListener 回調監聽
     */
    public boolean create(int iloglevel, OnProgressListener mOnProgressListener) {
        Log.i(TAG, "create iloglevel:" + iloglevel + ", listener:" + mOnProgressListener);
        long hRaw2Mp4Handle;
        // The listener and handle are stored before the check, so after a failed create the field
        // holds 0 and later calls skip native work. A second create without destroy overwrites the
        // earlier handle.
        this.mOnProgressListener = mOnProgressListener;
        hRaw2Mp4Handle = _Raw2Mp4Create(iloglevel, mOnProgressListener);
        this.m_hRaw2Mp4Handle = hRaw2Mp4Handle;
        if (0 == hRaw2Mp4Handle)
        {
            Log.i(TAG, "create fail");
            // Failure is reported by exception rather than by a false result, so create returns
            // only true.
            throw new IllegalStateException("Raw2Mp4Create fail");
        }
        return true;
    }

    /**
     * 重組為MP4時銷毀
     */
    public void destroy() {
        Log.i(TAG, "destroy");
        long hRaw2Mp4Handle = this.m_hRaw2Mp4Handle;
        // Resetting the handle to 0 makes a repeated destroy a no-op and turns every later call
        // into a no-op until create runs again.
        if (0 != hRaw2Mp4Handle)
        {
            _Raw2Mp4Destroy(hRaw2Mp4Handle);
            this.m_hRaw2Mp4Handle = 0;
        }
    }

    public boolean setHttpsCertFile(String certFilePath) {
        Log.i(TAG, "setHttpsCertFile");
        long hRaw2Mp4Handle = this.m_hRaw2Mp4Handle;
        int iResult = 0;
        // With no handle iResult stays 0, so this setter and the two after it report success
        // without calling native code. Any nonzero native result means failure.
        if (0 != hRaw2Mp4Handle) {
            iResult = _Raw2Mp4SetHttpsCertFile(hRaw2Mp4Handle, certFilePath);
        }
        if (0 != iResult) {
            return false;
        } else {
            return true;
        }
    }

    public boolean setMp4BaseFileName(String fileName)
    {
        Log.i(TAG, "setMp4BaseFileName");
        long hRaw2Mp4Handle = this.m_hRaw2Mp4Handle;
        int iResult = 0;
        if (0 != hRaw2Mp4Handle) {
            iResult = _Raw2Mp4SetBaseFileName(hRaw2Mp4Handle, fileName);
        }
        if (0 != iResult) {
            return false;
        } else {
            return true;
        }
    }

    public boolean setMp4FileLength(float fFileLengthSec)
    {
        Log.i(TAG, "setMp4FileLength");
        long hRaw2Mp4Handle = this.m_hRaw2Mp4Handle;
        int iResult = 0;
        if (0 != hRaw2Mp4Handle) {
            iResult = _Raw2Mp4SetMp4FileLength(hRaw2Mp4Handle, fFileLengthSec);
        }
        if (0 != iResult) {
            return false;
        } else {
            return true;
        }
    }

    public boolean setMp4Path(String fMp4Path)
    {
        Log.i(TAG, "setMp4Path");
        long hRaw2Mp4Handle = this.m_hRaw2Mp4Handle;
        int iResult = 0;
        if (0 != hRaw2Mp4Handle) {
            iResult = _Raw2Mp4SetMp4Path(hRaw2Mp4Handle, fMp4Path);
        }
        if (0 != iResult) {
            return false;
        } else {
            return true;
        }
    }

    public boolean start(String fIndexFilePath, Map<String, String> headers, long[] pVideoTimeline)
    {
        Log.i(TAG, "start");
        Log.i(TAG, "setDataSource path sdk version:" + android.os.Build.VERSION.SDK_INT);

        int iResult = 0;
        long hRaw2Mp4Handle = this.m_hRaw2Mp4Handle;
        if (0 != hRaw2Mp4Handle) {

            // 設置視頻段的Timeline列表
            _Raw2Mp4SetTimelineList(hRaw2Mp4Handle, pVideoTimeline);

            // The timeline is set before the open and its result is ignored, so only the open
            // result decides the return value. With no handle, start returns true.
            iResult = _Raw2Mp4Open(hRaw2Mp4Handle, fIndexFilePath, headers);
        }

        if (0 != iResult) {
            Log.i(TAG, "start fail");
            return false;
        } else {
            return true;
        }
    }

    public boolean stop()
    {
        Log.i(TAG, "stop");
        boolean isStoped = false;
        long hRaw2Mp4Handle = this.m_hRaw2Mp4Handle;
        if (0 != hRaw2Mp4Handle) {
            // Returns false with no handle, otherwise what the native close reports; the handle is
            // kept, so destroy is still needed afterwards.
            isStoped = _Raw2Mp4Close(hRaw2Mp4Handle);
        }
        return isStoped;
    }

    private String[] getIPAddressArr(String domain) {
        IpAddressResolver ipAdds = null;
        try {
            // 子线程获取域名对应的ip列表
            ipAdds = new IpAddressResolver(domain);
            Thread thread = new Thread(ipAdds);
            thread.start();
            // Waits at most 10,000 ms. If the lookup hasn't finished, getAddresses still returns
            // null while the thread keeps running, and an interrupt also yields null.
            thread.join(1000 * 10);
            return ipAdds.getAddresses();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {

        // Runs once when the class is initialized; if any library is missing, loadLibrary throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("mv3_platform");
        System.loadLibrary("mv3_common");
        System.loadLibrary("mp4mux");
        System.loadLibrary("mp4muxproxy");
        System.loadLibrary("mv3_sourceparser");
        System.loadLibrary("mv3_raw2mp4");
    }
    /**
     * 重組為MP4時初始化
     */
    private native long _Raw2Mp4Create(int iloglevel, Object mOnProgressListener);

    private native void _Raw2Mp4Destroy(long phHandle);

    private native int _Raw2Mp4Open(long phHandle,  String sIndexMPlaylist, Map<String,String> headerList);

    private native boolean _Raw2Mp4Close(long phHandle);

    private native int _Raw2Mp4SetHttpsCertFile(long phHandle, String certFilePath);

    private native int _Raw2Mp4SetBaseFileName(long phHandle, String fileName);
    private native int _Raw2Mp4SetMp4FileLength(long phHandle, float fFileLengthSec);
    private native int _Raw2Mp4SetMp4Path(long phHandle, String fMp4Path);


    private native int _Raw2Mp4SetTimelineList(long hRaw2Mp4Handle, long[] pVideoTimeline);
}
