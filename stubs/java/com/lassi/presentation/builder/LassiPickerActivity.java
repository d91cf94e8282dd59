// Stand-in for the unserved library Lassi: its picker screen, a plain list of files to pick one from.
package com.lassi.presentation.builder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lassi.data.media.MiMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the files under the shared Movies, DCIM and Download folders whose extension is one of
 * the supported types. Tapping one finishes with RESULT_OK and
 * "selected_media" holding it as an ArrayList of MiMedia; back cancels.
 */
public class LassiPickerActivity extends Activity {

    static final String EXTRA_FILE_TYPES = "lassi_supported_file_types";

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> extensions = Arrays.asList(getIntent().getStringArrayExtra(EXTRA_FILE_TYPES));
        for (String dir : new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM,
                Environment.DIRECTORY_DOWNLOADS}) {
            collect(Environment.getExternalStoragePublicDirectory(dir), extensions);
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getPath());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = files.get(position);
            ArrayList<MiMedia> selected = new ArrayList<>();
            selected.add(new MiMedia(file.getAbsolutePath(), file.getName()));
            setResult(RESULT_OK, new Intent().putExtra("selected_media", selected));
            finish();
        });
        setContentView(list);
    }

    private void collect(File dir, List<String> extensions) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, extensions);
            } else {
                String name = child.getName();
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (extensions.contains(extension)) files.add(child);
            }
        }
    }
}
