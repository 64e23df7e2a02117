// Stand-in for LitePal (org.litepal.guolindev:core, not served): a database by name and version, with the model
// classes it holds.
package org.litepal;

import java.util.ArrayList;
import java.util.List;

public class LitePalDB {

    final String name;
    final int version;
    final List<String> classNames = new ArrayList<>();

    public LitePalDB(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public void addClassName(String className) {
        classNames.add(className);
    }
}
