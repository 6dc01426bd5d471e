package app.binding;

import java.io.File;
import java.util.Comparator;

/**
 * Orders saved files newest first, by last-modified time.
 */
public class FileComparator {

    public static final Comparator<File> INSTANCE = new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            return Long.compare(second.lastModified(), first.lastModified());
        }
    };
}
