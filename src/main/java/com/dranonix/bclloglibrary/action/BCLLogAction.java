/*
 * Appends action log lines to text files in one folder: one base file per day, plus numbered split
 * files when a file would grow past a size cap. It also deletes files that are too old or that
 * push the folder over a total size. Callers call init with the Application, optionally set a
 * folder, then call startActionLog to open an append stream. setActionLog hands each line to a
 * single-thread executor whose LogCatchRunnable writes it under the same instance lock that
 * startActionLog and stop take, so writing, reopening and closing never interleave. Size limits
 * come from BCLLogReal's strategy when one is set; otherwise a 10 MB per-file default applies and
 * total-size pruning is skipped.
 */
package com.dranonix.bclloglibrary.action;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclloglibrary.core.BCLLogReal;
import com.dranonix.bclloglibrary.util.BCLLogDateUtil;
import com.dranonix.bclloglibrary.util.BCLLogLimitTotalSizeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BCLLogAction {

        /**
         * Absolute path the open stream writes to; it detects when the target file has changed and
         * is never deleted by size pruning.
         */
        private String currentlyWrittenFilePath; //当前在写的日志
        private static volatile BCLLogAction instance;
        private Application application;

    //日志保存的文件夹
    private String filePath;

    private boolean actionStarted ;

    private FileOutputStream writeLogFos;

    private ExecutorService cachedThreadPool;

    /**
     * 10 * 1024 * 1024 bytes, used only when BCLLogReal has no strategy.
     */
    private final long defaultFileMaxLength = 10485760L;//默认最大值，单位byte 10M

    /**
     * 3 days means files last modified more than 259,200,000 ms ago are deleted; a negative value
     * turns this off.
     */
    private int logFileRetentionDays = 3; //日志的保留天数，超过后会被删除

    /**
     * Snapshot of the folder's total size from BCLLogLimitTotalSizeUtil, refreshed at start, on
     * each rollover and during size pruning rather than on every write.
     */
    private long fileDirSize; //日志的目录文件夹大小

    public static BCLLogAction getInstance() {

            if (instance == null){
                synchronized (BCLLogAction.class) {
                    if (instance == null){
                        instance = new BCLLogAction();
                    }
                }
            }

            return instance;
        }

        public void init(Application app){
            this.application = app;
        }


        /**
         * The single-thread executor keeps lines in submission order. Lines submitted before
         * startActionLog or after stop are dropped by the runnable, but they are still mirrored to
         * BCLLog when it is started.
         */
        public void setActionLog(String data){
            synchronized (BCLLogAction.class) {
                if (cachedThreadPool == null){
                    cachedThreadPool = Executors.newSingleThreadExecutor();
                }
            }

            cachedThreadPool.execute(  new LogCatchRunnable(data));

            if (BCLLog.isStarted()){
                BCLLog.e(data);
            }
        }

        public void setActionLogFilePath(String filePath){
            setLogFileDir(filePath);
        }

        public String getLogFileDir(){

            if (TextUtils.isEmpty(filePath) ){
                filePath = getDefaultLogFileDir(application);
            }

            return filePath;
        }

        private void setLogFileDir(String fileDir){
            this.filePath = fileDir;
        }

        private final String BCLLOG_ACTION_FILE_PATH_DEFAULT  = "bcllogaction";

        /**
         * Does nothing until init has supplied an Application. It prunes expired files before
         * choosing the file to resume, so that choice only sees files that are kept.
         */
        public synchronized void startActionLog(){

            if (application == null){
                return ;
            }

            if (TextUtils.isEmpty(filePath)){
                filePath = getDefaultLogFileDir(application);

            }
            createFileDir(filePath);

            deleteExpiredLogFiles();//删除过期的日志文件

            synchronized (BCLLogAction.class) {
                if (cachedThreadPool == null){
                    cachedThreadPool = Executors.newSingleThreadExecutor();
                }
            }


            String tempPath = getLatestSplitFilePath();

            File currentFile  = new File(tempPath);
            currentlyWrittenFilePath = tempPath;
            fileDirSize =  BCLLogLimitTotalSizeUtil.getAllFileSize();
            actionStarted = true;
            try {
                // The field is cleared before close so that a failing close does not leave a
                // closed stream in use; the new stream appends rather than truncating.
                if (writeLogFos != null){
                    FileOutputStream oldFos = writeLogFos;
                    writeLogFos = null;
                    oldFos.close();
                }
                writeLogFos = new FileOutputStream(currentFile,true);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        public synchronized void stop(){
            try {
                // The flag is cleared first, so queued runnables return without reopening the
                // stream.
                actionStarted = false;
                if (writeLogFos != null){
                    writeLogFos.close();
                    writeLogFos = null;
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        public boolean isActionStarted(){
            return actionStarted;
        }


        /**
         * When the folder cannot be created or no folder is given, filePath falls back to the
         * default folder, which getDefaultLogFileDir creates itself.
         */
        public void createFileDir(String fileDir ){

            if (application == null){
                BCLLog.e("application == null");
                return;
            }

            if( !TextUtils.isEmpty(fileDir)){
                File file = new File(fileDir);
                if(! file.exists()){
                    boolean bo = file.mkdirs();
                    if(!bo){
                        setLogFileDir(getDefaultLogFileDir(application));
                    }
                }

            }else {

                setLogFileDir(getDefaultLogFileDir(application));
            }
        }

        /**
         * Returns an empty string when context is null, external storage is unavailable, or the
         * subfolder cannot be made.
         */
        public String getDefaultLogFileDir(Context context){

            if (context == null){
                BCLLog.e("context == null");
               return "";
            }

            String logFileDir = "";
            File sdRoot = context.getExternalFilesDir(null);
            if(sdRoot != null){
                String dir = "/"+ BCLLOG_ACTION_FILE_PATH_DEFAULT;
                File mkFile = new File(sdRoot.getAbsolutePath()+dir);

                if(!mkFile.exists() )
                {
                    boolean bo = mkFile.mkdir();
                    if(bo){
                        logFileDir = mkFile.getAbsolutePath();
                    }

                }else{
                    logFileDir = mkFile.getAbsolutePath();
                }

            }

            return logFileDir;
        }


        /**
         * Returns the UTF-8 byte count written, or 0 for a null stream or empty content. The count
         * is taken before the write, so it is returned even if the write throws.
         */
        private long saveToFile(String content,FileOutputStream   fos) {
            long fileSize = 0L;
            if (fos == null){
                return 0L;
            }

            if (TextUtils.isEmpty(content)){
                return 0L;
            }

            try {
                fileSize  =   content.getBytes(StandardCharsets.UTF_8).length;
                fos.write(content.getBytes(StandardCharsets.UTF_8));

            } catch (IOException e) {
                e.printStackTrace();
            }

            return fileSize;
        }





        /**
         * If the folder is empty, or its newest file was last modified on another day, the path is
         * today's base file. Otherwise the newest file's name is split at underscores, and the
         * piece after the first one, minus .txt, is read as a number. For example, for
         * <today>_2.txt the next suffix is 3; <today>_3.txt is returned if it exists, otherwise
         * the newest file itself. A base <today>.txt gives suffix 1.
         */
        public String getLatestSplitFilePath(){

            File fileDir = new File(getLogFileDir());
            File[] listFiles = fileDir.listFiles();

            if (listFiles == null || listFiles.length == 0 ) return  getLogFileDir() +
                    "/" + BCLLogDateUtil.getDateOfTodayString() + ".txt";



            Arrays.sort(listFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return Long.valueOf(o1.lastModified()).compareTo(o2.lastModified());
                }
            });
            File file = listFiles[listFiles.length-1];


            String fileTime  = BCLLogDateUtil.getlastModifiedTime(file.lastModified());

            String currentTime  =  BCLLogDateUtil.getDateOfTodayString();

            if (fileTime.equals(currentTime)){


                int splitSuffix = 1;
                String[] split = file.getName().split("_");
                if (split.length > 1 ){
                    String tip = split[1];
                    if (tip.endsWith(".txt")) tip =  tip.split("\\.")[0];
                    int nextSplit =  Integer.parseInt(tip);
                    splitSuffix = nextSplit + 1;
                }

                String tempPath =  getLogFileDir() +
                        "/" + BCLLogDateUtil.getDateOfTodayString() + "_" + splitSuffix  + ".txt";

                File  tempFile  = new File(tempPath) ;

                if (tempFile.exists()){
                    return  tempPath;
                }

                return file.getAbsolutePath();

            }else {

                return getLogFileDir() +
                        "/" + BCLLogDateUtil.getDateOfTodayString() + ".txt";
            }



        }


        /**
         * Deletes oldest-first, skipping the file being written. The folder size is recomputed
         * before each deletion, and deleting stops once it is at or below the strategy's remain
         * size. Nothing is deleted without a strategy.
         */
        private void deleteBySizeLogFiles() {
            try {
                File[] listFiles = BCLLogLimitTotalSizeUtil.getAllLogFiles();
                if (listFiles == null) {
                    return;
                }
                Arrays.sort(listFiles, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return Long.valueOf(o1.lastModified()).compareTo(o2.lastModified());
                    }
                });
                for (File deleteFile : listFiles) {
                    /*不能删除正在写的文件*/
                    if (currentlyWrittenFilePath != null && currentlyWrittenFilePath.equals(deleteFile.getAbsolutePath()))
                        continue;
                    fileDirSize = BCLLogLimitTotalSizeUtil.getAllFileSize();
                    if (BCLLogReal.getInstance().getStrategy() == null) {
                        return;
                    }
                    long allLogFileMaxLength = BCLLogReal.getInstance().getStrategy().getRemainFileSize();
                    if (fileDirSize <= allLogFileMaxLength) {
                        break;
                    }
                    if (deleteFile.delete()) {
                        BCLLog.d("delete log file : " + deleteFile.getName());
                        BCLLog.a("delete log file : " + deleteFile.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 删除过期的日志文件
         * logFileRetentionDays<0不管理日志文件
         */
        public void deleteExpiredLogFiles() {
            try {
                if (logFileRetentionDays < 0) return;
                long daysInMillisecond = 24L * 60L * 60L * 1000L;
                long millisecondsLong = logFileRetentionDays * daysInMillisecond;
                long currentTime = System.currentTimeMillis();
                long expireTime = currentTime - millisecondsLong;

                String logFilePath = getLogFileDir();
                File file = new File(logFilePath);
                File[] listFiles = file.listFiles();
                if (listFiles == null) return;
                for (File file2 : listFiles) {
                    long lastModifiedTime = file2.lastModified();
                    if (lastModifiedTime < expireTime) {
                        if (file2.delete()) {
                            BCLLog.d("delete log file : " + file2.getName());
                            BCLLog.a("delete log file : " + file2.getName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        /**
         * Holds one line and writes it when the executor runs it; the work holds the instance
         * lock.
         */
        class LogCatchRunnable implements Runnable {

            private String line;

            public LogCatchRunnable(String data) {
                this.line = data;
            }

            @Override
            public void run() {
                synchronized (BCLLogAction.this) {
                try {
                    if (!actionStarted)
                    {
                        return;
                    }
                    // The latest path is resolved again for every line, so a new day or a newer
                    // split file moves writing there. The old stream is closed first.
                    String fileName =    getLatestSplitFilePath();
                    File currentFile  = new File(fileName);
                    long currentFileSize =   currentFile.length();

                    if (!currentFile.getAbsolutePath().equals(currentlyWrittenFilePath)) {
                        if (writeLogFos != null) {
                            writeLogFos.close();
                            writeLogFos = null;
                        }
                        currentlyWrittenFilePath = currentFile.getAbsolutePath();
                    }

                    if (writeLogFos == null) {
                        writeLogFos = new FileOutputStream(currentFile,true);
                    }

                    if (line == null) {
                        return;
                    }

                    long maxSize =  defaultFileMaxLength;
                    if (BCLLogReal.getInstance().getStrategy() != null){
                         maxSize = BCLLogReal.getInstance().getStrategy().getLogFileMaxLength();
                    }
                    int lineSize = line.getBytes(StandardCharsets.UTF_8).length;

                    // Rollover example: with a 10,485,760-byte cap, a <today>.txt of 10,485,000
                    // bytes and a 1,000-byte line, the sum 10,486,000 is over the cap. The name
                    // has no underscore, so suffix 1 is used and the line goes to <today>_1.txt.
                    if (currentFileSize + lineSize > maxSize ){

                        int splitSuffix = 1;
                        String[] split = currentFile.getName().split("_");
                        if (split.length > 1 ){
                            String tip = split[1];
                            if (tip.endsWith(".txt")) tip =  tip.split("\\.")[0];
                            int nextSplit =  Integer.parseInt(tip);
                            splitSuffix = nextSplit + 1;
                        }

                        String tempPath =  getLogFileDir() +
                                "/" + BCLLogDateUtil.getDateOfTodayString() + "_" + splitSuffix  + ".txt";
                        File  tempFile  = new File(tempPath) ;
                        fileDirSize =    BCLLogLimitTotalSizeUtil.getAllFileSize();
                        currentlyWrittenFilePath = tempFile.getAbsolutePath();


                        writeLogFos.close();
                        writeLogFos = new FileOutputStream(tempFile,true);

                    }


                    long  writeFileSize = saveToFile(line, writeLogFos);

                    currentFileSize = currentFileSize + writeFileSize;

                    line = "";

                    if (BCLLogReal.getInstance().getStrategy() != null){

                        long allLogFileMaxLength = BCLLogReal.getInstance().getStrategy().getAllLogFileMaxLength();

                        // Compares the last folder snapshot plus this file's running size against
                        // the strategy's total cap, and prunes only when that sum is exceeded.
                        if (fileDirSize + currentFileSize > allLogFileMaxLength) {
                            deleteBySizeLogFiles();
                        }
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            }
        }

}
