/*
 * Both classes are Serializable, so the server's department list can be serialized whole; each
 * Department pairs the id that identifies it with the name shown. A null departmentList is not
 * replaced, so a reader must handle it.
 */
package cn.daltevik.wentangdoctor.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The departments (offices) of a hospital that a doctor can choose from.
 */
public class OfficePOJO implements Serializable {

    private List<Department> departmentList;

    public List<Department> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<Department> departmentList) {
        this.departmentList = departmentList;
    }

    /**
     * Static, so a serialized Department carries no reference to an enclosing OfficePOJO and can
     * be serialized alone.
     */
    public static class Department implements Serializable {

        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
