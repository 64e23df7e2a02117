package com.welletix.im.model;

import java.io.Serializable;
import java.util.List;

/**
 * The drug categories of api/ih_drug_category/1.0/list.
 */
public class DrugCategoryModel implements Serializable {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private Long id;
        private String name;
        /**
         * False for the categories a doctor may not prescribe from (narcotic and psychotropic drugs).
         */
        private boolean showItems;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isShowItems() {
            return showItems;
        }
    }
}
