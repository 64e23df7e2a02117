/*
 * Keeps the local PatientDBModel table in step with an incoming patient list through LitePal, and
 * also searches and clears that table. modifyPatients first sorts each patient, by its check
 * value, into an update, delete or insert list. It then applies updates in one raw SQL
 * transaction, deletions in a second transaction, and inserts as a final batch save. Every public
 * method holds the DataSupport class lock, so these operations don't interleave with one another.
 * The single shared instance is reached through getInstance.
 */
package com.welletix.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.JkysLog;
import com.albebex.model.PatientDBModel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class PatientDataDbService {
    private PatientDataDbService() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so JVM class initialization
     * creates the instance lazily and exactly once.
     */
    private static class ClassHoder {
        private final static PatientDataDbService holder = new PatientDataDbService();
    }

    public final static PatientDataDbService getInstance() {
        return ClassHoder.holder;
    }

    public boolean modifyPatients(List<PatientDBModel> lists) {
        synchronized (DataSupport.class) {
            if (lists != null && lists.size() != 0) {
                ArrayList<PatientDBModel> needinsert = new ArrayList<>();
                ArrayList<PatientDBModel> needupdate = new ArrayList<>();
                ArrayList<PatientDBModel> needdel = new ArrayList<>();
                HashSet<String> insertid = new HashSet<>();
                List<PatientDBModel> querylist = null;
                JkysLog.e("sql", "start");
                for (PatientDBModel patient : lists) {
                    if (patient != null) {
                        try {
                            // Every patient is stamped with the current user id. fiterCheck runs
                            // before getCheck is read for the lookup.
                            patient.setDoctorId(BaseCommonUtil.getUid());
                            patient.fiterCheck();
                            // A stored row matches on check, and only the first match is used.
                            querylist = DataSupport.where("check=?", patient.getCheck()).find(PatientDBModel.class);
                            if (querylist != null && querylist.size() > 0) {
                                PatientDBModel needuppatient = querylist.get(0);
                                // A matched patient flagged for deletion queues the stored row,
                                // not the incoming object, since only the stored row carries the
                                // database id.
                                if (patient.isdelete()) {
                                    needdel.add(needuppatient);
                                } else {
                                    // Copies the stored row's id onto the incoming object so the
                                    // update statement targets that row.
                                    patient.setId(needuppatient.getId());
                                    needupdate.add(patient);
                                }
                            } else {
                                // A deletion for a patient that isn't stored locally needs no
                                // work.
                                if (patient.isdelete())
                                    continue;
                                // insertid drops repeats within one list. For example, two new
                                // patients sharing one check value yield a single insert.
                                if (insertid.contains(patient.getCheck()))
                                        continue;
                                    else {
                                    needinsert.add(patient);
                                    insertid.add(patient.getCheck());
                                }
                            }
                        } catch (Exception e) {
                            // A patient whose processing throws is logged and skipped, and the
                            // remaining patients are still handled.
                            JkysLog.e("insertfail", Log.getStackTraceString(e));
                            e.printStackTrace();
                            continue;
                        }
                    }
                }
                boolean updated = true;
                if (needupdate.size() > 0) {
                    SQLiteDatabase db = Connector.getDatabase();
                    db.beginTransaction();
                    try {
                        for (PatientDBModel patientDBModel : needupdate) {
                            // Only the listed profile columns are rewritten, by id. Other columns,
                            // including doctor id and check, keep their stored values.
                            db.execSQL("update PatientDBModel set patientMarkName  = ?,patientName=?,patientNickName=?,patientMobile=?,departmentName=?,age=?,gender=?,diabetesName=?,avatar=? where id = ? ",
                                    new Object[]{
                                            patientDBModel.getPatientMarkName(),
                                            patientDBModel.getPatientName(),
                                            patientDBModel.getPatientNickName(),
                                            patientDBModel.getPatientMobile(),
                                            patientDBModel.getDepartmentName(),
                                            patientDBModel.getAge(),
                                            patientDBModel.getGender(),
                                            patientDBModel.getDiabetesName(),
                                            patientDBModel.getAvatar(),
                                            patientDBModel.getId()});
                        }
                        // Any failed statement skips this line, so the transaction ends without
                        // success and none of the updates are kept. The error is logged and the
                        // method returns false.
                        db.setTransactionSuccessful();
                        JkysLog.e("sql", "update all");
                    } catch (Exception e) {
                        JkysLog.e("sql", "update error");
                        updated = false;
                    } finally {
                        db.endTransaction();
                    }
                }

                // Deletions run after updates and only for rows that already existed.
                if (needdel.size() > 0) {
                    SQLiteDatabase db = Connector.getDatabase();
                    db.beginTransaction();
                    try {
                        for (PatientDBModel patientDBModel : needdel) {
                            DataSupport.delete(PatientDBModel.class, patientDBModel.getId());
                        }
                        db.setTransactionSuccessful();
                        JkysLog.e("sql", "del all");
                    } catch (Exception e) {
                        // A deletion failure is logged only. Unlike an update failure, it doesn't
                        // make the method return false.
                        JkysLog.e("sql", "del error");
                    } finally {
                        db.endTransaction();
                    }
                }
                if (needinsert.size() > 0)
                    try {
                        // New patients are saved together as one batch. A failure here is printed
                        // and doesn't affect the return value.
                        DataSupport.saveAll(needinsert);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                // Returns true for any non-empty list unless the updates were rolled back. false
                // means a null or empty list or failed updates.
                return updated;
            }
            return false;
        }
    }

    /**
     * The mobile number must match exactly, while the name fields and diabetesName match as
     * substrings. For example, "13" finds a name containing "13" but only a mobile equal to "13".
     */
    public List<PatientDBModel> queryPatient(final String querystr) {

        synchronized (DataSupport.class) {
            List<PatientDBModel> querylist = null;
            querylist = DataSupport.where("patientMobile=? or patientName like ? or patientMarkName like ? or patientNickName like ? or diabetesName like ?", querystr, "%" + querystr + "%",
                    "%" + querystr + "%",
                    "%" + querystr + "%",
                    "%" + querystr + "%").find(PatientDBModel.class);

            // Results are sorted only when there are two or more. A null or single-item list is
            // returned as is.
            if (querylist != null && querylist.size() > 1) {
                Collections.sort(querylist, new Comparator<PatientDBModel>() {
                    @Override
                    public int compare(PatientDBModel patientDBModel, PatientDBModel t1) {
                        // Orders patients by display name using Chinese-locale collation, so names
                        // follow Chinese sort order rather than raw code points.
                        return Collator.getInstance(Locale.CHINA).compare(patientDBModel.getshowName(), t1.getshowName());
                    }
                });
            }
            return querylist;
        }
    }

    /**
     * Removes only the rows whose doctor id equals uid and returns how many were deleted.
     */
    public int deleteAllPatient(String uid) {
        synchronized (DataSupport.class) {
            return DataSupport.deleteAll(PatientDBModel.class, "doctorid=?", uid);
        }
    }
}
