// Stand-in for LitePal (org.litepal.guolindev:core, not served): a model kept in a table of its own (named after
// its class, one column a field, an "id" key). Works on SQLite through android.database.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** The row's id once saved (also written to a field named "id" when the model has one). */
    protected transient long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Sets the row this model stands for; 0 makes the next save insert a new row. */
    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the model, or updates its row when it was saved before. */
    public boolean save() {
        return LitePal.saveModel(this);
    }

    /** Writes this model's fields into the row with the given id; gives the rows changed. */
    public int update(long id) {
        return LitePal.updateModel(this, id);
    }

    /** Writes this model's fields into every row the conditions select; gives the rows changed. */
    public int updateAll(String... conditions) {
        return LitePal.updateModels(this, conditions);
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }
}
