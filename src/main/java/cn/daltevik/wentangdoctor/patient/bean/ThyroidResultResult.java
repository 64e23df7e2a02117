/*
 * Groups the thyroid-related data of one response: body measurements, a medical photo record with
 * its photos, a flat list of photo entries, and two disease records. The classes only store and
 * return values; no method checks, derives or links them. Each class implements Serializable
 * directly, through ThyropathyEntity, or extends ImageSliderBaseData. Serializing the whole graph
 * therefore also needs each list element and the runtime type of the Object memo to be
 * serializable.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;
import java.util.List;

public class ThyroidResultResult implements Serializable {

  private BaseInfoEntity baseUserInfo;
  private MedicalPhotoEntity medicalPhoto;
  /**
   * A list separate from the photos inside medicalPhoto; this class does not keep the two in step.
   */
  private List<MedicalPhotosVOEntity> medicalPhotosVO;
  /**
   * Declared as OtherEntity, a subclass of ThyropathyEntity, so it carries every thyropathy field
   * plus a disease remark.
   */
  private OtherEntity other;
  private ThyropathyEntity thyropathy;

  public BaseInfoEntity getBaseUserInfo() {
    return baseUserInfo;
  }

  public MedicalPhotoEntity getMedicalPhoto() {
    return medicalPhoto;
  }

  public List<MedicalPhotosVOEntity> getMedicalPhotosVO() {
    return medicalPhotosVO;
  }

  public OtherEntity getOther() {
    return other;
  }

  public ThyropathyEntity getThyropathy() {
    return thyropathy;
  }

  public void setBaseUserInfo(BaseInfoEntity baseUserInfo) {
    this.baseUserInfo = baseUserInfo;
  }

  public void setMedicalPhoto(MedicalPhotoEntity medicalPhoto) {
    this.medicalPhoto = medicalPhoto;
  }

  public void setMedicalPhotosVO(List<MedicalPhotosVOEntity> medicalPhotosVO) {
    this.medicalPhotosVO = medicalPhotosVO;
  }

  public void setOther(OtherEntity other) {
    this.other = other;
  }

  public void setThyropathy(ThyropathyEntity thyropathy) {
    this.thyropathy = thyropathy;
  }

  /**
   * Both values are primitive doubles, so a missing value reads as 0.0, not null.
   */
  public static class BaseInfoEntity implements Serializable {

    private double height;                            // 身高
    private double weight;                                // 体重


    public double getHeight() {
      return height;
    }

    public double getWeight() {
      return weight;
    }

    public void setHeight(double height) {
      this.height = height;
    }

    public void setWeight(double weight) {
      this.weight = weight;
    }
  }

  /**
   * One photo record with paging, create and modify times, an id and a boolean flag; unset
   * primitives read as 0 or false.
   */
  public static class MedicalPhotoEntity implements Serializable {

    private int currentPage;
    private long gmtCreate;
    private long gmtModify;
    private long id;
    private boolean left;
    private List<PhotosEntity> photos;

    public int getCurrentPage() {
      return currentPage;
    }

    public long getGmtCreate() {
      return gmtCreate;
    }

    public long getGmtModify() {
      return gmtModify;
    }

    public long getId() {
      return id;
    }

    public List<PhotosEntity> getPhotos() {
      return photos;
    }

    public boolean isLeft() {
      return left;
    }

    public void setCurrentPage(int currentPage) {
      this.currentPage = currentPage;
    }

    public void setGmtCreate(long gmtCreate) {
      this.gmtCreate = gmtCreate;
    }

    public void setGmtModify(long gmtModify) {
      this.gmtModify = gmtModify;
    }

    public void setLeft(boolean left) {
      this.left = left;
    }

    public void setId(long id) {
      this.id = id;
    }

    public void setPhotos(List<PhotosEntity> photos) {
      this.photos = photos;
    }


    /**
     * Each photo inherits from ImageSliderBaseData and adds its own field name, status and ids.
     * userDiseaseId is an int here but a long in ThyropathyEntity and MedicalItemVOListEntity, so
     * comparisons across them widen the int.
     */
    public static class PhotosEntity extends ImageSliderBaseData {

      private String fieldName;
      /**
       * Typed as Object, so it may hold a value of any type or null; callers must check its
       * runtime type before use.
       */
      private Object memo;
      private int originPosition;
      private int status;
      private int userDiseaseId;
      private int userId;

      public String getFieldName() {
        return fieldName;
      }

      public Object getMemo() {
        return memo;
      }

      public int getOriginPosition() {
        return originPosition;
      }

      public int getStatus() {
        return status;
      }

      public int getUserDiseaseId() {
        return userDiseaseId;
      }

      public int getUserId() {
        return userId;
      }

      public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
      }

      public void setMemo(Object memo) {
        this.memo = memo;
      }

      public void setOriginPosition(int originPosition) {
        this.originPosition = originPosition;
      }

      public void setStatus(int status) {
        this.status = status;
      }

      public void setUserDiseaseId(int userDiseaseId) {
        this.userDiseaseId = userDiseaseId;
      }

      public void setUserId(int userId) {
        this.userId = userId;
      }
    }
  }

  /**
   * Flat photo entry of field name, name and url strings, each null until set.
   */
  public static class MedicalPhotosVOEntity implements Serializable {

    private String fieldName;
    private String name;
    private String url;

    public String getFieldName() {
      return fieldName;
    }

    public String getName() {
      return name;
    }

    public String getUrl() {
      return url;
    }

    public void setFieldName(String fieldName) {
      this.fieldName = fieldName;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setUrl(String url) {
      this.url = url;
    }
  }

  /**
   * Adds only diseaseRemark to ThyropathyEntity, so any code that accepts a ThyropathyEntity also
   * accepts this type.
   */
  public static class OtherEntity extends ThyropathyEntity {
    private String diseaseRemark;

    public String getDiseaseRemark() {
      return diseaseRemark;
    }

    public void setDiseaseRemark(String diseaseRemark) {
      this.diseaseRemark = diseaseRemark;
    }
  }

  /**
   * One disease record with a confirmation time, names, a type code and two lists; the lists are
   * null until set, and the getters return them as stored.
   */
  public static class ThyropathyEntity implements Serializable {

    private long confirmedTime;
    private String diseaseName;
    private List<FirstConfirmedCaseEntity> firstConfirmedCase;
    private List<MedicalItemVOListEntity> medicalItemVOList;
    /**
     * An int code held alongside typeName; nothing here keeps the code and the name in agreement.
     */
    private int type;
    private String typeName;
    private long userDiseaseId;

    public long getConfirmedTime() {
      return confirmedTime;
    }

    public String getDiseaseName() {
      return diseaseName;
    }

    public List<FirstConfirmedCaseEntity> getFirstConfirmedCase() {
      return firstConfirmedCase;
    }

    public List<MedicalItemVOListEntity> getMedicalItemVOList() {
      return medicalItemVOList;
    }

    public int getType() {
      return type;
    }

    public String getTypeName() {
      return typeName;
    }

    public long getUserDiseaseId() {
      return userDiseaseId;
    }

    public void setConfirmedTime(long confirmedTime) {
      this.confirmedTime = confirmedTime;
    }

    public void setDiseaseName(String diseaseName) {
      this.diseaseName = diseaseName;
    }

    public void setFirstConfirmedCase(List<FirstConfirmedCaseEntity> firstConfirmedCase) {
      this.firstConfirmedCase = firstConfirmedCase;
    }

    public void setMedicalItemVOList(List<MedicalItemVOListEntity> medicalItemVOList) {
      this.medicalItemVOList = medicalItemVOList;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setTypeName(String typeName) {
      this.typeName = typeName;
    }

    public void setUserDiseaseId(long userDiseaseId) {
      this.userDiseaseId = userDiseaseId;
    }

    /**
     * Declares no members of its own; it is a distinct element type whose state comes wholly from
     * ImageSliderBaseData.
     */
    public static class FirstConfirmedCaseEntity extends ImageSliderBaseData {

    }

    /**
     * One item with a name, a field name, an int count and a userDiseaseId held as a long.
     */
    public static class MedicalItemVOListEntity implements Serializable {

      private int count;
      private String fieldName;
      private String name;


      private long userDiseaseId;

      public int getCount() {
        return count;
      }

      public String getFieldName() {
        return fieldName;
      }

      public String getName() {
        return name;
      }


      public long getUserDiseaseId() {
        return userDiseaseId;
      }

      public void setCount(int count) {
        this.count = count;
      }

      public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
      }

      public void setName(String name) {
        this.name = name;
      }


      public void setUserDiseaseId(long userDiseaseId) {
        this.userDiseaseId = userDiseaseId;
      }
    }
  }
}
