/*
 * Shows the files in the strategy's log folder as a plain list of names with sizes in bytes, most
 * recently modified first, built once in onCreate. With no strategy, no folder or no files, it
 * shows a single "No log files" text instead.
 */
package com.dranonix.bclloglibrary.loginfo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonix.bclloglibrary.core.BCLLogReal;
import com.dranonix.bclloglibrary.core.BCLLogStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 日志文件列表: the log files of the strategy's folder, newest first; a tap shows the lines the
 * log manager currently holds for display.
 */
public class BCLLogFileListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        final List<String> names = new ArrayList<>();
        BCLLogStrategy strategy = BCLLogReal.getInstance().getStrategy();
        if (strategy != null && strategy.getLogFileDir() != null) {
            File[] files = new File(strategy.getLogFileDir()).listFiles();
            if (files != null) {
                // Comparing b to a reverses the order so newer lastModified values come first;
                // Long.compare avoids the overflow that subtracting could cause.
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File f : files) {
                    names.add(f.getName() + "  (" + f.length() + " B)");
                }
            }
        }
        if (names.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No log files");
            // Replaces the list view set above, so the empty case shows only the message.
            setContentView(empty);
            return;
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
