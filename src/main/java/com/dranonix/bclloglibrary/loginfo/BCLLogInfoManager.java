/*
 * Mirrors this app's logcat output into size-limited, split log files and keeps an in-memory
 * window of recent lines for one listener. start() stops any running tasks and runs
 * InitialLogListRunnable on a new thread; it reads the last lines of the newest split file and
 * posts them to the main looper. MyHandler then replaces the shown list, sends the full list to
 * the listener and starts LogCatchRunnable. That task streams logcat, appends this process's lines
 * to the current split file and posts each line back as an increment. The strategy must be set
 * before start(), and currentlyWrittenFilePath is shared so that the deletion methods leave the
 * active file alone.
 */
package com.dranonix.bclloglibrary.loginfo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclloglibrary.core.BCLLogReal;
import com.dranonix.bclloglibrary.core.BCLLogStrategy;
import com.dranonix.bclloglibrary.helper.BCLLogFileHelper;
import com.dranonix.bclloglibrary.helper.BCLLogRuntimeHelper;
import com.dranonix.bclloglibrary.util.BCLLogLimitTotalSizeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/*
 * 日志信息管理
 */
public class BCLLogInfoManager {

    /**
     * Message codes for MyHandler: 101 carries the full initial List of lines and 102 carries one
     * new BCLLogLogLine.
     */
    private static final int WHAT_INITIAL_LINES = 101;
    private static final int WHAT_ADD_LINE = 102;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile BCLLogInfoManager instance;
    // 控制启动
    private InitialLogListRunnable initialTask;
    /**
     * Capture task started by the handler after the initial lines arrive; any previous one is
     * stopped before it is replaced.
     */
    private LogCatchRunnable logCatchTask;
    // 展示的日志信息行集合
    private LinkedList<BCLLogLogLine> logListToShow = new LinkedList<>();
    // 日志文件夹大小
    private long fileDirSize = 0;
    // 策略
    private BCLLogStrategy strategy;
    // 初始日志文件名，用于日志声明周期
    private String initialLogFileName;
    // 正在写入的日志文件路径，用来判断是否正在写入
    private String currentlyWrittenFilePath;
    // 监听
    private OnLogCatchListener mListener;

    /**
     * Used only to resolve the default log and crash directories.
     */
    private Application app;

    private BCLLogInfoManager(Application app){
        this.app = app;
    }

    /**
     * Only the application passed on the first call is kept; arguments on later calls are ignored.
     */
    public static BCLLogInfoManager getInstance(Application application){
        if (instance == null) {
            synchronized(BCLLogInfoManager.class) {
                if (instance == null) {
                    instance = new BCLLogInfoManager(application);
                }
            }
        }
        return instance;
    }

    /**
     * Needs a non-null strategy. For each directory, an empty path falls back to the default, and
     * so does a missing path that mkdirs cannot create; an existing path is kept as it is.
     */
    public void onSetStrategy(){
        String logFileDir = strategy.getLogFileDir();
        if (TextUtils.isEmpty(logFileDir)){
            strategy.setLogFileDir(BCLLogFileHelper.getDefaultLogFileDir(app));
        } else {
            File logFileDirFile = new File(logFileDir);
            if (!logFileDirFile.exists()){
                boolean isCreated = logFileDirFile.mkdirs();
                if (!isCreated){
                    strategy.setLogFileDir(BCLLogFileHelper.getDefaultLogFileDir(app));
                }
            }
        }
        String crashLogFileDir = strategy.getCrashLogFileDir();
        if (TextUtils.isEmpty(crashLogFileDir)){
            strategy.setCrashLogFileDir(BCLLogFileHelper.getDefaultCrashLogFileDir(app));
        } else {
            File crashLogFileDirHandel = new File(crashLogFileDir);
            if (!crashLogFileDirHandel.exists()){
                boolean isCreated = crashLogFileDirHandel.mkdirs();
                if (!isCreated){
                    strategy.setCrashLogFileDir(BCLLogFileHelper.getDefaultCrashLogFileDir(app));
                }
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate while the handler keeps changing the live list.
     */
    public List<BCLLogLogLine> getLogListToShow() {
        return new ArrayList<>(logListToShow);
    }

    public BCLLogStrategy getStrategy() {
        return strategy;
    }

    /**
     * Directories are normalised at once; this must run before start(), because start() and both
     * tasks dereference strategy.
     */
    public void setStrategy(BCLLogStrategy strategy) {
        this.strategy = strategy;
        // 对策略中的路径进行处理
        onSetStrategy();
    }

    /*
     * 按大小删除日志文件
     */
    private void deleteBySizeLogFiles(){
        // Sorts the files oldest first and re-measures the folder before each candidate, stopping
        // once the size is at or below the remaining-size threshold. For example, with three 3 MB
        // files and a 4 MB threshold, it deletes the oldest (9 > 4), then the next (6 > 4), then
        // stops at 3. The file being written is always skipped.
        try {
            File[] listFiles = BCLLogLimitTotalSizeUtil.getAllLogFiles();
            if (listFiles == null){
                return;
            }
            // 按时间升序 [0] 最早
            Arrays.sort(listFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return Long.valueOf(o1.lastModified()).compareTo(o2.lastModified());
                }
            });
            for (File f : listFiles) {
                // 不删除正在写入的文件
                if (currentlyWrittenFilePath != null && currentlyWrittenFilePath.equals(f.getAbsolutePath())){
                    continue;
                }
                // 获取删除后的文件夹大小
                this.fileDirSize = BCLLogLimitTotalSizeUtil.getAllFileSize();
                // 不大于允许日志文件夹剩余最大值时，无需继续删除
                if (BCLLogReal.getInstance().getStrategy() == null) {
                    return;
                }
                // The threshold comes from BCLLogReal's strategy, not this manager's strategy
                // field.
                long remainFileSize = BCLLogReal.getInstance().getStrategy().getRemainFileSize();
                if (fileDirSize <= remainFileSize) {
                    break;
                }
                // 删除
                boolean isDelete = f.delete();
                if (isDelete){
                    BCLLog.d("delete log file : " + f.getName());
                    BCLLog.a("delete log file : " + f.getName());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
     * 将日志行写入文件
     * @param os 输出流
     * @param file 输出流对应的文件
     * @return 写入文件的日志字节大小
     */
    private long saveToFile(String lastLineStr, FileOutputStream os, File file){
        // Puts a newline before the line when the file already has content, so files never end
        // with a newline. Returns the UTF-8 byte count including that separator: "abc" appended to
        // a non-empty file gives "\nabc", which is 4 bytes. An empty or null line writes nothing
        // and returns 0.
        long writeByteSize = 0;
        if (TextUtils.isEmpty(lastLineStr)){
            return writeByteSize;
        }
        try {
            if (file.length() > 0) {
                lastLineStr = "\n" + lastLineStr;
            }
            writeByteSize = lastLineStr.getBytes(StandardCharsets.UTF_8).length;
            os.write(lastLineStr.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return writeByteSize;
    }

    /*
     * 获取最后一行
     */
    private String getLastLogLine(){
        // logcat -d dumps the current buffer and exits, so reading to EOF leaves the newest line.
        // Returns null for an empty buffer or on IOException, and the process is destroyed in
        // every case.
        Process logProcess = null;
        String lastLine = null;
        try {
            List<String> commandList = new ArrayList<String>(Arrays.asList("logcat", "-v", "time"));
            commandList.add("-d");
            logProcess = BCLLogRuntimeHelper.exec(commandList);
            BufferedReader mReader = new BufferedReader(new InputStreamReader(logProcess.getInputStream(), StandardCharsets.UTF_8), 8192);
            String line = null;
            while ((line = mReader.readLine()) != null) {
                lastLine = line;
            }
            mReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (logProcess != null) {
                BCLLogRuntimeHelper.destroy(logProcess);
            }
        }

        return lastLine;
    }

    /*
     * 获取日志文件名
     */
    private String getLogFileName(){
        // With LifeCycle splitting, returns the name fixed in start(). Other split types compute a
        // fresh name on each call and overwrite initialLogFileName, which lets LogCatchRunnable
        // notice when the name changes.
        if (strategy.getLogFileSplitType() == BCLLogStrategy.LogFileSplitType.LifeCycle){
            return initialLogFileName;
        }
        String logFileName = BCLLogFileHelper.getLogFileName(strategy.getLogFileSplitType());
        initialLogFileName = logFileName;
        return logFileName;
    }

    /*
     * 获取最新的分割日志文件的路径
     */
    public String getLatestSplitLogFile(){
        // Resolves the newest split file for the current base name; InitialLogListRunnable reads
        // its tail.
        String sourceLogFileName = strategy.getLogFileDir() + "/" + getLogFileName();

        return BCLLogFileHelper.getLatestSplitFilePath(sourceLogFileName);
    }

    /*
     * 开始获取日志信息 -> 1.初始化日志行集合 -> 2.实时刷新日志文件
     */
    public void start(){
        // Stopped tasks only see their flags on their next loop check. The handler's identity
        // check drops initial-line messages from a replaced task.
        if (initialTask != null){
            initialTask.stop();
        }
        if (logCatchTask != null){
            logCatchTask.stop();
        }
        // 初始日志文件名，用于日志生命周期
        initialLogFileName = BCLLogFileHelper.getLogFileName(strategy.getLogFileSplitType());
        // Only the initial read starts here; capture begins once its result reaches the main
        // thread.
        initialTask = new InitialLogListRunnable();
        new Thread(initialTask).start();
    }

    /*
     * 停止获取日志信息
     */
    public void stop(){
        // LogCatchRunnable tests its flag after readLine returns, so a stopped capture exits only
        // when logcat emits another line.
        if (initialTask != null){
            initialTask.stop();
        }
        if (logCatchTask != null){
            logCatchTask.stop();
        }
        if (logListToShow != null) {
            logListToShow.clear();
        }
    }

    /*
     * 注册监听
     */
    public void registerListener(OnLogCatchListener listener){
        this.mListener = listener;
    }

    /*
     * 移除监听
     */
    public void removeListener(){
        mListener = null;
    }

    /*
     * 刷新日志行属性
     */
    class MyHandler extends Handler {

        /**
         * Both tasks pass the main looper, so handleMessage and the listener callbacks run on the
         * main thread.
         */
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case WHAT_INITIAL_LINES:
                    // Each task owns its own handler, so this identity check accepts only the
                    // current, still-running initial task; a late message from a stopped or
                    // replaced task is ignored.
                    if (initialTask == null || initialTask.handler != this || !initialTask.isRunning) {
                        break;
                    }
                    List<BCLLogLogLine> lineList = (List<BCLLogLogLine>)msg.obj;
                    if (logListToShow != null) {
                        logListToShow.clear();
                        logListToShow.addAll(lineList);
                    }
                    // 1.回调 -> 全量
                    if (mListener != null) {
                        mListener.onLogCatch(lineList);
                    }
                    // 2.启动日志抓取
                    if (logCatchTask != null){
                        logCatchTask.stop();
                    }
                    // Capture starts only after the full list has been delivered, so the
                    // increments that follow always extend that list.
                    logCatchTask = new LogCatchRunnable();
                    new Thread(logCatchTask).start();
                    break;
                // No staleness check here, so lines already queued by a stopped capture task are
                // still added and reported.
                case WHAT_ADD_LINE:
                    BCLLogLogLine logLine = (BCLLogLogLine)msg.obj;
                    // 1.插入日志行集合 -> 超过最大展示行数，移除表头
                    if (logListToShow != null) {
                        logListToShow.add(logLine);
                        // Each add grows the list by one, so removing a single head line keeps the
                        // cap: with a maximum of 500, size 501 drops back to 500.
                        int maxLinesToShow = strategy.getMaxLinesToShow();
                        if (logListToShow.size() > maxLinesToShow) {
                            logListToShow.removeFirst();
                        }
                    }
                    // 2.回调 -> 增量
                    if (mListener != null) {
                        mListener.onLogCatch(Collections.singletonList(logLine));
                    }
                    break;
            }
        }
    }

    /*
     * 初始化日志行集合任务
     */
    class InitialLogListRunnable implements Runnable{
        // 是否正在运行
        private boolean isRunning = true;
        // 消息分发
        private MyHandler handler = new MyHandler(Looper.getMainLooper());

        /**
         * Scans backwards byte by byte, and each '\n' found yields the line after it. For
         * "a\nbb\nc" (length 6), ptr 4 gives "c", ptr 1 gives "bb", the loop ends at ptr 0 and "a"
         * is read from the start, giving [a, bb, c]. If the maximum were 2, the loop would break
         * at ptr 1 and "a" would be left out.
         */
        @Override
        public void run() {
            // 1.日志文件是否存在
            String logFile = getLatestSplitLogFile();
            File file = new File(logFile);
            // Even a missing file posts an empty list, so the handler still starts capture.
            if (!file.exists()){
                Message message = Message.obtain();
                message.what = WHAT_INITIAL_LINES;
                message.obj = new ArrayList<BCLLogLogLine>();
                handler.sendMessage(message);
                return;
            }
            // 2.读取日志文件最后 N 行
            RandomAccessFile randomFile = null;
            try {
                randomFile = new RandomAccessFile(logFile, "r");
                long fileLength = randomFile.length();
                if (fileLength > 0){
                    // 偏移量 从后往前，找到最后 N 行，对应的偏移量
                    long ptr = fileLength - 1;
                    List<BCLLogLogLine> lastLines = new ArrayList<>();
                    int count = 0;
                    while (ptr > 0 && isRunning) {
                        randomFile.seek(ptr);
                        // 读取到换行符
                        if (randomFile.readByte() == '\n') {
                            String readLine = randomFile.readLine();
                            // RandomAccessFile.readLine turns each byte into one char, so encoding
                            // back with ISO-8859-1 recovers the raw bytes, which are then decoded
                            // as UTF-8 to restore multibyte text.
                            lastLines.add(0, BCLLogLogLine.newLogLine(new String(readLine.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), false));
                            count++;
                            if (count == strategy.getMaxLinesToShow()) {
                                break;
                            }
                        }
                        --ptr;
                    }
                    // A stopped scan returns without posting, so no capture task is started from
                    // this run.
                    if (!isRunning){
                        return;
                    }
                    if (ptr == 0) {
                        randomFile.seek(0);
                        String readLine = randomFile.readLine();
                        lastLines.add(0, BCLLogLogLine.newLogLine(new String(readLine.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), false));
                    }
                    Message message = Message.obtain();
                    message.what = WHAT_INITIAL_LINES;
                    // The message gets its own copy, so clearing lastLines afterwards does not
                    // empty what the handler receives.
                    message.obj = new ArrayList<BCLLogLogLine>(lastLines);
                    handler.sendMessage(message);
                    lastLines.clear();
                } else {
                    Message message = Message.obtain();
                    message.what = WHAT_INITIAL_LINES;
                    message.obj = new ArrayList<BCLLogLogLine>();
                    handler.sendMessage(message);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a read failure an empty list is still posted, so capture still starts.
                Message message = Message.obtain();
                message.what = WHAT_INITIAL_LINES;
                message.obj = new ArrayList<BCLLogLogLine>();
                handler.sendMessage(message);
            } finally {
                if (randomFile != null) {
                    try {
                        randomFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * The flag is checked on each step of the backward scan.
         */
        public void stop(){
            isRunning = false;
        }
    }

    /*
     * 日志抓取
     */
    class LogCatchRunnable implements Runnable{
        // 是否正在运行
        private volatile boolean isRunning = true;
        // 消息分发
        private MyHandler handler = new MyHandler(Looper.getMainLooper());
        // 当前APP进程id
        private int mPid;

        /**
         * Taken once, to keep only lines logged by this process.
         */
        public LogCatchRunnable(){
            // 获取当前APP进程id
            mPid = android.os.Process.myPid();
        }

        @Override
        public void run() {
            // Without -d, logcat keeps streaming, so readLine blocks until new output arrives.
            List<String> commandList = Arrays.asList("logcat", "-v", "time");
            Process logProcess = null;
            FileOutputStream fos = null;
            BufferedReader reader = null;
            try {
                logProcess = BCLLogRuntimeHelper.exec(commandList);
                reader = new BufferedReader(new InputStreamReader(logProcess.getInputStream(), StandardCharsets.UTF_8), 8192);
                // 找到最后一行
                String lastLineStr = getLastLogLine();
                String line = null;
                BCLLogLogLine lastLine = null;
                // 是否找到最后一行，后续直接刷新即可
                boolean isFind = false;
                // 日志分割处理
                File file = null;
                String splitLogBasePathName = null;
                // 当前分割文件已写入的长度
                long fileLength = 0;
                // A missing strategy ends the task; finally still closes the reader and destroys
                // the process.
                if (strategy == null){
                    return;
                }
                splitLogBasePathName = strategy.getLogFileDir() + "/" + getLogFileName();
                String latestSplitFilePath = BCLLogFileHelper.getLatestSplitFilePath(splitLogBasePathName);
                file = new File(latestSplitFilePath);
                // Published so the deletion methods skip the file being appended to.
                currentlyWrittenFilePath = latestSplitFilePath;
                fos = new FileOutputStream(file, true);
                fileLength = file.length();
                // 边读边写
                long logFileMaxLength = strategy.getLogFileMaxLength();
                long allLogFileMaxLength = strategy.getAllLogFileMaxLength();
                // Ends when the logcat stream closes, or when isRunning is false after a line is
                // read.
                while ((line = reader.readLine()) != null && isRunning) {
                    // 找到最后一行，后续刷新
                    if ((lastLineStr == null || lastLineStr.equals(line)) && !isFind){
                        isFind = true;
                    }
                    if (!isFind){
                        continue;
                    }
                    lastLine = BCLLogLogLine.newLogLine(line, false);
                    // Lines whose parsed process id is not this app's are dropped before any write
                    // or post.
                    if (lastLine.getProcessId() != mPid){
                        continue;
                    }
                    // Recomputed on every line so that a time-based split type, whose name can
                    // change, switches to the matching file.
                    String currentBasePathName = strategy.getLogFileDir() + "/" + getLogFileName();
                    if (!currentBasePathName.equals(splitLogBasePathName)){
                        splitLogBasePathName = currentBasePathName;
                        file = new File(BCLLogFileHelper.getLatestSplitFilePath(splitLogBasePathName));
                        currentlyWrittenFilePath = file.getAbsolutePath();
                        fos.close();
                        fos = new FileOutputStream(file, true);
                        fileLength = file.length();
                    }
                    // 当前行存入文件 - 日志超过最大可写入值，则分割文件
                    long lastLineLength = line.getBytes(StandardCharsets.UTF_8).length;
                    // The separator newline is not counted here. With a 1024-byte limit, 1000
                    // bytes already written and a 30-byte line, 1030 > 1024, so a new split file
                    // is opened and the count resets to 0.
                    if ((fileLength + lastLineLength) > logFileMaxLength){
                        file = BCLLogFileHelper.createNewSplitFile(splitLogBasePathName);
                        currentlyWrittenFilePath = file.getAbsolutePath();
                        fos.close();
                        fos = new FileOutputStream(file, true);
                        fileLength = 0;
                    }
                    long codeByteSize = saveToFile(line, fos, file);
                    // Adds the bytes written, newline included, so the next size check sees the
                    // real length.
                    fileLength += codeByteSize;
                    // 当前日志文件夹大小，若超过允许的日志总大小，则开启删除
                    fileDirSize = BCLLogLimitTotalSizeUtil.getAllFileSize();
                    // Deletion runs when the folder size plus the current file's length passes the
                    // total limit, for example 9 MB + 2 MB > 10 MB.
                    if ((fileDirSize + fileLength) > allLogFileMaxLength) {
                        deleteBySizeLogFiles();
                    }
                    // 添加新行
                    Message message = Message.obtain();
                    // Every line that passes the filters is posted as an increment, whatever
                    // saveToFile returned.
                    message.what = WHAT_ADD_LINE;
                    message.obj = lastLine;
                    handler.sendMessage(message);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // 关流
                try {
                    // The file stream and reader are closed and the logcat process is destroyed on
                    // every exit path.
                    if (fos != null){
                        fos.close();
                    }
                    if (reader != null){
                        reader.close();
                    }
                    if (logProcess != null){
                        BCLLogRuntimeHelper.destroy(logProcess);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Read through a volatile field, so the capture thread sees the change on its next loop
         * check.
         */
        public void stop(){
            isRunning = false;
        }
    }

    /*
     * 回调
     */
    public interface OnLogCatchListener{
        /**
         * Called on the main thread, first with the full initial list after each start and then
         * with one-element lists per new line.
         */
        void onLogCatch(List<BCLLogLogLine> logLineList);
    }

    /*
     * 删除过期日志
     */
    public void deleteExpiredLogFiles(){
        // A negative retention disables this; 0 deletes everything modified before now. The
        // arithmetic is in long: 7 days is 604,800,000 ms. Unlike deleteAllLogFiles, it does not
        // skip the file being written.
        try {
            int logFileRetentionDays = strategy.getLogFileRetentionDays();
            if (logFileRetentionDays < 0){
                return;
            }
            long now = System.currentTimeMillis();
            long retentionDays = logFileRetentionDays;
            long retentionTimeDx = retentionDays * 24 * 60 * 60 * 1000;
            long expirationTime = now - retentionTimeDx;
            String logFileDir = strategy.getLogFileDir();
            File logFileDirFile = new File(logFileDir);
            File[] logFiles = logFileDirFile.listFiles();
            if (logFiles != null){
                for (File logFile: logFiles){
                    if (logFile.lastModified() < expirationTime){
                        boolean isDelete = logFile.delete();
                        if (isDelete){
                            BCLLog.d("delete log file : " + logFile.getName());
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
     * 删除所有日志 || 无论是否已过期
     */
    public void deleteAllLogFiles(){
        // Deletes every entry in the log directory, whatever its age, except the file being
        // written; a listing of null, such as for a missing directory, deletes nothing.
        try {
            String logFileDir = strategy.getLogFileDir();
            File logFileDirFile = new File(logFileDir);
            File[] logFiles = logFileDirFile.listFiles();
            if (logFiles != null){
                for (File logFile: logFiles){
                    // 不删除正在写入的文件
                    if (currentlyWrittenFilePath != null && currentlyWrittenFilePath.equals(logFile.getAbsolutePath())){
                        continue;
                    }
                    boolean isDelete = logFile.delete();
                    if (isDelete){
                        BCLLog.d("delete log file : " + logFile.getName());
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
