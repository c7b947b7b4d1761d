/*
 * Keeps two JSON payloads, an SDK configuration and an A/B-test experiment set, as files named
 * "conf" and "exp" under one root directory, and mirrors them in memory. At startup, initialize
 * reads each file present through CountingInputStream and streamToBytes. It sends "conf" to
 * parseConf, which pushes settings into the DAConfig singleton, and "exp" to parseExp, which
 * builds the shared ExperimentResponse. putConf and putExp write a new payload to disk first, then
 * parse it and stamp a modification time. Lookups read the in-memory response, and getVariable
 * falls back to the exp file when nothing is loaded.
 */
package com.netease.mobidroid;

import android.text.TextUtils;

import com.netease.mobidroid.abtest.Experiment;
import com.netease.mobidroid.abtest.ExperimentResponse;
import com.netease.mobidroid.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缓存实体类，使用文件保存
 */
public class DiskBasedCache {

    private static final String TAG = "DA.DiskBasedCache";

    /**
     * Marker value stored by saveDefaultValue and recognised by isDefault, marking a name that was
     * saved locally rather than parsed from a payload.
     */
    private static final String DEFAULT_VARIABLE = "$DEFAULT";


    /**
     * Names of the files inside the root directory; initialize dispatches on these exact names, so
     * any other file there is read but otherwise ignored.
     */
    private static final String FILE_NAME_CONF = "conf";
    private static final String FILE_NAME_EXP = "exp";
    /**
     * Shared in-memory experiment response; null means nothing is loaded or it was cleared, which
     * getVariable treats as a cue to reload from disk and isEmpty reports.
     */
    private ExperimentResponse mExpResponse;


    /** Root directory to use for the cache. */
    private final String mRootDirectory;

    /**
     * Reads the whole file byte by byte and decodes it with the platform default charset,
     * returning "" when the file does not exist. Because os is created after the stream, a failure
     * to open the file leaves os null and the method falls through to "".
     */
    private synchronized String getResponseFromDisk(String fileName) {

        File file = getFileForKey(fileName);
        if (!file.exists()) {
            return "";
        }
        BufferedInputStream fis = null;
        ByteArrayOutputStream os = null;
        try {
            fis = new BufferedInputStream(new FileInputStream(
                    file));

            os = new ByteArrayOutputStream();
            int b;
            while ((b = fis.read()) != -1) {
                os.write(b);
            }
            return os.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
            // Return whatever was read before the failure
            if (os != null) {
                return os.toString();
            }
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return "";
    }


    /**
     * Stores the path only; the directory itself is created lazily by getFileForKey or initialize.
     */
    public DiskBasedCache(String rootDirectory) {
        mRootDirectory = rootDirectory;
    }


    public static void makeRootDirectory(String rootDirectory) {
        File file = new File(rootDirectory);
        if (!file.exists()) {
            // noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }
    }

    /**
     * Applies the "sdk" object to DAConfig key by key, ignoring unknown keys and "autoLog". A
     * missing "sdk" object makes keys() fail on null, and any exception silently ends parsing
     * while keeping the settings already applied.
     */
    private void parseConf(String conf) {
        try {
            JSONObject jsonObject = new JSONObject(conf);
            JSONObject sdkObject = jsonObject.optJSONObject("sdk");
            @SuppressWarnings("unchecked")
            Iterator<String> it = (Iterator<String>) sdkObject.keys();
            DAConfig config = DAConfig.getInstance();
            while (it.hasNext()) {
                String next = it.next();
                switch (next) {
                    case "enableABTest":
                        config.enableABTest(sdkObject.optBoolean(next));
                        break;
                    case "abTestInterval":
                        double optDouble = sdkObject.optDouble(next);
                        // Intervals arrive in hours and are converted to milliseconds, so 0.5
                        // becomes 0.5 * 3600000 = 1800000; a non-numeric value gives NaN, which
                        // the cast turns into 0.
                        config.setAbTestInterval((long) (optDouble * 60 * 60 * 1000));
                        break;
                    case "updateInterval":
                        optDouble = sdkObject.optDouble(next);
                        config.setUpdateInterval((long) (optDouble * 60 * 60 * 1000));
                        break;
                    case "autoLog":
                        break;
                    case "pageLog":
                        config.enablePageLog(sdkObject.optBoolean(next));
                        break;
                    case "uploadInterval":
                        // The value is passed through without unit conversion, truncated to a
                        // whole number; 0, including a non-numeric value via NaN, keeps the
                        // existing flush interval.
                        long intValue = (long) sdkObject.optDouble(next);
                        if (intValue != 0) {
                            config.setFlushInterval(intValue);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds Experiment objects from "experiments" and a name-to-value map from "variables", then
     * stores both into mExpResponse, reusing the existing object if there is one. A missing
     * "experiments" array yields an empty array. A missing "variables" object fails on keys(), and
     * then the previous mExpResponse is returned unchanged.
     */
    private ExperimentResponse parseExp(String exp) {

        try {
            JSONObject jsonObject = new JSONObject(exp);
            JSONArray expArray = jsonObject.optJSONArray("experiments");
            int expLen = expArray == null ? 0 : expArray.length();
            Experiment[] experiments = new Experiment[expLen];

            if (expLen > 0) {
                for (int i = 0; i < expLen; i++) {
                    JSONObject expObject = expArray.optJSONObject(i);
                    Experiment experiment = new Experiment();
                    experiment.setExperimentId(expObject.optString("experimentId"));
                    experiment.setVersionId(expObject.optString("versionId"));
                    JSONArray varArray = expObject.optJSONArray("variables");
                    int varLen = varArray == null ? 0 : varArray.length();
                    String[] variables = new String[varLen];
                    for (int j = 0; j < varLen; j++) {
                        variables[j] = varArray.optString(j);
                    }
                    experiment.setVariables(variables);
                    experiments[i] = experiment;
                }
            }

            JSONObject varObject = jsonObject.optJSONObject("variables");

            @SuppressWarnings("unchecked")
            Iterator<String> it = (Iterator<String>) varObject.keys();
            Map<String, Object> variables = new HashMap<>();
            while (it.hasNext()) {
                String next = it.next();
                // opt keeps the raw JSON type, so a value may be a String, Boolean, Number,
                // JSONObject or JSONArray.
                variables.put(next, varObject.opt(next));
            }
            if (mExpResponse == null) {
                mExpResponse = new ExperimentResponse();
            }
            mExpResponse.setExperiments(experiments);
            mExpResponse.setVariables(variables);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mExpResponse;
    }

    /**
     * Overwrites the file in full with the string's bytes in the default charset. Errors
     * propagate, so putConf and putExp skip parsing when the write fails.
     */
    private synchronized void put(String fileName, String exp) throws Exception {
        if (exp == null) {
            return;
        }
        File file = getFileForKey(fileName);
        OutputStream fos = new BufferedOutputStream(createOutputStream(file));
        try {
            fos.write(exp.getBytes());
        } finally {
            fos.close();
        }
    }

    /**
     * Reads exactly length bytes. It rejects negative lengths, lengths past what the stream
     * reports remaining, and lengths that overflow int; for example, 3000000000 casts to a
     * negative int and fails the equality check. readFully throws if the data ends early.
     */
    public static byte[] streamToBytes(CountingInputStream in, long length) throws IOException {
        long maxLength = in.bytesRemaining();
        if (length < 0 || length > maxLength || (int) length != length) {
            throw new IOException("streamToBytes length=" + length + ", maxLength=" + maxLength);
        }
        byte[] bytes = new byte[(int) length];
        new DataInputStream(in).readFully(bytes);
        return bytes;
    }

    /**
     * Clears the cache. Deletes all cached files from disk.
     */
    public synchronized void clear() {
        // Only direct children are deleted, and mExpResponse is left as is, so lookups keep
        // returning cached values after the files are gone.
        File[] files = new File(mRootDirectory).listFiles();
        if (files != null) {
            for (File file : files) {
                // noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
        LogUtil.d(TAG,"Cache cleared.");
    }

    /**
     * Unlike clear, this also drops the cached response, so the next getVariable finds no file and
     * returns null.
     */
    public synchronized void clearExp() {
        mExpResponse = null;
        File file = getFileForKey(FILE_NAME_EXP);
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * Re-applies the stored configuration; an empty or missing file leaves DAConfig untouched.
     */
    public synchronized void getConfigFromDisk() {
        String conf = getResponseFromDisk(FILE_NAME_CONF);
        if (!TextUtils.isEmpty(conf)) {
            parseConf(conf);
        }
    }

    public synchronized Experiment[] getExperiments() {
        return mExpResponse != null ? mExpResponse.getExperiments() : null;
    }

    /**
     * Creates the root directory on every call so writes never fail because it is missing, then
     * resolves key inside it.
     */
    public File getFileForKey(String key) {
        makeRootDirectory(mRootDirectory);
        return new File(mRootDirectory, key);
    }

    /**
     * Returns the first experiment in array order whose variable list contains name exactly, or
     * null when none matches or nothing is loaded. The flag carries the inner break out of the
     * outer loop, so i < expLen afterwards means a match sits at index i.
     */
    public synchronized Experiment getTargetExp(String name) {
        boolean isFindExp = false;
        Experiment[] experiments = getExperiments();
        int expLen = experiments == null ? 0 : experiments.length;
        int i;
        for (i = 0; i < expLen; i++) {
            Experiment exp = experiments[i];
            String[] variables = exp.getVariables();
            int length = variables == null ? 0 : variables.length;
            for (int j = 0; j < length; j++) {
                if (variables[j].equals(name)) {
                    isFindExp = true;
                    break;
                }
            }
            if (isFindExp) {
                break;
            }
        }
        if (i < expLen) {
            return experiments[i];
        }
        return null;
    }

    /**
     * Lazily loads the exp file when no response is cached, then looks the key up. It returns null
     * for an unknown key and the marker string for names saved by saveDefaultValue, which
     * isDefault tells apart.
     */
    public synchronized Object getVariable(String key) {
        if (mExpResponse == null) {
            String exp = getResponseFromDisk(FILE_NAME_EXP);
            if (!TextUtils.isEmpty(exp)) {
                mExpResponse = parseExp(exp);
            }
        }
        if (mExpResponse != null) {
            Map<String, Object> variables = mExpResponse.getVariables();
            if (variables != null) {
                return variables.get(key);
            }
        }
        return null;
    }

    /**
     * If the directory is missing, creates it and returns, since there is nothing to load.
     * Otherwise each file is read fully, conf and exp are parsed, and the file's last-modified
     * time is recorded in DAConfig. A failure on one file is swallowed and the loop moves on.
     */
    public synchronized void initialize() {
        File rootDirectory = new File(mRootDirectory);
        if (!rootDirectory.exists()) {
            if (!rootDirectory.mkdirs()) {
                LogUtil.e(TAG, "Unable to create cache dir " + rootDirectory.getAbsolutePath());
            }
            return;
        }

        File[] files = rootDirectory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            long entrySize = file.length();
            String json;
            try {
                CountingInputStream cis =
                        new CountingInputStream(
                                new BufferedInputStream(createInputStream(file)), entrySize);
                try {
                    // The declared size comes from file.length(), so CountingInputStream bounds
                    // the read to the file's size at that moment.
                    json = new String(streamToBytes(cis, entrySize));
                } finally {
                    cis.close();
                }
                if (!TextUtils.isEmpty(json)) {
                    switch (file.getName()) {
                        case FILE_NAME_CONF:
                            parseConf(json);
                            DAConfig.getInstance().setConfigModTime(file.lastModified());
                            break;
                        case FILE_NAME_EXP:
                            mExpResponse = parseExp(json);
                            DAConfig.getInstance().setExpModTime(file.lastModified());
                            break;
                        default:
                            break;

                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    public synchronized void putConf(String conf) {
        if (conf == null) {
            return;
        }
        try {
            // Writing comes before parsing, so a failed write leaves both the file and the
            // in-memory settings unchanged.
            put(FILE_NAME_CONF, conf);
            parseConf(conf);
            DAConfig.getInstance().setConfigModTime(System.currentTimeMillis());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized void putExp(String exp) {
        if (exp == null) {
            return;
        }
        try {
            put(FILE_NAME_EXP, exp);
            // If parsing fails, parseExp returns the previous response, so memory keeps the old
            // data while the file already holds the new payload.
            mExpResponse = parseExp(exp);
            DAConfig.getInstance().setExpModTime(System.currentTimeMillis());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records name with the marker value, overwriting any existing value and creating the response
     * and map if needed. It then rewrites the whole exp file from toJsonString, and putExp
     * re-parses it into mExpResponse.
     */
    public synchronized void saveDefaultValue(String name) {
        if (mExpResponse == null) {
            mExpResponse = new ExperimentResponse();
        }
        Map<String, Object> variables = mExpResponse.getVariables();
        if (variables == null) {
            variables = new HashMap<>();
            mExpResponse.setVariables(variables);
        }
        variables.put(name, DEFAULT_VARIABLE);
        putExp(mExpResponse.toJsonString());
    }


    /**
     * Counts the bytes delivered by both read overloads against a declared total, so streamToBytes
     * can check how many remain.
     */
    static public class CountingInputStream extends FilterInputStream {

        private final long length;
        private long bytesRead;

        public CountingInputStream(InputStream in, long length) {
            super(in);
            this.length = length;
        }


        @Override
        public int read() throws IOException {
            int result = super.read();
            if (result != -1) {
                bytesRead++;
            }
            return result;
        }


        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            int result = super.read(buffer, offset, count);
            if (result != -1) {
                bytesRead += result;
            }
            return result;
        }

        public long bytesRead() {
            return bytesRead;
        }

        public long bytesRemaining() {
            return length - bytesRead;
        }
    }

    /**
     * initialize and put open their streams through these two methods instead of constructing them
     * directly.
     */
    public InputStream createInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public OutputStream createOutputStream(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    public Map<String, Object> getVariables() {
        return mExpResponse != null ? mExpResponse.getVariables() : null;
    }

    /**
     * Compares by equals, so a payload string value identical to the marker also counts as
     * default.
     */
    public boolean isDefault(Object value) {
        return value != null && DEFAULT_VARIABLE.equals(value);
    }

    /**
     * Checks memory only, not the file, so this can be true before getVariable lazily loads the
     * exp file.
     */
    public boolean isEmpty() {
        return mExpResponse == null;
    }
}
