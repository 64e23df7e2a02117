/*
 * Table name constants; interface fields are implicitly public, static and final.
 */
package cn.daltevik.wentangdoctor.patient.bean;

interface TABLE {
	 String TB_SUGAR = "_sugar";
	 String TB_VALUE = "_value";
	 String TB_CASHE = "_cashe";
	 String TB_BULETOOTH = "_buleTOOTH";
	 String TB_ALARM = "_alarm";
}
