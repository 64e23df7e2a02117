/*
 * Keeps two process-wide caches keyed by patient id: the diabetes type and the blood sugar target.
 * Each insert first checks the map's size and empties the whole map once it passes its limit.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import com.albebex.result.PatientSugarTargetResult;

import java.util.HashMap;

public class PatientCidUtil {

    public static void putCidDiabeteMap(int cid, int diabeteType) {

        // With 2001 entries, the next insert clears everything and then stores one entry.
        if (cidTypeMap.size() > 2000) {
            cidTypeMap.clear();
        }
        cidTypeMap.put(Integer.valueOf(cid), Integer.valueOf(diabeteType));
    }

    /**
     * Returns 0 for an unknown id, which looks the same as a stored type of 0.
     */
    public static int getDiaTypeFromCid(int cid) {
        if (cidTypeMap.containsKey(Integer.valueOf(cid))) {
            return cidTypeMap.get(Integer.valueOf(cid));
        }
        return 0;
    }

    private static HashMap<Integer, Integer> cidTypeMap = new HashMap<Integer, Integer>();

    public static void putCidTargetMap(int cid, PatientSugarTargetResult.BloodSugarTargetEntity bloodSugarTargetEntity) {
        // This map has a smaller limit of 200 and is cleared the same all-or-nothing way.
        if (cidTargetMap.size() > 200) {
            cidTargetMap.clear();
        }
        cidTargetMap.put(Integer.valueOf(cid), bloodSugarTargetEntity);
    }

    /**
     * Returns null when no target is cached for the id.
     */
    public static PatientSugarTargetResult.BloodSugarTargetEntity getTargetFromCid(int cid) {
        if (cidTargetMap.containsKey(Integer.valueOf(cid))) {
            return cidTargetMap.get(Integer.valueOf(cid));
        }
        return null;
    }

    private static HashMap<Integer, PatientSugarTargetResult.BloodSugarTargetEntity> cidTargetMap = new HashMap<Integer, PatientSugarTargetResult.BloodSugarTargetEntity>();
}
