// Stand-in for LitePal (org.litepal.guolindev:core, not served): a query being built (conditions, order,
// limit, offset) and run for a model class.
package org.litepal;

import java.util.List;

public class FluentQuery {

    String[] conditions;
    String order;
    String limit;
    String offset;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, this);
    }

    public <T> T findFirst(Class<T> modelClass) {
        limit = "1";
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return LitePal.count(modelClass, conditions);
    }

    /** The largest value of column among the rows, read as type (int, long, float, double). */
    public <T> T max(Class<?> modelClass, String column, Class<T> type) {
        return LitePal.aggregate("max", modelClass, column, type, conditions);
    }
}
