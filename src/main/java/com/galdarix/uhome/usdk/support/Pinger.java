/*
 * Runs the system ping command against a list of hosts in parallel and reports parsed statistics
 * to a PingListener. PingConfigBuilder fixes the count, packet length, interval, timeout and
 * hosts. ping stores the listener, whose presence is what isRunning reports, and starts a
 * BackgroundTask that launches one process per host, reads its output line by line and fills one
 * uSDKPingResult per host. While that runs, an optional one-second Timer posts progress.
 * onPostExecute and stop both take and clear the listener, so at most one of them delivers the
 * outcome.
 */
package com.galdarix.uhome.usdk.support;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.usdk.api.OperationResult;
import com.galdarix.uhome.usdk.api.SinglePingResult;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKPingResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Pinger {

    private static long RETRY_PERIOD_MS = 1000;
    private static int DEFAULT_COUNT = 100;
    private static int DEFAULT_PACKET_LENGTH = 64;

    private long intervalMs;
    private long timeoutMs;
    private List<String> urls;
    private int count, packetLength;
    private boolean retryEnabled;

    /**
     * Holds the fraction of count reached by the slowest host. The ping loop writes it and
     * progress callbacks read it.
     */
    private double progress = 0;

    private Timer retryTimer;

    /**
     * Holds the listener of the current run, where non-null means a run is active. It is only read
     * or swapped under the instance lock.
     */
    private PingListener deadlineTimer;

    public interface PingListener {
        void onFailure(String info);

        void onResults(List<uSDKPingResult> results);

        void onProgress(double percent);
    }

    public static class PingConfigBuilder {

        private List<String> urls = null;
        private int count = DEFAULT_COUNT;
        private int packetLength = DEFAULT_PACKET_LENGTH;
        private long intervalMs = 500
                ;
        private long timeoutMs = 1000
                ;
        private boolean retryEnabled = true;

        public PingConfigBuilder setUrls(List<String> urls) {
            this.urls = urls;
            return this;
        }

        public PingConfigBuilder setTimeoutMs(long timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public PingConfigBuilder setCountAndLength(int count, int packetLength) {
            this.count = count;
            this.packetLength = packetLength;
            return this;
        }

        public PingConfigBuilder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public PingConfigBuilder setIntervalMs(long intervalMs) {
            this.intervalMs = intervalMs;
            return this;
        }

        public Pinger build() {

            Pinger pinger = new Pinger();

            pinger.count = this.count;
            pinger.packetLength = this.packetLength;

            pinger.intervalMs = this.intervalMs;
            pinger.timeoutMs = this.timeoutMs;
            pinger.urls = this.urls;

            pinger.retryEnabled = this.retryEnabled;

            return pinger;
        }
    }

    private Pinger() {
    }

    public void ping(PingListener listener) {

        // A second call while a run is active is refused by posting "in ping" to the new listener,
        // and the first run keeps its own listener.
        if (isRunning()) {
            postMessage(listener, "in ping");
            return;
        }

        // Stored before the task starts, so isRunning is already true when the background work
        // first checks it.
        this.setDeadlineTimer(listener);

        asyncTask = new BackgroundTask<Void, Void, OperationResult<List<uSDKPingResult>>>() {
            @Override
            public OperationResult<List<uSDKPingResult>> doInBackground2(Void... params) {

                progress = 0;

                // report progress periodically while pinging, if enabled
                scheduleTask(new TimerTask() {
                    @Override
                    public void run() {

                        // Once the run has ended or been stopped, the periodic task cancels its
                        // own Timer. The listener check below does the same when it finds none.
                        if (!isRunning()) {
                            cancelRetry();
                        }

                        PingListener listener = takeDeadlineTimer(false);

                        if (listener == null) {
                            cancelRetry();
                        } else {
                            notifyProgress(listener);
                        }

                    }
                });

                return runPings();
            }

            @Override
            public void onPostExecute(OperationResult<List<uSDKPingResult>> result) {

                // Taking with clear makes a later stop post nothing. If stop already ran, this
                // finds null and skips delivery.
                PingListener listener = takeDeadlineTimer(true);

                if (listener == null) {
                    return;
                }

                if (result == null) {
                    return;
                }

                // Any code other than RET_USDK_OK, including the invalid-parameter and
                // internal-error results from runPings, becomes the generic "ping fail".
                if (result.getErrorCode() == uSDKErrorConst.RET_USDK_OK) {
                    postResults(listener, result.getResult());
                } else {
                    postMessage(listener, "ping fail");
                }

            }
        }
        .execute();
    }

    private void cancelRetry() {
        if (retryTimer != null) {
            retryTimer.cancel();
        }
    }

    private synchronized void setDeadlineTimer(PingListener listener) {
        this.deadlineTimer = listener;
    }

    public class PingProcess {
        public Process process;
        public InputStream inputStream;
        public BufferedReader reader;
        public StringBuffer outputLog;
        public uSDKPingResult result;

        private PingProcess() {
        }
    }

    /**
     * Thrown only to leave the read loop and fall through to process cleanup.
     */
    public class PingException extends Exception {
        private PingException() {
        }
    }

    private PingProcess startPing(String ip) {

        PingProcess pingProcess = new PingProcess();

        String command = null;

        try {
            // The -i option is given in fractional seconds, so the default 500 ms interval becomes
            // 0.500. The -W option is given in whole seconds, so 1000 ms becomes 1.
            double interval = (intervalMs / 1000.0);

            // The -s value is packetLength minus the 8-byte ICMP header, so the default 64 sends
            // 56 data bytes. timeoutMs/1000 is integer division, so 500 ms gives -W 0.
            command = String.format(Locale.ENGLISH,
                    "ping -c %d -s %d -i %.3f -W %d %s",
                    count, packetLength - 8, interval, timeoutMs / 1000, ip);

            Logger2.debug(command);

            pingProcess.process = Runtime.getRuntime().exec(command);
            pingProcess.inputStream = pingProcess.process.getInputStream();
            pingProcess.reader = new BufferedReader(new InputStreamReader(pingProcess.inputStream));
            pingProcess.outputLog = new StringBuffer();

            return pingProcess;

        } catch (IOException e) {
            e.printStackTrace();
            // A null return makes runPings abort the whole run.
            return null;
        }
    }


    private void scheduleTask(TimerTask task) {
        // With retry disabled no Timer is created, so no progress callbacks are posted.
        if (!retryEnabled) return;

        // Cancelling first keeps one periodic task per Pinger. The new one runs at once and then
        // every second.
        cancelRetry();
        retryTimer = new Timer();
        retryTimer.schedule(task, 0, RETRY_PERIOD_MS);
    }

    private OperationResult<List<uSDKPingResult>> runPings() {

        OperationResult<List<uSDKPingResult>> operationResult = new OperationResult<List<uSDKPingResult>>();
        // Starts as ERR_INTERNAL, so any exception path below returns that code along with the
        // results gathered so far.
        operationResult.setErrorCode(uSDKErrorConst.ERR_INTERNAL);

        // A null or empty host list returns ERR_USDK_INVALID_PARAM with no results and launches
        // nothing.
        if (CollectionUtil.isEmpty(urls)) {
            operationResult.setResult(null);
            operationResult.setErrorCode(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return operationResult;
        }

        List<PingProcess> processes = new ArrayList<Pinger.PingProcess>();

        try {

            for (String url : urls) {

                uSDKPingResult result = new uSDKPingResult();
                result.setUrl(url);
                result.setPacketLength(packetLength);

                // If one launch fails, the processes already started are still closed and
                // destroyed in the finally block.
                PingProcess process = startPing(url);

                if (process == null) {
                    throw new PingException();
                } else {
                    processes.add(process);
                    process.result = result;
                }
            }

            double lastProgress = 0;
            // Each round reads one line from every process in turn. readLine blocks, so a host
            // with slow output holds up the others.
            while (true) {

                double newProgress = 1.0;
                int doneCount = 0;

                for (PingProcess process : processes) {

                    String line = process.reader.readLine();

                    // A null line marks the end of output. A finished process keeps returning
                    // null, so it counts again in every later round.
                    if (line == null) {
                        doneCount++;
                    } else {
                        process.outputLog.append(line + "\n");
                        parseLine(line, process.result);
                    }

                    // Example: with count 100 and 37 replies parsed for this host, its progress is
                    // 0.37.
                    double progress = process.result.getSequenceNumber2Result().size()
                            / (double) count;

                    // find the slowest progress as the whole progress
                    if (progress < newProgress)
                        newProgress = progress;
                }

                // stop clears the listener, so isRunning turns false and the loop leaves through
                // PingException into cleanup.
                if (!isRunning() || lastProgress > progress) {
                    throw new PingException();
                }

                updateProgress(newProgress);
                lastProgress = newProgress;

                // Success needs every process to reach end of output in the same round.
                if (doneCount == processes.size()) {
                    operationResult.setErrorCode(uSDKErrorConst.RET_USDK_OK);
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (PingException e) {
            e.printStackTrace();
        } finally {

            // Runs on every exit path, closing the streams before destroying each process.
            for (PingProcess process : processes) {

                try {
                    if (process.reader != null) process.reader.close();
                    if (process.inputStream != null) process.inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (process.process != null) process.process.destroy();
            }
        }

        // Results are returned even after a failure, holding whatever lines were parsed before it.
        List<uSDKPingResult> results = new ArrayList<uSDKPingResult>();
        for (PingProcess process : processes) {
            results.add(process.result);
            Logger2.debug("ping result:" + process.outputLog);
        }

        operationResult.setResult(results);
        return operationResult;
    }

    private BackgroundTask asyncTask;

    public void stop(String info) {

        if (asyncTask != null) {
            asyncTask.cancel(true);
        }

        // Clearing the listener here tells the read loop to stop and keeps onPostExecute from
        // delivering results. A null info posts "ping stop", and with no active run nothing is
        // posted.
        postMessage(takeDeadlineTimer(true), info == null ? "ping stop" : info);
    }

    public boolean isRunning() {
        return takeDeadlineTimer(false) != null;
    }

    /**
     * Returns the current listener and, when clear is set, removes it in the same locked step. The
     * nested setDeadlineTimer call re-enters the lock this thread already holds.
     */
    private synchronized PingListener takeDeadlineTimer(boolean clear) {
        PingListener deadlineTimer = this.deadlineTimer;
        if (clear) setDeadlineTimer(null);
        return deadlineTimer;
    }

    private void updateProgress(double progress) {
        this.progress = progress;
    }

    private void parseLine(String srcStr, uSDKPingResult mPingRetInfo) {
        if (TextUtils.isEmpty(srcStr))
            return;

        try {
            // A reply line such as "icmp_seq=3 ttl=54 time=12.3 ms" records sequence 3 with time
            // 12.3 and the local receive time.
            if (srcStr.indexOf("icmp_seq") >= 0) {
                SinglePingResult result = new SinglePingResult();
                // 保存时间。（毫秒）
                result.setReceiveTime(System.currentTimeMillis());
                // 解析耗时
                result.setTimeUse(Double.valueOf(extractBetween("time=", " ms", srcStr)));
                // 添加本条数据
                mPingRetInfo.getSequenceNumber2Result().put(Integer.valueOf(extractBetween("icmp_seq=", " ttl", srcStr)), result);
            } else if (srcStr.indexOf("received") >= 0) {

                // 发送包数量
                String num = srcStr.substring(0, srcStr.indexOf(" packets transmitted"));
                // From "10 packets transmitted, 9 received, 10% packet loss" this gives a send
                // count of 10, a receive count of 9 and a loss rate of 0.1.
                mPingRetInfo.setSendCount(Integer.valueOf(srcStr.substring(0, srcStr.indexOf(" packets transmitted"))));

                // 接收包数量
                mPingRetInfo.setReceiveCount(Integer.valueOf(extractBetween("transmitted, ", " received", srcStr)));

                // 丢包率
                mPingRetInfo.setPacketLossRate(Double.valueOf(extractBetween("received, ", "% packet loss", srcStr)) / 100);
            } else if (srcStr.indexOf("rtt min/avg/max") >= 0) {

                // For "min/avg/max/mdev = 1.0/2.0/3.0/0.5 ms", the split gives fastest 1.0,
                // average 2.0 and slowest 3.0, and mdev is not used.
                String num = extractBetween("min/avg/max/mdev = ", " ms", srcStr);
                String[] sss = num.split("/");
                mPingRetInfo.setSlowestTimeCost(Double.valueOf(sss[2]));
                mPingRetInfo.setAverageTimeCost(Double.valueOf(sss[1]));
                mPingRetInfo.setFastestTimeCost(Double.valueOf(sss[0]));

            }
        } catch (Exception e) {
            // A missing flag makes extractBetween return an empty string, whose number parse
            // throws and lands here. A malformed line therefore only leaves some of that result's
            // fields unset.
            Logger2.error("parsePingResult fail !!! srcStr = " + srcStr);
            e.printStackTrace();
        }
    }

    /**
     * 从字符串中筛选数据
     *
     * @param startFlag 开始字符串
     * @param endFlag   结束字符串
     * @param srcStr    被解析的字符串
     * @return 返回筛选出来的字段
     */
    private String extractBetween(String startFlag, String endFlag, String srcStr) {
        String dstStr = "";

        // 判断源字符串是否无效
        if (TextUtils.isEmpty(srcStr))
            return dstStr;
        // Uses the first occurrence of each flag, so endFlag must appear after startFlag or
        // substring throws.
        if (srcStr.indexOf(startFlag) >= 0 && srcStr.indexOf(endFlag) >= 0) {
            dstStr = srcStr.substring(srcStr.indexOf(startFlag) + startFlag.length(), srcStr.indexOf(endFlag));
        }
        return dstStr;
    }

    private void postResults(final PingListener listener, final List<uSDKPingResult> results) {
        if (listener == null) {
            return;
        }

        // The listener is called from the library's main-thread drain queue, not from the
        // background thread.
        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                listener.onResults(results);
            }
        });
    }

    private void postMessage(final PingListener listener, final String info) {
        if (listener == null) {
            return;
        }

        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(info);
            }
        });
    }

    private void notifyProgress(final PingListener listener) {
        if (listener == null) {
            return;
        }

        // The progress field is read when the runnable runs, so the callback gets the latest value
        // rather than the value at posting time.
        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }
}
