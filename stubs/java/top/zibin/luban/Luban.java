// Stand-in for Luban (not served on Maven): with(context).load(paths).get() gives a File for each
// path as it is; the stand-in does not compress. A path with no readable picture bytes (missing or
// empty file) gives an IOException, as compressing it fails.
package top.zibin.luban;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {

        private final List<String> paths = new ArrayList<>();

        public <T> Builder load(List<T> list) {
            for (T item : list) {
                paths.add(item instanceof File ? ((File) item).getPath() : String.valueOf(item));
            }
            return this;
        }

        public List<File> get() throws IOException {
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                File file = new File(path);
                if (!file.isFile() || file.length() == 0) {
                    throw new IOException("cannot read image " + path);
                }
                files.add(file);
            }
            return files;
        }
    }
}
