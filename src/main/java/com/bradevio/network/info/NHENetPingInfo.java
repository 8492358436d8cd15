/*
 * Tests reachability of a host by running the system ping command five times and returning the
 * statistics part of its output, or an empty string when the host is empty, ping exits with an
 * error or the process cannot run.
 */
package com.bradevio.network.info;

import android.text.TextUtils;

import com.bradevio.network.INHENetInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NHENetPingInfo implements INHENetInfo {
    private static final String PING_COMMAND_FORMAT = "ping -c %s %s";
    private static final int PING_COUNT = 5;

    @Override
    public String getTitle() {
        return "PING";
    }

    @Override
    public String startCheck(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Process process = null;
        StringBuffer stringBuffer = new StringBuffer();
        Runtime runtime = Runtime.getRuntime();
        try {
            try {
                // With PING_COUNT 5 and host fw.cn-service.example this runs "ping -c 5
                // fw.cn-service.example"; waitFor blocks until all five probes finish.
                process = runtime.exec(String.format(PING_COMMAND_FORMAT, PING_COUNT, url));
                process.waitFor();
                // A non-zero exit status skips reading, so the method returns an empty string.
                if (process.exitValue() == 0) {
                    InputStreamReader p = new InputStreamReader(process.getInputStream());
                    BufferedReader buffreader = new BufferedReader(p);
                    // Only keep the summary lines starting at the statistics header
                    boolean isStartAppendResult = false;
                    String line;
                    while ((line = buffreader.readLine()) != null) {
                        if (line.contains("statistics")) {
                            isStartAppendResult = true;
                        }
                        if (isStartAppendResult) {
                            // Lines are appended without separators, so the summary comes back as
                            // one joined line.
                            stringBuffer.append(line);
                        }
                    }
                }
                return stringBuffer.toString();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } catch (InterruptedException e) {
                e.printStackTrace();
                return "";
            }
        } finally {
            // The process is destroyed on every path, including after an interrupt or read
            // failure.
            if (process != null) {
                process.destroy();
            }
            runtime.gc();
        }
    }
}
