/*
 * Models a health prescription detail with an id, title, description, a course list and a
 * recommended item list, plus two nested beans for item and course rows with a redirect. Its
 * equals compares content field by field, and its hashCode uses only id, title and desc, so models
 * that equals accepts always hash the same.
 */
package cn.daltevik.wentangdoctor.im.bean;

import com.welletix.model.CourseListData;

import java.io.Serializable;
import java.util.List;

public class HealthPrescriptionDetailModel implements Serializable {

  private String recommendItemId;
  private long id;
  private String title;
  private String desc;
  private List<CourseListData.CourseData> courseList;
  private List<ProductRecommendListBean.ItemsBean.DataBean> itemList;

  /**
   * Returns false for null or another type; otherwise checks, in order, id, title, desc, item-list
   * presence and size, course-list size, item ids by position and course types by position,
   * returning false at the first difference.
   */
  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;

    }

    if (o instanceof HealthPrescriptionDetailModel) {

      HealthPrescriptionDetailModel prescriptionDetailModel = (HealthPrescriptionDetailModel) o;
      if (this.id != prescriptionDetailModel.id) {
        return false;
      }
      // Two null titles count as equal; a null on only one side makes the models differ.
      if (this.title == null && prescriptionDetailModel.title != null) {
        return false;
      } else if (this.title != null) {
        if (!this.title.equals(prescriptionDetailModel.title)) {
          return false;
        }

      }
      if (this.desc == null && prescriptionDetailModel.desc != null) {
        return false;
      } else if (this.desc != null) {
        if (!this.desc.equals(prescriptionDetailModel.desc)) {
          return false;
        }
      }

      // If exactly one of the item lists is null, the models are unequal.
      if ((this.itemList == null) != (prescriptionDetailModel.itemList == null)) {
        return false;
      } else if (this.itemList != null && prescriptionDetailModel.itemList != null) {
        /**长度不一致,直接不一样啦**/
        if (this.itemList.size() != prescriptionDetailModel.itemList.size()) {
          return false;
        }
      }
      // Course sizes are compared only when both lists are non-null.
      if (this.courseList != null && prescriptionDetailModel.courseList != null
          && this.courseList.size() != prescriptionDetailModel.courseList.size()) {
        return false;
      }
      //判断id集合是否一致
      if (this.itemList != null && prescriptionDetailModel.itemList != null) {
        for (int i = 0; i < this.itemList.size(); i++) {
          if (this.itemList.get(i).getId() != prescriptionDetailModel.itemList.get(i).getId()) {
            return false;
          }

        }

      }

      // Sizes already matched above, so get(i) on the other course list stays in range; two null
      // types at the same position count as equal.
      if (this.courseList != null && prescriptionDetailModel.courseList != null) {
        for (int i = 0; i < this.courseList.size(); i++) {
          if (this.courseList.get(i).getType() == null && prescriptionDetailModel.courseList
              .get(i).getType() != null) {
            return false;
          } else if (this.courseList.get(i).getType() != null && !this.courseList.get(i).getType()
              .equals(prescriptionDetailModel.courseList.get(i).getType())) {
            return false;
          }

        }
      }
      return true;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into an int by xoring its high and low halves, then mixes in title and
    // desc with multiplier 31; for id 5 with null title and desc this gives 5, then 155, then
    // 4805.
    int result = (int) (id ^ (id >>> 32));
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (desc != null ? desc.hashCode() : 0);
    return result;
  }

  public List<CourseListData.CourseData> getCourseList() {
    return courseList;
  }

  public String getDesc() {
    return desc;
  }

  public long getId() {
    return id;
  }

  public List<ProductRecommendListBean.ItemsBean.DataBean> getItemList() {
    return itemList;
  }

  public String getRecommendItemId() {
    return recommendItemId;
  }

  public String getTitle() {
    return title;
  }

  public void setCourseList(List<CourseListData.CourseData> courseList) {
    this.courseList = courseList;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setItemList(List<ProductRecommendListBean.ItemsBean.DataBean> itemList) {
    this.itemList = itemList;
  }

  public void setRecommendItemId(String recommendItemId) {
    this.recommendItemId = recommendItemId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Plain row bean for a recommended item with id, status, stock, image and title; the outer
   * itemList holds a different type.
   */
  public static class ItemListBean {

    private long id;
    private int status;
    private int stock;
    private String img;
    private String title;

    public long getId() {
      return id;
    }

    public void setId(long id) {
      this.id = id;
    }

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public int getStock() {
      return stock;
    }

    public void setStock(int stock) {
      this.stock = stock;
    }

    public String getImg() {
      return img;
    }

    public void setImg(String img) {
      this.img = img;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  /**
   * Plain row bean for a course with image, title, type, a total count and a nested redirect
   * holding a type and url.
   */
  public static class CourseListBean {

    private String img;
    private String title;
    private String type;
    private int total;
    private RedirectBean redirect;

    public String getImg() {
      return img;
    }

    public void setImg(String img) {
      this.img = img;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public int getTotal() {
      return total;
    }

    public void setTotal(int total) {
      this.total = total;
    }

    public RedirectBean getRedirect() {
      return redirect;
    }

    public void setRedirect(RedirectBean redirect) {
      this.redirect = redirect;
    }

    public static class RedirectBean {

      private String type;
      private String url;

      public String getType() {
        return type;
      }

      public void setType(String type) {
        this.type = type;
      }

      public String getUrl() {
        return url;
      }

      public void setUrl(String url) {
        this.url = url;
      }
    }
  }
}
