/*
 * Bundles a patient's record for one response: a list of SugarData entries, a Cinfo, a Cpx, a
 * library Diabetes object, a sugar control Target, an operation time and two report ids. Object
 * fields are returned as stored and may be null, while numeric ones default to 0. Target is the
 * only type defined here. It keeps three floor/ceiling float pairs and who set them and when, and
 * fixes its serialVersionUID.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;
import com.welletix.model.Diabetes;

import java.io.Serializable;
import java.util.List;

public class PatientInfoPOJO extends BaseModel {



	private java.util.List<SugarData> cbsl; // 所有血糖数据
	private Cinfo cinfo;
	private Cpx cpx; // 体检数据

	/**
	 * Comes from the shared model package and is returned as stored, so it may be null.
	 */
	private Diabetes diabetes;

	private Target target; // 控制目标

	/**
	 * A long that reads 0 when absent. Nothing here converts it to a date.
	 */
	private long operationTime;
	/**
	 * The two report ids are ints that default to 0. A missing id is therefore indistinguishable
	 * from id 0.
	 */
	private int rptId;
	private int pendingRptId;

	public long getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(long operationTime) {
		this.operationTime = operationTime;
	}

	/**
	 * 血糖控制目标
	 *
	 */
	public static class Target implements Serializable {

		/**
		 * A fixed value keeps serialized Target objects readable after recompiling, as long as
		 * field changes stay compatible. Without it the JVM would compute an id that changes with
		 * the class shape.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Each range has a floor getter and a ceiling getter that return the stored floats
		 * unchanged. This class does not order or check the two values.
		 */
		public float getEmptyCeil() {
			return emptyCeil;
		}

		public float getEmptyFloor() {
			return emptyFloor;
		}

		public float getFullCeil() {
			return fullCeil;
		}

		public float getFullFloor() {
			return fullFloor;
		}

		public float getLowCeil() {
			return lowCeil;
		}

		public float getLowFloor() {
			return lowFloor;
		}

		public int getModifier() {
			return modifier;
		}

		public int getSetTime() {
			return setTime;
		}

		public long getUid() {
			return uid;
		}

		public void setEmptyCeil(float emptyCeil) {
			this.emptyCeil = emptyCeil;
		}

		public void setEmptyFloor(float emptyFloor) {
			this.emptyFloor = emptyFloor;
		}

		public void setFullCeil(float fullCeil) {
			this.fullCeil = fullCeil;
		}

		public void setFullFloor(float fullFloor) {
			this.fullFloor = fullFloor;
		}

		public void setLowCeil(float lowCeil) {
			this.lowCeil = lowCeil;
		}

		public void setLowFloor(float lowFloor) {
			this.lowFloor = lowFloor;
		}

		public void setModifier(int modifier) {
			this.modifier = modifier;
		}

		public void setSetTime(int setTime) {
			this.setTime = setTime;
		}

		public void setUid(long uid) {
			this.uid = uid;
		}

		/**
		 * The bounds are declared after their accessors. Floats default to 0.0 when absent, so an
		 * unset range reads as 0 to 0.
		 */
		private float emptyCeil;
		private float emptyFloor;
		private float fullCeil;
		private float fullFloor;
		private float lowCeil;
		private float lowFloor;
		/**
		 * modifier, setTime and uid are numeric and are only stored and returned here.
		 */
		private int modifier;
		private int setTime;
		private long uid;
	}

	public java.util.List<SugarData> getCbsl() {
		return cbsl;
	}

	public Cinfo getCinfo() {
		return cinfo;
	}

	public Cpx getCpx() {
		return cpx;
	}

	public Diabetes getDiabetes() {
		return diabetes;
	}

	public int getPendingRptId() {
		return pendingRptId;
	}

	public int getRptId() {
		return rptId;
	}

	public Target getTarget() {
		return target;
	}

	public void setCbsl(java.util.List<SugarData> cbsl) {
		this.cbsl = cbsl;
	}

	public void setCinfo(Cinfo cinfo) {
		this.cinfo = cinfo;
	}

	public void setCpx(Cpx cpx) {
		this.cpx = cpx;
	}

	public void setDiabetes(Diabetes diabetes) {
		this.diabetes = diabetes;
	}

	public void setPendingRptId(int pendingRptId) {
		this.pendingRptId = pendingRptId;
	}

	public void setRptId(int rptId) {
		this.rptId = rptId;
	}

	public void setTarget(Target target) {
		this.target = target;
	}
}
